/*
 * Holds the views of one item_comments layout: a RelativeLayout root that is also
 * itemCommentsLayout, a card, comment text, a user name, a profile photo, a progress bar and a
 * second image view. inflate builds the tree and bind resolves six ids in turn. bind builds the
 * binding only if all six are present, and otherwise throws a NullPointerException naming the
 * first missing resource.
 */
package com.obvitia.heatic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.obvitia.heatic.R;

public final class ItemCommentsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView commentView;

  @NonNull
  public final CardView commentsViewCard;

  /**
   * Same object as rootView: bind takes it by casting the root, with no id check.
   */
  @NonNull
  public final RelativeLayout itemCommentsLayout;

  @NonNull
  public final ImageView profilePhoto;

  @NonNull
  public final ProgressBar progressBarLoadingPhoto;

  @NonNull
  public final ImageView showTaggedOpinion;

  @NonNull
  public final TextView userName;

  /**
   * Stores the views as bind passes them; bind's null checks are the only guarantee that each
   * field is non-null.
   */
  private ItemCommentsBinding(@NonNull RelativeLayout rootView, @NonNull TextView commentView,
      @NonNull CardView commentsViewCard, @NonNull RelativeLayout itemCommentsLayout,
      @NonNull ImageView profilePhoto, @NonNull ProgressBar progressBarLoadingPhoto,
      @NonNull ImageView showTaggedOpinion, @NonNull TextView userName) {
    this.rootView = rootView;
    this.commentView = commentView;
    this.commentsViewCard = commentsViewCard;
    this.itemCommentsLayout = itemCommentsLayout;
    this.profilePhoto = profilePhoto;
    this.progressBarLoadingPhoto = progressBarLoadingPhoto;
    this.showTaggedOpinion = showTaggedOpinion;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params for the root; the inflater never attaches
    // it, so bind always sees the item's own RelativeLayout root.
    View root = inflater.inflate(R.layout.item_comments, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each findViewById searches the root and all its descendants, and the first null result jumps
    // past the return to the throw below.
    missingId: {
      id = R.id.comment_view;
      TextView commentView = rootView.findViewById(id);
      if (commentView == null) {
        break missingId;
      }

      id = R.id.comments_view_card;
      CardView commentsViewCard = rootView.findViewById(id);
      if (commentsViewCard == null) {
        break missingId;
      }

      // Casting happens after two successful lookups; a root of another type throws
      // ClassCastException here.
      RelativeLayout itemCommentsLayout = (RelativeLayout) rootView;

      id = R.id.profilePhoto;
      ImageView profilePhoto = rootView.findViewById(id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.progressBar_loading_photo;
      ProgressBar progressBarLoadingPhoto = rootView.findViewById(id);
      if (progressBarLoadingPhoto == null) {
        break missingId;
      }

      id = R.id.show_tagged_opinion;
      ImageView showTaggedOpinion = rootView.findViewById(id);
      if (showTaggedOpinion == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // rootView and itemCommentsLayout both receive the cast root, so they are one object.
      return new ItemCommentsBinding((RelativeLayout) rootView, commentView, commentsViewCard,
          itemCommentsLayout, profilePhoto, progressBarLoadingPhoto, showTaggedOpinion, userName);
    }
    // Example: a tree missing only userName passes the five earlier lookups and reaches here with
    // id equal to R.id.userName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
