/*
 * Shows the current topic name and time, read live from Firebase Realtime Database, and lets the
 * user ask for a new topic through a popup. onCreateView builds the value listener, onResume
 * attaches it to the database root and onPause detaches it, so the views are updated only while
 * the fragment is resumed. A request is read from the popup's text field and written as a TRModel
 * under topicRequest/<uid> with a new push key. A confirmation popup follows once the write
 * succeeds, if the fragment is still visible.
 */
package com.obvitia.heatic.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obvitia.heatic.R;
import com.obvitia.heatic.helper.CustomPopupWindow;
import com.obvitia.heatic.helper.FirstTimeSpotView;
import com.obvitia.heatic.helper.Util;
import com.obvitia.heatic.modelClass.TRModel;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Objects;

public class TopicViewFragment extends Fragment {
    private static final String DB_REF_TR_CHILD = "topicRequest";
    /**
     * Root of the whole database: the topic listener is attached here, and topic requests are
     * written below it through child paths.
     */
    private final DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
    private TextView topicTitle, topicTime;
    private ProgressBar topicLoading;
    /**
     * Built in getTopicNameAndTime from onCreateView, which runs before onResume, so it is set by
     * the time it is added; the same instance must be passed to removeEventListener.
     */
    private ValueEventListener valueEventListener;
    private Context context;

    @Override
    public void onResume() {
        super.onResume();
        new FirstTimeSpotView(context, requireActivity()).firstTimeTopicView();
        reference.addValueEventListener(valueEventListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the listener added in onResume stops view updates while the fragment is paused;
        // each resume adds it again.
        reference.removeEventListener(valueEventListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view and context references once the view is gone; requestTopic's click
        // handler and msgDialog check context for null because of this.
        context = null;
        topicTitle = null;
        topicTime = null;
        topicLoading = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = requireContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set again here, since onDestroyView clears it and a view can be made again without onCreate.
        context = requireContext();
        View view = inflater.inflate(R.layout.topic_view_ui, container, false);

        topicTitle = view.findViewById(R.id.topic_name);
        topicTime = view.findViewById(R.id.topic_time);
        view.findViewById(R.id.change_topic).setOnClickListener(view1 -> requestTopic());
        topicLoading = view.findViewById(R.id.topic_loading);
        getTopicNameAndTime();

        return view;
    }

    private void requestTopic() {
        // Focusable is true so the popup's text field can take keyboard input.
        @SuppressLint("InflateParams") CustomPopupWindow window = new CustomPopupWindow(context, R.layout.request_topic_ui, true);

        window.setFloatingButton(R.id.requestTopic).setOnClickListener(view -> {
            // The text is read when the button is pressed, not when the popup opens; only a
            // zero-length string counts as empty, so "  " is submitted.
            String newTopic = window.setEditTextID(R.id.topic_name).getText().toString();
            if (newTopic.isEmpty()) {
                if (context != null) {
                    Util.initToast(context, getString(R.string.please_enter_topic_name));
                }
            } else {
                submitTopic(newTopic);
                // Closes the popup right after the write starts; success is handled later in
                // submitTopic's listener.
                window.dismissWindow();
            }
        });

        window.setFloatingButton(R.id.closeWindow).setOnClickListener(view -> window.dismissWindow());
        window.showWindow();
    }

    private void submitTopic(String topic) {
        String name = Util.user().getDisplayName();
        String email = Util.user().getEmail();
        String uid = Util.user().getUid();
        // An account without a photo stores an empty photo URL.
        String photoUrl = Util.userModel().getProfilePhoto();
        String ipAddress = Util.getIPAddress(true);
        TRModel trModel = new TRModel(name, email, uid, photoUrl, ipAddress, topic);
        // Writes to topicRequest/<uid>/<push key>; each push key is new, so repeated requests from
        // one user add entries instead of replacing the earlier one.
        reference.child(DB_REF_TR_CHILD)
                .child(uid)
                .push()
                .setValue(trModel)
                .addOnSuccessListener(unused -> {
                    // The write finishes asynchronously, so the popup is shown only if the
                    // fragment is still on screen.
                    if (isVisible()) {
                        msgDialog();
                    }
                });
    }

    private void msgDialog() {
        if (context != null) {
            @SuppressLint("InflateParams") CustomPopupWindow window = new CustomPopupWindow(context, R.layout.show_simple_msg_ui, true);
            window.setTextVT(R.id.msg_title).setText(getString(R.string.topic_requested));
            window.setTextVS(R.id.msg_summary).setText(getString(R.string.topic_requested_summary));
            window.setFloatingButton(R.id.close_window).setOnClickListener(view -> window.dismissWindow());
            window.showWindow();
        }
    }

    private void getTopicNameAndTime() {
        valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The listener sits on the root, so the snapshot is the whole tree and the topic
                // is looked up at heatic/topic; child keys other than topicName and time are
                // ignored.
                for (DataSnapshot topicChild : snapshot.child("/heatic/topic").getChildren()) {
                    if ("topicName".equals(topicChild.getKey())) {
                        // A child with a null value makes requireNonNull throw a
                        // NullPointerException here.
                        topicTitle.setText(Objects.requireNonNull(topicChild.getValue()).toString());
                        // matches("") is true only for empty text, so an empty name keeps the
                        // spinner; either field alone being non-empty hides it.
                        if (!topicTitle.getText().toString().matches("")) {
                            topicLoading.setVisibility(View.GONE);
                        }
                    }
                    if ("time".equals(topicChild.getKey())) {
                        topicTime.setText(Objects.requireNonNull(topicChild.getValue()).toString());
                        if (!topicTime.getText().toString().matches("")) {
                            topicLoading.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // A refused read stops the loading indicator and says so.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                topicLoading.setVisibility(View.GONE);
                Util.initToast(context, getString(R.string.something_went_wrong));
            }
        };
    }
}
