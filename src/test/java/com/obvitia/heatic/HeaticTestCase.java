package com.obvitia.heatic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.menu.sheet.MenuSheetLayout;
import com.obvitia.heatic.fragment.CommentsFragment;
import com.obvitia.heatic.fragment.FragmentLoadActivity;
import com.obvitia.heatic.helper.Constants;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the app as a new user starts it, the database replacement, and the
 * host's part (activities that the app starts, the looper, the Google account picker's token).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HeaticTestCase {

    protected Application app;

    @Before
    public void freshProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The host's part: Android creates the providers that the manifest declares; Robolectric doesn't.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        // Statics that a new process starts with.
        Constants.totalDelete = 0;
        Constants.isPaused = false;
        CommentsFragment.weakActivity = null;
    }

    @After
    public void endProcess() {
        FirebaseApp.clearInstancesForTest();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** Runs what the main looper has due, and a few frames (layout passes) after it. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper until the condition holds (work on other threads may take a moment). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static DatabaseReference db(String path) {
        return FirebaseDatabase.getInstance().getReference().child(path);
    }

    /** What the back office or another user would have written. */
    protected static void put(String path, Object value) {
        db(path).setValue(value);
        idle();
    }

    protected static DataSnapshot read(String path) {
        AtomicReference<DataSnapshot> snapshot = new AtomicReference<>();
        db(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot data) {
                snapshot.set(data);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return snapshot.get();
    }

    /** A Google ID token as the account picker hands it over: its claims name the user. */
    protected static String idToken(String uid, String name) {
        return idToken(uid, name, "https://lh3.googleusercontent.com/" + uid);
    }

    /** With no picture: an account without a profile photo. */
    protected static String idToken(String uid, String name, String picture) {
        try {
            JSONObject claims = new JSONObject().put("sub", uid).put("name", name)
                    .put("email", uid + "@mail.example")
                    .put("picture", picture);
            int flags = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
            return "e30." + Base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8), flags) + ".sig";
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static void signIn(String uid, String name) {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken(uid, name), null));
    }

    protected static void signInWithoutPhoto(String uid, String name) {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken(uid, name, null), null));
    }

    /** Starts the launcher activity and follows every activity that it starts; the last one. */
    protected Activity launch() {
        Activity activity = Robolectric.buildActivity(Splash.class).setup().get();
        idle();
        return follow(activity);
    }

    protected Activity follow(Activity activity) {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null && next.getComponent() != null) {
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        return activity;
    }

    /** Ada (u1) signed in, on the main screen with one of its bottom tabs chosen. */
    protected FragmentLoadActivity openMain(int tab) {
        signIn("u1", "Ada");
        FragmentLoadActivity main = (FragmentLoadActivity) launch();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(tab);
        idle();
        return main;
    }

    /** Opens the view-more sheet and picks an entry by its label. */
    protected static void viewMore(FragmentLoadActivity main, String entry) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.view_more_bottom_navigation);
        idle();
        MenuSheetLayout sheet = main.findViewById(R.id.bottomsheet);
        assertTrue(sheet.isSheetShowing());
        click(withText(sheet, entry));
        assertFalse(sheet.isSheetShowing());
    }

    protected static void click(View view) {
        assertTrue("not clickable: " + view, view.performClick());
        idle();
    }

    /** The view under root that shows this text. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts that the views under root show, in order. */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return texts;
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the positive button of the dialog shown last. */
    protected static void positive() {
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The content of the popup window shown last (the app's CustomPopupWindow screens). */
    protected View latestPopup() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        return popup == null || !popup.isShowing() ? null : popup.getContentView();
    }
}
