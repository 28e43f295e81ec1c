/*
 * Reads one notification summary text from the Realtime Database and shows it. onCreateView
 * inflates the layout, binds the views into fields and starts fetchNotification. Its one-shot
 * listener later picks one of three states: loading, summary shown, or the empty message with its
 * icon. onDestroyView nulls the view fields, and both listener callbacks test loadingNotification
 * for null first, which is how an answer that arrives late gets dropped. The reference is the
 * database root, so the whole snapshot is read and the summary is picked out of it by path.
 */
package com.obvitia.heatic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.obvitia.heatic.R;
import com.obvitia.heatic.helper.Util;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Objects;

public class NotificationsFragment extends Fragment {
    private       ImageView                    noNotificationsIcon;
    private       TextView                     noNotifications;
    private       ProgressBar                  loadingNotification;
    private       ScrollView                   notificationScrollViewLayout;
    private       TextView                     notificationSummary;
    /**
     * Points at the database root and is created with the fragment object, so it outlives each
     * view.
     */
    private final DatabaseReference            reference   = FirebaseDatabase.getInstance().getReference();

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dropping these references releases the old view tree and also acts as the signal the
        // listener callbacks check before touching any view.
        noNotificationsIcon          = null;
        noNotifications              = null;
        notificationSummary          = null;
        notificationScrollViewLayout = null;
        loadingNotification          = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notification_ui,container, false);

        notificationScrollViewLayout = view.findViewById(R.id.notification_scrollView_layout);

        noNotificationsIcon          = view.findViewById(R.id.no_notifications_icon);
        noNotifications              = view.findViewById(R.id.no_notifications);
        loadingNotification          = view.findViewById(R.id.loading_notification);

        notificationSummary          = view.findViewById(R.id.notification_summary);

        // Runs on every new view, so coming back from the back stack fetches again; the views keep
        // their layout defaults until the answer arrives.
        fetchNotification();

        return view;
    }

    private void fetchNotification() {
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The answer can come after the user has left and the views are gone.
                if (loadingNotification == null)
                    return;
                // The path is relative to the root snapshot; a missing or null value at
                // appNotifications/notificationSummary makes exists() false and leads to the empty
                // state.
                DataSnapshot notificationSummarySnapshot = snapshot.child("appNotifications/notificationSummary");

                if (notificationSummarySnapshot.exists()) {
                    loadingNotification.setVisibility(View.GONE);
                    noNotificationsIcon.setVisibility(View.GONE);
                    noNotifications.setVisibility(View.GONE);
                    notificationScrollViewLayout.setVisibility(View.VISIBLE);
                    notificationSummary.setVisibility(View.VISIBLE);

                    // This is always true, because the line above just made the view visible;
                    // requireNonNull cannot throw here, since exists() was true and so the value
                    // is non-null.
                    if (notificationSummary.getVisibility() == View.VISIBLE) {
                        notificationSummary.setText(Objects.requireNonNull(notificationSummarySnapshot.getValue()).toString()); // set the value of appropriate views
                    }
                }else{
                    notificationScrollViewLayout.setVisibility(View.GONE);
                    loadingNotification.setVisibility(View.GONE);
                    noNotificationsIcon.setVisibility(View.VISIBLE);
                    noNotifications.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                if (loadingNotification == null)
                    return;
                loadingNotification.setVisibility(View.GONE);
                // The loading bar is hidden, but neither the summary nor the empty message is
                // shown, so apart from the toast the screen keeps its layout defaults.
                Util.initToast(requireContext(), getString(R.string.something_went_wrong));
            }
        });
    }
}
