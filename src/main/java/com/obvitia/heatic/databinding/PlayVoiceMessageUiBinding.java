/*
 * Wraps the play_voice_message_ui layout and exposes nine child views: containers, icons, texts, a
 * photo, a progress bar and a control panel, all under a RelativeLayout root. Callers get an
 * instance only through inflate or bind, and both paths funnel into bind. bind looks up the nine
 * ids in a fixed order and stops at the first one that is absent. The result is a fully populated,
 * immutable holder, or else a NullPointerException that names the missing id.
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

public final class PlayVoiceMessageUiBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cancelPlayingWindow;

  @NonNull
  public final ImageView cancelPlayingWindowIcon;

  @NonNull
  public final ProgressBar playButtonProgressBar;

  @NonNull
  public final RelativeLayout playPauseButton;

  @NonNull
  public final ImageView playPauseButtonIcon;

  @NonNull
  public final TextView voiceMessageFromTitle;

  @NonNull
  public final TextView voiceMessageFromUserName;

  @NonNull
  public final ImageView voiceMessageFromUserPhoto;

  @NonNull
  public final LinearLayout voicePlayControlPanel;

  /**
   * Private, so every instance comes from bind, which has already null-checked all nine child
   * arguments.
   */
  private PlayVoiceMessageUiBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cancelPlayingWindow, @NonNull ImageView cancelPlayingWindowIcon,
      @NonNull ProgressBar playButtonProgressBar, @NonNull RelativeLayout playPauseButton,
      @NonNull ImageView playPauseButtonIcon, @NonNull TextView voiceMessageFromTitle,
      @NonNull TextView voiceMessageFromUserName, @NonNull ImageView voiceMessageFromUserPhoto,
      @NonNull LinearLayout voicePlayControlPanel) {
    this.rootView = rootView;
    this.cancelPlayingWindow = cancelPlayingWindow;
    this.cancelPlayingWindowIcon = cancelPlayingWindowIcon;
    this.playButtonProgressBar = playButtonProgressBar;
    this.playPauseButton = playPauseButton;
    this.playPauseButtonIcon = playPauseButtonIcon;
    this.voiceMessageFromTitle = voiceMessageFromTitle;
    this.voiceMessageFromUserName = voiceMessageFromUserName;
    this.voiceMessageFromUserPhoto = voiceMessageFromUserPhoto;
    this.voicePlayControlPanel = voicePlayControlPanel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayVoiceMessageUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root receives no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayVoiceMessageUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded to the inflater. This keeps the returned root
    // the inflated layout itself, since bind expects that view as its root.
    View root = inflater.inflate(R.layout.play_voice_message_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayVoiceMessageUiBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so a missing view can be named in the exception.
    int id;
    // A failed check jumps past the return straight to the throw; the lookups after it are
    // skipped.
    missingId: {
      id = R.id.cancelPlayingWindow;
      // findViewById searches rootView and its descendants. A view of the wrong class under this
      // id fails the implicit cast with ClassCastException.
      RelativeLayout cancelPlayingWindow = rootView.findViewById(id);
      if (cancelPlayingWindow == null) {
        break missingId;
      }

      id = R.id.cancelPlayingWindowIcon;
      ImageView cancelPlayingWindowIcon = rootView.findViewById(id);
      if (cancelPlayingWindowIcon == null) {
        break missingId;
      }

      id = R.id.playButtonProgressBar;
      ProgressBar playButtonProgressBar = rootView.findViewById(id);
      if (playButtonProgressBar == null) {
        break missingId;
      }

      id = R.id.playPauseButton;
      RelativeLayout playPauseButton = rootView.findViewById(id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.playPauseButtonIcon;
      ImageView playPauseButtonIcon = rootView.findViewById(id);
      if (playPauseButtonIcon == null) {
        break missingId;
      }

      id = R.id.voiceMessageFromTitle;
      TextView voiceMessageFromTitle = rootView.findViewById(id);
      if (voiceMessageFromTitle == null) {
        break missingId;
      }

      id = R.id.voiceMessageFromUserName;
      TextView voiceMessageFromUserName = rootView.findViewById(id);
      if (voiceMessageFromUserName == null) {
        break missingId;
      }

      id = R.id.voiceMessageFromUserPhoto;
      ImageView voiceMessageFromUserPhoto = rootView.findViewById(id);
      if (voiceMessageFromUserPhoto == null) {
        break missingId;
      }

      id = R.id.voicePlayControlPanel;
      LinearLayout voicePlayControlPanel = rootView.findViewById(id);
      if (voicePlayControlPanel == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; otherwise
      // ClassCastException is thrown after all lookups pass.
      return new PlayVoiceMessageUiBinding((RelativeLayout) rootView, cancelPlayingWindow,
          cancelPlayingWindowIcon, playButtonProgressBar, playPauseButton, playPauseButtonIcon,
          voiceMessageFromTitle, voiceMessageFromUserName, voiceMessageFromUserPhoto,
          voicePlayControlPanel);
    }
    // Example: if the first six ids resolve but voiceMessageFromUserName does not, getResourceName
    // turns that id into its full package:type/entry name. The message names only that view, and
    // the last two ids are left unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
