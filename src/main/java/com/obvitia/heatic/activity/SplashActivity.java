/*
 * Clears all notifications, then asks for update info through an update manager built from a
 * lazily created, shared factory, and on every later resume asks again with a different pair of
 * listeners. The task results go to listener objects that are given this activity. navigateNext
 * starts MainActivity when FirebaseAuth holds a user at call time and LoginActivity otherwise,
 * then closes the splash.
 */
package com.obvitia.heatic.activity;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.obvitia.heatic.R;
import com.google.firebase.auth.FirebaseAuth;

import e.r_2;

import i6.d;
import i6.n_2;

import listeners.ActionListener;
import listeners.PreDrawListener;
import listeners.ResultListener;
import listeners.TaskCompleteListener;

import utils.AppUtils;

import x4.k_2;
import x4.y_2;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {

    public static final int DEFAULT_CODE = 0;

    /**
     * Reference of app update manager.
     */
    public i6.b_2 updateManager;

    /**
     * Redirects user to either login or main activity if they logged in before.
     */
    public final void navigateNext() {
        // The auth check runs when this method is called, so a sign-in or sign-out before then
        // changes the target. finish() takes the splash off the back stack, so Back from the next
        // screen does not return here.
        startActivity(FirebaseAuth.getInstance().f != null
                ? new Intent(this, MainActivity.class)
                : new Intent(this, LoginActivity.class));

        // Close splash screen.
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Always clear notifications on app opening.
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();

        View content = findViewById(android.R.id.content);
        // Add pre-draw listener on android 12 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The listener is attached only on API level 31 and above; older devices get no
            // pre-draw hook.
            content.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener());
        }

        // Check app updates before any other activity.
        AppUtils.showMessage(SplashActivity.this, getString(R.string.checking_for_update));
        // Initialize shared update manager factory instance.
        n_2 managerFactory;
        // Locking on the class object makes concurrent first calls build a single factory; every
        // later call reuses the stored d.n.
        synchronized (d.class) {
            if (d.n == null) {
                Context applicationContext = getApplicationContext();
                // The application context is stored when there is one, and the activity itself
                // only when getApplicationContext() returns null.
                r_2 contextHolder = new r_2(10, applicationContext == null ? this : applicationContext);
                d.n = new n_2(contextHolder);
            }
            managerFactory = d.n;
        }
        this.updateManager = (i6.b_2) managerFactory.a.a_6();
        // Request update info.
        y_2 updateInfoTask = this.updateManager.a();
        // Two listeners are attached to the same update-info task here, each given this activity.
        updateInfoTask.d(k_2.a, new ResultListener(1, SplashActivity.this));
        updateInfoTask.p(new TaskCompleteListener(SplashActivity.this));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The manager is set only at the end of onCreate, so the check skips the request if
        // onCreate did not get that far.
        if (this.updateManager != null) {
            // Request update info again.
            y_2 updateInfoTask = this.updateManager.a();
            updateInfoTask.d(k_2.a, new TaskCompleteListener(SplashActivity.this));
            updateInfoTask.p(new ActionListener(1, SplashActivity.this));
        }
    }
}
