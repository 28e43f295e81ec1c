/*
 * A Firebase-backed RecyclerView adapter that inflates one item_opinions binding per row and fills
 * it from an OpinionModel. Each OpinionViewHolder is the click listener for its row's profile,
 * reply and report buttons. A profile click opens an OpinionDialog through showOpinionDialog,
 * either as a dialog or layered over the content. A reply click writes the opinion into the
 * OpinionEditor behind opinionListener and raises its replying and editing flags. A report click
 * builds an alert dialog with a message field. The context, fragmentManager and opinionListener
 * given at construction are shared by all rows and dialogs.
 */
package com.obvitia.heatic.adapter;

import a7.k_2;
import a7.z;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertController;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import b3.c_2;

import com.obvitia.heatic.R;
import com.bumptech.glide.Glide;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.android.material.textfield.TextInputLayout;

import m5.b_2;

import handlers.CancelClickListener;
import handlers.ReportClickListener;

import bindings.OpinionItemBinding;

import dialogs.OpinionDialog;

import fragments.OpinionEditor;

import callbacks.OpinionCallback;
import callbacks.OpinionsContract;

import v6.f_2;
import v6.i_2;

import utils.AppGlideRequests;
import utils.AppUtils;

import models.OpinionModel;

import states.EditorState;

public class OpinionsAdapter extends FirebaseRecyclerAdapter implements OpinionsContract {
    /**
     * Opinions database source.
     */
    public final f_2 opinionSource;
    /**
     * Reference to context.
     */
    public final Context context;
    /**
     * Reference to fragment manager for transactions.
     */
    public final FragmentManager fragmentManager;
    /**
     * Contract to transfer reply action.
     */
    public final OpinionCallback opinionListener;


    public OpinionsAdapter(c_2<OpinionModel> options,
                           Context context, final FragmentManager fragmentManager,
                           OpinionCallback opinionListener) {
        super(options);
        // The lock on the database instance ensures db.c is built only once, from db.b and db.a,
        // while it is still null. Later adapters reuse it, and opinionSource is always built on
        // that shared value.
        i_2 db = i_2.a();
        synchronized (db) {
            if (db.c == null) {
                db.c = z.a(db.b, db.a);
            }
        }
        this.opinionSource = new f_2(db.c, k_2.q);

        this.context = context;
        this.fragmentManager = fragmentManager;
        this.opinionListener = opinionListener;
    }

    @Override
    public final RecyclerView.ViewHolder l(RecyclerView parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        OpinionItemBinding binding = (OpinionItemBinding) ViewDataBinding.h(inflater, R.layout.item_opinions, parent, false);
        return new OpinionViewHolder(binding);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, Object item) {
        OpinionViewHolder holder = (OpinionViewHolder) viewHolder;
        OpinionModel model = (OpinionModel) item;
        // Load user's profile photo.
        holder.binding.profileButton.setContentDescription(
                context.getString(
                        R.string.profile_photo_content_desc,
                        model.getUserModel().getName(), position
                )
        );
        ((AppGlideRequests) Glide.with(holder.binding.profilePhoto))
                .load(model.getUserModel().getProfilePhoto())
                .p().h(R.drawable.ic_outline_person_off_icon)
                .c().into(holder.binding.profilePhoto);

        // Bind current click event.
        holder.binding.profileButton.setOnClickListener(holder);

        // Load opinion's content.
        String newOpinion = model.getOpinion();
        holder.binding.opinionText.setText(newOpinion);

        // Set opinion tag.
        String opinionTag = model.getTagOpinion();
        // Only a null tag hides the label. An empty string still leaves it VISIBLE, with blank
        // text.
        holder.binding.opinionTagText.setVisibility(opinionTag != null ? View.VISIBLE : View.GONE);
        holder.binding.opinionTagText.setText(opinionTag);

        // Helps to reply user with his/her opinion.
        holder.binding.replyButton.setContentDescription(
                context.getString(
                        R.string.reply_button_content_description,
                        position,
                        model.getUserModel().getName()
                )
        );
        // One holder object listens to all three buttons, and onClick tells them apart by
        // comparing the clicked view to each binding field.
        holder.binding.replyButton.setOnClickListener(holder);

        // Helps to report with his user profile and opinion.
        holder.binding.reportButton.setOnClickListener(holder);
        holder.binding.reportButton.setContentDescription(
                context.getString(
                        R.string.report_button_content_description,
                        position,
                        model.getUserModel().getName()
                )
        );

        // Do animation.
        int direction = position > -1 ? R.anim.up_from_bottom : R.anim.down_from_top;
        // The animation restarts on each bind, so a recycled row animates again when it scrolls
        // back into view.
        Animation animation = AnimationUtils.loadAnimation(holder.binding.e.getContext(), direction);
        holder.binding.e.startAnimation(animation);
    }

    public final class OpinionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Used to hold opinion data item layout views.
         */
        public OpinionItemBinding binding;

        public OpinionViewHolder(OpinionItemBinding binding) {
            // The binding's root view becomes the holder's item view, and the binding is kept for
            // direct access in bind and click handling.
            super(binding.e);

            this.binding = binding;
        }

        @Override
        public final void onClick(View target) {
            // Get the current opinion position/index.
            int position = c();
            // A row that is being removed has no position any more.
            if (position == RecyclerView.NO_POSITION) {
                // A row that is already detached returns NO_POSITION (-1). Returning here avoids a
                // model lookup with that index.
                return;
            }
            // Get opinion at that position.
            OpinionModel model = (OpinionModel) OpinionsAdapter.this.q.i(position);

            // Handle photo clicks.
            if (target == binding.profileButton) {
                // When the opinion's author id equals the id read from AppUtils.auth, an error
                // message is shown and no dialog opens.
                if (model.getUserModel().getId().equals(AppUtils.auth.f.S())) {
                    AppUtils.showMessage(context, context.getString(R.string.you_cant_rate_yourself_error));
                } else {
                    // The mode reported by AppUtils decides the action value: 0 shows a dialog,
                    // and 1 adds the dialog over the content.
                    if (AppUtils.isDialogMode(context)) {
                        showOpinionDialog(OpinionsAdapter.this, 0, model);
                    } else {
                        showOpinionDialog(OpinionsAdapter.this, 1, model);
                    }
                }
            }

            // Pass opinion to editor as reply target.
            if (target == binding.replyButton) {
                // The callback must actually be an OpinionEditor. Any other OpinionCallback
                // implementation makes this cast throw ClassCastException.
                OpinionEditor editor = (OpinionEditor) opinionListener;
                // The tagged text is stored before either flag is raised, so anything that reacts
                // to the property notifications can already read it.
                editor.taggedOpinion = model.getOpinion();
                EditorState state = editor.editorState;
                state.replying = true;
                state.notifyPropertyChanged(16);
                // The state is read again from the same editor field before editing is set, so
                // both flags land on the editor's current state object.
                state = editor.editorState;
                state.editing = true;
                state.notifyPropertyChanged(15);
            }

            // Handle report click.
            if (target == binding.reportButton) {
                // The layout is inflated with no parent, and the view is then handed to the
                // builder as the dialog's custom content.
                final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_report_user, null, false);
                final TextInputLayout reporterMessageField = dialogView.findViewById(R.id.repost_user_field);

                b_2 dialogBuilder = new b_2(context);
                AlertController.AlertParams params = dialogBuilder.a;
                params.n = dialogView;
                params.d = params.a.getText(R.string.report_user_dialog_title);
                // The summary text includes the name of the user being reported.
                params.f = context.getString(R.string.report_user_dialog_summary, model.getUserModel().getName());
                // The send listener receives this adapter, the message field and the reported
                // opinion.
                ReportClickListener reportListener = new ReportClickListener(
                        OpinionsAdapter.this,
                        reporterMessageField,
                        model
                );
                params.g = params.a.getText(R.string.send_report_dialog_title);
                params.h = reportListener;
                CancelClickListener cancelListener = new CancelClickListener();
                params.i = params.a.getText(android.R.string.cancel);
                params.j = cancelListener;
                // All params are set before a() is called, because the dialog is built and shown
                // from them in that call.
                dialogBuilder.a().show();
            }
        }
    }

    /**
     * Shows the opinion dialog for given opinion.
     *
     * @param action 0 shows it as a dialog, other values add it over the content.
     */
    public static void showOpinionDialog(final OpinionsAdapter target,
                                         int action, final OpinionModel snapshot) {
        // With action 0, the dialog gets only the opinion and is shown by the fragment manager
        // under this class's simple name. With any other value, it also gets this adapter and is
        // added over the content in a transaction committed at once.
        if (action == 0) {
            new OpinionDialog(snapshot).i(target.fragmentManager, OpinionsAdapter.class.getSimpleName());
        } else {
            OpinionDialog opinionDialog = new OpinionDialog(snapshot, target);
            FragmentManager fm = target.fragmentManager;

            BackStackRecord transaction = new BackStackRecord(fm);
            transaction.f = 4097;
            transaction.d(16908290, opinionDialog, null, 1);
            transaction.c();
            transaction.g();
        }
    }
}
