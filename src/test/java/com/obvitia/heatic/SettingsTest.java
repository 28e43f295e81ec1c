/*
 * Checks the settings screen reached from the view-more sheet: account labels, notification and
 * sound switches kept in the SP preferences, clearing blocked users, log-out, account deletion,
 * and the links and change log. openSettings signs in as u1 named Ada, launches, opens Settings
 * and keeps the activity in main, which label and every click read.
 */
package com.obvitia.heatic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.obvitia.heatic.activities.LoginUI;
import com.obvitia.heatic.fragment.FragmentLoadActivity;
import com.obvitia.heatic.helper.Constants;
import com.obvitia.heatic.helper.Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends HeaticTestCase {

    private FragmentLoadActivity main;

    private void openSettings() {
        signIn("u1", "Ada");
        main = (FragmentLoadActivity) launch();
        viewMore(main, "Settings");
    }

    private String label(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * The preferences file that holds both switches.
     */
    private SharedPreferences preferences() {
        return app.getSharedPreferences(Constants.SP, Context.MODE_PRIVATE);
    }

    @Test
    public void showsTheAccount() {
        openSettings();
        assertEquals("Ada", label(R.id.currentUserName));
        assertEquals("u1@mail.example", label(R.id.currentUserEmail));
    }

    /**
     * Two views toggle the same flag, and after each click both labels offer the opposite of the
     * current state. Each getBoolean default is the opposite of the value expected, so a missing
     * key fails the check.
     */
    @Test
    public void notificationsToggleThePreferenceAndBothLabels() {
        openSettings();
        assertEquals("Turn Off Notifications", label(R.id.turn_on_off_notifications));
        click(main.findViewById(R.id.turn_on_off_notifications));
        assertFalse(preferences().getBoolean(Constants.NOTIFICATIONS, true));
        assertEquals("Turn On Notifications", label(R.id.turn_on_off_notifications));
        assertEquals("Turn On Notifications", label(R.id.notifications_on_off));
        click(main.findViewById(R.id.notification_on_off_layout));
        assertTrue(preferences().getBoolean(Constants.NOTIFICATIONS, false));
        assertEquals("Turn Off Notifications", label(R.id.notifications_on_off));
    }

    /**
     * The sound switch toggles the same way and confirms each change with a toast.
     */
    @Test
    public void soundTogglesThePreferenceWithAToast() {
        openSettings();
        click(main.findViewById(R.id.turn_on_off_notifications_sound));
        assertFalse(preferences().getBoolean(Constants.NOTIFICATIONS_SOUND, true));
        assertEquals("Turn On Notifications Sound", label(R.id.notification_sound_on_off));
        assertEquals("Notification sound turned off", ShadowToast.getTextOfLatestToast());
        click(main.findViewById(R.id.notification_sound_on_off_layout));
        assertTrue(preferences().getBoolean(Constants.NOTIFICATIONS_SOUND, false));
        assertEquals("Notification sound turned on", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Clearing empties the whole BU file, not only the one entry put there.
     */
    @Test
    public void clearsBlockedUsers() {
        app.getSharedPreferences(Constants.BU, Context.MODE_PRIVATE).edit().putString("u2", "true").commit();
        openSettings();
        click(main.findViewById(R.id.revoke_blocked_users_button));
        assertTrue(app.getSharedPreferences(Constants.BU, Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals("All blocked users cleared", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Log-out clears the signed-in user at once, starts LoginUI and finishes the activity.
     */
    @Test
    public void logOutSignsOutAndReturnsToLogin() {
        openSettings();
        click(main.findViewById(R.id.log_out));
        assertNull(Util.user());
        assertEquals(LoginUI.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /**
     * The user is cleared at once, but the activity finishes only later, so the test waits for
     * isFinishing before reading the started intent.
     */
    @Test
    public void deleteAccountRevokesThenReturnsToLogin() {
        openSettings();
        click(main.findViewById(R.id.delete_account));
        assertNull(Util.user());
        waitFor(main::isFinishing);
        assertEquals(LoginUI.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Privacy and terms each open their page, and the change log dialog separates its entries with
     * a blank line.
     */
    @Test
    public void linksAndChangeLog() {
        openSettings();
        click(main.findViewById(R.id.privacy_policy_layout));
        assertEquals("https://app-site.example/index.html", shadowOf(app).getNextStartedActivity().getDataString());
        click(main.findViewById(R.id.terms_and_conditions_layout));
        assertEquals("https://app-site.example/terms_and_conditions.html",
                shadowOf(app).getNextStartedActivity().getDataString());
        click(main.findViewById(R.id.change_log_layout));
        TextView message = latestDialog().findViewById(android.R.id.message);
        assertEquals("Voice messages between debaters.\n\nDark theme and bug fixes.", message.getText().toString());
    }
}
