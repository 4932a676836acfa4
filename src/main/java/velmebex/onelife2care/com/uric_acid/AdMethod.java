/*
 * Builds a banner AdView in code, makes it the only child of the given frame, and requests an ad.
 * The outer linear layout keeps whatever visibility it had until a load succeeds, and then the
 * listener makes it visible.
 */
package velmebex.onelife2care.com.uric_acid;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Fills an ad placeholder with a banner and shows its container once the ad has loaded.
 */
public class AdMethod {
    public static void ShowAds(Activity activity, FrameLayout frameLayout, LinearLayout linearLayout) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.banner_ad_unit));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                linearLayout.setVisibility(View.VISIBLE);
            }
        });
        // Removing earlier children first means a second ShowAds call on the same frame replaces
        // the old banner instead of stacking another one.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
