/*
 * Shows the crash screen from the CrashX library: it reads the crash configuration carried by the
 * launching intent and lets the restart button relaunch the app with it, closing at once when none
 * is present.
 */
package com.obvitia.heatic.activities;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.obvitia.heatic.R;
import com.developer.crashx.CrashActivity;
import com.developer.crashx.config.CrashConfig;

public class ErrorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_error);

        Button restartButton = findViewById(R.id.restart_button);

        CrashConfig crashConfig = CrashActivity.getConfigFromIntent(getIntent());
        // With no configuration there is nothing to restart with, so the screen closes before the
        // button gets a listener.
        if (crashConfig == null) {
            finish();
            return;
        }

        restartButton.setOnClickListener(v -> CrashActivity.restartApplication(this, crashConfig));
    }
}
