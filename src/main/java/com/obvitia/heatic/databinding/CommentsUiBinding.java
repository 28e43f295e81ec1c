/*
 * Holds typed references to the views of the comments_ui layout, so callers reach them without
 * their own id lookups. Either inflate overload turns the layout into a view tree and hands its
 * root to bind. bind looks up each required child by id in a fixed order and passes them all to
 * the private constructor. bind can also be called on a tree inflated elsewhere, as long as its
 * root is a LinearLayout holding every required id. An instance is built only after every lookup
 * succeeds, so each public field refers to a real view for the life of the binding.
 */
package com.obvitia.heatic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obvitia.heatic.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class CommentsUiBinding implements ViewBinding {
  /**
   * Root of the bound tree; getRoot returns it, and contentRootCommentsUi holds the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton closeComment;

  @NonNull
  public final TextInputEditText commentInputEditText;

  /**
   * Not found by id: bind fills it by casting the root view itself, so it is the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout contentRootCommentsUi;

  @NonNull
  public final RelativeLayout noDbLayout;

  @NonNull
  public final TextView noDbTextView;

  @NonNull
  public final ProgressBar progressBarLoadingData;

  @NonNull
  public final RecyclerView recyclerViewCommentsUi;

  @NonNull
  public final FloatingActionButton sendComment;

  @NonNull
  public final TextInputLayout taggedOpinionLayout;

  @NonNull
  public final TextView taggedOpinionView;

  @NonNull
  public final FloatingActionButton writeComment;

  @NonNull
  public final TextInputLayout writeCommentLayout;

  /**
   * Private, so bind is the only way to create an instance; it stores the views without checking
   * them and relies on bind's null checks.
   */
  private CommentsUiBinding(@NonNull LinearLayout rootView, @NonNull FloatingActionButton closeComment,
      @NonNull TextInputEditText commentInputEditText, @NonNull LinearLayout contentRootCommentsUi,
      @NonNull RelativeLayout noDbLayout, @NonNull TextView noDbTextView,
      @NonNull ProgressBar progressBarLoadingData, @NonNull RecyclerView recyclerViewCommentsUi,
      @NonNull FloatingActionButton sendComment, @NonNull TextInputLayout taggedOpinionLayout,
      @NonNull TextView taggedOpinionView, @NonNull FloatingActionButton writeComment,
      @NonNull TextInputLayout writeCommentLayout) {
    this.rootView = rootView;
    this.closeComment = closeComment;
    this.commentInputEditText = commentInputEditText;
    this.contentRootCommentsUi = contentRootCommentsUi;
    this.noDbLayout = noDbLayout;
    this.noDbTextView = noDbTextView;
    this.progressBarLoadingData = progressBarLoadingData;
    this.recyclerViewCommentsUi = recyclerViewCommentsUi;
    this.sendComment = sendComment;
    this.taggedOpinionLayout = taggedOpinionLayout;
    this.taggedOpinionView = taggedOpinionView;
    this.writeComment = writeComment;
    this.writeCommentLayout = writeCommentLayout;
  }

  /**
   * The return type is narrowed to LinearLayout, so callers need no cast to use the root as that
   * type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentsUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentsUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and uses parent only to build the root's layout
    // params. Attaching is done separately below, so the view handed to bind is the layout's own
    // root rather than parent.
    View root = inflater.inflate(R.layout.comments_ui, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findViewById also matches rootView itself, so a required id may sit on the root or on any
   * descendant. The first absent id ends the search, and later ids are never checked.
   */
  @NonNull
  public static CommentsUiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close_comment;
      FloatingActionButton closeComment = rootView.findViewById(id);
      if (closeComment == null) {
        break missingId;
      }

      id = R.id.comment_input_edit_text;
      TextInputEditText commentInputEditText = rootView.findViewById(id);
      if (commentInputEditText == null) {
        break missingId;
      }

      // Taken from the root without an id check. If the root is not a LinearLayout, the cast
      // throws ClassCastException, but only once the two lookups above have passed.
      LinearLayout contentRootCommentsUi = (LinearLayout) rootView;

      id = R.id.no_db_layout;
      RelativeLayout noDbLayout = rootView.findViewById(id);
      if (noDbLayout == null) {
        break missingId;
      }

      id = R.id.no_db_text_view;
      TextView noDbTextView = rootView.findViewById(id);
      if (noDbTextView == null) {
        break missingId;
      }

      id = R.id.progressBar_loading_data;
      ProgressBar progressBarLoadingData = rootView.findViewById(id);
      if (progressBarLoadingData == null) {
        break missingId;
      }

      id = R.id.recycler_view_comments_ui;
      RecyclerView recyclerViewCommentsUi = rootView.findViewById(id);
      if (recyclerViewCommentsUi == null) {
        break missingId;
      }

      id = R.id.send_comment;
      FloatingActionButton sendComment = rootView.findViewById(id);
      if (sendComment == null) {
        break missingId;
      }

      id = R.id.tagged_opinion_layout;
      TextInputLayout taggedOpinionLayout = rootView.findViewById(id);
      if (taggedOpinionLayout == null) {
        break missingId;
      }

      id = R.id.tagged_opinion_view;
      TextView taggedOpinionView = rootView.findViewById(id);
      if (taggedOpinionView == null) {
        break missingId;
      }

      id = R.id.write_comment;
      FloatingActionButton writeComment = rootView.findViewById(id);
      if (writeComment == null) {
        break missingId;
      }

      id = R.id.write_comment_layout;
      TextInputLayout writeCommentLayout = rootView.findViewById(id);
      if (writeCommentLayout == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, so rootView and contentRootCommentsUi
      // end up as one object.
      return new CommentsUiBinding((LinearLayout) rootView, closeComment, commentInputEditText,
          contentRootCommentsUi, noDbLayout, noDbTextView, progressBarLoadingData,
          recyclerViewCommentsUi, sendComment, taggedOpinionLayout, taggedOpinionView, writeComment,
          writeCommentLayout);
    }
    // Example: if send_comment is absent but every earlier id is found, id still holds
    // R.id.send_comment here. getResourceName then turns it into its full package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
