/*
 * Wraps the request_topic_ui layout and exposes two floating action buttons, a text input field,
 * its TextInputLayout and a CardView under a RelativeLayout root. Instances come only from bind,
 * and both inflate overloads call it. bind resolves the five ids in order and fails fast on the
 * first one absent.
 */
package com.obvitia.heatic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.obvitia.heatic.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class RequestTopicUiBinding implements ViewBinding {
  /**
   * Private field behind getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton closeWindow;

  @NonNull
  public final FloatingActionButton requestTopic;

  @NonNull
  public final TextInputEditText topicName;

  @NonNull
  public final CardView topicNameCardLayout;

  @NonNull
  public final TextInputLayout topicNameLayout;

  private RequestTopicUiBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton closeWindow, @NonNull FloatingActionButton requestTopic,
      @NonNull TextInputEditText topicName, @NonNull CardView topicNameCardLayout,
      @NonNull TextInputLayout topicNameLayout) {
    this.rootView = rootView;
    this.closeWindow = closeWindow;
    this.requestTopic = requestTopic;
    this.topicName = topicName;
    this.topicNameCardLayout = topicNameCardLayout;
    this.topicNameLayout = topicNameLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestTopicUiBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestTopicUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only provides layout params. Attachment is done manually, and with
    // attachToParent true a null parent throws at addView.
    View root = inflater.inflate(R.layout.request_topic_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestTopicUiBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks to the throw below; the block's own end is the return.
    missingId: {
      // This binding uses R.id.closeWindow, a different id from the R.id.close_window that
      // ShowSimpleMsgUiBinding uses for its field of the same name.
      id = R.id.closeWindow;
      FloatingActionButton closeWindow = rootView.findViewById(id);
      if (closeWindow == null) {
        break missingId;
      }

      id = R.id.requestTopic;
      FloatingActionButton requestTopic = rootView.findViewById(id);
      if (requestTopic == null) {
        break missingId;
      }

      id = R.id.topic_name;
      // The generic findViewById result is cast on assignment. A view with this id that is not a
      // TextInputEditText throws ClassCastException instead of returning null.
      TextInputEditText topicName = rootView.findViewById(id);
      if (topicName == null) {
        break missingId;
      }

      id = R.id.topic_name_card_layout;
      CardView topicNameCardLayout = rootView.findViewById(id);
      if (topicNameCardLayout == null) {
        break missingId;
      }

      id = R.id.topic_name_layout;
      TextInputLayout topicNameLayout = rootView.findViewById(id);
      if (topicNameLayout == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout, or this cast throws ClassCastException after
      // all lookups succeed.
      return new RequestTopicUiBinding((RelativeLayout) rootView, closeWindow, requestTopic,
          topicName, topicNameCardLayout, topicNameLayout);
    }
    // Example: if topic_name is missing, closeWindow and requestTopic have already been found, the
    // message names topic_name, and the two card and layout ids are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
