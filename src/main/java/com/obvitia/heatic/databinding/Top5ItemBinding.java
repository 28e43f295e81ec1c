/*
 * Wraps the top_5_item layout and exposes three TextViews and an ImageView under a
 * ConstraintLayout root. Unlike the other bindings here, its root and getRoot are typed as
 * ConstraintLayout. Both inflate overloads delegate to bind. bind looks up the four ids in order
 * and returns the holder only when all are present; otherwise it throws an exception naming the
 * first missing id.
 */
package com.obvitia.heatic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvitia.heatic.R;

public final class Top5ItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView rating;

  private Top5ItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView desc,
      @NonNull TextView name, @NonNull ImageView photo, @NonNull TextView rating) {
    this.rootView = rootView;
    this.desc = desc;
    this.name = name;
    this.photo = photo;
    this.rating = rating;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the narrower ConstraintLayout type, so callers need no cast to reach
    // ConstraintLayout methods.
    return rootView;
  }

  @NonNull
  public static Top5ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Top5ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. When attachToParent is true, the parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.top_5_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Top5ItemBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so a missing view can be named in the exception.
    int id;
    // Each null check breaks to the throw below. The block ends in return, so the throw is reached
    // only through a break.
    missingId: {
      id = R.id.desc;
      // findViewById searches rootView and its descendants. A view with this id that is not a
      // TextView fails the implicit cast with ClassCastException.
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = rootView.findViewById(id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.rating;
      TextView rating = rootView.findViewById(id);
      if (rating == null) {
        break missingId;
      }

      // The root element must be a ConstraintLayout. A RelativeLayout root, as in the other
      // bindings, would throw ClassCastException here.
      return new Top5ItemBinding((ConstraintLayout) rootView, desc, name, photo, rating);
    }
    // Example: if desc and name resolve but photo does not, the message names photo and rating is
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
