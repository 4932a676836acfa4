/*
 * Builds the app's home screen and ties its navigation rows to the ad-consent flow and the in-app
 * purchases that remove ads or unlock pro content. onCreate loads the saved purchase flags,
 * requests ad consent, connects the billing client and wires click handlers. Once the product list
 * loads, loadAllSKUs replaces the pro and stop-ads handlers with ones that start a purchase.
 * Purchase results arrive in onPurchasesUpdated, which passes each purchase to handlePurchase for
 * consumption. Both methods then flip the same stored flags, check and check1, according to
 * pendingPurchase. onStart re-reads those flags so the screen matches what is stored.
 */
package velmebex.onelife2care.com.uric_acid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import velmebex.onelife2care.com.uric_acid.consult_form_payment.Contact_Dietician_page;
import velmebex.onelife2care.com.uric_acid.contactus.Choose_Bussiness_support;

public class MainActivity extends Activity implements PurchasesUpdatedListener {

    String appname1;
    String name1;

    RelativeLayout line1, line2, line3, line4,line5,line6,line7,line12;
    /**
     * Mirrors the "stop_add" entry of the "payment" preferences. It defaults to true and becomes
     * false once the stop-ads purchase succeeds, so true means ads may be shown. It is static, so
     * the value is held on the class rather than on each activity instance.
     */
    public static Boolean check;
    /**
     * Mirrors the "pro" entry of the "unlock" preferences. It is inverted like check: true means
     * the pro items are still locked and false means they are unlocked.
     */
    public static Boolean check1;
    SharedPreferences pref1,pref,recentPaymentPref;
    SharedPreferences.Editor editor;
    SharedPreferences unlockPref;
    /**
     * Counter stored under "key" in "My Pref". rate_sharedpref steps it 0, 1, 2, 3 and then holds
     * it at 3.
     */
    int rate;
    /**
     * Records which product the last billing flow was for: 1 for stop ads, 2 for pro. The purchase
     * callbacks read it to decide which stored flag to flip.
     */
    int pendingPurchase = 0;

    BillingClient mBillingClient;
    /**
     * Order id of the last completed purchase, or its purchase token when no order id exists. It
     * is persisted in "recentPaymentPref".
     */
    String recentOrderId;
    Intent intent;
    ImageView stop_adds, image_aboutus;
    /**
     * Set to 0 or 2 from the ad flag and network state in onCreate and onStart.
     */
    int exitno = 0;
    /**
     * This field's name hides the FrameLayout type inside the class. The declaration of
     * frameLayout below still compiles because a declaration's type position is read as a type
     * name.
     */
    LinearLayout FrameLayout,line8,line9,line10, line11;
    View View;
    ImageView icon1, icon2, icon3, icon4, icon5;
    MemoryCache memoryCache = new MemoryCache();
    ImageView imgpro1,imgpro2, imgpro3,imgpro4,imgpro5;
    TextView pro1,pro2,pro3,pro4,pro5;
    FrameLayout frameLayout;
    LinearLayout linearads1, linearads2;
    LinearLayout linearads3;
    AdView mAdView1, mAdView2;
    /**
     * Counter stored under "ads" in the "delay" preferences. ads_pref advances it from 0 to 1 to 2
     * and then stops.
     */
    int flag;

    ConsentInformation consentInformation;
    /**
     * Guards initializeMobileAdsSdk so its body runs at most once, even if the consent callback
     * fires more than once.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // Asks the runtime for a garbage collection and empties memoryCache. The same three calls
        // recur throughout onCreate and onStart.
        System.gc();
        Runtime.getRuntime().gc();
        clearCache();


        image_aboutus = findViewById(R.id.imgabout);
        stop_adds = findViewById(R.id.stopadds);
        appname1 = getResources().getString(R.string.app_name);

        // Restores the last stored order id. It is empty when nothing has been bought yet.
        recentPaymentPref = getSharedPreferences("recentPaymentPref", MODE_PRIVATE);
        recentOrderId = recentPaymentPref.getString("recentOrderId", "");

        pref1=getSharedPreferences("payment",MODE_PRIVATE);
        // Missing keys default to true, so on a fresh install ads are allowed and pro is locked.
        check= pref1.getBoolean("stop_add",true);
        sharedPreferences=getSharedPreferences("delay",MODE_PRIVATE);
        flag=sharedPreferences.getInt("ads",0);

        unlockPref=getSharedPreferences("unlock",MODE_PRIVATE);
        check1=unlockPref.getBoolean("pro",true);

        // The FrameLayout and View fields are shown only while pro is locked. Reading View.GONE
        // through the View field still resolves to the static constant.
        FrameLayout = findViewById(R.id.FrameLayout);
        View = findViewById(R.id.View);

        if (!check1) {
            FrameLayout.setVisibility(View.GONE);
            View.setVisibility(View.GONE);
        } else {
            FrameLayout.setVisibility(View.VISIBLE);
            View.setVisibility(View.VISIBLE);
        }
        image_aboutus.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, Aboutus.class)));

        // Google Consent Dialog
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .build();
        // The consent request carries debug settings that set the geography to the EEA.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // Consent runs in two stages: first the consent info is refreshed, then the form is loaded
        // and shown only if it is required. Ads are initialized only when canRequestAds is true
        // after the form closes. If the refresh itself fails, only the error is logged and ads are
        // not started from here.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        this,
                        loadAndShowError -> {
                            // Consent gathering failed.
                            if (loadAndShowError != null) {
                                Log.w("ContentValues", String.format("%s: %s",
                                        loadAndShowError.getErrorCode(),
                                        loadAndShowError.getMessage()));
                            }

                            // Consent has been gathered.
                            if (consentInformation.canRequestAds()) {
                                initializeMobileAdsSdk();
                            }
                        }
                ),
                requestConsentError -> {
                    // Consent gathering failed.
                    Log.w("ContentValues", String.format("%s: %s",
                            requestConsentError.getErrorCode(),
                            requestConsentError.getMessage()));
                });
        // Billing connects in the background. Until loadAllSKUs succeeds, the stop-ads button does
        // nothing and locked pro labels ignore taps.
        setupBillingClient();

        // All three ad containers start hidden. showAds later receives linearads3 as its
        // container.
        linearads1 = findViewById(R.id.linearads1);
        linearads1.setVisibility(View.GONE);
        linearads2 = findViewById(R.id.linearads2);
        linearads2.setVisibility(View.GONE);
        linearads3 = findViewById(R.id.linearads3);
        linearads3.setVisibility(View.GONE);

        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        line4 = findViewById(R.id.line4);
        line5= findViewById(R.id.line5);
        line6 = findViewById(R.id.line6);
        line7 = findViewById(R.id.line7);

        line8 = findViewById(R.id.line8);
        line9 = findViewById(R.id.line9);
        line10 = findViewById(R.id.line10);
        line11 = findViewById(R.id.line11);
        line12 = findViewById(R.id.line12);

       pro1=findViewById(R.id.pro1);
       pro2=findViewById(R.id.pro2);
       pro3=findViewById(R.id.pro3);
       pro4=findViewById(R.id.pro4);
       pro5=findViewById(R.id.pro5);


        System.gc();
        Runtime.getRuntime().gc();
        clearCache();

        imgpro1=findViewById(R.id.imgpro1);
        imgpro2=findViewById(R.id.imgpro2);
        imgpro3=findViewById(R.id.imgpro3);
        imgpro4=findViewById(R.id.imgpro4);
        imgpro5=findViewById(R.id.imgpro5);


        System.gc();
        Runtime.getRuntime().gc();
        clearCache();

        icon1 = findViewById(R.id.icon1);
        icon2 = findViewById(R.id.icon2);
        icon3 = findViewById(R.id.icon3);
        icon4 = findViewById(R.id.icon4);
        icon5= findViewById(R.id.icon5);

        System.gc();
        Runtime.getRuntime().gc();
        clearCache();

        // Every pro row gets the same badge image. onStart clears these badges once pro is
        // unlocked.
        icon1.setImageResource(R.drawable.icon9);
        icon2.setImageResource(R.drawable.icon8);
        icon3.setImageResource(R.drawable.icon10);
        icon4.setImageResource(R.drawable.icon11);
        icon5.setImageResource(R.drawable.icon12);


        imgpro1.setImageResource(R.drawable.pro);
        imgpro2.setImageResource(R.drawable.pro);
        imgpro3.setImageResource(R.drawable.pro);
        imgpro4.setImageResource(R.drawable.pro);
        imgpro5.setImageResource(R.drawable.pro);

        System.gc();
        Runtime.getRuntime().gc();
        clearCache();

        pro1.setText(R.string.lock1);
        pro2.setText(R.string.lock2);
        pro3.setText(R.string.lock3);
        pro4.setText(R.string.lock4);
        pro5.setText(R.string.lock5);

       // These pro-label handlers act only after pro is unlocked, when check1 is false.
       // loadAllSKUs replaces them with versions that also start the purchase while pro is locked.
       // Rows 1 to 3 open Comman_pro with keys 1 to 3, row 4 opens DietPlan and row 5 opens
       // YogaPose.
       pro1.setOnClickListener(v -> {
           if (!check1) {
               intent=new Intent(getApplicationContext(), Comman_pro.class);
               intent.putExtra("key", 1);
               startActivity(intent);
           }
       });

       pro2.setOnClickListener(v -> {
           if (!check1) {
               intent=new Intent(getApplicationContext(), Comman_pro.class);
               intent.putExtra("key", 2);
               startActivity(intent);
           }
       });

       pro3.setOnClickListener(v -> {
           if (!check1) {
               intent=new Intent(getApplicationContext(), Comman_pro.class);
               intent.putExtra("key", 3);
               startActivity(intent);
           }
       });

       pro4.setOnClickListener(v -> {
           if (!check1) {
               intent=new Intent(getApplicationContext(), DietPlan.class);
               intent.putExtra("key", 4);
               startActivity(intent);
           }
       });
       pro5.setOnClickListener(v -> {
           if (!check1) {
               intent=new Intent(getApplicationContext(), YogaPose.class);
               startActivity(intent);
           }
       });

        // Placeholder listener. It is replaced in loadAllSKUs once the product details are
        // available.
        stop_adds.setOnClickListener(v -> {
        });


        // Each content row advances both stored counters before opening Comman_Activity. The "key"
        // extra, 1 to 7, tells the screen which row was tapped.
        line1.setOnClickListener(v -> {
            ads_pref();
            rate_sharedpref();
            intent=new Intent(getApplicationContext(), Comman_Activity.class);
            intent.putExtra("key", 1);
            startActivity(intent);
        });
        line2.setOnClickListener(v -> {
            ads_pref();
            rate_sharedpref();
            intent=new Intent(getApplicationContext(), Comman_Activity.class);
            intent.putExtra("key", 2);
            startActivity(intent);
        });

        line3.setOnClickListener(v -> {
            ads_pref();
            rate_sharedpref();
            intent=new Intent(getApplicationContext(), Comman_Activity.class);
            intent.putExtra("key", 3);
            startActivity(intent);
        });

        line4.setOnClickListener(v -> {
            ads_pref();
            rate_sharedpref();
            intent=new Intent(getApplicationContext(), Comman_Activity.class);
            intent.putExtra("key", 4);
            startActivity(intent);

        });
        line5.setOnClickListener(v -> {
            ads_pref();
            rate_sharedpref();
            intent=new Intent(getApplicationContext(), Comman_Activity.class);
            intent.putExtra("key", 5);
            startActivity(intent);

        });
        line6.setOnClickListener(v -> {
            ads_pref();
            rate_sharedpref();
            intent=new Intent(getApplicationContext(), Comman_Activity.class);
            intent.putExtra("key", 6);
            startActivity(intent);

        });
        line7.setOnClickListener(v -> {
            ads_pref();
            rate_sharedpref();
            intent=new Intent(getApplicationContext(), Comman_Activity.class);
            intent.putExtra("key", 7);
            startActivity(intent);

        });
        line8.setOnClickListener(v -> {
            // Stores which consultation row was tapped, 1 for line8 and 2 for line9, in
            // "orderConsultPref". Contact_Dietician_page opens afterwards, so the value is already
            // written when that screen starts.
            SharedPreferences orderConsultPref=getSharedPreferences("orderConsultPref", MODE_PRIVATE);
            SharedPreferences.Editor editor=orderConsultPref.edit();
            editor.putInt("orderConsultNo", 1);
            editor.apply();
            startActivity(new Intent(MainActivity.this, Contact_Dietician_page.class));
        });
        line9.setOnClickListener(v -> {
            SharedPreferences orderConsultPref=getSharedPreferences("orderConsultPref", MODE_PRIVATE);
            SharedPreferences.Editor editor=orderConsultPref.edit();
            editor.putInt("orderConsultNo", 2);
            editor.apply();
            startActivity(new Intent(MainActivity.this, Contact_Dietician_page.class));
        });

        line10.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, Aboutus.class)));
        line11.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, Choose_Bussiness_support.class)));

        // The pro banner opens the unlock screen and the line0 row opens the BMI screen.
        findViewById(R.id.linearpro).setOnClickListener(view -> startActivity(new Intent(MainActivity.this, Unlock_pro_features.class)));
        findViewById(R.id.line0).setOnClickListener(view -> startActivity(new Intent(MainActivity.this, BMI.class)));

        // Shares a plain-text recommendation through the system chooser.
        line12.setOnClickListener(v -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Tips & Diet for Arthritis Gout and Uric Acid");
            String message = "Hey! I recommend this App for best Tips and Remedies for Arthritis Gout and Uric Acid." +
                    "Click this link to download now!  \n\n https://play.google.com/store/apps/details?id=com.example.uricacid";
            sendIntent.putExtra(Intent.EXTRA_TEXT, message);
            Intent shareIntent = Intent.createChooser(sendIntent, "Share link!");
            startActivity(shareIntent);
        });


        System.gc();
        Runtime.getRuntime().gc();
        clearCache();



        // The network check below overwrites the value chosen here. The result is exitno 0 when a
        // network is active and 2 otherwise.
        if (!check) {
            exitno = 2;
        } else {
            exitno = 0;
        }

        if (isNetworkConnected()) {
            exitno = 0;
        }
        else {
            exitno = 2;
        }
        // This initializes the ads SDK directly when consent from an earlier session already
        // allows ads. The consent callback covers the case where consent arrives later.
        if (consentInformation.canRequestAds()) {
            MobileAds.initialize(this, initializationStatus -> {
            });
        }

        // The contact button always opens ProFeatures, whatever the purchase state.
        Button contact= findViewById(R.id.contact);
        contact.setOnClickListener(view -> startActivity(new Intent(getApplicationContext(), ProFeatures.class)));
    }

    /**
     * Re-reads every stored flag and counter each time the screen becomes visible, so purchases or
     * changes made while it was stopped show up here.
     */
    @Override
    public void onStart() {
        super.onStart();

        pref1=getSharedPreferences("payment",MODE_PRIVATE);
        check= pref1.getBoolean("stop_add",true);

        unlockPref=getSharedPreferences("unlock",MODE_PRIVATE);
        check1=unlockPref.getBoolean("pro",true);

        sharedPreferences=getSharedPreferences("delay",MODE_PRIVATE);
        flag=sharedPreferences.getInt("ads",0);
        pref=getSharedPreferences("My Pref", MODE_PRIVATE);
        rate = pref.getInt("key", 0);

        if (!check1) {
            FrameLayout.setVisibility(View.GONE);
            View.setVisibility(View.GONE);
        } else {
            FrameLayout.setVisibility(View.VISIBLE);
            View.setVisibility(View.VISIBLE);
        }
        // Passing resource id 0 removes the pro badge images once pro is unlocked.
        if (!check1) {
            imgpro1.setImageResource(0);
            imgpro2.setImageResource(0);
            imgpro3.setImageResource(0);
            imgpro4.setImageResource(0);
            imgpro5.setImageResource(0);
        }
        System.gc();
        Runtime.getRuntime().gc();
        clearCache();
        // Unlike onCreate, exitno becomes 0 here only when ads are allowed and a network is
        // active. For example, with check false and a network up, exitno is 2.
        if (check && isNetworkConnected()) {
            exitno = 0;
        } else {
            exitno = 2;
        }
    }

    /**
     * Reports a connection whenever the system has an active network. It does not test whether
     * that network can actually reach the internet.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;   //  IF return true means connection available

    }


    /**
     * Back opens Welcome_screen and finishes this activity, so it does not stay on the back stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(MainActivity.this, Welcome_screen.class));
        finish();
    }

    /**
     * Advances rate by one step and persists it: 0 becomes 1, 1 becomes 2, and 2 becomes 3. The
     * final write always runs, so a rate of 3 is rewritten unchanged. For example, a value of 1 is
     * stored twice as 2, once in the branch and once at the end.
     */
    public void rate_sharedpref() {
        if (rate==0){
            rate=1;
            pref=getSharedPreferences("My Pref", MODE_PRIVATE);
            editor=pref.edit();
            editor.putInt("key", rate);
            editor.apply();
        }else if (rate==1){
            rate=2;
            pref=getSharedPreferences("My Pref", MODE_PRIVATE);
            editor=pref.edit();
            editor.putInt("key", rate);
            editor.apply();
        }else if (rate==2){
            rate=3;
        }

        pref=getSharedPreferences("My Pref", MODE_PRIVATE);
        editor=pref.edit();
        editor.putInt("key", rate);
        editor.apply();
    }
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor1;
    /**
     * Unlike rate_sharedpref, this writes only when flag changes. Once flag reaches 2, later calls
     * leave the stored "ads" value alone.
     */
    public void ads_pref() {
        if (flag==0){
            flag=1;
            sharedPreferences=getSharedPreferences("delay",MODE_PRIVATE);
            editor1=sharedPreferences.edit();
            editor1.putInt("ads", flag);
            editor1.apply();
        }else if (flag==1){
            flag=2;
            sharedPreferences=getSharedPreferences("delay",MODE_PRIVATE);
            editor1=sharedPreferences.edit();
            editor1.putInt("ads", flag);
            editor1.apply();
        }
    }


    /**
     * Loads an ad only while the stop-ads purchase has not been made.
     */
    public void showAds() {
        if (check) {
            frameLayout = findViewById(R.id.fl_adplaceholder);
            AdMethod.ShowAds(this, frameLayout, linearads3);

        }
    }

    /**
     * Builds the billing client with this activity as the purchase listener, so onPurchasesUpdated
     * receives every purchase result. The product list is queried only after the connection
     * reports OK.
     */
    private void setupBillingClient() {
        mBillingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResponse) {
                if (billingResponse.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    loadAllSKUs();
                }
            }

            // A dropped connection is not retried here. Purchase buttons keep the handlers
            // installed during the last successful load.
            @Override
            public void onBillingServiceDisconnected() {

            }
        });


    }

    /**
     * Queries both in-app products in one call. The handlers then take index 0 for stop ads and
     * index 1 for pro, so the returned list must hold at least two entries in that order.
     */
    public void loadAllSKUs() {
        List<String> skuList = new ArrayList<String>();
        skuList.add("stop.ads");
        skuList.add("unlock.pro");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(), (responseCode, skuDetailsList) -> {
            if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                // Sets pendingPurchase to 1 before starting the stop-ads flow, so
                // onPurchasesUpdated later flips the "stop_add" flag. Any exception thrown while
                // launching is only printed.
                stop_adds.setOnClickListener(v -> {
                    try {
                        pendingPurchase=1;
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetailsList.get(0)).build();
                        mBillingClient.launchBillingFlow(MainActivity.this, flowParams).getResponseCode();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });


                // While pro is locked, tapping a pro label starts the pro purchase and sets
                // pendingPurchase to 2. Once pro is unlocked, the tap opens the content as the
                // onCreate handlers do. An IllegalStateException from the launch shows a toast
                // asking the user to add an account.
                pro1.setOnClickListener(v -> {
                    if (check1) {
                        pendingPurchase=2;
                        try {
                            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetailsList.get(1)).build();
                            mBillingClient.launchBillingFlow(MainActivity.this, flowParams).getResponseCode();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Toast.makeText(this, "Please add your google account", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        intent=new Intent(getApplicationContext(), Comman_pro.class);
                        intent.putExtra("key", 1);
                        startActivity(intent);
                    }
                });


                pro2.setOnClickListener(v -> {
                    System.gc();
                    Runtime.getRuntime().gc();
                    clearCache();
                    if (check1) {
                        pendingPurchase=2;
                        try {
                            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetailsList.get(1)).build();
                            mBillingClient.launchBillingFlow(MainActivity.this, flowParams).getResponseCode();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Toast.makeText(this, "Please add your google account", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        intent=new Intent(getApplicationContext(), Comman_pro.class);
                        intent.putExtra("key", 2);
                        startActivity(intent);
                    }
                });
                pro3.setOnClickListener(v -> {
                    if (check1) {
                        pendingPurchase=2;
                        try {
                            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetailsList.get(1)).build();
                            mBillingClient.launchBillingFlow(MainActivity.this, flowParams).getResponseCode();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Toast.makeText(this, "Please add your google account", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        intent=new Intent(getApplicationContext(), Comman_pro.class);
                        intent.putExtra("key", 3);
                        startActivity(intent);
                    }
                });
                // Unlocked taps on pro4 open DietPlan with key 4.
                pro4.setOnClickListener(v -> {
                    if (check1) {
                        pendingPurchase=2;
                        try {
                            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetailsList.get(1)).build();
                            mBillingClient.launchBillingFlow(MainActivity.this, flowParams).getResponseCode();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Toast.makeText(this, "Please add your google account", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        intent=new Intent(getApplicationContext(), DietPlan.class);
                        intent.putExtra("key", 4);
                        startActivity(intent);
                    }
                });
                // Unlocked taps on pro5 open YogaPose. This version also passes key 4, which the
                // onCreate handler does not.
                pro5.setOnClickListener(v -> {
                    if (check1) {
                        pendingPurchase=2;
                        try {
                            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetailsList.get(1)).build();
                            mBillingClient.launchBillingFlow(MainActivity.this, flowParams).getResponseCode();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Toast.makeText(this, "Please add your google account", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        intent=new Intent(getApplicationContext(), YogaPose.class);
                        intent.putExtra("key", 4);
                        startActivity(intent);
                    }
                });


            }
        });

    }

    /**
     * Runs once the billing flow finishes. handlePurchase runs first for each purchase, and only
     * then is the stored flag chosen by pendingPurchase flipped. Because of this order, the
     * success dialog in handlePurchase appears only if check1 was already false when the callback
     * started.
     */
    @Override
    public void onPurchasesUpdated(BillingResult responseCode, List<Purchase> purchases) {
        if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }

            }
            // pendingPurchase decides which flag becomes false. A flag that is already false is
            // left alone, so a repeated callback writes nothing.
            if (pendingPurchase==1) {
                if (check) {
                    editor = pref1.edit();
                    editor.putBoolean("stop_add",false);
                    editor.apply();
                    check = false;
                }
            }else if (pendingPurchase==2) {
                if (check1) {
                    editor = unlockPref.edit();
                    editor.putBoolean("pro", false);
                    editor.apply();
                    check1 = false;
                }
            }

            // Hides the pro banner area as soon as pro is unlocked, without waiting for onStart.
            if (!check1) {
                FrameLayout.setVisibility(View.GONE);
                View.setVisibility(View.GONE);
            } else {
                FrameLayout.setVisibility(View.VISIBLE);
                View.setVisibility(View.VISIBLE);
            }

            // When both purchases are recorded, both false values are written again through
            // freshly fetched preference objects.
            if (!check && !check1) {
                check = false;
                pref = getSharedPreferences("payment", MODE_PRIVATE);
                editor = pref.edit();
                editor.putBoolean("stop_add", false);
                editor.apply();

                check1 = false;
                unlockPref = getSharedPreferences("unlock", MODE_PRIVATE);
                editor = unlockPref.edit();
                editor.putBoolean("pro", false);
                editor.apply();

            }
         }

        else if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d("a", "A");
        } else if(responseCode.getResponseCode()==BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // An already-owned item is treated like a new purchase: the flag chosen by
            // pendingPurchase is set false. No consumption or view update happens on this path.
            if (pendingPurchase==1) {
                if (check) {
                    editor = pref1.edit();
                    editor.putBoolean("stop_add",false);
                    editor.apply();
                    check = false;
                }
            }else if (pendingPurchase==2) {
                if (check1) {
                    editor = unlockPref.edit();
                    editor.putBoolean("pro", false);
                    editor.apply();
                    check1 = false;
                }
            }
        }
    }



    /**
     * Acts only on purchases in the PURCHASED state. Pending purchases are ignored until a later
     * callback reports them complete.
     */
    void handlePurchase(Purchase purchase) {

        if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            recentOrderId=purchase.getOrderId();
            // Some purchases come back without an order id, so the purchase token is stored in its
            // place. This keeps recentOrderId non-empty after any completed purchase.
            if (recentOrderId==null || recentOrderId.isEmpty()){
                recentOrderId=purchase.getPurchaseToken();
            }
            recentPaymentPref.edit().putString("recentOrderId", recentOrderId).apply();

            // check1 is read before any flag is flipped in this callback, so the dialog shows only
            // when pro was unlocked beforehand.
            if (!check1){
                paymentSuccessDailog();
            }

            // Consuming the purchase by its token lets the same product be bought again. The
            // consume result arrives later in the listener below.
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            // Runs when consumption completes. On OK it repeats the flag updates from
            // onPurchasesUpdated, again chosen by pendingPurchase. By then that method has usually
            // already set the flags false, so these branches often write nothing.
            ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
                Log.i("ContentValues", billingResult.getDebugMessage());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (pendingPurchase==1) {
                        if (check) {
                            editor = pref1.edit();
                            editor.putBoolean("stop_add",false);
                            editor.apply();
                            check = false;
                        }
                    }else if (pendingPurchase==2) {
                        if (check1) {
                            editor = unlockPref.edit();
                            editor.putBoolean("pro", false);
                            editor.apply();
                            check1 = false;
                        }
                    }

                    if (!check && !check1) {
                        check = false;
                        pref = getSharedPreferences("payment", MODE_PRIVATE);
                        editor = pref.edit();
                        editor.putBoolean("stop_add", false);
                        editor.apply();

                        check1 = false;
                        unlockPref = getSharedPreferences("unlock", MODE_PRIVATE);
                        editor = unlockPref.edit();
                        editor.putBoolean("pro", false);
                        editor.apply();

                    }

                }

            };

            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }
    /**
     * Empties the activity's MemoryCache instance. It is called alongside the garbage-collection
     * requests throughout the class.
     */
    public void clearCache() {
        memoryCache.clear();
    }

    /**
     * getAndSet returns the previous value, so only the first caller sees false and continues.
     * Every later call returns right away, even if ads were never shown.
     */
    private void initializeMobileAdsSdk() {
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this);

        // Load an ad.
        if (check) {
            showAds();
        }
    }


    private void paymentSuccessDailog() {
        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
        // The dialog is shown before setContentView, so the custom layout replaces the default
        // AlertDialog content. findViewById can only locate the custom layout's views after this
        // point.
        alertDialog.show();
        alertDialog.setContentView(R.layout.successful_pay_dialog);
        alertDialog.setCancelable(true);

        TextView Text = alertDialog.findViewById(R.id.Text1);
        Button ContinueBtn = alertDialog.findViewById(R.id.ContinueButton);

        // The Text1 view from the layout is hidden, leaving the Continue button as the visible
        // control.
        Text.setVisibility(View.GONE);

        ContinueBtn.setOnClickListener(v -> {
            alertDialog.dismiss();
            startActivity(new Intent(MainActivity.this, ProFeatures.class));
        });

    }

    /**
     * Seconds left on the shared countdown. It is 0 once the timer finishes.
     */
    static long ShowAdsRemaining;
    static CountDownTimer countDownTimer;
    /**
     * Starts a 60-second countdown that ticks once a second and publishes the seconds remaining in
     * the static field. Each call creates a new timer and stores it in countDownTimer.
     */
    public static void ShowAdsTimer() {

        int interval = 1000;
        long ShowAdsMilliSeconds = 60000;

        countDownTimer = new CountDownTimer(ShowAdsMilliSeconds, interval){
            @Override
            public void onTick(long millisUntilFinished) {
                // Adds 1 so the display counts down to 1 rather than 0. For example, 59400 ms left
                // becomes 59 whole seconds plus 1, which gives 60.
                ShowAdsRemaining = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1;
                Log.e("Abc","Time:-"+ShowAdsRemaining);

            }
            @Override
            public void onFinish() {
                // Reset explicitly because the last onTick call can still leave a value of 1 or
                // more.
                ShowAdsRemaining = 0;
            }
        }.start();
    }

}
