/* Ad stand-in (see MobileAds): why an ad could not be loaded. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
