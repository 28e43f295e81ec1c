/*
 * Checks app start-up and crash handling under Robolectric. The first test shows that start-up
 * writes both notification preferences as true and leaves an existing choice alone. The second
 * raises an uncaught exception through the default handler, expects the error screen to open and
 * the current screen to finish, then restarts from the error screen into Splash. withoutExit turns
 * System.exit into an exception so the test process survives.
 */
package com.obvitia.heatic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.obvitia.heatic.activities.ErrorActivity;
import com.obvitia.heatic.helper.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.security.Permission;

public class AppTest extends HeaticTestCase {

    @Test
    public void startSetsDefaultPreferencesAndKeepsAChoice() {
        SharedPreferences preferences = app.getSharedPreferences(Constants.SP, Context.MODE_PRIVATE);
        // Start-up may write the defaults asynchronously, so the test polls instead of reading
        // once.
        waitFor(() -> preferences.contains(Constants.NOTIFICATIONS) && preferences.contains(Constants.NOTIFICATIONS_SOUND));
        assertTrue(preferences.getBoolean(Constants.NOTIFICATIONS, false));
        assertTrue(preferences.getBoolean(Constants.NOTIFICATIONS_SOUND, false));

        // A saved choice survives the next start (the sound default, written after it, shows that start ran).
        preferences.edit().putBoolean(Constants.NOTIFICATIONS, false).remove(Constants.NOTIFICATIONS_SOUND).commit();
        // A second onCreate runs the start-up logic again over the same stored preferences.
        app.onCreate();
        waitFor(() -> preferences.contains(Constants.NOTIFICATIONS_SOUND));
        assertFalse(preferences.getBoolean(Constants.NOTIFICATIONS, true));
    }

    /** The process would end (System.exit); here that is stopped and seen. */
    private static final class ExitRefused extends SecurityException {
    }

    @SuppressWarnings("removal")
    private static void withoutExit(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        // checkPermission allows everything, so only an exit is refused while the action runs.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitRefused();
            }
        });
        try {
            action.run();
        } catch (ExitRefused expected) {
            // the crash handler ended the process
        } finally {
            // Restoring the previous manager in finally keeps later tests free of it even when the
            // action throws something else.
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void uncaughtExceptionOpensTheCrashScreen() {
        Activity screen = launch();
        // Calls the handler the app installed directly, as the runtime would for an uncaught throw
        // on this thread.
        withoutExit(() -> Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("boom")));
        Intent crash = shadowOf(app).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), crash.getComponent().getClassName());
        assertTrue(screen.isFinishing());

        ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class, crash).setup().get();
        assertFalse(error.isFinishing());
        withoutExit(() -> error.findViewById(R.id.restart_button).performClick());
        assertTrue(error.isFinishing());
        assertEquals(Splash.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
