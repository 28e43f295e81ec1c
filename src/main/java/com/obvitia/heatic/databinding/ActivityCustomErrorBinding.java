/*
 * Binds the activity_custom_error layout, a LinearLayout root holding an image and a restart
 * button, to typed fields. inflate builds the tree and passes its root to bind. bind looks up both
 * children by id and throws if either is absent, so a returned instance always has both fields
 * set.
 */
package com.obvitia.heatic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvitia.heatic.R;

public final class ActivityCustomErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView crashErrorActivityImage;

  @NonNull
  public final Button restartButton;

  private ActivityCustomErrorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView crashErrorActivityImage, @NonNull Button restartButton) {
    this.rootView = rootView;
    this.crashErrorActivityImage = crashErrorActivityImage;
    this.restartButton = restartButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false in the inflater call; addView attaches the root only when asked, and
   * parent must then be non-null.
   */
  @NonNull
  public static ActivityCustomErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_custom_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomErrorBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing id is reported in the exception.
    int id;
    // On the first null lookup the block is left with id naming that view; if the image is
    // missing, the button is never looked up.
    missingId: {
      id = R.id.crash_error_activity_image;
      ImageView crashErrorActivityImage = rootView.findViewById(id);
      if (crashErrorActivityImage == null) {
        break missingId;
      }

      id = R.id.restart_button;
      Button restartButton = rootView.findViewById(id);
      if (restartButton == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a LinearLayout throws ClassCastException.
      return new ActivityCustomErrorBinding((LinearLayout) rootView, crashErrorActivityImage,
          restartButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
