/*
 * Hosts the main screen: it swaps fragments into one container from a bottom navigation bar and a
 * grid menu sheet, and it sends and receives one-to-one voice messages through Firebase Database
 * and Storage. Sending runs from permissionRationale through permissions, guideLinesOfVoiceMessage
 * and checkUserStatus to recordAudioPopup, which records to a cache file, uploads it with
 * uploadAudio and writes a FileModel under voiceMessage/<recipient id>. Receiving uses a value
 * listener on the database root, attached 4 seconds after resume and removed on pause, which opens
 * a playback popup once the current user's voiceMessage node has a sender photo, a sender name and
 * a file URL. The popup, recorder, player and upload task are shared fields, and the
 * userStatus/<uid> node marks a user as busy recording.
 */
package com.obvitia.heatic.fragment;

import static android.content.res.Configuration.UI_MODE_NIGHT_MASK;
import static android.content.res.Configuration.UI_MODE_NIGHT_NO;
import static android.content.res.Configuration.UI_MODE_NIGHT_YES;
import static com.obvitia.heatic.helper.Util.user;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obvitia.heatic.R;
import com.obvitia.heatic.helper.Constants;
import com.obvitia.heatic.helper.CustomAlertDialog;
import com.obvitia.heatic.helper.CustomPopupWindow;
import com.obvitia.heatic.helper.Util;
import com.obvitia.heatic.modelClass.DatabaseModel;
import com.obvitia.heatic.modelClass.FileModel;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.menu.sheet.MenuSheetLayout;
import com.menu.sheet.commons.MenuSheetView;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

@SuppressWarnings({"ALL", "WeakerAccess", "unused"})
public class FragmentLoadActivity extends AppCompatActivity implements View.OnCreateContextMenuListener {

    private static final String TAG = FragmentLoadActivity.class.getSimpleName();
    // Set in every onCreate, so get() returns the most recently created instance. get() must not
    // run before any onCreate, because this field is null until then.
    public static WeakReference<FragmentLoadActivity> weakActivity;

    // Non-null only between startRecording and stopRecording or cancelTask, and the stop button
    // checks it before stopping.
    private MediaRecorder recorder = null;
    // Created by the first play tap of a message and set back to null on completion, on cancel or
    // by cancelTask.
    private MediaPlayer player = null;

    // Cleared in onDestroy so that database answers arriving later can see that the activity is
    // gone.
    Context context;
    // The single temporary recording at Constants.filePath, reused and deleted for every take.
    File audioFile;

    // Runs on the main thread and only carries the delayed listener attachment.
    // removeCallbacksAndMessages(null) drops everything queued on it.
    final private Handler handler = new Handler(Looper.getMainLooper());
    // Both references point at the database root. This one only carries the incoming-message
    // listener, while the other does the single reads and the writes.
    private final DatabaseReference voiceMessageReference = FirebaseDatabase.getInstance().getReference();
    private final DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
    private final FirebaseStorage storage = FirebaseStorage.getInstance();
    // Every upload is stored as a child of this audio folder, named by upload time.
    final StorageReference storageReference = storage.getReferenceFromUrl("gs://storage-bucket.example").child("/audio");

    public RxPermissions rxPermissions;
    // Requested together. A single combined result is granted only when all four are granted.
    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    // Static sender fields. They are reset before each read of the node and cleared when the user
    // leaves the screen.
    private static String user_name = null;
    private static String user_photo = null;
    private static String url_audio = null;

    // Holds whichever popup, recording or playback, was created last. Back-press handling and the
    // incoming listener test it through isPopupShowing.
    CustomPopupWindow popupWindow;
    private UploadTask uploadTask;
    private NavigationBarView bottomNavigationView;
    private MenuSheetLayout sheetLayout;
    // Built by voiceMessageListener() during onCreate, so it exists before onResume attaches it.
    private ValueEventListener voiceMessageListener;

    // The first three items load their fragment. The fourth opens the menu sheet and returns
    // false, so it never becomes the selected item. Opinions and Top debaters make the items
    // checkable again after a restore made them uncheckable, while the topic item leaves
    // checkability as it is.
    private final NavigationBarView.OnItemSelectedListener onItemSelectedListener = item -> {
        final int id = item.getItemId();
        if (id == R.id.topic_info_bottom_navigation) {
            hideSoftKeyboard();
            loadFragment(new TopicViewFragment());
            return true;
        } else if (id == R.id.opinions_view_bottom_navigation) {
            hideSoftKeyboard();
            loadFragment(new CommentsFragment());
            setCheckable(bottomNavigationView, true);
            return true;
        } else if (id == R.id.top_debaters_bottom_navigation) {
            hideSoftKeyboard();
            loadFragment(new TopDebatersFragment());
            setCheckable(bottomNavigationView, true);
            return true;
        } else if (id == R.id.view_more_bottom_navigation) {
            hideSoftKeyboard();
            showMenuSheet();

        }
        return false;
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Attaching a ValueEventListener delivers the current data at once, so a message already
        // waiting opens its popup about 4000 ms after resume.
        handler.postDelayed(() -> {
            voiceMessageReference.addValueEventListener(voiceMessageListener);
            handler.removeCallbacksAndMessages(null);
        }, 4000);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // A listener that is still waiting to attach is dropped too; the next resume posts it again.
        handler.removeCallbacksAndMessages(null);
        // Without this removal the listener would keep opening playback popups while the activity
        // is paused.
        voiceMessageReference.removeEventListener(voiceMessageListener);
    }

    @Override
    protected void onUserLeaveHint() {
        // Leaving the screen cancels any upload, stops the recorder or player, dismisses the popup
        // and clears this user's busy mark. The static sender fields are emptied and are read
        // again on the next listener event.
        cancelTask();
        userStatusWhileRecording(false);
        user_name = null;
        user_photo = null;
        url_audio = null;
        super.onUserLeaveHint();
    }

    @Override
    public void onBackPressed() { // Not allowing BackButton when an popup-window is in progress
        // Back presses are ignored while the current popup still has a view.
        if (!isPopupShowing()) {
            super.onBackPressed();
        }
    }

    // A dismissed popup has no view left.
    private boolean isPopupShowing() {
        return popupWindow != null && popupWindow.getView() != null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // checkUserStatus returns early on this null, so a late answer cannot build dialogs with a
        // dead context.
        context = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        context = this;
        weakActivity = new WeakReference<>(this);
        rxPermissions = new RxPermissions(this);

        // The theme is set before super.onCreate so the inflated views use it. Any other
        // night-mode value keeps the theme from the manifest.
        switch (getResources().getConfiguration().uiMode & UI_MODE_NIGHT_MASK) {
            case UI_MODE_NIGHT_YES:
                setTheme(R.style.MainDarkTheme);
                break;
            case UI_MODE_NIGHT_NO:
                setTheme(R.style.MainTheme);
                break;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_load_ui);
        initializeViews(savedInstanceState);

        // Constants.filePath is static and becomes "<external cache>/tempRecording.3gp".
        // requireNonNull throws here if the external cache directory is unavailable.
        Constants.filePath = Objects.requireNonNull(getExternalCacheDir()).getAbsolutePath();
        Constants.filePath += "/" + "tempRecording" + ".3gp";
        audioFile = new File(Objects.requireNonNull(Constants.filePath));
    }

    public static FragmentLoadActivity get() {
        // Returns null once the activity has been collected.
        return weakActivity.get();
    }

    private void initializeViews(Bundle savedInstanceState) {

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);

        bottomNavigationView = findViewById(R.id.navigation);
        bottomNavigationView.setOnItemSelectedListener(onItemSelectedListener);
        sheetLayout = findViewById(R.id.bottomsheet);

        // On recreation every item is made uncheckable, so the restored selection is not shown
        // until an item that sets checkable is picked.
        if (savedInstanceState != null) {
            setCheckable(bottomNavigationView, false);
        }

        // The topic fragment is loaded on every create, including recreation, and replaces any
        // fragment restored from state.
        loadFragment(new TopicViewFragment());
        // Only builds the listener. onResume attaches it.
        voiceMessageListener();

    }

    // Applies the same checkable flag to every item in the bar.
    private void setCheckable(NavigationBarView bottomNavigationView, boolean value) {
        final Menu menu = bottomNavigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem menuItem = menu.getItem(i);
            menuItem.setCheckable(value);
        }
    }

    private void showMenuSheet() {
        // Each tap first closes the sheet, then dispatches on the item id. Entries that load a
        // fragment make the items checkable and uncheck items 1 to 3, so those tabs no longer look
        // selected. The page and share entries leave the navigation as it is. Every item returns
        // true.
        MenuSheetView bottomSheetMenu = new MenuSheetView(FragmentLoadActivity.this, MenuSheetView.MenuType.GRID, "Choose Action", item -> {
            if (sheetLayout.isSheetShowing()) {
                sheetLayout.dismissSheet();
            }
            if (item.getItemId() == R.id.nav_notifications) {
                setCheckable(bottomNavigationView, true);
                updateBottomNavigation();
                loadFragment(new NotificationsFragment());
            }
            if (item.getItemId() == R.id.nav_settings) {
                setCheckable(bottomNavigationView, true);
                updateBottomNavigation();
                loadFragment(new SettingsFragment());
            }
            if (item.getItemId() == R.id.nav_help) {
                setCheckable(bottomNavigationView, true);
                updateBottomNavigation();
                loadFragment(new HelpFragment());
            }
            if (item.getItemId() == R.id.nav_facebook_page) {
                facebookPage();
            }
            if (item.getItemId() == R.id.nav_shareApp) {
                shareApp();
            }
            if (item.getItemId() == R.id.nav_contributors) {
                setCheckable(bottomNavigationView, true);
                updateBottomNavigation();
                loadFragment(new OurTeamFragment());
            }
            if (item.getItemId() == R.id.nav_about_heatic_app) {
                setCheckable(bottomNavigationView, true);
                updateBottomNavigation();
                loadFragment(new AboutHeaticFragment());
            }
            return true;
        });
        // The sheet's items come from R.menu.bottom_menu, and they must be inflated before the
        // sheet is shown.
        bottomSheetMenu.inflateMenu(R.menu.bottom_menu);
        sheetLayout.showWithSheetView(bottomSheetMenu);
    }

    private void loadFragment(Fragment fragment) {
        final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace keeps one fragment in the container. The transaction is not added to the back
        // stack, so back leaves the activity instead of returning to the previous fragment.
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.commit();

    }

    private void updateBottomNavigation() {
        // Unchecks items at indexes 1 to 3, so the menu needs at least four items. Index 0 keeps
        // whatever state it had.
        bottomNavigationView.getMenu().getItem(1).setChecked(false);
        bottomNavigationView.getMenu().getItem(2).setChecked(false);
        bottomNavigationView.getMenu().getItem(3).setChecked(false);
    }

    // Method : hide the soft-keyboard
    private void hideSoftKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(bottomNavigationView.getWindowToken(), 0);
    }

    private void facebookPage() {
        // Opens the page in a Custom Tab with default styling.
        final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        final CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(FragmentLoadActivity.this, Uri.parse("https://facebook.com/examplepage"));
    }

    private void shareApp() {
        // Any exception while building or starting the chooser is swallowed, so the tap then has
        // no visible effect.
        try {
            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Heatic Debate App");
            // The shared text is this line followed by the store link for the app's package.
            String shareMessage = "\nLet's have an debate together on heatic app\n\n";
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.obvitia.heatic";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(shareIntent, "Choose One"));
        } catch (Exception e) {
            //Skip the step
        }
    }

    // Each change re-reads the whole database root and looks under voiceMessage/<current uid>. The
    // sender fields are static and read afresh for each change. The popup opens once all three
    // are read, unless a popup is already showing.
    private void voiceMessageListener() {
        // Each callback gets a snapshot of the whole root, and this code looks only at the current
        // user's node in it.
        voiceMessageListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // user() is the signed-in account from Util, and its uid picks the node.
                final DataSnapshot voiceMessage = dataSnapshot.child("voiceMessage/" + user().getUid());
                if (voiceMessage.exists()) {
                    // Reset before the loop so that fields from an earlier message are never mixed
                    // with the new one.
                    user_photo = null;
                    user_name = null;
                    url_audio = null;
                    // The three values must be strings for these casts. The popup check runs after
                    // every child, so it opens as soon as the third field is read. For example,
                    // with children in the order senderName, senderPhoto, urlFile, it opens while
                    // handling urlFile. Later children and later events skip it while the popup is
                    // showing.
                    for (DataSnapshot child : voiceMessage.getChildren()) {
                        if ("senderPhoto".equals(child.getKey())) {
                            user_photo = (String) child.getValue();
                        }
                        if ("senderName".equals(child.getKey())) {
                            user_name = (String) child.getValue();
                        }
                        if ("urlFile".equals(child.getKey())) {
                            url_audio = (String) child.getValue();
                        }
                        if (user_photo != null && user_name != null && url_audio != null && !isPopupShowing()) {
                            showIncomingVoiceMessage(user_photo, user_name, url_audio, voiceMessage);
                        }
                    }
                }
            }

            // Database read errors are ignored, and the listener stays attached.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        };
    }

    // voiceMessage is this user's node under voiceMessage. It is removed when playback completes
    // or the popup is cancelled. That removal lets a sender write a new message, because the send
    // path refuses while the node exists.
    private void showIncomingVoiceMessage(String photo_url, String name, String audio_url, DataSnapshot voiceMessage) {

        // Replaces popupWindow, so back-press handling and the incoming listener now track this
        // playback popup.
        popupWindow = new CustomPopupWindow(context, R.layout.play_voice_message_ui, false);
        popupWindow.profilePhoto(R.id.voiceMessageFromUserPhoto, photo_url);
        popupWindow.setTextVT(R.id.voiceMessageFromUserName).setText(name);

        // Every tap first shows the spinner in place of the icon. The first tap creates the player
        // and starts async preparation, and a failed setDataSource releases the player and
        // restores the icon.
        popupWindow.setRelativeButton(R.id.playPauseButton).setOnClickListener(v -> {
            popupWindow.changeVisibility(true, R.id.playPauseButtonIcon, R.id.playButtonProgressBar);
            if (player == null) {
                player = new MediaPlayer();
                // A new player has nothing paused, whatever the last message left.
                Constants.isPaused = false;
                try {
                    player.setDataSource(audio_url);
                    player.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                    player.release();
                    player = null;
                    popupWindow.changeVisibility(false, R.id.playPauseButtonIcon, R.id.playButtonProgressBar);
                    return;
                }
            }

            // Pausing swaps the icon to play and sets the shared Constants.isPaused flag, which
            // tells the next tap to resume rather than wait for preparation.
            if (player.isPlaying()) {
                popupWindow.changeVisibility(false, R.id.playPauseButtonIcon, R.id.playButtonProgressBar);
                popupWindow.changeIconColorOrImage(R.id.playPauseButtonIcon).setImageResource(R.drawable.ic_play_icon);
                player.pause();
                Constants.isPaused = true;
            } else {
                // Buffering start and end toggle the spinner, and returning false leaves the info
                // unhandled.
                player.setOnInfoListener((mediaPlayer, what, extra) -> {
                    switch (what) {
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            popupWindow.changeVisibility(false, R.id.playPauseButtonIcon, R.id.playButtonProgressBar);
                            break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                            popupWindow.changeVisibility(true, R.id.playPauseButtonIcon, R.id.playButtonProgressBar);
                            break;
                    }
                    return false;
                });

                // The null check matters because cancel may already have released the player.
                // Completion deletes the message node and closes the popup.
                player.setOnCompletionListener(mediaPlayer -> {
                    if (player != null) {
                        player.release();
                        player = null;
                        voiceMessage.getRef().removeValue();
                        popupWindow.dismissWindow();
                    }
                });

                // A paused player starts at once. Otherwise start waits for onPrepared, which is
                // set in the same click and so before the prepared callback can run on this
                // thread. A tap during preparation lands in the else branch too and only replaces
                // that listener.
                if (Constants.isPaused) {
                    popupWindow.changeVisibility(false, R.id.playPauseButtonIcon, R.id.playButtonProgressBar);
                    popupWindow.changeIconColorOrImage(R.id.playPauseButtonIcon).setImageResource(R.drawable.ic_pause_icon);
                    player.start();
                    Constants.isPaused = false;
                } else {
                    player.setOnPreparedListener(mediaPlayer -> {
                        popupWindow.changeVisibility(false, R.id.playPauseButtonIcon, R.id.playButtonProgressBar);
                        popupWindow.changeIconColorOrImage(R.id.playPauseButtonIcon).setImageResource(R.drawable.ic_pause_icon);
                        mediaPlayer.start();
                    });
                }
            }
        });

        // Both branches delete the message node and close the popup. The only difference is
        // releasing a player that exists.
        popupWindow.setRelativeButton(R.id.cancelPlayingWindow).setOnClickListener(v -> {
            if (player != null) {
                player.release();
                player = null;
                voiceMessage.getRef().removeValue();
                popupWindow.dismissWindow();
            } else {
                voiceMessage.getRef().removeValue();
                popupWindow.dismissWindow();
            }
        });
        popupWindow.showWindow();
    }

    // A single read of the root. If userStatus/<recipient id> exists, the recipient is recording
    // and the busy alert is shown; otherwise the recording popup opens.
    public void checkUserStatus(final DatabaseModel model) {
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The answer can come after the activity is destroyed.
                if (context == null)
                    return;
                if (dataSnapshot.child("userStatus/" + model.getUserModel().getId()).exists()) {
                    showAlertUserBusy();
                } else {
                    recordAudioPopup(model);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    // Has only an OK button, which closes it without any other action.
    private void showAlertUserBusy() {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
        customAlertDialog.setTitle(getString(R.string.user_is_busy));
        customAlertDialog.setMessage(getString(R.string.user_is_busy_summary2));
        customAlertDialog.PButton().setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss());
        customAlertDialog.showDialog();
    }

    private void recordAudioPopup(DatabaseModel model) {
        // Marks the current user as busy before the popup opens, so others checking userStatus see
        // it while this popup is in use.
        userStatusWhileRecording(true);
        String name = model.getUserModel().getUserName();
        // Names of 8 or more characters are cut to 8 and given the dot string. For example,
        // "abcdefghij" becomes "abcdefgh" plus dot, and an 8-character name also gets the dot.
        if (name.length() >= 8) {
            name = name.substring(0, 8) + getString(R.string.dot);
        }
        popupWindow = new CustomPopupWindow(context, R.layout.record_audio_ui, false);
        popupWindow.profilePhoto(R.id.voiceUserProfilePhoto, model.getUserModel().getProfilePhoto());
        popupWindow.animateText(R.id.sendingVoiceUserName, false).setText(name);

        // An old take is deleted first. If that delete fails, no recorder starts but the buttons
        // still switch, and stop then does nothing because recorder is null.
        popupWindow.setRelativeButton(R.id.startRecordingButton).setOnClickListener(v -> {
            popupWindow.animateText(R.id.sendingVoiceUserName, true);
            if (audioFile.exists()) {
                if (audioFile.delete()) {
                    startRecording();
                }
            } else {
                startRecording();
            }

            final ColorStateList startColor = AppCompatResources.getColorStateList(context, R.color.red);
            final ColorStateList stopColor = AppCompatResources.getColorStateList(context, R.color.colorPrimaryVariant);

            // Red marks recording in progress. Stop becomes tappable and start is locked until
            // stop runs.
            popupWindow.changeIconColorOrImage(R.id.startRecordingButtonIcon).setImageTintList(startColor);
            popupWindow.changeIconColorOrImage(R.id.stopRecordingButtonIcon).setImageTintList(stopColor);
            popupWindow.setRelativeButton(R.id.stopRecordingButton).setClickable(true);
            popupWindow.setRelativeButton(R.id.startRecordingButton).setClickable(false);
        });

        // Stop is disabled until start is tapped.
        popupWindow.setRelativeButton(R.id.stopRecordingButton).setClickable(false);

        // After a take, start and stop are hidden and send is shown, so each popup offers one send
        // attempt per recording.
        popupWindow.setRelativeButton(R.id.stopRecordingButton).setOnClickListener(v -> {
            if (recorder != null) {
                popupWindow.animateText(R.id.sendingVoiceUserName, false);
                stopRecording();
                popupWindow.setRelativeButton(R.id.startRecordingButton).setClickable(true);
                popupWindow.setRelativeButton(R.id.startRecordingButton).setVisibility(View.GONE);
                popupWindow.setRelativeButton(R.id.stopRecordingButton).setVisibility(View.GONE);
                popupWindow.setRelativeButton(R.id.sendVoiceMessage).setVisibility(View.VISIBLE);
            }
        });

        // Cancel undoes everything this popup may have begun: the busy mark, an upload, a running
        // recorder and the temporary file.
        popupWindow.setRelativeButton(R.id.cancelSendingVoiceMessage).setOnClickListener(v -> {
            userStatusWhileRecording(false);
            if (uploadTask != null) {
                uploadTask.cancel();
            }
            if (recorder != null) {
                stopRecording();
            }
            if (audioFile.exists()) {
                audioFile.delete();
            }
            popupWindow.dismissWindow();
        });

        // Send is ignored when no file exists. The recipient's voiceMessage node is checked first,
        // because an existing node means an unplayed message and refuses a new one.
        popupWindow.setRelativeButton(R.id.sendVoiceMessage).setOnClickListener(v -> {
            if (audioFile.exists()) {
                popupWindow.changeVisibility(true, R.id.sendVoiceMessageIcon, R.id.sendVoiceMessageProgressBar);
                reference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if (!dataSnapshot.child("voiceMessage/" + model.getUserModel().getId()).exists()) {
                            uploadAudio(storageReference, Uri.fromFile(new File(Objects.requireNonNull(Constants.filePath))), model, popupWindow);
                        } else {
                            // The OK button deletes the take and closes the popup only when
                            // deletion succeeds. The send spinner is reset either way.
                            CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
                            customAlertDialog.setTitle(getString(R.string.user_is_busy));
                            customAlertDialog.setMessage(getString(R.string.user_is_busy_summary));
                            customAlertDialog.PButton().setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                dialog.dismiss();
                                if (audioFile.exists()) {
                                    if (audioFile.delete()) {
                                        popupWindow.dismissWindow();
                                    }
                                }
                            });
                            customAlertDialog.showDialog();
                            popupWindow.changeVisibility(false, R.id.sendVoiceMessageIcon, R.id.sendVoiceMessageProgressBar);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });

            }
        });

        popupWindow.showWindow();
    }

    // The object name is the upload time with an _audio suffix. hh is the 12-hour hour, so
    // 14:05:09 is written as (02:05:09). The task is kept in uploadTask so that cancel and
    // cancelTask can stop it.
    final void uploadAudio(StorageReference storageReference, final Uri file, DatabaseModel model, CustomPopupWindow cw) {
        if (storageReference != null) {
            final String name = DateFormat.format("yyyy-MM-dd(hh:mm:ss)", new Date()).toString();
            uploadTask = storageReference.child(name + "_audio").putFile(file);

            // The failure and success listeners are tied to this activity's lifecycle. On failure
            // the spinner is reset while the popup stays open.
            uploadTask.addOnFailureListener(this, e -> {
                Log.e(TAG, "Error :" + e.toString());
                Util.initToast(context, getString(R.string.something_went_wrong));
                cw.changeVisibility(false, R.id.sendVoiceMessageIcon, R.id.sendVoiceMessageProgressBar);
            }).addOnCanceledListener(() -> {
                userStatusWhileRecording(false);
                if (audioFile.exists()) {
                    audioFile.delete();
                }
            }).addOnSuccessListener(this, taskSnapshot -> {
                // The download URL is read once its task has completed, and it goes into the
                // message record.
                final Task<Uri> getDownloadUrl = taskSnapshot.getStorage().getDownloadUrl();
                while (!getDownloadUrl.isComplete()) ;
                Uri url = getDownloadUrl.getResult();
                final String userName = user().getDisplayName();
                final String userEmail = user().getEmail();
                final String currentUserId = user().getUid();
                final String currentUserPhoto = Util.userModel().getProfilePhoto();
                final String userId = model.getUserModel().getId();

                // The record holds type "audio", the URL, the upload name, the size in bytes, the
                // sender's name, email, id and photo, and the recipient id. It is written to the
                // node the recipient's listener watches.
                final FileModel fileModel = new FileModel("audio", url.toString(), name, audioFileSize(file), userName, userEmail, currentUserId, currentUserPhoto, userId);
                // After the write succeeds the busy mark is cleared. The file is deleted with a
                // toast, and the popup closes only if the file still existed.
                reference.child("voiceMessage").child(userId).setValue(fileModel).addOnSuccessListener(aVoid -> {
                    userStatusWhileRecording(false);
                    if (audioFile.exists()) {
                        if (audioFile.delete()) {
                            Util.initToast(context, getString(R.string.voice_message_sent));
                        }
                        cw.dismissWindow();
                    }
                });
            });
        }
    }

    // Opens the uploaded file's descriptor read-only and returns its length in bytes as decimal
    // text. For example, a length of 12345 gives "12345".
    private String audioFileSize(Uri data) {
        AssetFileDescriptor fd = null;
        try {
            fd = getContentResolver().openAssetFileDescriptor(data, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        long size = fd.getLength();
        try {
            fd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return String.valueOf(size);
    }

    @SuppressWarnings("ConstantConditions")
    private void userStatusWhileRecording(boolean online) {
        if (online) {
            final HashMap<String, String> stringHashMap = new HashMap<>();
            stringHashMap.put("id", user().getUid());
            reference.child("userStatus").child(user().getUid()).setValue(stringHashMap).addOnSuccessListener(aVoid -> stringHashMap.clear());
        } else {
            reference.child("userStatus").child(user().getUid()).removeValue();
        }
    }

    // Method : start Recording
    private void startRecording() {
        // MediaRecorder needs this order: audio source, then output format, then output file and
        // encoder, then prepare and start. The result is an AMR narrowband 3GPP file at
        // Constants.filePath.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setOutputFile(Constants.filePath);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        try {
            recorder.prepare();
        } catch (IOException e) {
            Log.e(TAG, "prepare() failed");
            // With no recorder the stop button does nothing, as before a take.
            recorder.release();
            recorder = null;
            return;
        }
        recorder.start();
    }

    // Method : stop Recording
    private void stopRecording() {
        // Callers check that recorder is non-null first, because this call dereferences it
        // directly.
        recorder.stop();
        recorder.release();
        recorder = null;
    }

    // The positive button opens this app's system settings page through a package: URI, so the
    // user can grant the permissions there.
    public void audioPermissionDenied() {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
        customAlertDialog.setTitle(getString(R.string.require_permission));
        customAlertDialog.setMessage(getString(R.string.require_permission_summary));
        customAlertDialog.PButton().setPositiveButton(R.string.give_permission_button, (dialog, which) -> {
            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            i.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(i);
            Util.initToast(context, getString(R.string.give_permission_toastMsg));
        });
        customAlertDialog.NButton().setNegativeButton(R.string.not_now_button, (dialog, which) -> dialog.dismiss());

        customAlertDialog.showDialog();
    }

    // Not now leads to the denied dialog, while Allow requests the permissions. Both first close
    // this popup.
    public void permissionRationale(DatabaseModel model) {
        final CustomPopupWindow customPopupWindow = new CustomPopupWindow(context, R.layout.microphone_permission_ui, false);
        customPopupWindow.button(R.id.notNowPermissionButton).setOnClickListener(v -> {
            customPopupWindow.dismissWindow();
            audioPermissionDenied();
        });

        customPopupWindow.button(R.id.allowNowPermissionButton).setOnClickListener(v -> {
            customPopupWindow.dismissWindow();
            permissions(model);
        });

        customPopupWindow.showWindow();
    }

    private void permissions(DatabaseModel model) {
        // requestEachCombined emits one result covering all four permissions. Granted continues to
        // the guidelines, and anything else shows the denied dialog.
        rxPermissions.requestEachCombined(PERMISSIONS).subscribe(permission -> {
            if (permission.granted) {
                guideLinesOfVoiceMessage(model);
            } else {
                audioPermissionDenied();
            }
        });
    }

    // Always cancels a running upload. The recorder, player and popup are handled only when a
    // popup exists, and popupWindow is then set to null so isPopupShowing becomes false.
    public void cancelTask() {
        if (uploadTask != null) {
            uploadTask.cancel();
        }
        if (popupWindow != null) {
            if (recorder != null) {
                recorder.stop();
                recorder.release();
                recorder = null;
            }
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
            popupWindow.dismissWindow();
            popupWindow = null;
        }
    }

    // Shows the six guideline lines. The positive button starts the busy check and then the
    // recording popup, and cancel only closes the dialog.
    public void guideLinesOfVoiceMessage(DatabaseModel databaseModel) {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
        customAlertDialog.setTitle(getString(R.string.guidelines_of_voice_message_title));
        customAlertDialog.setMessage(getString(R.string.guidelines_of_voice_message_summary1) + "\n"
                + getString(R.string.guidelines_of_voice_message_summary2) + "\n"
                + getString(R.string.guidelines_of_voice_message_summary3) + "\n"
                + getString(R.string.guidelines_of_voice_message_summary4) + "\n"
                + getString(R.string.guidelines_of_voice_message_summary5) + "\n"
                + getString(R.string.guidelines_of_voice_message_summary6));
        customAlertDialog.PButton().setPositiveButton(R.string.record_audio_guideline_button, (dialog, which) -> {
            dialog.dismiss();
            checkUserStatus(databaseModel);
        });
        customAlertDialog.NButton().setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
        customAlertDialog.showDialog();
    }
}
