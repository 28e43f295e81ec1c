/*
 * Robolectric tests of voice messages between Ada (u1) and Bob (u2). For sending, openOpinions
 * seeds two opinions and opens the opinions tab, and voiceMessage picks "Voice message" from an
 * opinion's bottom sheet. recordPopup grants the permissions and accepts the guidelines, and
 * record leaves a four-byte take in Constants.filePath. userStatus/<uid> marks a user who is
 * recording, and a pending voiceMessage/<uid> makes that user busy. For receiving, message()
 * stores a one-second clip for u1, and the tests advance main-looper time so that the popup opens
 * and playback ends.
 */
package com.obvitia.heatic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvitia.heatic.fragment.FragmentLoadActivity;
import com.obvitia.heatic.helper.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

public class VoiceMessageTest extends HeaticTestCase {

    /**
     * Four permissions; the refusal test answers each with -1, which is
     * PackageManager.PERMISSION_DENIED.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Set only by openOpinions, so voiceMessage must not run before it.
     */
    private FragmentLoadActivity main;

    /** Ada (u1) on the opinions list, with Bob's (u2) opinion first and her own second. */
    private void openOpinions(boolean microphone) {
        // The notToYourself test changes this feature after the screen is open, and the next
        // choice sees the change, so the feature is read when Voice message is picked.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, microphone);
        OpinionsTest.opinion("a", "u2", "Bob", "Cats are better", null);
        OpinionsTest.opinion("b", "u1", "Ada", "Mine", null);
        main = openMain(R.id.opinions_view_bottom_navigation);
    }

    private void voiceMessage(int position) {
        RecyclerView list = main.findViewById(R.id.recycler_view_comments_ui);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
        // position must be on screen; 0 is Bob's opinion and 1 is Ada's.
        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.profilePhoto));
        click(withText(main.findViewById(R.id.bottomsheet), "Voice message"));
    }

    private static String dialogTitle() {
        return ((TextView) latestDialog().findViewById(R.id.alertTitle)).getText().toString();
    }

    /** Bob's opinion, Voice message, the guidelines' Record: the recording popup. */
    private View recordPopup() {
        // Granting first means the screen asks the system for nothing and goes straight to the
        // guidelines.
        shadowOf(app).grantPermissions(PERMISSIONS);
        openOpinions(true);
        voiceMessage(0);
        assertEquals("Voice message guidelines", dialogTitle());
        // Accepting the guidelines opens the recording popup, which is then the latest one.
        positive();
        return latestPopup();
    }

    /** Start and stop; the microphone (the host's part) leaves a take in the recording file. */
    private void record(View popup) throws IOException {
        click(popup.findViewById(R.id.startRecordingButton));
        click(popup.findViewById(R.id.stopRecordingButton));
        // The take is written after stop, so sending finds four bytes at Constants.filePath.
        try (FileOutputStream take = new FileOutputStream(Constants.filePath)) {
            take.write(new byte[]{1, 2, 3, 4});
        }
    }

    @Test
    public void recordedMessageIsStoredAndReachesTheRecipient() throws IOException {
        View popup = recordPopup();
        assertEquals("Bob", ((TextView) popup.findViewById(R.id.sendingVoiceUserName)).getText().toString());
        // Opening the popup alone marks the sender as recording under userStatus/u1.
        assertEquals("u1", read("userStatus/u1/id").getValue());
        record(popup);
        assertEquals(View.VISIBLE, popup.findViewById(R.id.sendVoiceMessage).getVisibility());
        click(popup.findViewById(R.id.sendVoiceMessage));
        // Sending finishes later, so the test waits for its toast before reading the database.
        waitFor(() -> "Voice message sent".equals(ShadowToast.getTextOfLatestToast()));

        Map<?, ?> message = (Map<?, ?>) read("voiceMessage/u2").getValue();
        assertEquals("Ada", message.get("senderName"));
        assertEquals("https://lh3.googleusercontent.com/u1", message.get("senderPhoto"));
        // fileSize is stored as a string of the take's byte count: 4 bytes give "4".
        assertEquals("4", message.get("fileSize"));
        // urlFile is a URI; the file at its path must hold the same four bytes as the take.
        File stored = new File(Uri.parse((String) message.get("urlFile")).getPath());
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(stored.toPath()));
        // After a send, the status is cleared, the local take is deleted and the popup is closed.
        assertNull(read("userStatus/u1").getValue());
        assertFalse(new File(Constants.filePath).exists());
        assertNull(latestPopup());
    }

    @Test
    public void senderWithoutPhotoSendsToo() throws IOException {
        View popup = recordPopup();
        // Signing in again without a photo after the popup opened still gives "" below, so the
        // photo is read when sending.
        signInWithoutPhoto("u1", "Ada");
        record(popup);
        click(popup.findViewById(R.id.sendVoiceMessage));
        waitFor(() -> "Voice message sent".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", read("voiceMessage/u2/senderPhoto").getValue());
    }

    @Test
    public void recipientWhoIsRecordingIsBusy() {
        // With Bob marked as recording, accepting the guidelines shows the busy dialog and no
        // popup opens.
        put("userStatus/u2/id", "u2");
        shadowOf(app).grantPermissions(PERMISSIONS);
        openOpinions(true);
        voiceMessage(0);
        positive();
        assertEquals("User is busy", dialogTitle());
        assertNull(latestPopup());
    }

    @Test
    public void recipientWhoHoldsAMessageIsBusy() throws IOException {
        View popup = recordPopup();
        // A message for Bob that arrives after the popup opened is still found at send time; it is
        // kept, and the take is deleted.
        put("voiceMessage/u2/senderName", "Cy");
        record(popup);
        click(popup.findViewById(R.id.sendVoiceMessage));
        assertEquals("User is busy", dialogTitle());
        positive();
        assertFalse(new File(Constants.filePath).exists());
        assertEquals("Cy", read("voiceMessage/u2/senderName").getValue());
        assertNull(latestPopup());
    }

    @Test
    public void cancellingFreesTheSender() {
        View popup = recordPopup();
        // Cancelling clears the sender's recording mark as well as closing the popup.
        click(popup.findViewById(R.id.cancelSendingVoiceMessage));
        assertNull(read("userStatus/u1").getValue());
        assertNull(latestPopup());
    }

    @Test
    public void notToYourselfNorWithoutMicrophoneNorPermission() {
        openOpinions(false);
        voiceMessage(0);
        assertEquals("No microphone detected on this device", ShadowToast.getTextOfLatestToast());
        // With no microphone, position 0 (Bob) gives the microphone toast while position 1 (Ada's
        // own) gives the self toast, so the self check comes first.
        voiceMessage(1);
        assertEquals("You can't send a voice message to yourself", ShadowToast.getTextOfLatestToast());

        // With a microphone but the permissions refused in the system's dialog.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        voiceMessage(0);
        // Without granted permissions the screen asks for them; the test replies with that request
        // code and four denials.
        int request = shadowOf(main).getLastRequestedPermission().requestCode;
        main.onRequestPermissionsResult(request, PERMISSIONS, new int[]{-1, -1, -1, -1});
        idle();
        assertEquals("Permission required", dialogTitle());
    }

    private static void message(String sender) {
        String url = "file:///data/voice.3gp";
        // Registers a 1000 ms clip with 0 ms preparation delay for the URL, so the shadow player
        // can prepare and finish it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Map<String, Object> message = new HashMap<>();
        message.put("senderName", sender);
        message.put("senderPhoto", "https://lh3.googleusercontent.com/" + sender);
        message.put("urlFile", url);
        put("voiceMessage/u1", message);
    }

    @Test
    public void receivedMessagePlaysAndIsRemoved() {
        message("Bob");
        signIn("u1", "Ada");
        launch();
        // The popup for a stored message appears only once main-looper time has passed; four
        // seconds are allowed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        View popup = latestPopup();
        assertEquals("Bob", ((TextView) popup.findViewById(R.id.voiceMessageFromUserName)).getText().toString());
        // A change elsewhere in the database opens no second popup.
        put("heatic/topic/time", "Today");
        assertSame(popup, latestPopup());
        click(popup.findViewById(R.id.playPauseButton));
        // Two seconds exceed the one-second clip, so playback completes, which removes the message
        // and closes the popup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(read("voiceMessage/u1").getValue());
        assertNull(latestPopup());
    }

    @Test
    public void messageAfterAPausedOneStillPlays() {
        // As on a device, a player that is asked to start before it is prepared fails.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        message("Bob");
        signIn("u1", "Ada");
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Play, then pause, then close the window, leaving a paused player behind.
        click(latestPopup().findViewById(R.id.playPauseButton));
        click(latestPopup().findViewById(R.id.playPauseButton));
        click(latestPopup().findViewById(R.id.cancelPlayingWindow));

        // Stored while the screen is open, the new message opens a popup of its own.
        message("Cy");
        View popup = latestPopup();
        assertEquals("Cy", ((TextView) popup.findViewById(R.id.voiceMessageFromUserName)).getText().toString());
        click(popup.findViewById(R.id.playPauseButton));
        // It plays (one second long) before it is removed.
        assertEquals("Cy", read("voiceMessage/u1/senderName").getValue());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(read("voiceMessage/u1").getValue());
    }

    @Test
    public void noMessageWhilePausedBeforeListening() {
        signIn("u1", "Ada");
        // The activity is paused straight after setup and idled for five seconds; a message stored
        // meanwhile opens no popup until a resume followed by four more seconds.
        ActivityController<FragmentLoadActivity> screen = Robolectric.buildActivity(FragmentLoadActivity.class).setup();
        screen.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        message("Bob");
        assertNull(latestPopup());
        screen.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNotNull(latestPopup());
    }

    @Test
    public void cancellingAReceivedMessageRemovesIt() {
        // Three separate writes build the message, and no clip is registered for its URL;
        // cancelling removes it all the same.
        put("voiceMessage/u1/senderName", "Bob");
        put("voiceMessage/u1/senderPhoto", "https://lh3.googleusercontent.com/u2");
        put("voiceMessage/u1/urlFile", "file:///data/voice.3gp");
        signIn("u1", "Ada");
        FragmentLoadActivity main = (FragmentLoadActivity) launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        click(latestPopup().findViewById(R.id.cancelPlayingWindow));
        assertNull(read("voiceMessage/u1").getValue());
        // Back works again once the popup is gone.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
