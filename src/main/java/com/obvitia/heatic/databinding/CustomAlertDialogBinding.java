/*
 * Gives typed access to the views of the custom_alert_dialog layout: a RelativeLayout root with
 * two buttons, an image and two text views. The inflate overloads build the tree and delegate to
 * bind. bind fetches the five children by id and throws a NullPointerException naming the first id
 * it cannot find, so only a complete set reaches the private constructor.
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

public final class CustomAlertDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cAlertNegativeB;

  @NonNull
  public final Button cAlertPositiveB;

  @NonNull
  public final ImageView customAlertImage;

  @NonNull
  public final TextView customAlertSummary;

  @NonNull
  public final TextView customAlertTitle;

  private CustomAlertDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button cAlertNegativeB, @NonNull Button cAlertPositiveB,
      @NonNull ImageView customAlertImage, @NonNull TextView customAlertSummary,
      @NonNull TextView customAlertTitle) {
    this.rootView = rootView;
    this.cAlertNegativeB = cAlertNegativeB;
    this.cAlertPositiveB = cAlertPositiveB;
    this.customAlertImage = customAlertImage;
    this.customAlertSummary = customAlertSummary;
    this.customAlertTitle = customAlertTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent without adding it to
    // parent, so the returned view is the layout's root, as bind expects.
    View root = inflater.inflate(R.layout.custom_alert_dialog, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every public field here comes from an id lookup. The root is used only as rootView, after a
   * cast that throws ClassCastException if the root is not a RelativeLayout.
   */
  @NonNull
  public static CustomAlertDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cAlert_negativeB;
      Button cAlertNegativeB = rootView.findViewById(id);
      if (cAlertNegativeB == null) {
        break missingId;
      }

      id = R.id.cAlert_positiveB;
      Button cAlertPositiveB = rootView.findViewById(id);
      if (cAlertPositiveB == null) {
        break missingId;
      }

      id = R.id.custom_alert_image;
      ImageView customAlertImage = rootView.findViewById(id);
      if (customAlertImage == null) {
        break missingId;
      }

      id = R.id.custom_alert_summary;
      TextView customAlertSummary = rootView.findViewById(id);
      if (customAlertSummary == null) {
        break missingId;
      }

      id = R.id.custom_alert_title;
      TextView customAlertTitle = rootView.findViewById(id);
      if (customAlertTitle == null) {
        break missingId;
      }

      return new CustomAlertDialogBinding((RelativeLayout) rootView, cAlertNegativeB,
          cAlertPositiveB, customAlertImage, customAlertSummary, customAlertTitle);
    }
    // id still holds the value set before the failing lookup; for instance, a tree with both
    // buttons but no custom_alert_image arrives here with id equal to R.id.custom_alert_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
