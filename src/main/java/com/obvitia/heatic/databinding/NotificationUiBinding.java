/*
 * Inflates or wraps the notification_ui layout and keeps typed references to five of its child
 * views under a RelativeLayout root. Both inflate overloads end in bind. bind resolves each
 * required id in a fixed order, then either builds the instance through the private constructor or
 * throws naming the first absent id. All references are final, so an instance never changes after
 * bind returns it.
 */
package com.obvitia.heatic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvitia.heatic.R;

public final class NotificationUiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar loadingNotification;

  @NonNull
  public final TextView noNotifications;

  @NonNull
  public final ImageView noNotificationsIcon;

  @NonNull
  public final ScrollView notificationScrollViewLayout;

  @NonNull
  public final TextView notificationSummary;

  private NotificationUiBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar loadingNotification, @NonNull TextView noNotifications,
      @NonNull ImageView noNotificationsIcon, @NonNull ScrollView notificationScrollViewLayout,
      @NonNull TextView notificationSummary) {
    this.rootView = rootView;
    this.loadingNotification = loadingNotification;
    this.noNotifications = noNotifications;
    this.noNotificationsIcon = noNotificationsIcon;
    this.notificationScrollViewLayout = notificationScrollViewLayout;
    this.notificationSummary = notificationSummary;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, while attaching
    // is forced off and done on the next lines instead. When attachToParent is true, parent must
    // be non-null, because it is dereferenced there.
    View root = inflater.inflate(R.layout.notification_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationUiBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below. The block otherwise
    // ends in return, so the throw is reached only through a break.
    missingId: {
      id = R.id.loading_notification;
      ProgressBar loadingNotification = rootView.findViewById(id);
      if (loadingNotification == null) {
        break missingId;
      }

      id = R.id.no_notifications;
      TextView noNotifications = rootView.findViewById(id);
      if (noNotifications == null) {
        break missingId;
      }

      id = R.id.no_notifications_icon;
      ImageView noNotificationsIcon = rootView.findViewById(id);
      if (noNotificationsIcon == null) {
        break missingId;
      }

      id = R.id.notification_scrollView_layout;
      ScrollView notificationScrollViewLayout = rootView.findViewById(id);
      if (notificationScrollViewLayout == null) {
        break missingId;
      }

      id = R.id.notification_summary;
      TextView notificationSummary = rootView.findViewById(id);
      if (notificationSummary == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here, after all five lookups have succeeded.
      return new NotificationUiBinding((RelativeLayout) rootView, loadingNotification,
          noNotifications, noNotificationsIcon, notificationScrollViewLayout, notificationSummary);
    }
    // Only the first missing id in lookup order is reported. For example, if loading_notification
    // is found but no_notifications is not, the message names no_notifications and the last three
    // ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
