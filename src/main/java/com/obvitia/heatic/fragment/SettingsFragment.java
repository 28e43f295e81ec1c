/*
 * Settings screen that shows and changes stored notification choices, clears a stored preferences
 * file, signs the user out or deletes the account, and opens the policy pages or a change log.
 * onCreateView opens the Constants.BU preferences file, sets up Google sign-in through Util and
 * calls initViews. initViews binds every view, registers this fragment as their click listener and
 * paints the two notification toggles from boolean flags in the Constants.SP file. onClick sends
 * each tapped view, matched by identity, to one action method. Each toggle appears twice, as a
 * button and as a panel label, and its action method flips both, deciding each direction from that
 * view's current text rather than from the stored flag.
 */
package com.obvitia.heatic.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;

import com.obvitia.heatic.R;
import com.obvitia.heatic.activities.LoginUI;
import com.obvitia.heatic.helper.Constants;
import com.obvitia.heatic.helper.CustomAlertDialog;
import com.obvitia.heatic.helper.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.messaging.FirebaseMessaging;

public class SettingsFragment extends Fragment implements View.OnClickListener
{
    private Button     blocked_user_button;
    /**
     * context and activity are set in onCreate and again in onCreateView, and are null between
     * onDestroyView and the next view; the topic-result callbacks test context for that reason.
     */
    private Context    context;
    private Activity   activity;
    /**
     * Handle to the Constants.BU preferences file, opened in onCreateView; the only change this
     * class makes to it is clearing it in revokeBlockedUsers.
     */
    private SharedPreferences preferences;

    private Button           logOut;
    private Button           deleteAccount;
    private Button           on_off_notifications;
    private Button           on_off_notifications_sound;
    private TextView         currentUserName;
    private TextView         currentUserEmail;
    private TextView         on_off_notification_textView;
    private TextView         on_off_notification_sound_textView;
    private ImageView        userProfilePhoto;

    private LinearLayout     revoke_blocked_user_layout;
    private LinearLayout     on_off_notification_panel;
    private LinearLayout     on_off_notification_sound_panel;
    private LinearLayout     privacyPolicy;
    private LinearLayout     termsAndConditions;
    private LinearLayout     changeLog;

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulling context is what stops the pending subscribe or unsubscribe callbacks from
        // showing a toast after the view is gone.
        context                            = null;
        activity                           = null;
        on_off_notifications               = null;
        on_off_notifications_sound         = null;
        blocked_user_button                = null;
        logOut                             = null;
        deleteAccount                      = null;
        userProfilePhoto                   = null;
        currentUserName                    = null;
        currentUserEmail                   = null;
        on_off_notification_textView       = null;
        on_off_notification_sound_textView = null;
        privacyPolicy                      = null;
        termsAndConditions                 = null;
        changeLog                          = null;
        on_off_notification_panel          = null;
        on_off_notification_sound_panel    = null;
        revoke_blocked_user_layout         = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireContext and requireActivity succeed here because onCreate runs only while the
        // fragment is attached.
        context  = requireContext();
        activity = requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set again here, since onDestroyView clears them and a view can be made again without onCreate.
        context  = requireContext();
        activity = requireActivity();
        View view = inflater.inflate(R.layout.app_settings_ui,container, false);

        // Reopened on every new view; MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getSharedPreferences(Constants.BU, Context.MODE_PRIVATE);

        // The returned value is ignored here; deleteAccount calls the same helper again and uses
        // its result to revoke access.
        Util.initGoogleSignIN(context);

        initViews(view);

        return view;
    }

    private void initViews(View v){
        /*---------------------------------------------------------
        Initialization of Button and other Views
        ---------------------------------------------------------*/
        on_off_notifications               = v.findViewById(R.id.turn_on_off_notifications);
        on_off_notifications.setOnClickListener(this);
        on_off_notification_textView       = v.findViewById(R.id.notifications_on_off);
        on_off_notification_sound_textView = v.findViewById(R.id.notification_sound_on_off);
        on_off_notification_panel          = v.findViewById(R.id.notification_on_off_layout);
        on_off_notification_sound_panel    = v.findViewById(R.id.notification_sound_on_off_layout);
        on_off_notification_panel.setOnClickListener(this);
        on_off_notification_sound_panel.setOnClickListener(this);
        on_off_notifications_sound         = v.findViewById(R.id.turn_on_off_notifications_sound);
        on_off_notifications_sound.setOnClickListener(this);
        blocked_user_button                = v.findViewById(R.id.revoke_blocked_users_button);
        blocked_user_button.setOnClickListener(this);
        revoke_blocked_user_layout         = v.findViewById(R.id.revoke_blocked_users_layout);
        revoke_blocked_user_layout.setOnClickListener(this);

        userProfilePhoto                   = v.findViewById(R.id.userProfilePhoto);
        currentUserName                    = v.findViewById(R.id.currentUserName);
        currentUserEmail                   = v.findViewById(R.id.currentUserEmail);

        logOut                             = v.findViewById(R.id.log_out);
        logOut.setOnClickListener(this);
        deleteAccount                      = v.findViewById(R.id.delete_account);
        deleteAccount.setOnClickListener(this);

        privacyPolicy                      = v.findViewById(R.id.privacy_policy_layout);
        termsAndConditions                 = v.findViewById(R.id.terms_and_conditions_layout);
        changeLog                          = v.findViewById(R.id.change_log_layout);
        privacyPolicy.setOnClickListener(this);
        termsAndConditions.setOnClickListener(this);
        changeLog.setOnClickListener(this);

        /*---------------------------------------------------------
         Set Text and Icon depending on user subscription
         ---------------------------------------------------------*/
        if(context.getSharedPreferences(Constants.SP,Context.MODE_PRIVATE).getBoolean("opinions_noti",true)){
            on_off_notifications.setText(R.string.turn_off_notifications);
            on_off_notification_textView.setText(R.string.turn_off_notifications);
            on_off_notification_textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_notification_icon,0,0,0);
        }else{
            on_off_notifications.setText(R.string.turn_on_notifications);
            on_off_notification_textView.setText(R.string.turn_on_notifications);
            on_off_notification_textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_turn_off_notification_icon,0,0,0);
        }

        /*---------------------------------------------------------
         Set Text and Icon depending on Notification Sound
         ---------------------------------------------------------*/
        if(context.getSharedPreferences(Constants.SP,Context.MODE_PRIVATE).getBoolean("opinions_noti_sound",true)){
            on_off_notifications_sound.setText(R.string.turn_off_notifications_sound);
            on_off_notification_sound_textView.setText(R.string.turn_off_notifications_sound);
            on_off_notification_sound_textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_notification_sound_icon,0,0,0);
        }
        else{
            on_off_notifications_sound.setText(R.string.turn_on_notifications_sound);
            on_off_notification_sound_textView.setText(R.string.turn_on_notifications_sound);
            on_off_notification_sound_textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_notification_sound_off,0,0,0);
        }

        fetchAccountDetails();
    }

    private void fetchAccountDetails() {
        // Glide loads the photo URL asynchronously with a circular crop, while the name and email
        // are set at once from the current user.
        Glide.with(context).load(Util.user().getPhotoUrl()).apply(RequestOptions.circleCropTransform()).into(userProfilePhoto);
        currentUserName.setText(Util.user().getDisplayName());
        currentUserEmail.setText(Util.user().getEmail());
    }

    @Override
    public void onClick(View v)
    {
        // Each if is tested on its own and compares views by reference. The button and panel of
        // each toggle, and the blocked-user button and layout, lead to the same action method.
        if(v == on_off_notifications){
            subscriptionToNotifications();
        }if(v == on_off_notifications_sound){
            notificationsSound();
        }if(v == on_off_notification_panel){
            subscriptionToNotifications();
        }if(v == revoke_blocked_user_layout){
            revokeBlockedUsers();
        }if(v == blocked_user_button){
            revokeBlockedUsers();
        }if(v == on_off_notification_sound_panel){
            notificationsSound();
        }if(v == logOut){
            logOut();
        }if(v == deleteAccount){
            deleteAccount();
        }if (v == privacyPolicy){
            privacyPolicy();
        }if (v == termsAndConditions){
            termsAndConditions();
        }if (v == changeLog){
            changeLog();
        }
    }

    /**
     * Works in two independent blocks, one driven by the button's text and one by the panel
     * label's text. Both run on every call. Because the two labels are normally flipped together,
     * one tap writes the flag twice, sends two topic requests and can show two toasts. Example:
     * both read 'Turn Off Notifications'; the first block stores false, relabels the button and
     * unsubscribes, and the second stores false again, relabels and re-icons the panel and
     * unsubscribes again.
     */
    private void subscriptionToNotifications()
    {
        /*---------------------------------------------------------
               Unsubscribe or Subscribe from notifications
        ---------------------------------------------------------*/
        if(on_off_notifications.getText().toString().matches("Turn Off Notifications"))
        {

            // apply returns at once and writes the flag in the background; initViews reads this
            // flag to choose the labels the next time the view is built.
            activity.getSharedPreferences(Constants.SP,Context.MODE_PRIVATE).edit().putBoolean("opinions_noti",false).apply();
            on_off_notifications.setText(R.string.turn_on_notifications);

            // The toast appears only after the topic change succeeds, and only while the screen is
            // still there. The preference and label are flipped before that result is known.
            FirebaseMessaging.getInstance().unsubscribeFromTopic("comments").addOnSuccessListener(aVoid->{
                if (context != null) Util.initToast(context,getString(R.string.sub_off));
            });


        }else{
            activity.getSharedPreferences(Constants.SP,Context.MODE_PRIVATE).edit().putBoolean("opinions_noti",true).apply();
            on_off_notifications.setText(R.string.turn_off_notifications);

            // Subscribing to the comments topic is asynchronous; only success is handled, so a
            // failure leaves the flag and label showing 'on' with no message.
            FirebaseMessaging.getInstance().subscribeToTopic("comments").addOnSuccessListener(aVoid->{
                if (context != null) Util.initToast(context,getString(R.string.sub_on));
            });

        }

        // Decides again, independently, from the panel label, and also sets that label's icon,
        // which the first block does not touch.
        if(on_off_notification_textView.getText().toString().matches("Turn Off Notifications")){
            activity.getSharedPreferences(Constants.SP, Context.MODE_PRIVATE).edit().putBoolean("opinions_noti",false).apply();
            on_off_notification_textView.setText(R.string.turn_on_notifications);
            on_off_notification_textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_turn_off_notification_icon,0,0,0);
            FirebaseMessaging.getInstance().unsubscribeFromTopic("comments").addOnSuccessListener(aVoid->{
                if (context != null) Util.initToast(context,getString(R.string.sub_off));
            });

        }else{
            activity.getSharedPreferences(Constants.SP, Context.MODE_PRIVATE).edit().putBoolean("opinions_noti",true).apply();
            on_off_notification_textView.setText(R.string.turn_off_notifications);
            on_off_notification_textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_notification_icon,0,0,0);
            FirebaseMessaging.getInstance().subscribeToTopic("comments").addOnSuccessListener(aVoid->{
                if (context != null) Util.initToast(context,getString(R.string.sub_on));
            });

        }
    }

    /**
     * Same two-block pattern as subscriptionToNotifications, but purely local: only the stored
     * sound flag and the labels change, with no server request, so the toasts appear at once.
     */
    private void notificationsSound()
    {
        /*---------------------------------------------------------
                          Turn on/off notification sound
        ---------------------------------------------------------*/
        if(on_off_notifications_sound.getText().toString().matches("Turn Off Notifications Sound")){
            activity.getSharedPreferences(Constants.SP, Context.MODE_PRIVATE).edit().putBoolean("opinions_noti_sound",false).apply();
            on_off_notifications_sound.setText(R.string.turn_on_notifications_sound);
            Util.initToast(context,getString(R.string.sound_off));

        }else{
            activity.getSharedPreferences(Constants.SP, Context.MODE_PRIVATE).edit().putBoolean("opinions_noti_sound",true).apply();
            on_off_notifications_sound.setText(R.string.turn_off_notifications_sound);
            Util.initToast(context,getString(R.string.sound_on));

        }

        // Runs after the first block on every tap, so a normal toggle shows the same toast twice,
        // for example sound_off twice when switching sound off.
        if(on_off_notification_sound_textView.getText().toString().matches("Turn Off Notifications Sound")){
            activity.getSharedPreferences(Constants.SP, Context.MODE_PRIVATE).edit().putBoolean("opinions_noti_sound",false).apply();
            on_off_notification_sound_textView.setText(R.string.turn_on_notifications_sound);
            on_off_notification_sound_textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_notification_sound_off,0,0,0);
             Util.initToast(context,getString(R.string.sound_off));
        }else{
            activity.getSharedPreferences(Constants.SP, Context.MODE_PRIVATE).edit().putBoolean("opinions_noti_sound",true).apply();
            on_off_notification_sound_textView.setText(R.string.turn_off_notifications_sound);
            on_off_notification_sound_textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_notification_sound_icon,0,0,0);
            Util.initToast(context,getString(R.string.sound_on));
        }
    }

    private void revokeBlockedUsers()
    {
        // clear removes every key in the Constants.BU file, not a single entry, and commit writes
        // synchronously on the calling thread; its boolean result is not checked.
        preferences.edit().clear().commit();
        Util.initToast(context,getString(R.string.cleared_all_users));
    }


    private void logOut()
    {
        Util.initToast(context,getString(R.string.plase_wait));
        // Sign-out happens before navigation. Finishing the host activity removes it, so Back from
        // the login screen does not lead here.
        Util.auth().signOut();

        startActivity(new Intent(context, LoginUI.class));
        activity.finish();
        // Only a request to the runtime to collect garbage; it does not force a collection.
        System.gc();

    }

    private void deleteAccount()
    {
        Util.initToast(context,getString(R.string.plase_wait));

        // delete returns a task that is not waited on, so sign-out and access revocation start
        // while the deletion may still be running.
        Util.user().delete();
        Util.auth().signOut();


        // The activity argument ties the listener to that activity, so it is removed if the
        // activity stops first. Otherwise the listener runs on completion whether revocation
        // succeeded or failed, and always goes to the login screen.
        Util.initGoogleSignIN(context).revokeAccess().addOnCompleteListener(requireActivity(), task->{
             startActivity(new Intent(requireContext(), LoginUI.class));
             requireActivity().finish();
             System.gc();


        });

    }

    private void privacyPolicy()
    {
        // Opens the page in a Custom Tab with default options; the policy pages and the terms page
        // differ only in their URL.
        String          urlPrivacyPolicy = "https://app-site.example/index.html";
        CustomTabsIntent.Builder openPrivacyPolicy = new CustomTabsIntent.Builder();
        CustomTabsIntent launchPrivacyPolicy = openPrivacyPolicy.build();

        launchPrivacyPolicy.launchUrl(context,Uri.parse(urlPrivacyPolicy));
    }

    private void termsAndConditions()
    {
        String          urlTermsAndConditions = "https://app-site.example/terms_and_conditions.html";
        CustomTabsIntent.Builder openTermsAndConditions = new CustomTabsIntent.Builder();
        CustomTabsIntent launchTermsAndConditions = openTermsAndConditions.build();

        launchTermsAndConditions.launchUrl(context,Uri.parse(urlTermsAndConditions));

    }

    private void changeLog(){
        // The message joins two string resources with a blank line between them, and the OK button
        // only dismisses the dialog.
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);

        customAlertDialog.setTitle(getString(R.string.change_log));
        customAlertDialog.setMessage(getString(R.string.change_log1)+"\n\n"+getString(R.string.change_log2));

        customAlertDialog.PButton().setPositiveButton(android.R.string.ok, (dialog, which) -> {
            dialog.dismiss();
        });

        customAlertDialog.showDialog();
    }

}
