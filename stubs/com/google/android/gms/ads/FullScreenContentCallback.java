/* Ad stand-in (see MobileAds): hears what a full-screen ad does. */
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public class FullScreenContentCallback {

    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
