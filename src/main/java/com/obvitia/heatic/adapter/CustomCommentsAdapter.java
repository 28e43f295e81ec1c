/*
 * Shows the comments from a Firebase query as cards, and lets the user act on another user's
 * comment from a bottom-sheet menu. onBindViewHolder fills each card's text, colours, author name,
 * tag icon and photo. It checks a SharedPreferences file named by Constants.BU, keyed by user id,
 * to show blocked authors as a placeholder. Tapping the photo opens userActionDialog, which offers
 * report, block, delete and voice message. Delete runs checkDeleteStatus, then showDeleteDialog,
 * then updateDeletedComment, then storeDeleteCount, sharing the counter Constants.totalDelete
 * along the way. Tapping the card or the tag icon passes a comment to
 * CommentsFragment.replyTaggedComment.
 */
package com.obvitia.heatic.adapter;

import static android.content.Context.MODE_PRIVATE;
import static com.obvitia.heatic.helper.Util.initToast;
import static com.obvitia.heatic.helper.Util.user;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obvitia.heatic.R;
import com.obvitia.heatic.fragment.CommentsFragment;
import com.obvitia.heatic.fragment.FragmentLoadActivity;
import com.obvitia.heatic.helper.Constants;
import com.obvitia.heatic.helper.CustomAlertDialog;
import com.obvitia.heatic.modelClass.DatabaseModel;
import com.obvitia.heatic.modelClass.UserModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.menu.sheet.MenuSheetLayout;
import com.menu.sheet.commons.MenuSheetView;

import java.util.HashMap;
import java.util.Objects;

public class CustomCommentsAdapter extends FirebaseRecyclerAdapter<DatabaseModel, CustomCommentsAdapter.CustomViewHolder> {

    /**
     * Fallback image used for any author whose stored photo URL does not contain the matched
     * fragment in onBindViewHolder.
     */
    private static final String DEFAULT_PHOTO = "https://raw.githubusercontent.com/TutorialsAndroid/MessageView/master/sample/src/main/res/drawable/user_icon48px.png";

    /**
     * Requested together before a voice message; requestEachCombined emits one combined result, so
     * granted is true only if every entry is granted.
     */
    private static final String[] PERMISSIONS = new String[] {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private final Context context;
    /**
     * Blocked-user store: a key is a blocked user's id, and its mere presence counts as blocked,
     * since every check uses contains().
     */
    private final SharedPreferences preferences;

    private final Activity activity;

    /**
     * Each view holder constructor overwrites this, and userActionDialog sets it again from the
     * activity right before showing the menu.
     */
    private MenuSheetLayout sheetLayout;

    /**
     * Root of the database; the delete counter and the comments are both reached from here.
     */
    private final DatabaseReference reference = FirebaseDatabase.getInstance().getReference();

    public CustomCommentsAdapter(@NonNull FirebaseRecyclerOptions<DatabaseModel> options, Context context, Activity activity) {
        super(options);
        this.context = context;
        this.activity = activity;

        // Cached for blockUser's writes; the read checks in binding and clicks open the same file
        // again by name.
        this.preferences = context.getSharedPreferences(Constants.BU, MODE_PRIVATE);
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comments, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull CustomViewHolder viewHolder,
                                    int position,
                                    @NonNull DatabaseModel model) {

        // A recycled holder is rebound here, so the click listener and the visible progress bar
        // are reset on every bind; the Glide callbacks in setProfilePhoto hide the bar again.
        viewHolder.setCard();
        viewHolder.setPb();

        // isDeleted is stored as the text "true" or "false"; a value matching neither case sets no
        // text or colours, so the recycled card keeps its previous ones.
        switch (model.getIsDeleted()) {
            case "false":

                if (!context.getSharedPreferences(Constants.BU, MODE_PRIVATE).contains(model.getUserModel().getId())) {

                    viewHolder.setCommentView(model.getComment());

                    // The theme attributes are resolved each bind so the card follows the current
                    // theme; with resolveRefs true, data holds the final colour value.
                    final TypedValue cardColor = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.opinion_card, cardColor, true);

                    final TypedValue textColor = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.text_color, textColor, true);

                    viewHolder.card.setCardBackgroundColor(cardColor.data);
                    viewHolder.commentView.setTextColor(textColor.data);

                } else {

                    // A live comment from a blocked author gets the same red/white look as a
                    // deleted one.
                    viewHolder.setCommentView("Opinion from blocked user");
                    viewHolder.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.red));
                    viewHolder.commentView.setTextColor(ContextCompat.getColor(context, R.color.white));
                }

                break;

            // Deleted rows are always red. For a deleted row, the stored comment is the
            // replacement message written by updateDeletedComment, unless the author is blocked.
            case "true": {

                if (!context.getSharedPreferences(Constants.BU, MODE_PRIVATE).contains(model.getUserModel().getId())) {
                    viewHolder.setCommentView(model.getComment());

                } else {
                    viewHolder.setCommentView("Opinion from blocked user");
                }

                viewHolder.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.red));
                viewHolder.commentView.setTextColor(ContextCompat.getColor(context, R.color.white));
                break;
            }
        }

        viewHolder.setUserName(model.getUserModel().getUserName());

        // The tag icon gets its click listener only when isTagged is "true"; a "false" row hides
        // the icon.
        switch (model.getIsTagged()) {
            case "false":
                viewHolder.showTaggedOpinion.setVisibility(View.GONE);
                break;

            case "true":
                viewHolder.showTaggedOpinion.setVisibility(View.VISIBLE);
                viewHolder.setShowTaggedOpinion();
                break;
        }

        // For example, a URL without the fragment, such as an empty string, falls back to
        // DEFAULT_PHOTO.
        if (model.getUserModel().getProfilePhoto().contains("googleusercontent")) {
            viewHolder.setProfilePhoto(model.getUserModel().getProfilePhoto());
        } else {
            viewHolder.setProfilePhoto(DEFAULT_PHOTO);
        }

        // position is never below NO_POSITION (-1) during binding, so in practice the
        // up_from_bottom animation is used.
        viewHolder.itemView.startAnimation(AnimationUtils.loadAnimation(viewHolder.itemView.getContext(),
                (position > RecyclerView.NO_POSITION) ? R.anim.up_from_bottom : R.anim.down_from_top));
    }

    /**
     * Builds the action menu for one comment's author and shows it in the activity's bottom sheet.
     */
    private void userActionDialog(final DatabaseModel databaseModel) {

        sheetLayout = activity.findViewById(R.id.bottomsheet);

        // Every menu choice dismisses the sheet first, then runs its action; returning true marks
        // the tap as handled.
        MenuSheetView menuSheetView = new MenuSheetView(context, MenuSheetView.MenuType.LIST, context.getString(R.string.choose_action), item -> {
            if (sheetLayout.isSheetShowing()) {
                sheetLayout.dismissSheet();
            }

            if (item.getItemId() == R.id.report_opinion) {
                reportUser(databaseModel);
            }

            if (item.getItemId() == R.id.block_user) {
               blockUser(databaseModel);
            }

            if (item.getItemId() == R.id.delete_opinion) {
                checkDeleteStatus(databaseModel);
            }

            if (item.getItemId() == R.id.voice_message) {
                // Users can't send a voice message to themselves, so their own comments only get a
                // toast here.
                if (!databaseModel.getUserModel().getId().equals(user().getUid())) {

                    if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE)) {

                        // If the activity has no rxPermissions instance, the tap does nothing.
                        if (FragmentLoadActivity.get().rxPermissions != null) {
                            FragmentLoadActivity.get().rxPermissions.requestEachCombined(PERMISSIONS)
                                    .subscribe(permission -> {
                                        // Granted goes to the voice-message guidelines;
                                        // denied-but-askable shows the rationale; permanently
                                        // denied goes to the denial handler.
                                        if (permission.granted) {
                                            FragmentLoadActivity.get().guideLinesOfVoiceMessage(databaseModel);
                                        } else if (permission.shouldShowRequestPermissionRationale) {
                                            FragmentLoadActivity.get().permissionRationale(databaseModel);
                                        } else {
                                            FragmentLoadActivity.get().audioPermissionDenied();
                                        }
                                    });
                        }

                    } else {
                        initToast(context, context.getString(R.string.microphone_not_detected));
                    }
                } else {
                    initToast(context, context.getString(R.string.cant_send_message_yourself));
                }
            }

            return true;
        });

        menuSheetView.inflateMenu(R.menu.adapter_menu);

        sheetLayout.showWithSheetView(menuSheetView);
    }

    /**
     * After confirmation, stores the author's id with value "true", so later binds and clicks
     * treat that author as blocked. Your own id is refused with a toast.
     */
    private void blockUser(DatabaseModel databaseModel) {
        final CustomAlertDialog alertDialog = new CustomAlertDialog(context);
        alertDialog.setTitle(context.getString(R.string.guide_lines_blocking));
        alertDialog.setMessage(context.getString(R.string.blocking_guidelines_summary)
                + context.getString(R.string.blocking_guidelines_summary2));
        alertDialog.PButton().setPositiveButton(R.string.block_now, (di, i) -> {

            if (!databaseModel.getUserModel().getId().equals(user().getUid())) {
                final String blockedUserId = databaseModel.getUserModel().getId();
                preferences.edit().putString(blockedUserId, "true").apply();
                showBlockSuccessDialog();
            } else {
                initToast(context, context.getString(R.string.you_cant_block_your_self));
            }
            di.dismiss();
        });

        alertDialog.NButton().setNegativeButton(R.string.cancel, (di, i) -> {
            di.dismiss();
        });
        alertDialog.showDialog();
    }

    /**
     * Offers to relaunch the app so the new block is applied. requireNonNull throws if the package
     * has no launch intent.
     */
    private void showBlockSuccessDialog() {
        final CustomAlertDialog alertDialog = new CustomAlertDialog(context);
        alertDialog.setTitle(context.getString(R.string.restart));
        alertDialog.setMessage(context.getString(R.string.restart_the_app));
        alertDialog.PButton().setPositiveButton(R.string.restart, (di, i) -> {
            di.dismiss();

            final Intent intent = Objects.requireNonNull(context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName()));

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // NEW_TASK plus CLEAR_TOP starts the launcher activity fresh; finishing this activity
            // removes the current screen.
            activity.startActivity(intent);

            activity.finish();
        });

        alertDialog.NButton().setNegativeButton(R.string.later, (di, i) -> {
            di.dismiss();
        });
        alertDialog.showDialog();
    }

    /**
     * Loads this user's delete count before the confirmation dialog, so the limit check in
     * showDeleteDialog sees a fresh value. The single read is made on the database root, and
     * deleteOC/<uid> is picked from that snapshot.
     */
    private void checkDeleteStatus(DatabaseModel databaseModel) {

        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                DataSnapshot deleteCountReference = dataSnapshot.child("deleteOC/" + user().getUid());

                if (deleteCountReference.exists()) {
                    for (DataSnapshot child : deleteCountReference.getChildren()) {

                        // Only the "total" child is read, and parseInt throws if its value is not
                        // an integer. With no deleteOC node, totalDelete keeps its current value.
                        if ("total".equals(child.getKey())) {
                            Constants.totalDelete = Integer.parseInt(Objects.requireNonNull(child.getValue()).toString());
                            showDeleteDialog(databaseModel);
                        }
                    }

                } else {
                    showDeleteDialog(databaseModel);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                initToast(context, context.getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Confirms deletion and enforces a limit of five deletes per user. For example, a total of 4
     * allows one more delete, and a total of 5 shows the limit toast.
     */
    private void showDeleteDialog(final DatabaseModel databaseModel) {

        final CustomAlertDialog alertDialog = new CustomAlertDialog(context);
        alertDialog.setTitle(context.getString(R.string.delete_opinion_dialog_title));
        alertDialog.setMessage(context.getString(R.string.delete_opinion_dialog_summary));
        alertDialog.PButton().setPositiveButton(R.string.delete_it_opinion_button, (di, i) -> {
            di.dismiss();

            if (Constants.totalDelete >= 5) {
                initToast(context, context.getString(R.string.delete_opinion_reached));
            } else {
                updateDeletedComment(databaseModel);
            }
        });

        alertDialog.showDialog();

    }

    /**
     * Replaces the tapped comment's database node with a new DatabaseModel carrying the same
     * author and time stamp and a "deleted" message, so other viewers see the notice in place of
     * the text.
     */
    private void updateDeletedComment(final DatabaseModel databaseModel) {

        // Looks the comment up by its text; of those, only the tapped one (same time stamp and
        // author) is overwritten.
        reference.child("database_v3").orderByChild("/comment").equalTo(databaseModel.getComment())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            // Several comments can share the same text, so each match is checked
                            // against the tapped comment's timeStamp and author id before it is
                            // overwritten.
                            if (!databaseModel.getTimeStamp().equals(child.child("timeStamp").getValue())
                                    || !databaseModel.getUserModel().getId().equals(child.child("userModel/id").getValue()))
                                continue;
                            final String name = databaseModel.getUserModel().getUserName();
                            final String profilePhoto = databaseModel.getUserModel().getProfilePhoto();
                            final String id = databaseModel.getUserModel().getId();

                            final UserModel userModel = new UserModel(id, name, profilePhoto);
                            // For example, display name "Sam" gives "Sam deleted this opinion",
                            // stored upper-cased as "SAM DELETED THIS OPINION".
                            final String commentMsg = user().getDisplayName() + " deleted this opinion";

                            final DatabaseModel model = new DatabaseModel(commentMsg.toUpperCase(),
                                    "false", null, "true", databaseModel.getTimeStamp(), userModel, null);
                            // setValue replaces the whole node. The counter rises once for each
                            // successful write, so if two nodes matched, it would rise by two.
                            child.getRef().setValue(model)
                                    .addOnSuccessListener(aVoid -> {
                                        // Incremented once the deleted comment is written.
                                        Constants.totalDelete = Constants.totalDelete + 1;
                                        storeDeleteCount(Constants.totalDelete);
                                    });
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        initToast(context, context.getString(R.string.something_went_wrong));
                    }
                });
    }

    /**
     * Overwrites deleteOC/<uid> with a map holding only "total", so checkDeleteStatus reads back
     * this number next time.
     */
    private void storeDeleteCount(int currentValue) {
        HashMap<String, Object> result = new HashMap<>();
        result.put("total", currentValue);

        reference.child("deleteOC").child(user().getUid()).setValue(result)
                .addOnSuccessListener(aVoid -> {
                    result.clear();
                });
    }

    /**
     * Opens an email draft with the reported user's id and comment text in the body. The mailto
     * SENDTO selector limits the chooser to apps that handle email, and a device with none shows a
     * toast.
     */
    private void reportUser(DatabaseModel databaseModel) {

        final String message = "\n\n-----------------------------\nPlease don't remove this information\n \n Report User UID: " +
                databaseModel.getUserModel().getId() + "\n Report User Comment: " + databaseModel.getComment() +
                "\n\n-----------------------------\n";

        Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
        selectorIntent.setData(Uri.parse("mailto:"));

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Report User");
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);

        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        emailIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        emailIntent.setSelector(selectorIntent);

        try {
            activity.startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            initToast(context, context.getString(R.string.no_email_app));
        }
    }

    /**
     * Inner, not static, because clicks need the adapter's getItem, context and userActionDialog.
     * The set* methods null-check their view, so a layout missing one skips that part.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CardView card;
        ProgressBar pb;
        ImageView profilePhoto;
        TextView commentView;
        ImageView showTaggedOpinion;
        TextView userName;

        public CustomViewHolder(View itemView) {
            super(itemView);

            this.card = itemView.findViewById(R.id.comments_view_card);
            this.pb = itemView.findViewById(R.id.progressBar_loading_photo);
            this.profilePhoto = itemView.findViewById(R.id.profilePhoto);
            this.commentView = itemView.findViewById(R.id.comment_view);
            this.showTaggedOpinion = itemView.findViewById(R.id.show_tagged_opinion);
            this.userName = itemView.findViewById(R.id.userName);
            // This value is not what the menu uses; userActionDialog replaces it with the
            // activity's sheet before showing.
            sheetLayout = itemView.findViewById(R.id.bottomsheet);
        }

        @Override
        public void onClick(View view) {

            // getItem(position) needs a valid index, so the position is read at click time and not
            // taken from the binding.
            int position = getAdapterPosition();
            // A row that is being removed has no position any more.
            if (position == RecyclerView.NO_POSITION)
                return;
            final DatabaseModel model = getItem(position);

            // The menu opens only for authors who aren't blocked and comments that aren't deleted;
            // matches("true") needs the whole string to equal "true".
            if (view == profilePhoto) {
                if (!context.getSharedPreferences(Constants.BU, MODE_PRIVATE).contains(model.getUserModel().getId())) {
                    if (!model.getIsDeleted().matches("true")) {
                        userActionDialog(model);
                    }
                }
            }

            // Tapping the card passes the comment text with true; tapping the tag icon passes the
            // tagged comment with false. Both skip blocked authors.
            if (view == card) {
                if (!context.getSharedPreferences(Constants.BU, MODE_PRIVATE).contains(model.getUserModel().getId())) {
                    CommentsFragment.get().replyTaggedComment(View.VISIBLE, View.VISIBLE, true, model.getComment());
                }
            }

            if (view == showTaggedOpinion) {
                if (!context.getSharedPreferences(Constants.BU, MODE_PRIVATE).contains(model.getUserModel().getId())) {
                    CommentsFragment.get().replyTaggedComment(View.VISIBLE, View.VISIBLE, false, model.getTaggedComment());
                }
            }
        }

        void setCard() {
            if (this.card == null) {
                return;
            }

            card.setOnClickListener(this);
        }

        void setPb() {
            if (this.pb == null)
                return;

            this.pb.setVisibility(View.VISIBLE);
        }

        /**
         * Both Glide callbacks hide the progress bar, on success and on failure alike. Returning
         * false lets Glide still set the image or error drawable itself.
         */
        void setProfilePhoto(String url) {
            if (this.profilePhoto == null)
                return;

            Glide.with(profilePhoto.getContext())
                    .load(url)
                    .apply(RequestOptions.circleCropTransform())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e,
                                                    Object model,
                                                    Target<Drawable> target,
                                                    boolean isFirstResource) {

                            pb.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {

                            pb.setVisibility(View.GONE);

                            return false;
                        }
                    })
                    .into(profilePhoto);

            profilePhoto.setOnClickListener(this);
        }

        void setCommentView(String comment) {
            if (this.commentView == null)
                return;

            this.commentView.setText(comment);
        }

        void setShowTaggedOpinion() {
            if (this.showTaggedOpinion == null) {
                return;
            }

            showTaggedOpinion.setOnClickListener(this);
        }

        /**
         * The name is shown with a "~ " prefix, for example "~ Sam".
         */
        void setUserName(String userName) {
            if (this.userName == null) {
                return;
            }

            this.userName.setText("~ " + userName);
        }
    }
}
