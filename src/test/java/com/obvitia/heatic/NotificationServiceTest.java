/*
 * Feeds messages straight into NotificationService.onMessageReceived and checks what reaches the
 * notification manager. receive adds only the non-null fields to the message, runs a newly created
 * service on it, and returns every notification posted so far, so the list grows across calls
 * within one test. The tests cover an opinion from another user, the silent channel when the sound
 * preference is off, and messages that must show nothing.
 */
package com.obvitia.heatic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.obvitia.heatic.helper.Constants;
import com.obvitia.heatic.service.NotificationService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class NotificationServiceTest extends HeaticTestCase {

    private List<Notification> receive(String uid, String title, String body) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("heatic@fcm.example").addData("x", "1");
        // A null argument leaves that key out of the message entirely.
        if (uid != null) message.addData("uid", uid);
        if (title != null) message.addData("title", title);
        if (body != null) message.addData("body", body);
        Robolectric.buildService(NotificationService.class).create().get().onMessageReceived(message.build());
        // Returns all notifications the manager holds, not only the one from this call.
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void opinionFromSomeoneElseIsNotified() {
        signIn("u1", "Ada");
        // The sender u2 differs from the signed-in u1, so the opinion is shown.
        List<Notification> shown = receive("u2", "Bob", "Cats are better");
        assertEquals(1, shown.size());
        assertEquals("Bob", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("Cats are better", shadowOf(shown.get(0)).getContentText().toString());
        assertEquals("opinions", shown.get(0).getChannelId());
        assertTrue(shown.get(0).contentIntent != null);
    }

    @Test
    public void silentWhenSoundIsOff() {
        // Written before the message arrives, so the service picks the silent channel.
        app.getSharedPreferences(Constants.SP, Context.MODE_PRIVATE).edit().putBoolean(Constants.NOTIFICATIONS_SOUND, false).commit();
        List<Notification> shown = receive("u2", "Bob", "Cats are better");
        assertEquals("opinions_silent", shown.get(0).getChannelId());
        // The silent channel has been created and carries no sound.
        assertNull(app.getSystemService(NotificationManager.class).getNotificationChannel("opinions_silent").getSound());
    }

    @Test
    public void missingFieldOrOwnOpinionShowsNothing() {
        signIn("u1", "Ada");
        // The empty checks rely on order: nothing is posted before either call, so an empty list
        // means neither message produced a notification. The first lacks a title, and the second
        // comes from the signed-in user.
        assertTrue(receive("u2", null, "Cats are better").isEmpty());
        assertTrue(receive("u1", "Ada", "Mine").isEmpty());
    }
}
