/* Ad stand-in (Google Mobile Ads is not served here, and ads are not rebuilt): nothing to set up. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
