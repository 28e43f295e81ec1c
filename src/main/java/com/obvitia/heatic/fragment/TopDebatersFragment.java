/*
 * Shows the list in the topDebaters node, sorted by each entry's order child, in a RecyclerView
 * fed by a FirebaseUI adapter, and offers a guidelines dialog. onCreateView binds the views, wires
 * up the dialog and calls readData. readData builds and starts the adapter, then calls
 * checkListExists, which only builds a value listener for the database root. onResume attaches
 * that listener and onPause removes it, alongside starting and stopping the adapter, so both
 * follow the visible part of the lifecycle. Two signals hide the loading bar: inserted rows, and
 * the existence check, which also chooses between the list and the no-data message.
 */
package com.obvitia.heatic.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvitia.heatic.R;
import com.obvitia.heatic.adapter.TopDebatersAdapter;
import com.obvitia.heatic.helper.CustomAlertDialog;
import com.obvitia.heatic.helper.Util;
import com.obvitia.heatic.modelClass.TDModel;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

public class TopDebatersFragment extends Fragment
{
    /**
     * Root reference: a value listener on it receives the whole database snapshot whenever
     * anything under the root changes, and onDataChange looks only at the topDebaters key.
     */
    private final DatabaseReference reference                   = FirebaseDatabase.getInstance().getReference();
    private       ValueEventListener       valueEventListener;
    private LinearLayoutManager     linearLayoutManager;
    private RecyclerView            rv;
    private Context                 context;
    private TopDebatersAdapter      firebaseAdapter;
    private ProgressBar             topDebatersLoading;
    private TextView                topIntellectSummary;
    private TextView                noDataAvailable;
    private TextView                topIntellectTitle;

    private static final String DB_REF_TD_LIST  = "topDebaters";
    /**
     * Child key used for ordering, passed to orderByChild with its leading slash as written.
     */
    private static final String DB_REF_OD_BY_CHILD = "/order";

    @Override
    public void onResume() {
        super.onResume();

        // Shown again on every resume; only a later insert or a value event hides it.
        topDebatersLoading.setVisibility(View.VISIBLE);
        if (firebaseAdapter != null)
            firebaseAdapter.startListening();

        // valueEventListener is built in onCreateView (readData, then checkListExists), which runs
        // before onResume, so it is non-null here. It is paired with the removal in onPause so the
        // same listener is never registered twice.
        reference.addValueEventListener(valueEventListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (firebaseAdapter != null)
            firebaseAdapter.stopListening();

        reference.removeEventListener(valueEventListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        context = null;

        topIntellectSummary = null;
        noDataAvailable     = null;
        topIntellectTitle   = null;

        // Detaching the adapter releases the RecyclerView's hold on it; the firebaseAdapter field
        // itself is kept until readData replaces it on the next view.
        rv.setAdapter(null);
        rv = null;
        linearLayoutManager = null;
        topDebatersLoading  = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context             = requireContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set again here, since onDestroyView clears it and a view can be made again without onCreate.
        context             = requireContext();
        View view = inflater.inflate(R.layout.top_debaters_ui,container, false);

        topDebatersLoading = view.findViewById(R.id.top_debaters_loading);

        topIntellectTitle   = view.findViewById(R.id.top_intellectual_title);
        topIntellectSummary = view.findViewById(R.id.top_intellectual_summary);
        noDataAvailable     = view.findViewById(R.id.no_data_available      );

        View view_guideLines = view.findViewById(R.id.view_guideLines);
        view_guideLines.setOnClickListener(v->{
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);

            customAlertDialog.setTitle(getString(R.string.guidelines_top_debaters));
            customAlertDialog.setMessage(getString(R.string.top_debater_guideLine));
            customAlertDialog.PButton().setPositiveButton(android.R.string.ok, (dialog, which) -> {
                dialog.dismiss();
            });

            customAlertDialog.showDialog();
        });

        rv = view.findViewById(R.id.top_5_data);
        linearLayoutManager = new LinearLayoutManager(context);
        // Items fill from the bottom of the list, so a list shorter than the screen sits against
        // the bottom edge.
        linearLayoutManager.setStackFromEnd(true);

        readData();

        return view;
    }

    private void readData() {

        topDebatersLoading.setVisibility(View.VISIBLE);
        // Builds its own root reference rather than using the field; both point at the same
        // location.
        Query query = FirebaseDatabase.getInstance().getReference().child(DB_REF_TD_LIST).orderByChild(DB_REF_OD_BY_CHILD);

        FirebaseRecyclerOptions<TDModel> options = new FirebaseRecyclerOptions.Builder<TDModel>()
                .setQuery(query, TDModel.class)
                .build();

        firebaseAdapter = new TopDebatersAdapter(options);
        // Each inserted range scrolls the list to its first new position and hides the loading
        // bar, so the bar goes away as soon as any row arrives.
        firebaseAdapter.registerAdapterDataObserver( new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                rv.scrollToPosition(positionStart);
                topDebatersLoading.setVisibility(View.GONE);
            }
        });
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(firebaseAdapter);
        // Listening starts here on view creation as well as in onResume.
        firebaseAdapter.startListening();

        checkListExists();
    }

    private void checkListExists() {
        // Only builds the listener, which onResume registers later. It is reassigned on every new
        // view, which works because onPause always runs before onDestroyView and removes the
        // previous instance first.
        valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Whether the topDebaters key exists in the root snapshot decides which set of
                // views is shown; the title is visible in both cases.
                if (snapshot.child(DB_REF_TD_LIST).exists()){
                    // if topDebaters node exists then proceed with opening the views
                    topDebatersLoading.setVisibility(View.GONE); // this will stop the loading progress bar when data exist
                    noDataAvailable.setVisibility(View.GONE); // this will dismiss noDataAvailable message
                    topIntellectTitle.setVisibility(View.VISIBLE); // now we can Open topIntellectTitle
                    topIntellectSummary.setVisibility(View.VISIBLE); // now we can Open topIntellectSummary
                    rv.setVisibility(View.VISIBLE); // last open the recyclerview
                }else{
                    // if child node of topDebaters not exist then remove the other views and show the noDataAvailable message
                    rv.setVisibility(View.GONE); // close the recyclerview first
                    topDebatersLoading.setVisibility(View.GONE); // close the progress bar
                    topIntellectSummary.setVisibility(View.GONE); // close the topIntellectSummary
                    topIntellectTitle.setVisibility(View.VISIBLE); // show the topIntellectTitle
                    noDataAvailable.setVisibility(View.VISIBLE); // opened show the noDataAvailable message
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // Hides only the loading bar; the list, summary and no-data views keep whatever
                // state they had.
                topDebatersLoading.setVisibility(View.GONE);
                Util.initToast(context, getString(R.string.something_went_wrong));
            }
        };
    }
}
