/*
 * Inflates the blocked-user layout and wires its contact button to contactUs, which opens an
 * e-mail draft with the recipient and subject already filled in.
 */
package com.obvitia.heatic.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obvitia.heatic.R;

/**
 * Shown instead of the app when this device's address is blocked; the user can only write to
 * support.
 */
public class BlockedScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blocked_user_ui);
        findViewById(R.id.contact_us).setOnClickListener(v -> contactUs());
    }

    private void contactUs() {
        Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
        selectorIntent.setData(Uri.parse("mailto:"));

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Blocked Account");
        // The selector limits the handlers offered to apps that take mailto: links, while the
        // ACTION_SEND intent still carries the recipient and subject extras.
        emailIntent.setSelector(selectorIntent);
        startActivity(emailIntent);
    }
}
