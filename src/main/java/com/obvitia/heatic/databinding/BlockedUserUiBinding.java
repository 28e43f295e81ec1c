/*
 * Binds the blocked_user_ui layout, a RelativeLayout root with a block icon and a contact-us
 * button, to typed fields. inflate builds the tree and passes its root to bind. bind finds both
 * children by id and throws at the first one that is absent, so a returned binding always has both
 * fields non-null.
 */
package com.obvitia.heatic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvitia.heatic.R;

public final class BlockedUserUiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView blockIcon;

  @NonNull
  public final Button contactUs;

  private BlockedUserUiBinding(@NonNull RelativeLayout rootView, @NonNull ImageView blockIcon,
      @NonNull Button contactUs) {
    this.rootView = rootView;
    this.blockIcon = blockIcon;
    this.contactUs = contactUs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockedUserUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then attaches with addView only when attachToParent is true;
   * parent must then be non-null.
   */
  @NonNull
  public static BlockedUserUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.blocked_user_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockedUserUiBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing id is reported in the exception.
    int id;
    missingId: {
      id = R.id.block_icon;
      ImageView blockIcon = rootView.findViewById(id);
      if (blockIcon == null) {
        break missingId;
      }

      id = R.id.contact_us;
      Button contactUs = rootView.findViewById(id);
      if (contactUs == null) {
        break missingId;
      }

      // Both lookups passed; the root must be a RelativeLayout or this cast throws
      // ClassCastException.
      return new BlockedUserUiBinding((RelativeLayout) rootView, blockIcon, contactUs);
    }
    // id still holds the lookup that returned null, for example R.id.contact_us when only the
    // button is absent, and is turned into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
