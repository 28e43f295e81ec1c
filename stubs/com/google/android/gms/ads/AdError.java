/* Ad stand-in (see MobileAds): why an ad could not be shown. */
package com.google.android.gms.ads;

public class AdError {
}
