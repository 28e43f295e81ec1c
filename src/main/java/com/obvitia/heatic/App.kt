/*
 * Sets up process-wide services when the application starts: Firebase is initialized first, a
 * background thread then writes default notification preferences and syncs topic subscriptions,
 * and the crash handler is installed. initializePrefs writes the defaults before reading them, in
 * sequence on its own thread, so the preference work stays off the main thread. Both preference
 * keys default to true, so a fresh install ends up subscribed to the comments topic.
 */
package com.obvitia.heatic

import android.app.Application
import android.util.Log
import com.obvitia.heatic.helper.Constants
import com.developer.crashx.CrashActivity
import com.developer.crashx.config.CrashConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging

class App : Application() {

    override fun onCreate() {
        super.onCreate()

        // Firebase initialize
        FirebaseApp.initializeApp(this)
        // Started after initializeApp so the FirebaseMessaging calls inside find an initialized
        // default app; the thread is not joined, so the crash handler below may be installed
        // before it finishes.
        Thread { initializePrefs() }.start()

        // Installs the crash handler with its default configuration.
        CrashConfig.Builder.create()
                .apply()

    }

    // Sets default notification preferences and the matching topic subscriptions.
    private fun initializePrefs() {
        // default for notifications
        if (!getSharedPreferences(Constants.SP, MODE_PRIVATE).contains("opinions_noti")) {
            val editor = getSharedPreferences(Constants.SP, MODE_PRIVATE).edit()
            editor.putBoolean("opinions_noti", true)
            editor.apply()
        }
        // default for sound in notifications
        if (!getSharedPreferences(Constants.SP, MODE_PRIVATE).contains("opinions_noti_sound")) {
            val editor = getSharedPreferences(Constants.SP, MODE_PRIVATE).edit()
            editor.putBoolean("opinions_noti_sound", true)
            editor.apply()
        }

        // apply() updates the in-memory preferences at once even though the disk write is
        // deferred, so on a fresh install this read already sees the true written above.
        if (getSharedPreferences(Constants.SP, MODE_PRIVATE).getBoolean("opinions_noti", true)) {
            FirebaseMessaging.getInstance().subscribeToTopic("comments")
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("comments")
        }


        // The sound setting is only logged here; nothing else in this method acts on it.
        if (getSharedPreferences(Constants.SP, MODE_PRIVATE).getBoolean("opinions_noti_sound", true)) {
            Log.i(TAG, "NOTIFICATION SOUND : ON")

        } else {
            Log.i(TAG, "NOTIFICATION SOUND : OFF")
        }

        // this is for all devices which are running app.
        FirebaseMessaging.getInstance().subscribeToTopic("heaticGlobal")

    }


    // event listener for the crash error activity
    private class CustomEventListener : CrashActivity.EventListener {
        override fun onLaunchErrorActivity() {

        }

        override fun onRestartAppFromErrorActivity() {
        }

        override fun onCloseAppFromErrorActivity() {
        }

    }


    companion object {
        private val TAG = App::class.java.simpleName
    }


}
