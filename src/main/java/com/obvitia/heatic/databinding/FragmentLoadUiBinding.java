/*
 * Wraps the fragment_load_ui layout, whose root is a MenuSheetLayout. It exposes the app bar,
 * toolbar and title, a frame container, bottom navigation and a plain view. inflate turns the
 * layout into views and calls bind, which checks each required id in turn. bind either builds the
 * binding or throws a NullPointerException naming the missing id. The private root and bottomsheet
 * refer to the same MenuSheetLayout.
 */
package com.obvitia.heatic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.obvitia.heatic.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.menu.sheet.MenuSheetLayout;

public final class FragmentLoadUiBinding implements ViewBinding {
  @NonNull
  private final MenuSheetLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final MenuSheetLayout bottomsheet;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final BottomNavigationView navigation;

  /**
   * Typed only as View, so bind accepts any view class carrying the shadow_view id.
   */
  @NonNull
  public final View shadowView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private FragmentLoadUiBinding(@NonNull MenuSheetLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MenuSheetLayout bottomsheet,
      @NonNull FrameLayout frameContainer, @NonNull BottomNavigationView navigation,
      @NonNull View shadowView, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomsheet = bottomsheet;
    this.frameContainer = frameContainer;
    this.navigation = navigation;
    this.shadowView = shadowView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * The return type is narrowed to MenuSheetLayout, so callers can use that class's methods on the
   * root without a cast.
   */
  @Override
  @NonNull
  public MenuSheetLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, using parent only for the root's layout params, so the view
    // passed to bind is always the MenuSheetLayout root and never parent.
    View root = inflater.inflate(R.layout.fragment_load_ui, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadUiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Only appBarLayout has been checked at this point; a root of any other type throws
      // ClassCastException here.
      MenuSheetLayout bottomsheet = (MenuSheetLayout) rootView;

      id = R.id.frame_container;
      FrameLayout frameContainer = rootView.findViewById(id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.navigation;
      BottomNavigationView navigation = rootView.findViewById(id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      View shadowView = rootView.findViewById(id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, which is why getRoot and bottomsheet return
      // the same instance.
      return new FragmentLoadUiBinding((MenuSheetLayout) rootView, appBarLayout, bottomsheet,
          frameContainer, navigation, shadowView, toolbar, toolbarTitle);
    }
    // Example: a tree that has every view but toolbar_title reaches this line with id equal to
    // R.id.toolbar_title, and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
