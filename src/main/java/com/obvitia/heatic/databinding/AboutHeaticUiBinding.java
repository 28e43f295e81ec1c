/*
 * Holds typed references to the views of the about_heatic_ui layout, so callers can reach them
 * without their own lookups. inflate builds the view tree from the layout resource and hands its
 * root to bind. bind finds each child by id and passes the results to the private constructor,
 * which stores them once. bind throws as soon as one view is absent, so a returned binding has
 * every field non-null.
 */
package com.obvitia.heatic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.obvitia.heatic.R;

public final class AboutHeaticUiBinding implements ViewBinding {
  /**
   * The top view of the tree that bind searched, cast to RelativeLayout there; getRoot returns
   * this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final CardView card01;

  @NonNull
  public final TextView heaticAppSummary;

  @NonNull
  public final TextView heaticBuildTitle;

  @NonNull
  public final TextView java;

  @NonNull
  public final TextView javascript;

  @NonNull
  public final TextView kotlin;

  @NonNull
  public final View line01;

  @NonNull
  public final View line02;

  @NonNull
  public final TextView nodejs;

  @NonNull
  public final TextView versionSummary;

  @NonNull
  public final TextView versionSummary1;

  @NonNull
  public final TextView versionSummary2;

  @NonNull
  public final TextView versionTitle;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores the
   * references and does no checking of its own.
   */
  private AboutHeaticUiBinding(@NonNull RelativeLayout rootView, @NonNull ImageView appIcon,
      @NonNull CardView card01, @NonNull TextView heaticAppSummary,
      @NonNull TextView heaticBuildTitle, @NonNull TextView java, @NonNull TextView javascript,
      @NonNull TextView kotlin, @NonNull View line01, @NonNull View line02,
      @NonNull TextView nodejs, @NonNull TextView versionSummary,
      @NonNull TextView versionSummary1, @NonNull TextView versionSummary2,
      @NonNull TextView versionTitle) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.card01 = card01;
    this.heaticAppSummary = heaticAppSummary;
    this.heaticBuildTitle = heaticBuildTitle;
    this.java = java;
    this.javascript = javascript;
    this.kotlin = kotlin;
    this.line01 = line01;
    this.line02 = line02;
    this.nodejs = nodejs;
    this.versionSummary = versionSummary;
    this.versionSummary1 = versionSummary1;
    this.versionSummary2 = versionSummary2;
    this.versionTitle = versionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the root gets no layout params from a container and
   * stays detached.
   */
  @NonNull
  public static AboutHeaticUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attachToRoot false, so parent only supplies layout params;
   * addView below does the attaching, and parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static AboutHeaticUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.about_heatic_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order and, on the first null, leaves the labelled block with
   * id still holding that lookup's id. For example, if card01 is absent, app_icon is found, id
   * becomes R.id.card01, the lookup returns null, and the message names card01's resource.
   */
  @NonNull
  public static AboutHeaticUiBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing id is reported in the exception.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming the view that was not found.
      id = R.id.app_icon;
      ImageView appIcon = rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.card01;
      CardView card01 = rootView.findViewById(id);
      if (card01 == null) {
        break missingId;
      }

      id = R.id.heatic_app_summary;
      TextView heaticAppSummary = rootView.findViewById(id);
      if (heaticAppSummary == null) {
        break missingId;
      }

      id = R.id.heatic_build_title;
      TextView heaticBuildTitle = rootView.findViewById(id);
      if (heaticBuildTitle == null) {
        break missingId;
      }

      id = R.id.java;
      TextView java = rootView.findViewById(id);
      if (java == null) {
        break missingId;
      }

      id = R.id.javascript;
      TextView javascript = rootView.findViewById(id);
      if (javascript == null) {
        break missingId;
      }

      id = R.id.kotlin;
      TextView kotlin = rootView.findViewById(id);
      if (kotlin == null) {
        break missingId;
      }

      id = R.id.line01;
      View line01 = rootView.findViewById(id);
      if (line01 == null) {
        break missingId;
      }

      id = R.id.line02;
      View line02 = rootView.findViewById(id);
      if (line02 == null) {
        break missingId;
      }

      id = R.id.nodejs;
      TextView nodejs = rootView.findViewById(id);
      if (nodejs == null) {
        break missingId;
      }

      id = R.id.version_summary;
      TextView versionSummary = rootView.findViewById(id);
      if (versionSummary == null) {
        break missingId;
      }

      id = R.id.version_summary1;
      TextView versionSummary1 = rootView.findViewById(id);
      if (versionSummary1 == null) {
        break missingId;
      }

      id = R.id.version_summary2;
      TextView versionSummary2 = rootView.findViewById(id);
      if (versionSummary2 == null) {
        break missingId;
      }

      id = R.id.version_title;
      TextView versionTitle = rootView.findViewById(id);
      if (versionTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned views; the cast throws ClassCastException
      // if the root is not a RelativeLayout.
      return new AboutHeaticUiBinding((RelativeLayout) rootView, appIcon, card01,
          heaticAppSummary, heaticBuildTitle, java, javascript, kotlin, line01, line02, nodejs,
          versionSummary, versionSummary1, versionSummary2, versionTitle);
    }
    // Turns the numeric id into its full package:type/entry resource name, so the message names
    // the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
