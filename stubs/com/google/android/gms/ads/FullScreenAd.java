// Stand-in helper (no SDK counterpart) shared by the fake InterstitialAd and AppOpenAd: show() reports shown, then dismissed.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    protected FullScreenAd() {}

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Reports (posted) onAdShowedFullScreenContent, then onAdDismissedFullScreenContent. */
    public void show(Activity activity) {
        post(() -> {
            FullScreenContentCallback c = callback;
            if (c != null) {
                c.onAdShowedFullScreenContent();
                c.onAdDismissedFullScreenContent();
            }
        });
    }

    protected static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
