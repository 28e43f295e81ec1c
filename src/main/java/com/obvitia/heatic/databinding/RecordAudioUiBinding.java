/*
 * Wraps the record_audio_ui layout and exposes thirteen child views under a RelativeLayout root,
 * each with a fixed widget type. Most of these are pairs of a RelativeLayout and the ImageView
 * icon inside it. The two inflate overloads build the tree and pass it to bind. bind checks the
 * ids one by one in declaration order and constructs the holder only when every lookup succeeds.
 * If any lookup fails, bind throws an exception that names the first missing id. The result cannot
 * be rebound; a new tree needs a new bind call.
 */
package com.obvitia.heatic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvitia.heatic.R;

public final class RecordAudioUiBinding implements ViewBinding {
  /**
   * Private; reached only through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cancelSendingVoiceMessage;

  @NonNull
  public final ImageView cancelSendingVoiceMessageIcon;

  @NonNull
  public final LinearLayout recordingControlPanel;

  @NonNull
  public final RelativeLayout sendVoiceMessage;

  @NonNull
  public final ImageView sendVoiceMessageIcon;

  @NonNull
  public final ProgressBar sendVoiceMessageProgressBar;

  @NonNull
  public final TextView sendingVoiceTitle;

  @NonNull
  public final TextView sendingVoiceUserName;

  @NonNull
  public final RelativeLayout startRecordingButton;

  @NonNull
  public final ImageView startRecordingButtonIcon;

  @NonNull
  public final RelativeLayout stopRecordingButton;

  @NonNull
  public final ImageView stopRecordingButtonIcon;

  @NonNull
  public final ImageView voiceUserProfilePhoto;

  /**
   * Private, so the only way to obtain an instance is through bind, which guarantees that all
   * thirteen view arguments are non-null.
   */
  private RecordAudioUiBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cancelSendingVoiceMessage,
      @NonNull ImageView cancelSendingVoiceMessageIcon,
      @NonNull LinearLayout recordingControlPanel, @NonNull RelativeLayout sendVoiceMessage,
      @NonNull ImageView sendVoiceMessageIcon, @NonNull ProgressBar sendVoiceMessageProgressBar,
      @NonNull TextView sendingVoiceTitle, @NonNull TextView sendingVoiceUserName,
      @NonNull RelativeLayout startRecordingButton, @NonNull ImageView startRecordingButtonIcon,
      @NonNull RelativeLayout stopRecordingButton, @NonNull ImageView stopRecordingButtonIcon,
      @NonNull ImageView voiceUserProfilePhoto) {
    this.rootView = rootView;
    this.cancelSendingVoiceMessage = cancelSendingVoiceMessage;
    this.cancelSendingVoiceMessageIcon = cancelSendingVoiceMessageIcon;
    this.recordingControlPanel = recordingControlPanel;
    this.sendVoiceMessage = sendVoiceMessage;
    this.sendVoiceMessageIcon = sendVoiceMessageIcon;
    this.sendVoiceMessageProgressBar = sendVoiceMessageProgressBar;
    this.sendingVoiceTitle = sendingVoiceTitle;
    this.sendingVoiceUserName = sendingVoiceUserName;
    this.startRecordingButton = startRecordingButton;
    this.startRecordingButtonIcon = startRecordingButtonIcon;
    this.stopRecordingButton = stopRecordingButton;
    this.stopRecordingButtonIcon = stopRecordingButtonIcon;
    this.voiceUserProfilePhoto = voiceUserProfilePhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordAudioUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordAudioUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching happens manually below, and
    // with attachToParent true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.record_audio_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root is bound directly, so its type must match what bind casts to.
    return bind(root);
  }

  @NonNull
  public static RecordAudioUiBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so a missing view can be named in the exception.
    int id;
    // Every null check below breaks out of this block. Since the block ends in return, the throw
    // after it runs only on a missing view.
    missingId: {
      id = R.id.cancelSendingVoiceMessage;
      // findViewById looks through rootView and all its descendants. If a view with this id has
      // another class, the generic return's implicit cast throws ClassCastException rather than
      // reaching the null check.
      RelativeLayout cancelSendingVoiceMessage = rootView.findViewById(id);
      if (cancelSendingVoiceMessage == null) {
        break missingId;
      }

      id = R.id.cancelSendingVoiceMessageIcon;
      ImageView cancelSendingVoiceMessageIcon = rootView.findViewById(id);
      if (cancelSendingVoiceMessageIcon == null) {
        break missingId;
      }

      id = R.id.recordingControlPanel;
      LinearLayout recordingControlPanel = rootView.findViewById(id);
      if (recordingControlPanel == null) {
        break missingId;
      }

      id = R.id.sendVoiceMessage;
      RelativeLayout sendVoiceMessage = rootView.findViewById(id);
      if (sendVoiceMessage == null) {
        break missingId;
      }

      id = R.id.sendVoiceMessageIcon;
      ImageView sendVoiceMessageIcon = rootView.findViewById(id);
      if (sendVoiceMessageIcon == null) {
        break missingId;
      }

      id = R.id.sendVoiceMessageProgressBar;
      ProgressBar sendVoiceMessageProgressBar = rootView.findViewById(id);
      if (sendVoiceMessageProgressBar == null) {
        break missingId;
      }

      id = R.id.sendingVoiceTitle;
      TextView sendingVoiceTitle = rootView.findViewById(id);
      if (sendingVoiceTitle == null) {
        break missingId;
      }

      id = R.id.sendingVoiceUserName;
      TextView sendingVoiceUserName = rootView.findViewById(id);
      if (sendingVoiceUserName == null) {
        break missingId;
      }

      id = R.id.startRecordingButton;
      RelativeLayout startRecordingButton = rootView.findViewById(id);
      if (startRecordingButton == null) {
        break missingId;
      }

      id = R.id.startRecordingButtonIcon;
      ImageView startRecordingButtonIcon = rootView.findViewById(id);
      if (startRecordingButtonIcon == null) {
        break missingId;
      }

      id = R.id.stopRecordingButton;
      RelativeLayout stopRecordingButton = rootView.findViewById(id);
      if (stopRecordingButton == null) {
        break missingId;
      }

      id = R.id.stopRecordingButtonIcon;
      ImageView stopRecordingButtonIcon = rootView.findViewById(id);
      if (stopRecordingButtonIcon == null) {
        break missingId;
      }

      id = R.id.voiceUserProfilePhoto;
      ImageView voiceUserProfilePhoto = rootView.findViewById(id);
      if (voiceUserProfilePhoto == null) {
        break missingId;
      }

      // The cast to RelativeLayout fails with ClassCastException if the layout's root element is
      // any other type, even after all thirteen lookups have passed.
      return new RecordAudioUiBinding((RelativeLayout) rootView, cancelSendingVoiceMessage,
          cancelSendingVoiceMessageIcon, recordingControlPanel, sendVoiceMessage,
          sendVoiceMessageIcon, sendVoiceMessageProgressBar, sendingVoiceTitle, sendingVoiceUserName,
          startRecordingButton, startRecordingButtonIcon, stopRecordingButton,
          stopRecordingButtonIcon, voiceUserProfilePhoto);
    }
    // Only the first gap in lookup order is reported. For example, if startRecordingButton is
    // missing, the ids before it were found, and the four after it are never looked up. The
    // message carries the full package:type/entry name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
