/*
 * Gives typed access to the login_ui layout: a MenuSheetLayout root, an app icon, a title and a
 * joinNow button. inflate creates the tree and bind looks up the three child ids, throwing a
 * NullPointerException that names the first missing one. loginLayout is the root cast to
 * MenuSheetLayout, not a looked-up view.
 */
package com.obvitia.heatic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvitia.heatic.R;
import com.menu.sheet.MenuSheetLayout;

public final class LoginUiBinding implements ViewBinding {
  @NonNull
  private final MenuSheetLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final Button joinNow;

  /**
   * Same instance as rootView, because bind fills it by casting the root.
   */
  @NonNull
  public final MenuSheetLayout loginLayout;

  @NonNull
  public final TextView loginUiTitle;

  private LoginUiBinding(@NonNull MenuSheetLayout rootView, @NonNull ImageView appIcon,
      @NonNull Button joinNow, @NonNull MenuSheetLayout loginLayout,
      @NonNull TextView loginUiTitle) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.joinNow = joinNow;
    this.loginLayout = loginLayout;
    this.loginUiTitle = loginUiTitle;
  }

  @Override
  @NonNull
  public MenuSheetLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, so the view returned is the MenuSheetLayout root even when
    // parent is given.
    View root = inflater.inflate(R.layout.login_ui, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginUiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.join_now;
      Button joinNow = rootView.findViewById(id);
      if (joinNow == null) {
        break missingId;
      }

      // A root that is not a MenuSheetLayout throws ClassCastException here, after app_icon and
      // join_now were found.
      MenuSheetLayout loginLayout = (MenuSheetLayout) rootView;

      id = R.id.login_uiTitle;
      TextView loginUiTitle = rootView.findViewById(id);
      if (loginUiTitle == null) {
        break missingId;
      }

      return new LoginUiBinding((MenuSheetLayout) rootView, appIcon, joinNow, loginLayout,
          loginUiTitle);
    }
    // id holds the failing lookup's value; for instance, R.id.login_uiTitle when only the title is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
