package velmebex.onelife2care.com.uric_acid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Launch screen. It gathers ad consent, shows the privacy policy link, and offers Start and Exit.
 * It loads an app open ad only when consent allows ads and "stop_add" is true.
 */
public class Welcome_screen extends Activity {
    Button start;
    ImageView stop;
    TextView tv;
    SharedPreferences pref1;
    boolean check;
    int exitno=0;

    private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
    /** Whether the Mobile Ads SDK initialization was already started. */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    CountDownTimer countDownTimer;
    long secondsRemaining;
    /** Set by Start, so that a consent answer coming later makes no app open ad timer. */
    boolean started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_screen);

        pref1 = getSharedPreferences("payment", Context.MODE_PRIVATE);
        // A missing key reads as true, so ads are on until "stop_add" is stored as false.
        check = pref1.getBoolean("stop_add", true);

        googleMobileAdsConsentManager =
                GoogleMobileAdsConsentManager.getInstance(getApplicationContext());
        // The callback can run after onCreate returns, so Start may come first; then no timer is
        // made.
        googleMobileAdsConsentManager.gatherConsent(this, consentError -> {
            if (consentError != null) {
                // Consent gathering failed.
                Log.w(
                        "",
                        String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));
            }

            if (googleMobileAdsConsentManager.canRequestAds()) {
                initializeMobileAdsSdk();
            }

            if (googleMobileAdsConsentManager.isPrivacyOptionsRequired()) {
                // Regenerate the options menu.
                invalidateOptionsMenu();
            }
        });


        start = findViewById(R.id.start);
        stop = findViewById(R.id.stop);
        tv = findViewById(R.id.privacy);
        tv.setText(Html.fromHtml(getResources().getString(R.string.privacypolicy)));
        tv.setMovementMethod(LinkMovementMethod.getInstance());


        // Cancelling first stops onFinish from showing the ad over the main screen. The timer is
        // null when consent denied ads, has not answered yet, or "stop_add" is false.
        start.setOnClickListener(view -> {
            // Stop the pending app open ad timer and go straight to the main screen.
            started = true;
            if (countDownTimer!=null)
            {countDownTimer.cancel();}
            startActivity(new Intent(Welcome_screen.this,MainActivity.class));


        });
        stop.setOnClickListener(view -> {
            ExitDialog();
        });
    }
    public void ExitDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(Welcome_screen.this);
        builder.setMessage("You really want to Exit?");
        builder.setPositiveButton("Yes",
                (dialog, which) -> {
                    exitno = 0;
                    if (countDownTimer!=null)
                    {countDownTimer.cancel();}
                    // Closes this activity and every one below it in the task that shares its
                    // affinity.
                    finishAffinity();
                });
        builder.setNegativeButton("No",
                (dialog, which) -> {

                });
        AlertDialog ad = builder.create();
        ad.show();
    }
    /**
     * Back asks the same Yes/No question as the stop icon instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        ExitDialog();
    }

    private void initializeMobileAdsSdk() {
        new Thread(
                () ->
                        MobileAds.initialize(
                                Welcome_screen.this,
                                initializationStatus -> {})).start();
        if (check==true && !started && !isFinishing())
        {



            // getAndSet keeps the ad load and the timer to one run per activity instance, even if
            // this method is reached again.
            if (isMobileAdsInitializeCalled.getAndSet(true)) {
                return;
            }
            // Initialize the Google Mobile Ads SDK.
            MobileAds.initialize(this);
            // Load an ad.
            ((OpenAdsActivity) getApplication()).loadAd(this);

            // Wait a fixed time before showing the app open ad.
            createTimer();
        }
    }
    private void createTimer() {
        // Runs 3000 ms in total and ticks every 1000 ms.
        countDownTimer =
                new CountDownTimer(3000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // toSeconds truncates, so adding 1 rounds up. For example, 2400 ms gives 2
                        // + 1 = 3.
                        secondsRemaining = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1;
                        Log.e("Abc","Time:-"+secondsRemaining);
                    }
                    @Override
                    public void onFinish() {
                        // Show the app open ad.
                        ((OpenAdsActivity) getApplication()).showAdIfAvailable(
                                Welcome_screen.this,
                                () -> {
                                });
                    }
                };
        countDownTimer.start();
    }
}
