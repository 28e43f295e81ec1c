/*
 * Gives typed access to the views of the top_debaters_ui layout, so callers avoid repeated ID
 * lookups. Either inflate overload builds the layout and passes its root to bind. bind looks up
 * seven child views by ID and only then calls the private constructor, and getRoot hands back the
 * RelativeLayout root. A layout that lacks any of those IDs makes bind throw rather than return an
 * object with gaps.
 */
package com.obvitia.heatic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obvitia.heatic.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Instances come only from bind, so every public field here is non-null once an instance exists.
 */
public final class TopDebatersUiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView noDataAvailable;

  @NonNull
  public final RecyclerView top5Data;

  @NonNull
  public final ProgressBar topDebatersLoading;

  @NonNull
  public final ScrollView topIntellectualLayout;

  @NonNull
  public final TextView topIntellectualSummary;

  @NonNull
  public final TextView topIntellectualTitle;

  @NonNull
  public final FloatingActionButton viewGuideLines;

  /**
   * Private, so each view reference passes the lookups in bind before it is stored.
   */
  private TopDebatersUiBinding(@NonNull RelativeLayout rootView, @NonNull TextView noDataAvailable,
      @NonNull RecyclerView top5Data, @NonNull ProgressBar topDebatersLoading,
      @NonNull ScrollView topIntellectualLayout, @NonNull TextView topIntellectualSummary,
      @NonNull TextView topIntellectualTitle, @NonNull FloatingActionButton viewGuideLines) {
    this.rootView = rootView;
    this.noDataAvailable = noDataAvailable;
    this.top5Data = top5Data;
    this.topDebatersLoading = topDebatersLoading;
    this.topIntellectualLayout = topIntellectualLayout;
    this.topIntellectualSummary = topIntellectualSummary;
    this.topIntellectualTitle = topIntellectualTitle;
    this.viewGuideLines = viewGuideLines;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopDebatersUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout params from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopDebatersUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so its layout params apply during inflation,
    // and the view is added by hand afterwards. bind then receives the same root whether or not it
    // was attached.
    View root = inflater.inflate(R.layout.top_debaters_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopDebatersUiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its ID in id before the lookup, so a break out of this labeled block leaves
    // id naming the first missing view, and later views are not searched.
    missingId: {
      id = R.id.no_data_available;
      TextView noDataAvailable = rootView.findViewById(id);
      if (noDataAvailable == null) {
        break missingId;
      }

      id = R.id.top_5_data;
      RecyclerView top5Data = rootView.findViewById(id);
      if (top5Data == null) {
        break missingId;
      }

      id = R.id.top_debaters_loading;
      ProgressBar topDebatersLoading = rootView.findViewById(id);
      if (topDebatersLoading == null) {
        break missingId;
      }

      id = R.id.top_intellectual_layout;
      ScrollView topIntellectualLayout = rootView.findViewById(id);
      if (topIntellectualLayout == null) {
        break missingId;
      }

      id = R.id.top_intellectual_summary;
      TextView topIntellectualSummary = rootView.findViewById(id);
      if (topIntellectualSummary == null) {
        break missingId;
      }

      id = R.id.top_intellectual_title;
      TextView topIntellectualTitle = rootView.findViewById(id);
      if (topIntellectualTitle == null) {
        break missingId;
      }

      id = R.id.view_guideLines;
      FloatingActionButton viewGuideLines = rootView.findViewById(id);
      if (viewGuideLines == null) {
        break missingId;
      }

      // The cast expects the root to be a RelativeLayout; a root of another type raises
      // ClassCastException here.
      return new TopDebatersUiBinding((RelativeLayout) rootView, noDataAvailable, top5Data,
          topDebatersLoading, topIntellectualLayout, topIntellectualSummary, topIntellectualTitle,
          viewGuideLines);
    }
    // getResourceName turns the numeric ID into a readable "package:type/name" string for the
    // message, for example one ending in "id/top_5_data".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
