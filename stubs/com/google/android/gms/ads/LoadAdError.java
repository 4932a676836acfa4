// Stand-in for Google Mobile Ads' LoadAdError: an AdError from loading (never produced here).
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    LoadAdError(int code, String message) {
        super(code, message);
    }
}
