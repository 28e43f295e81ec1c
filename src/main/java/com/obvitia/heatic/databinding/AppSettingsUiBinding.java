/*
 * Binds the app_settings_ui layout, a settings screen of cards, rows, buttons and text views under
 * a LinearLayout root, to typed fields. inflate creates the tree from the layout resource and
 * passes its root to bind. bind finds each child by id, throws at the first required one that is
 * absent, and hands all references to the private constructor. Two fields differ from the rest:
 * appSettingsParentLayout is not looked up but is the root itself, and line7 is optional and may
 * be null. The instance holds only these references, fixed at construction.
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

/**
 * Declares one public final field per bound view; once constructed, all but line7 are non-null,
 * and none is reassigned later.
 */
public final class AppSettingsUiBinding implements ViewBinding {
  /**
   * Same object as appSettingsParentLayout, since both come from the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView accountPanel;

  @NonNull
  public final CardView appInfoPanel;

  @NonNull
  public final CardView appSettingsCard;

  /**
   * Never found by id: bind assigns the root view cast to LinearLayout, so this equals getRoot().
   */
  @NonNull
  public final LinearLayout appSettingsParentLayout;

  @NonNull
  public final RelativeLayout appSettingsRelativeLayout;

  @NonNull
  public final ScrollView appSettingsScrollView;

  @NonNull
  public final LinearLayout appVersionLayout;

  @NonNull
  public final LinearLayout buttonGroupLayout;

  @NonNull
  public final LinearLayout changeLogLayout;

  @NonNull
  public final TextView currentUserEmail;

  @NonNull
  public final TextView currentUserName;

  @NonNull
  public final Button deleteAccount;

  @NonNull
  public final View line0;

  @NonNull
  public final View line1;

  /**
   * Nullable because bind looks it up without failing; check for null before use, since the layout
   * may lack a view with this id.
   */
  @Nullable
  public final View line7;

  @NonNull
  public final Button logOut;

  @NonNull
  public final LinearLayout notificationOnOffLayout;

  @NonNull
  public final CardView notificationPanel;

  @NonNull
  public final TextView notificationSoundOnOff;

  @NonNull
  public final LinearLayout notificationSoundOnOffLayout;

  @NonNull
  public final TextView notificationsOnOff;

  @NonNull
  public final CardView privacyPanel;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final LinearLayout privacyPolicyLayout;

  @NonNull
  public final TextView revokeBlockedUsers;

  @NonNull
  public final Button revokeBlockedUsersButton;

  @NonNull
  public final LinearLayout revokeBlockedUsersLayout;

  @NonNull
  public final LinearLayout termsAndConditionsLayout;

  @NonNull
  public final Button turnOnOffNotifications;

  @NonNull
  public final Button turnOnOffNotificationsSound;

  @NonNull
  public final ImageView userProfilePhoto;

  /**
   * Private, so instances come only from bind after every required lookup has passed; it copies
   * the references without checks.
   */
  private AppSettingsUiBinding(@NonNull LinearLayout rootView, @NonNull CardView accountPanel,
      @NonNull CardView appInfoPanel, @NonNull CardView appSettingsCard,
      @NonNull LinearLayout appSettingsParentLayout,
      @NonNull RelativeLayout appSettingsRelativeLayout, @NonNull ScrollView appSettingsScrollView,
      @NonNull LinearLayout appVersionLayout, @NonNull LinearLayout buttonGroupLayout,
      @NonNull LinearLayout changeLogLayout, @NonNull TextView currentUserEmail,
      @NonNull TextView currentUserName, @NonNull Button deleteAccount, @NonNull View line0,
      @NonNull View line1, @Nullable View line7, @NonNull Button logOut,
      @NonNull LinearLayout notificationOnOffLayout, @NonNull CardView notificationPanel,
      @NonNull TextView notificationSoundOnOff,
      @NonNull LinearLayout notificationSoundOnOffLayout, @NonNull TextView notificationsOnOff,
      @NonNull CardView privacyPanel, @NonNull TextView privacyPolicy,
      @NonNull LinearLayout privacyPolicyLayout, @NonNull TextView revokeBlockedUsers,
      @NonNull Button revokeBlockedUsersButton, @NonNull LinearLayout revokeBlockedUsersLayout,
      @NonNull LinearLayout termsAndConditionsLayout, @NonNull Button turnOnOffNotifications,
      @NonNull Button turnOnOffNotificationsSound, @NonNull ImageView userProfilePhoto) {
    this.rootView = rootView;
    this.accountPanel = accountPanel;
    this.appInfoPanel = appInfoPanel;
    this.appSettingsCard = appSettingsCard;
    this.appSettingsParentLayout = appSettingsParentLayout;
    this.appSettingsRelativeLayout = appSettingsRelativeLayout;
    this.appSettingsScrollView = appSettingsScrollView;
    this.appVersionLayout = appVersionLayout;
    this.buttonGroupLayout = buttonGroupLayout;
    this.changeLogLayout = changeLogLayout;
    this.currentUserEmail = currentUserEmail;
    this.currentUserName = currentUserName;
    this.deleteAccount = deleteAccount;
    this.line0 = line0;
    this.line1 = line1;
    this.line7 = line7;
    this.logOut = logOut;
    this.notificationOnOffLayout = notificationOnOffLayout;
    this.notificationPanel = notificationPanel;
    this.notificationSoundOnOff = notificationSoundOnOff;
    this.notificationSoundOnOffLayout = notificationSoundOnOffLayout;
    this.notificationsOnOff = notificationsOnOff;
    this.privacyPanel = privacyPanel;
    this.privacyPolicy = privacyPolicy;
    this.privacyPolicyLayout = privacyPolicyLayout;
    this.revokeBlockedUsers = revokeBlockedUsers;
    this.revokeBlockedUsersButton = revokeBlockedUsersButton;
    this.revokeBlockedUsersLayout = revokeBlockedUsersLayout;
    this.termsAndConditionsLayout = termsAndConditionsLayout;
    this.turnOnOffNotifications = turnOnOffNotifications;
    this.turnOnOffNotificationsSound = turnOnOffNotificationsSound;
    this.userProfilePhoto = userProfilePhoto;
  }

  /**
   * Returns the LinearLayout root, a narrower type than the View declared by the ViewBinding
   * interface.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the root is inflated without container layout
   * params.
   */
  @NonNull
  public static AppSettingsUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches (third argument false), so parent only supplies layout params.
   * addView attaches the root when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static AppSettingsUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_settings_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if it throws, the root has already been added to parent when
    // attachToParent was true.
    return bind(root);
  }

  /**
   * Checks the ids in a fixed order inside the labelled block, and each required lookup stores its
   * id first, so a break leaves id naming the missing view. For example, if app_info_panel is
   * absent, account_panel passes, id becomes R.id.app_info_panel, the lookup returns null, and the
   * exception names that resource.
   */
  @NonNull
  public static AppSettingsUiBinding bind(@NonNull View rootView) {
    // All views except line7 are required; the first missing id is reported in the exception.
    int id;
    // The labelled block lets every failure share the single throw below instead of repeating it
    // for each of the 29 required lookups.
    missingId: {
      // The order of these checks decides which id is reported when several are missing. If both
      // account_panel and log_out are absent, only account_panel is named.
      id = R.id.account_panel;
      CardView accountPanel = rootView.findViewById(id);
      if (accountPanel == null) {
        break missingId;
      }

      id = R.id.app_info_panel;
      CardView appInfoPanel = rootView.findViewById(id);
      if (appInfoPanel == null) {
        break missingId;
      }

      id = R.id.app_settings_card;
      CardView appSettingsCard = rootView.findViewById(id);
      if (appSettingsCard == null) {
        break missingId;
      }

      // No lookup here: the root itself is used, so this step cannot fail and does not change id.
      // A root that is not a LinearLayout throws ClassCastException at this cast, before the
      // remaining lookups run.
      LinearLayout appSettingsParentLayout = (LinearLayout) rootView;

      // Lookups resume here with id updated again, so a failure after the root cast still reports
      // the right view.
      id = R.id.app_settings_relativeLayout;
      RelativeLayout appSettingsRelativeLayout = rootView.findViewById(id);
      if (appSettingsRelativeLayout == null) {
        break missingId;
      }

      id = R.id.app_settings_scrollView;
      ScrollView appSettingsScrollView = rootView.findViewById(id);
      if (appSettingsScrollView == null) {
        break missingId;
      }

      id = R.id.app_version_layout;
      LinearLayout appVersionLayout = rootView.findViewById(id);
      if (appVersionLayout == null) {
        break missingId;
      }

      id = R.id.buttonGroupLayout;
      LinearLayout buttonGroupLayout = rootView.findViewById(id);
      if (buttonGroupLayout == null) {
        break missingId;
      }

      id = R.id.change_log_layout;
      LinearLayout changeLogLayout = rootView.findViewById(id);
      if (changeLogLayout == null) {
        break missingId;
      }

      id = R.id.currentUserEmail;
      TextView currentUserEmail = rootView.findViewById(id);
      if (currentUserEmail == null) {
        break missingId;
      }

      id = R.id.currentUserName;
      TextView currentUserName = rootView.findViewById(id);
      if (currentUserName == null) {
        break missingId;
      }

      id = R.id.delete_account;
      Button deleteAccount = rootView.findViewById(id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.line0;
      View line0 = rootView.findViewById(id);
      if (line0 == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      // Looked up without assigning id or breaking, so a null result is kept and passed on. id
      // still holds R.id.line1 here, but the next step replaces it before any check can use it.
      View line7 = rootView.findViewById(R.id.line7);

      id = R.id.log_out;
      Button logOut = rootView.findViewById(id);
      if (logOut == null) {
        break missingId;
      }

      id = R.id.notification_on_off_layout;
      LinearLayout notificationOnOffLayout = rootView.findViewById(id);
      if (notificationOnOffLayout == null) {
        break missingId;
      }

      id = R.id.notification_panel;
      CardView notificationPanel = rootView.findViewById(id);
      if (notificationPanel == null) {
        break missingId;
      }

      id = R.id.notification_sound_on_off;
      TextView notificationSoundOnOff = rootView.findViewById(id);
      if (notificationSoundOnOff == null) {
        break missingId;
      }

      id = R.id.notification_sound_on_off_layout;
      LinearLayout notificationSoundOnOffLayout = rootView.findViewById(id);
      if (notificationSoundOnOffLayout == null) {
        break missingId;
      }

      id = R.id.notifications_on_off;
      TextView notificationsOnOff = rootView.findViewById(id);
      if (notificationsOnOff == null) {
        break missingId;
      }

      id = R.id.privacy_panel;
      CardView privacyPanel = rootView.findViewById(id);
      if (privacyPanel == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.privacy_policy_layout;
      LinearLayout privacyPolicyLayout = rootView.findViewById(id);
      if (privacyPolicyLayout == null) {
        break missingId;
      }

      id = R.id.revoke_blocked_users;
      TextView revokeBlockedUsers = rootView.findViewById(id);
      if (revokeBlockedUsers == null) {
        break missingId;
      }

      id = R.id.revoke_blocked_users_button;
      Button revokeBlockedUsersButton = rootView.findViewById(id);
      if (revokeBlockedUsersButton == null) {
        break missingId;
      }

      id = R.id.revoke_blocked_users_layout;
      LinearLayout revokeBlockedUsersLayout = rootView.findViewById(id);
      if (revokeBlockedUsersLayout == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions_layout;
      LinearLayout termsAndConditionsLayout = rootView.findViewById(id);
      if (termsAndConditionsLayout == null) {
        break missingId;
      }

      id = R.id.turn_on_off_notifications;
      Button turnOnOffNotifications = rootView.findViewById(id);
      if (turnOnOffNotifications == null) {
        break missingId;
      }

      id = R.id.turn_on_off_notifications_sound;
      Button turnOnOffNotificationsSound = rootView.findViewById(id);
      if (turnOnOffNotificationsSound == null) {
        break missingId;
      }

      id = R.id.userProfilePhoto;
      ImageView userProfilePhoto = rootView.findViewById(id);
      if (userProfilePhoto == null) {
        break missingId;
      }

      // Reached only after all 29 required lookups return views; the first argument and
      // appSettingsParentLayout are the same root object, and line7 may be null.
      return new AppSettingsUiBinding((LinearLayout) rootView, accountPanel, appInfoPanel,
          appSettingsCard, appSettingsParentLayout, appSettingsRelativeLayout, appSettingsScrollView,
          appVersionLayout, buttonGroupLayout, changeLogLayout, currentUserEmail, currentUserName,
          deleteAccount, line0, line1, line7, logOut, notificationOnOffLayout, notificationPanel,
          notificationSoundOnOff, notificationSoundOnOffLayout, notificationsOnOff, privacyPanel,
          privacyPolicy, privacyPolicyLayout, revokeBlockedUsers, revokeBlockedUsersButton,
          revokeBlockedUsersLayout, termsAndConditionsLayout, turnOnOffNotifications,
          turnOnOffNotificationsSound, userProfilePhoto);
    }
    // Maps the failing numeric id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so callers never see null in a required
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
