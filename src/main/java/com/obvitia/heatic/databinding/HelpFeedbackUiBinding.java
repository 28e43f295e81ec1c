/*
 * Binds the help_feedback_ui layout to typed fields: a LinearLayout root, a background image, a
 * card, a panel, a scroll view, title and summary text, and two buttons, viaEmail and viaWhatsApp.
 * inflate builds the tree and passes it to bind. bind resolves eight ids one after another and
 * stops at the first that findViewById cannot find, throwing a NullPointerException with that
 * resource name. helpFeedbackContainer is the root itself, so the binding holds eight looked-up
 * views plus the root twice.
 */
package com.obvitia.heatic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.obvitia.heatic.R;

public final class HelpFeedbackUiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView helpBg;

  @NonNull
  public final CardView helpFeedbackCard;

  /**
   * Filled by casting the root rather than by an id lookup, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout helpFeedbackContainer;

  @NonNull
  public final RelativeLayout helpFeedbackPanel;

  /**
   * Found by id like the other children, so it can sit anywhere in the tree below the root.
   */
  @NonNull
  public final ScrollView helpFeedbackScrollView;

  @NonNull
  public final TextView helpFeedbackSummary;

  @NonNull
  public final TextView helpFeedbackTitle;

  @NonNull
  public final Button viaEmail;

  @NonNull
  public final Button viaWhatsApp;

  /**
   * Reachable only from bind, after all eight lookups have returned non-null views.
   */
  private HelpFeedbackUiBinding(@NonNull LinearLayout rootView, @NonNull ImageView helpBg,
      @NonNull CardView helpFeedbackCard, @NonNull LinearLayout helpFeedbackContainer,
      @NonNull RelativeLayout helpFeedbackPanel, @NonNull ScrollView helpFeedbackScrollView,
      @NonNull TextView helpFeedbackSummary, @NonNull TextView helpFeedbackTitle,
      @NonNull Button viaEmail, @NonNull Button viaWhatsApp) {
    this.rootView = rootView;
    this.helpBg = helpBg;
    this.helpFeedbackCard = helpFeedbackCard;
    this.helpFeedbackContainer = helpFeedbackContainer;
    this.helpFeedbackPanel = helpFeedbackPanel;
    this.helpFeedbackScrollView = helpFeedbackScrollView;
    this.helpFeedbackSummary = helpFeedbackSummary;
    this.helpFeedbackTitle = helpFeedbackTitle;
    this.viaEmail = viaEmail;
    this.viaWhatsApp = viaWhatsApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpFeedbackUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root keeps no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpFeedbackUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; any attaching happens below, so bind receives the
    // layout's root and not parent.
    View root = inflater.inflate(R.layout.help_feedback_ui, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpFeedbackUiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, so when several ids are missing the message names the earliest;
    // help_bg, for example, is reported before via_email.
    missingId: {
      id = R.id.help_bg;
      ImageView helpBg = rootView.findViewById(id);
      if (helpBg == null) {
        break missingId;
      }

      id = R.id.help_feedback_card;
      CardView helpFeedbackCard = rootView.findViewById(id);
      if (helpFeedbackCard == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after help_bg and
      // help_feedback_card have been found.
      LinearLayout helpFeedbackContainer = (LinearLayout) rootView;

      id = R.id.help_feedback_panel;
      RelativeLayout helpFeedbackPanel = rootView.findViewById(id);
      if (helpFeedbackPanel == null) {
        break missingId;
      }

      id = R.id.help_feedback_scrollView;
      ScrollView helpFeedbackScrollView = rootView.findViewById(id);
      if (helpFeedbackScrollView == null) {
        break missingId;
      }

      id = R.id.help_feedback_summary;
      TextView helpFeedbackSummary = rootView.findViewById(id);
      if (helpFeedbackSummary == null) {
        break missingId;
      }

      id = R.id.help_feedback_title;
      TextView helpFeedbackTitle = rootView.findViewById(id);
      if (helpFeedbackTitle == null) {
        break missingId;
      }

      id = R.id.via_email;
      Button viaEmail = rootView.findViewById(id);
      if (viaEmail == null) {
        break missingId;
      }

      id = R.id.via_whatsApp;
      Button viaWhatsApp = rootView.findViewById(id);
      if (viaWhatsApp == null) {
        break missingId;
      }

      // The root is cast once more for rootView, so getRoot and helpFeedbackContainer return the
      // same object.
      return new HelpFeedbackUiBinding((LinearLayout) rootView, helpBg, helpFeedbackCard,
          helpFeedbackContainer, helpFeedbackPanel, helpFeedbackScrollView, helpFeedbackSummary,
          helpFeedbackTitle, viaEmail, viaWhatsApp);
    }
    // id holds whichever lookup failed last, such as R.id.via_whatsApp when only that button is
    // absent, and getResourceName turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
