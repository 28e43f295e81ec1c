/*
 * Binds the microphone_permission_ui layout to public typed fields: a RelativeLayout root with two
 * buttons, two text views and an image view. inflate creates the views and bind resolves the five
 * ids in field order. The constructor is reached only when all five are found; otherwise a
 * NullPointerException names the first missing resource. No public field refers to the root view.
 */
package com.obvitia.heatic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvitia.heatic.R;

public final class MicrophonePermissionUiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button allowNowPermissionButton;

  @NonNull
  public final Button notNowPermissionButton;

  @NonNull
  public final TextView permissionRequired;

  @NonNull
  public final TextView permissionRequiredSummary;

  @NonNull
  public final ImageView voiceMessageIcon;

  /**
   * Private, so instances come only from bind, after each of the five lookups returned non-null.
   */
  private MicrophonePermissionUiBinding(@NonNull RelativeLayout rootView,
      @NonNull Button allowNowPermissionButton, @NonNull Button notNowPermissionButton,
      @NonNull TextView permissionRequired, @NonNull TextView permissionRequiredSummary,
      @NonNull ImageView voiceMessageIcon) {
    this.rootView = rootView;
    this.allowNowPermissionButton = allowNowPermissionButton;
    this.notNowPermissionButton = notNowPermissionButton;
    this.permissionRequired = permissionRequired;
    this.permissionRequiredSummary = permissionRequiredSummary;
    this.voiceMessageIcon = voiceMessageIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MicrophonePermissionUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MicrophonePermissionUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is separate, so bind receives this
    // layout's root, never parent.
    View root = inflater.inflate(R.layout.microphone_permission_ui, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MicrophonePermissionUiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so a tree lacking this id fails before any other id is looked up.
      id = R.id.allowNowPermissionButton;
      Button allowNowPermissionButton = rootView.findViewById(id);
      if (allowNowPermissionButton == null) {
        break missingId;
      }

      id = R.id.notNowPermissionButton;
      Button notNowPermissionButton = rootView.findViewById(id);
      if (notNowPermissionButton == null) {
        break missingId;
      }

      id = R.id.permissionRequired;
      TextView permissionRequired = rootView.findViewById(id);
      if (permissionRequired == null) {
        break missingId;
      }

      id = R.id.permissionRequiredSummary;
      TextView permissionRequiredSummary = rootView.findViewById(id);
      if (permissionRequiredSummary == null) {
        break missingId;
      }

      id = R.id.voiceMessageIcon;
      ImageView voiceMessageIcon = rootView.findViewById(id);
      if (voiceMessageIcon == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a RelativeLayout, even after
      // all five lookups succeed.
      return new MicrophonePermissionUiBinding((RelativeLayout) rootView,
          allowNowPermissionButton, notNowPermissionButton, permissionRequired,
          permissionRequiredSummary, voiceMessageIcon);
    }
    // Example: a tree missing both text views reaches here with id equal to
    // R.id.permissionRequired, the earlier of the two, and the message names only that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
