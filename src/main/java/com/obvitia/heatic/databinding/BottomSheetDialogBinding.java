/*
 * Binds the bottom_sheet_dialog layout, a LinearLayout root holding two LinearLayout rows, to
 * typed fields. inflate builds the tree and hands its root to bind. bind looks up i_accept, then
 * view_policy, by id and throws at the first missing one, so a returned instance has both rows
 * set.
 */
package com.obvitia.heatic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvitia.heatic.R;

public final class BottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout iAccept;

  @NonNull
  public final LinearLayout viewPolicy;

  private BottomSheetDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout iAccept,
      @NonNull LinearLayout viewPolicy) {
    this.rootView = rootView;
    this.iAccept = iAccept;
    this.viewPolicy = viewPolicy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only for layout params. addView attaches the root when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static BottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing id is reported in the exception.
    int id;
    missingId: {
      id = R.id.i_accept;
      LinearLayout iAccept = rootView.findViewById(id);
      if (iAccept == null) {
        break missingId;
      }

      id = R.id.view_policy;
      LinearLayout viewPolicy = rootView.findViewById(id);
      if (viewPolicy == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the root view is cast to LinearLayout, which
      // throws ClassCastException if it is another type.
      return new BottomSheetDialogBinding((LinearLayout) rootView, iAccept, viewPolicy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
