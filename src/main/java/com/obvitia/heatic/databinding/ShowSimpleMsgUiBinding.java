/*
 * Wraps the show_simple_msg_ui layout and exposes a floating action button and two TextViews under
 * a RelativeLayout root. Both inflate overloads produce the view tree and delegate to bind. bind
 * finds the three ids in order and then builds the immutable holder, or throws a
 * NullPointerException that names the first id it could not find.
 */
package com.obvitia.heatic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvitia.heatic.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ShowSimpleMsgUiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton closeWindow;

  @NonNull
  public final TextView msgSummary;

  @NonNull
  public final TextView msgTitle;

  private ShowSimpleMsgUiBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton closeWindow, @NonNull TextView msgSummary,
      @NonNull TextView msgTitle) {
    this.rootView = rootView;
    this.closeWindow = closeWindow;
    this.msgSummary = msgSummary;
    this.msgTitle = msgTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowSimpleMsgUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowSimpleMsgUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; with attachToParent true, it must be non-null for
    // addView below.
    View root = inflater.inflate(R.layout.show_simple_msg_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowSimpleMsgUiBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so a missing view can be named in the exception.
    int id;
    // Breaking out of this block skips the return and lands on the throw, so the throw runs only
    // for a missing view.
    missingId: {
      id = R.id.close_window;
      // A view with this id that is not a FloatingActionButton fails the implicit generic cast
      // with ClassCastException.
      FloatingActionButton closeWindow = rootView.findViewById(id);
      if (closeWindow == null) {
        break missingId;
      }

      id = R.id.msg_summary;
      TextView msgSummary = rootView.findViewById(id);
      if (msgSummary == null) {
        break missingId;
      }

      id = R.id.msg_title;
      TextView msgTitle = rootView.findViewById(id);
      if (msgTitle == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // here.
      return new ShowSimpleMsgUiBinding((RelativeLayout) rootView, closeWindow, msgSummary,
          msgTitle);
    }
    // Example: if close_window is found and msg_summary is not, the message names msg_summary, and
    // msg_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
