/*
 * Shows one of seven numbered content pages, picked by the "key" extra, and moves between them by
 * starting a fresh copy of itself with the next or previous key and finishing the current one.
 * Each page may carry banner, native and interstitial ads, but only when values stored in
 * SharedPreferences allow them. Leaving the screen opens either a rating dialog or the
 * interstitial, whose callbacks close the screen. In-app purchases go through Play Billing:
 * setupBillingClient connects, loadAllSKUs fetches product details and rewires the purchase
 * buttons, and onPurchasesUpdated and handlePurchase consume purchases and rewrite preference
 * entries. The int k, set by the purchase button taps, is the shared state that decides which
 * preference branch a purchase result updates.
 */
package velmebex.onelife2care.com.uric_acid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.ArrayList;
import java.util.List;

public class Activity1 extends Activity implements PurchasesUpdatedListener {

    /**
     * Read from "My Pref" under "key"; onBackPressed opens the rating dialog only when this is 3,
     * and the dialog buttons store 4 or 0 back under the same key.
     */
    int rate;
    /**
     * Read from "My Pref" under "key1"; 0 makes the rating dialog offer the in-app review, and
     * showRateApp stores 3 here after a successful review flow.
     */
    int rate1;
    /**
     * Page number from the launching intent; cases 1 to 7 are handled, and any other value
     * (including the 0 that getInt returns when the extra is absent) sets up no page, no ads and
     * no arrow listeners.
     */
    int key;
    /**
     * Set to 3 or 4 by the purchase and consult button taps; the billing callbacks compare it
     * against 1, 2, 3 and 4 to pick which preference entries to rewrite.
     */
    int k = 0;
    /**
     * From the "delay" file under "ads", default 1; banner and interstitial loading run only when
     * it equals 2.
     */
    int flag;
    int con = 0;
    String Info;
    String Info1;
    /**
     * orderId and Info mirror the "dietitian" and "info" entries of the "orders" file, while
     * orderId1 and Info1 mirror "diet.chart" and "info1" from the same file.
     */
    String orderId;
    String orderId1;
    TextView tv3, back_Activity, Next_Activity, title, description, appname;
    InterstitialAd mInterstitialAd;
    private AdView mAdView1, mAdView2;
    Button order_button, Consult_Button, Consult_Button_D, Pro_Button_D;
    /**
     * check comes from "payment"/"stop_add" and check1 from "unlock"/"pro", both defaulting to
     * true; ads load only while check is true, and the purchase branches write false to both the
     * file and the field.
     */
    boolean check, check1;
    FrameLayout frameLayout;
    LinearLayout linearads1, linearads2, linearads3;
    ImageView img, promo, imgback;
    String name, appname1;
    /**
     * sharedPref and localPref are each reassigned in onCreate, so after it returns they point at
     * the "delay" and "payment" files, not the first files read through them.
     */
    SharedPreferences myPref, sharedPref, sharedPreferencesStopAd, dietitianPrefs, dietChartPrefs, unlockPref, localPref;
    BillingClient mBillingClient;
    boolean sub;

    /**
     * Store page opened from the rating dialog once rate1 shows that the in-app review already
     * succeeded.
     */
    String applink = "https://play.google.com/store/apps/details?id=com.example.gouthealth";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_1);
        imgback = findViewById(R.id.imgback);
        sharedPref = getSharedPreferences("subscribe", MODE_PRIVATE);
        // Read before sharedPref is pointed at the "delay" file further down, so this is the only
        // value taken from the "subscribe" file.
        sub = sharedPref.getBoolean("channel", true);
        localPref = getSharedPreferences("My Pref1", MODE_PRIVATE);
        con = localPref.getInt("key1", 0);
        promo = findViewById(R.id.promo);
        appname = findViewById(R.id.appname);
        // getExtras() returns null when the intent has no extras, so the launcher must pass at
        // least "key"; the page arrows pass only "key", so name is null on those restarts and each
        // switch case replaces the title text anyway.
        name = getIntent().getExtras().getString("name");
        appname.setText(name);
        appname1 = getResources().getString(R.string.app_name);
        title = findViewById(R.id.tv1);
        description = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        img = findViewById(R.id.img1);
        myPref = getSharedPreferences("My Pref", MODE_PRIVATE);
        rate = myPref.getInt("key", 0);
        rate1 = myPref.getInt("key1", 0);
        sharedPref = getSharedPreferences("delay", MODE_PRIVATE);
        flag = sharedPref.getInt("ads", 1);
        localPref = getSharedPreferences("payment", 0);
        check = localPref.getBoolean("stop_add", true);
        unlockPref = getSharedPreferences("unlock", 0);
        check1 = unlockPref.getBoolean("pro", true);
        // The connection completes asynchronously, and its success path replaces the listeners of
        // order_button and the consult buttons that are looked up and given placeholder listeners
        // below.
        setupBillingClient();

        appname1 = getResources().getString(R.string.app_name);
        dietitianPrefs = getSharedPreferences("orders", MODE_PRIVATE);
        // dietitianPrefs and dietChartPrefs open the same "orders" file; they differ only in which
        // keys each code path reads and writes.
        orderId = dietitianPrefs.getString("dietitian", "");
        Info = dietitianPrefs.getString("info", "");

        dietChartPrefs = getSharedPreferences("orders", MODE_PRIVATE);
        orderId1 = dietChartPrefs.getString("diet.chart", "");
        Info1 = dietChartPrefs.getString("info1", "");

        Consult_Button = findViewById(R.id.Consult_Button);
        order_button = findViewById(R.id.Order_Button);
        Consult_Button_D = findViewById(R.id.Consult_Button_D);


        Pro_Button_D = findViewById(R.id.Pro_Button_D);

        // Until product details arrive, taps only record 3 or 4 in k without starting a purchase;
        // loadAllSKUs later swaps these listeners for ones that also launch the billing flow.
        order_button.setOnClickListener(view -> k = 3);
        Consult_Button.setOnClickListener(view -> k = 4);
        Pro_Button_D.setOnClickListener(view -> startActivity(new Intent(Activity1.this, ProFeatures.class)));
        Consult_Button_D.setOnClickListener(view -> k = 4);

        back_Activity = findViewById(R.id.back_Activity);
        Next_Activity = findViewById(R.id.Next_Activity);
        key = getIntent().getExtras().getInt("key");

        // Pages form a chain from 1 to 7: Next starts a new instance with key + 1 and Back with
        // key - 1, each then calling finish so the back stack holds one page at a time.
        switch (key) {
            case 1:
                appname.setText(R.string.open1);
                img.setImageResource(R.drawable.img1);
                showAd();
                // The first page has nowhere to go back to, so its back arrow is hidden; page 7
                // hides its next arrow for the same reason.
                back_Activity.setVisibility(View.INVISIBLE);
                Next_Activity.setOnClickListener(view -> {
                    Intent i = new Intent(getApplicationContext(), Activity1.class);
                    i.putExtra("key", 2);
                    startActivity(i);
                    finish();
                });

                break;
            case 2:
                // Page 2 calls no ad method, so its ad containers keep the visibility the layout
                // gives them and no interstitial is loaded, which makes a back press close the
                // screen at once unless the rating dialog is due.
                appname.setText(R.string.open2);
                back_Activity.setOnClickListener(view -> {
                    Intent i = new Intent(getApplicationContext(), Activity1.class);
                    i.putExtra("key", 1);
                    startActivity(i);
                    finish();
                });
                Next_Activity.setOnClickListener(view -> {
                    Intent i = new Intent(getApplicationContext(), Activity1.class);
                    i.putExtra("key", 3);
                    startActivity(i);
                    finish();
                });

                break;
            case 3:
                appname.setText(R.string.open3);
                img.setImageResource(R.drawable.img3);
                showAd();
                back_Activity.setOnClickListener(view -> {
                    Intent i = new Intent(getApplicationContext(), Activity1.class);
                    i.putExtra("key", 2);
                    startActivity(i);
                    finish();
                });
                Next_Activity.setOnClickListener(view -> {
                    Intent i = new Intent(getApplicationContext(), Activity1.class);
                    i.putExtra("key", 4);
                    startActivity(i);
                    finish();
                });
                break;
            case 4:
                appname.setText(R.string.open4);
                img.setVisibility(View.GONE);
                showAd();
                back_Activity.setOnClickListener(view -> {
                    Intent i = new Intent(getApplicationContext(), Activity1.class);
                    i.putExtra("key", 3);
                    startActivity(i);
                    finish();
                });
                Next_Activity.setOnClickListener(view -> {
                    Intent i = new Intent(getApplicationContext(), Activity1.class);
                    i.putExtra("key", 5);
                    startActivity(i);
                    finish();
                });
                break;
            case 5:
                appname.setText(R.string.open5);
                img.setVisibility(View.GONE);
                showAd();
                back_Activity.setOnClickListener(view -> {
                    Intent i = new Intent(getApplicationContext(), Activity1.class);
                    i.putExtra("key", 4);
                    startActivity(i);
                    finish();
                });
                Next_Activity.setOnClickListener(view -> {
                    Intent i = new Intent(getApplicationContext(), Activity1.class);
                    i.putExtra("key", 6);
                    startActivity(i);
                    finish();
                });
                break;
            case 6:
                appname.setText(R.string.open6);
                img.setVisibility(View.GONE);
                // Pages 6 and 7 use showAd1, which also fills the native ad slot in the third
                // container; pages 1, 3, 4 and 5 use showAd, which leaves that container hidden.
                showAd1();

                back_Activity.setOnClickListener(view -> {
                    Intent i = new Intent(getApplicationContext(), Activity1.class);
                    i.putExtra("key", 5);
                    startActivity(i);
                    finish();
                });
                Next_Activity.setOnClickListener(view -> {
                    Intent i = new Intent(getApplicationContext(), Activity1.class);
                    i.putExtra("key", 7);
                    startActivity(i);
                    finish();
                });
                break;
            case 7:
                appname.setText(R.string.open7);
                img.setImageResource(R.drawable.img7);
                showAd1();
                back_Activity.setOnClickListener(view -> {
                    Intent i = new Intent(getApplicationContext(), Activity1.class);
                    i.putExtra("key", 6);
                    startActivity(i);
                    finish();
                });
                Next_Activity.setVisibility(View.INVISIBLE);
                break;

        }
        promo.setOnClickListener(view -> startActivity(new Intent(Activity1.this, Aboutus.class)));
        // The top-left back image goes through the same rating or interstitial logic as the system
        // back button.
        imgback.setOnClickListener(view -> onBackPressed());
    }


    /**
     * Hides all three ad containers, then, when ads are allowed, starts the interstitial load,
     * requests two banners that reveal themselves and their containers only on load, and hands the
     * native slot to AdMethod.ShowAds.
     */
    private void showAd1() {

        linearads1 = findViewById(R.id.linearads1);
        linearads1.setVisibility(View.GONE);

        linearads2 = findViewById(R.id.linearads2);
        linearads2.setVisibility(View.GONE);

        linearads3 = findViewById(R.id.linearads3);
        linearads3.setVisibility(View.GONE);

        // With flag other than 2 or check false (the "stop_add" entry already written as false),
        // all three containers stay hidden and no interstitial is loaded, so a back press closes
        // the screen directly.
        if (flag == 2 && check) {
            // Started here so the interstitial can be ready by the time the user leaves the page.
            loadAd();
            mAdView1 = findViewById(R.id.adView1);
            // Kept hidden until the load succeeds; a failed load leaves the banner and its
            // container gone rather than showing an empty area.
            mAdView1.setVisibility(View.GONE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView1.loadAd(adRequest);
            mAdView1.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView1.setVisibility(View.VISIBLE);
                    linearads1.setVisibility(View.VISIBLE);
                }
            });
            mAdView2 = findViewById(R.id.adView2);
            mAdView2.setVisibility(View.GONE);
            AdRequest adRequest1 = new AdRequest.Builder().build();
            mAdView2.loadAd(adRequest1);
            mAdView2.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView2.setVisibility(View.VISIBLE);
                    linearads2.setVisibility(View.VISIBLE);
                }
            });

            frameLayout = findViewById(R.id.fl_adplaceholder);


            // Receives the placeholder frame and the third container, which was hidden above.
            AdMethod.ShowAds(Activity1.this, frameLayout, linearads3);

        }
    }


    /**
     * Same as showAd1 without the native slot, so linearads3 stays hidden on these pages.
     */
    private void showAd() {

        linearads1 = findViewById(R.id.linearads1);
        linearads1.setVisibility(View.GONE);

        linearads2 = findViewById(R.id.linearads2);
        linearads2.setVisibility(View.GONE);

        linearads3 = findViewById(R.id.linearads3);
        linearads3.setVisibility(View.GONE);

        if (flag == 2 && check) {
            loadAd();
            mAdView1 = findViewById(R.id.adView1);
            mAdView1.setVisibility(View.GONE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView1.loadAd(adRequest);
            mAdView1.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView1.setVisibility(View.VISIBLE);
                    linearads1.setVisibility(View.VISIBLE);
                }
            });
            mAdView2 = findViewById(R.id.adView2);
            mAdView2.setVisibility(View.GONE);
            AdRequest adRequest1 = new AdRequest.Builder().build();
            mAdView2.loadAd(adRequest1);
            mAdView2.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView2.setVisibility(View.VISIBLE);
                    linearads2.setVisibility(View.VISIBLE);
                }
            });

        }
    }

    private void showInterstitial() {
        // Show the ad if it's ready. Otherwise close the screen.
        if (mInterstitialAd != null) {
            // The screen is then closed from the dismissal or show-failure callback set in loadAd,
            // not here.
            mInterstitialAd.show(this);
        } else {
            finish();
        }
    }

    /**
     * Loads a full-screen ad into mInterstitialAd; no load-failure callback is overridden, so
     * after a failed load the field stays null and showInterstitial simply finishes.
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(
                this,
                getString(R.string.interstitial_full_screen),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // Both the dismissal and the show-failure paths close the screen, so the
                        // user leaves right after seeing or failing to see the ad.
                        mInterstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        finish();

                                        // Cleared after finish() has been requested; the instance
                                        // is being closed either way.
                                        mInterstitialAd = null;
                                        Log.d("TAG", "The ad was dismissed.");
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        mInterstitialAd = null;
                                        finish();
                                        Log.d("TAG", "The ad failed to show.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        Log.d("TAG", "The ad was shown.");
                                    }
                                });

                    }
                });
    }


    /**
     * Opens a non-cancelable custom rating dialog with four tap targets; every choice dismisses it
     * and, directly or through showRateApp, ends by finishing the screen while storing the new
     * rating state in "My Pref".
     */
    public void rateus() {

        try {
            AlertDialog alertDialog = new AlertDialog.Builder(Activity1.this).create();
            alertDialog.show();
            // The custom layout is set after show(), and the buttons below are looked up from that
            // layout, so these lookups must stay after this call.
            alertDialog.setContentView(R.layout.rateus);
            // With cancel disabled, the only ways out are the four buttons wired below.
            alertDialog.setCancelable(false);
            Button bawesome = alertDialog.findViewById(R.id.bawesome);
            Button breason = alertDialog.findViewById(R.id.breason);
            Button blater = alertDialog.findViewById(R.id.blater);
            LinearLayout linearLayout = alertDialog.findViewById(R.id.StarLinear);

            // The star row and the "awesome" button share the same logic: with rate1 0 the in-app
            // review is attempted, otherwise the rating state is stored as 4 and the store page
            // opens.
            linearLayout.setOnClickListener(v -> {
                if (rate1 == 0) {
                    showRateApp();
                    alertDialog.dismiss();
                } else {
                    alertDialog.dismiss();
                    finish();
                    // Stored as 4, which differs from 3, so later back presses skip this dialog
                    // and go to the interstitial instead.
                    rate = 4;
                    myPref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor edit2 = myPref.edit();
                    edit2.putInt("key", rate);
                    edit2.apply();

                    Uri uri = Uri.parse(applink);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }

            });

            bawesome.setOnClickListener(v -> {
                if (rate1 == 0) {
                    showRateApp();
                    alertDialog.dismiss();
                } else {
                    alertDialog.dismiss();
                    finish();
                    rate = 4;
                    myPref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor edit2 = myPref.edit();
                    edit2.putInt("key", rate);
                    edit2.apply();

                    Uri uri = Uri.parse(applink);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }

            });

            // Dismisses and records 4 like the positive path, but opens no store page or review
            // flow.
            breason.setOnClickListener(v -> {
                alertDialog.dismiss();
                finish();
                rate = 4;
                myPref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor edit2 = myPref.edit();
                edit2.putInt("key", rate);
                edit2.apply();
            });
            // Stores 0, which also differs from 3, so the dialog is not shown again on the next
            // back press.
            blater.setOnClickListener(v -> {
                finish();
                rate = 0;
                myPref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor edit2 = myPref.edit();
                edit2.putInt("key", rate);
                edit2.apply();
                alertDialog.dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests review info from the Play review API and, if that succeeds, launches the review
     * flow; its outcome is stored under "key1" so the rating dialog later chooses between the
     * review flow and the store page.
     */
    public void showRateApp() {
        final ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(Activity1.this, reviewInfo);
                flow.addOnCompleteListener(task12 -> {
                    // The flow has finished; remember whether it succeeded and close the screen.

                    if (task12.isSuccessful()) {
                        // 3 means a completed flow; on the next dialog rate1 is no longer 0, so
                        // the star and "awesome" buttons open the store page instead.
                        rate1 = 3;
                    } else {
                        rate1 = 0;
                    }

                    myPref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor edit2 = myPref.edit();
                    edit2.putInt("key1", rate1);
                    edit2.apply();
                    finish();

                });
            } else {
                // On a failed request the reset to 0 is kept in memory only, so the stored "key1"
                // value stays as it was.
                rate1 = 0;
                finish();
            }
        });
    }


    /**
     * Example: rate stored as 3 shows the rating dialog; stored as 0 or 4 goes to
     * showInterstitial, which closes the screen immediately when no ad has loaded.
     */
    @Override
    public void onBackPressed() {
        if (rate == 3) {
            rateus();
        } else {
            showInterstitial();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void setupBillingClient() {
        // Pending purchases are enabled and this activity is the purchase listener, so every
        // purchase result arrives in onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        mBillingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Product details are fetched only after a successful connection; on any other
                // result the placeholder button listeners stay in place.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    loadAllSKUs();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Asks for details of four in-app product ids and, when they arrive, rebinds the purchase
     * buttons to launch billing with the matching entry of the returned list.
     */
    public void loadAllSKUs() {
        List<String> skuList = new ArrayList<>();
        skuList.add("diet.chart");
        skuList.add("dietitian.consultation");
        skuList.add("stop.ads");
        skuList.add("unlock.pro");

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(),
                (billingResult, skuDetailsList) -> {

                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {

                        // Entries are picked by position: index 0 for order_button and index 1 for
                        // both consult buttons; if fewer entries come back, get() throws and the
                        // catch only prints it.
                        order_button.setOnClickListener(view -> {
                            try {
                                // Each of the three rebound buttons sets k to 3, so a purchase
                                // started from any of them is handled by the k == 3 branches of
                                // the callbacks.
                                k = 3;
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(0))
                                        .build();
                                int responseCode = mBillingClient.launchBillingFlow(Activity1.this, flowParams).getResponseCode();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                        Consult_Button.setOnClickListener(view -> {
                            try {
                                k = 3;
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(1))
                                        .build();
                                int responseCode = mBillingClient.launchBillingFlow(Activity1.this, flowParams).getResponseCode();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                        Consult_Button_D.setOnClickListener(view -> {
                            try {
                                k = 3;
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(1))
                                        .build();
                                int responseCode = mBillingClient.launchBillingFlow(Activity1.this, flowParams).getResponseCode();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A successful purchase triggers a query of all owned in-app purchases; each is consumed
        // and its first product id copied into orderId, while the k-based preference update,
        // finish and the start of MainActivity run right away.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

            QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.INAPP).build();

            // The query runs asynchronously, so the k == 4 branch below saves the orderId held
            // before this callback runs, not the product id it records.
            mBillingClient.queryPurchasesAsync(params, (billingResult1, list) -> {
                if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                    for (Purchase purchase1 : list) {
                        handlePurchase(purchase1);
                        orderId = purchase1.getProducts().get(0);
                    }
                }
            });


            // Only one branch runs, chosen by k: 2 writes false to the stop-ads flag, 1 to the pro
            // flag, 3 blanks the diet chart entries, and 4 saves the current orderId with an
            // instruction message.
            if (k == 2) {
                if (check) {
                    SharedPreferences.Editor sharedPrefEditor = sharedPreferencesStopAd.edit();
                    sharedPrefEditor.putBoolean("stop_add", false);
                    sharedPrefEditor.apply();
                    check = false;
                }
            } else if (k == 1) {
                if (check1) {
                    SharedPreferences.Editor editor = unlockPref.edit();
                    editor.putBoolean("pro", false);
                    editor.apply();
                    check1 = false;
                }
            } else if (k == 3) {
                SharedPreferences.Editor editor1 = dietChartPrefs.edit();
                editor1.putString("diet.chart", "");
                editor1.putString("info1", "");
                editor1.apply();

                // apply() updates the in-memory preferences at once, so these reads already return
                // the values just written.
                orderId1 = dietChartPrefs.getString("diet.chart", "");
                Info1 = dietChartPrefs.getString("info1", "");

            } else if (k == 4) {

                SharedPreferences.Editor editor = dietitianPrefs.edit();
                editor.putString("dietitian", orderId);
                editor.putString("info", "you need to email this order number to our support team.Please press following Button to send us your order number :-");
                editor.apply();

                orderId = dietitianPrefs.getString("dietitian", " ");
                Info = dietitianPrefs.getString("info", " ");
            }
            // The screen closes and MainActivity is opened; the asynchronous query above can still
            // consume purchases afterwards.
            finish();

            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            // The purchase list from the callback may be null, so it is consumed only when
            // present, in addition to the purchases found by the query.
            if (purchases != null)
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // A cancelled purchase changes no state and leaves the screen open.
            Log.d("a", "a");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {


            // For an already owned product, the same k-based preference updates run, but nothing
            // is consumed and the screen stays open.
            if (k == 2) {
                if (check) {
                    SharedPreferences.Editor sharedPrefEditor = sharedPreferencesStopAd.edit();
                    sharedPrefEditor.putBoolean("stop_add", false);
                    sharedPrefEditor.apply();
                    check = false;
                }
            } else if (k == 1) {
                if (check1) {
                    SharedPreferences.Editor editor = unlockPref.edit();
                    editor.putBoolean("pro", false);
                    editor.apply();
                    check1 = false;
                }
            } else if (k == 3) {
                SharedPreferences.Editor editor1 = dietChartPrefs.edit();
                editor1.putString("diet.chart", "");
                editor1.putString("info1", "");
                editor1.apply();

                orderId1 = dietChartPrefs.getString("diet.chart", "");
                Info1 = dietChartPrefs.getString("info1", "");

            } else if (k == 4) {

                SharedPreferences.Editor editor = dietitianPrefs.edit();
                editor.putString("dietitian", orderId);
                editor.putString("info", "you need to email this order number to our support team.Please press following Button to send us your order number :-");
                editor.apply();

                orderId = dietitianPrefs.getString("dietitian", " ");
                Info = dietitianPrefs.getString("info", " ");
            }
        }
    }

    /**
     * Consumes a purchase only in the PURCHASED state, so pending purchases are skipped; after a
     * successful consume the same k-based preference update runs again, this time without clearing
     * the check and check1 fields.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
                Log.i("ContentValues", billingResult.getDebugMessage());
                // Any other consume result is only logged above, leaving the purchase unconsumed
                // and the preferences untouched.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (k == 2) {
                        if (check) {
                            SharedPreferences.Editor sharedPrefEditor = sharedPreferencesStopAd.edit();
                            sharedPrefEditor.putBoolean("stop_add", false);
                            sharedPrefEditor.apply();
                        }
                    } else if (k == 1) {

                        if (check1) {
                            SharedPreferences.Editor editor2 = unlockPref.edit();
                            editor2.putBoolean("pro", false);
                            editor2.apply();

                        }
                    } else if (k == 3) {

                        SharedPreferences.Editor editor1 = dietChartPrefs.edit();
                        editor1.putString("diet.chart", "");
                        editor1.putString("info1", "");
                        editor1.apply();

                        orderId1 = dietChartPrefs.getString("diet.chart", "");
                        Info1 = dietChartPrefs.getString("info1", "");


                    } else if (k == 4) {

                        SharedPreferences.Editor editor3 = dietitianPrefs.edit();
                        editor3.putString("dietitian", orderId);
                        editor3.putString("info", "you need to email this order number to our support team.Please press following Button to send us your order number :-");
                        editor3.apply();

                        orderId = dietitianPrefs.getString("dietitian", " ");
                        Info = dietitianPrefs.getString("info", " ");
                    }
                }
            };
            // The listener runs after this method returns, so the k it reads is whatever value the
            // field holds at that later point.
            mBillingClient.consumeAsync(consumeParams, listener);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Request code 1 blanks both dietitian entries in the "orders" file and refreshes the
        // mirrored fields; every other result is ignored.
        if (requestCode == 1) {

            SharedPreferences.Editor editor = dietitianPrefs.edit();
            editor.putString("dietitian", "");
            editor.putString("info", "");
            editor.apply();

            orderId = dietitianPrefs.getString("dietitian", "");
            Info = dietitianPrefs.getString("info", "");
        }
    }
}
