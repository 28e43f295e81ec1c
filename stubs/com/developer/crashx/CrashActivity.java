/*
 * Stand-in for the crash-screen library, which no registry here serves: it hands on to
 * CustomActivityOnCrash 2.3.0, whose provider (registered in the manifest) installs the handler.
 */
package com.developer.crashx;

import android.app.Activity;
import android.content.Intent;

import com.developer.crashx.config.CrashConfig;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

public final class CrashActivity {

    private CrashActivity() {
    }

    public interface EventListener extends CustomActivityOnCrash.EventListener {
    }

    /** The configuration that the error screen was started with, or null. */
    public static CrashConfig getConfigFromIntent(Intent intent) {
        CaocConfig config = CustomActivityOnCrash.getConfigFromIntent(intent);
        return config == null ? null : new CrashConfig(config);
    }

    public static void closeApplication(Activity activity, CrashConfig config) {
        CustomActivityOnCrash.closeApplication(activity, config.caocConfig);
    }

    public static void restartApplication(Activity activity, CrashConfig config) {
        CustomActivityOnCrash.restartApplication(activity, config.caocConfig);
    }
}
