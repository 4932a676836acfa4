// Stand-in for Google Mobile Ads' MobileAds: initialization that always completes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private static final InitializationStatus READY = new InitializationStatus() {};

    private MobileAds() {}

    public static void initialize(Context context) {}

    /** May be called from any thread; the listener is told on the main looper. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(READY));
        }
    }
}
