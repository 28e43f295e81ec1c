/*
 * Gives typed access to the five child views of the topic_view_ui layout. Either inflate overload
 * builds the layout and passes the root to bind. bind finds each view by ID and builds the
 * instance only when all of them are present, and otherwise throws a NullPointerException naming
 * the first missing ID.
 */
package com.obvitia.heatic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvitia.heatic.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Built only by bind, so each public field is non-null on any instance.
 */
public final class TopicViewUiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton changeTopic;

  @NonNull
  public final ProgressBar topicLoading;

  @NonNull
  public final TextView topicName;

  @NonNull
  public final TextView topicTime;

  @NonNull
  public final TextView topicViewTitle;

  private TopicViewUiBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton changeTopic, @NonNull ProgressBar topicLoading,
      @NonNull TextView topicName, @NonNull TextView topicTime, @NonNull TextView topicViewTitle) {
    this.rootView = rootView;
    this.changeTopic = changeTopic;
    this.topicLoading = topicLoading;
    this.topicName = topicName;
    this.topicTime = topicTime;
    this.topicViewTitle = topicViewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicViewUiBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so XML layout params on the root are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicViewUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params; the manual addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.topic_view_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicViewUiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before every lookup, so on a break it still holds the ID that failed, and the
    // views after it are never looked up.
    missingId: {
      id = R.id.change_topic;
      FloatingActionButton changeTopic = rootView.findViewById(id);
      if (changeTopic == null) {
        break missingId;
      }

      id = R.id.topic_loading;
      ProgressBar topicLoading = rootView.findViewById(id);
      if (topicLoading == null) {
        break missingId;
      }

      id = R.id.topic_name;
      TextView topicName = rootView.findViewById(id);
      if (topicName == null) {
        break missingId;
      }

      id = R.id.topic_time;
      TextView topicTime = rootView.findViewById(id);
      if (topicTime == null) {
        break missingId;
      }

      id = R.id.topic_view_title;
      TextView topicViewTitle = rootView.findViewById(id);
      if (topicViewTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new TopicViewUiBinding((RelativeLayout) rootView, changeTopic, topicLoading, topicName,
          topicTime, topicViewTitle);
    }
    // The ID is turned into its resource name so the message reads as, e.g., "…id/topic_name"
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
