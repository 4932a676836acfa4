/*
 * Contact hub that routes to the consultation, diet chart, support email and pro feature screens,
 * and sells the pro unlock through Google Play Billing. onCreate reads the "pro" flag, wires
 * navigation and starts billing. When details for "unlock.pro" load, the unlock button gets a
 * purchase flow in place of its empty handler. A completed or already-owned purchase writes "pro"
 * as false to the "unlock" store, and onStart rereads that flag each time the screen becomes
 * visible.
 */
package velmebex.onelife2care.com.uric_acid;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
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
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

import velmebex.onelife2care.com.uric_acid.consult_form_payment.Contact_Dietician_page;
import velmebex.onelife2care.com.uric_acid.contactus.Choose_Bussiness_support;

public class Contact extends Activity implements PurchasesUpdatedListener {
    LinearLayout linearpro;
    ImageView sendmail, unlock, imgabout, imgback,dietchart, dietician;
    TextView tv;
    SharedPreferences sharedPreferences;
    BillingClient mBillingClient;
    /**
     * check1 is true while pro is locked, which is also its default. sub reads "channel" from
     * "subscribe" with a default of true, and nothing else in this class uses it.
     */
    boolean check1,sub;
    SharedPreferences unlockPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState) ;
        setContentView(R.layout.activity_contact);

        sendmail=findViewById(R.id.sendmail);
        unlock=findViewById(R.id.unlock);
        dietchart=findViewById(R.id.dietchart);
        dietician=findViewById(R.id.dietician);
        imgabout=findViewById(R.id.imgabout);
        imgback=findViewById(R.id.imgback);
        tv=findViewById(R.id.text_weightmeasure);

        tv.setText("Contact Us");

        unlockPrefs = getSharedPreferences("unlock", 0);
        check1=unlockPrefs.getBoolean("pro", true);
        sharedPreferences=getSharedPreferences("subscribe", MODE_PRIVATE);
        sub=sharedPreferences.getBoolean("channel",true);

        imgback.setOnClickListener(v -> onBackPressed());

        imgabout.setOnClickListener(v -> {
            Intent myIntent = new Intent(getApplicationContext(), Aboutus.class);
            startActivity(myIntent);
        });

        // Opens Unlock_pro_features whatever the value of check1.
        linearpro=findViewById(R.id.linearpro);
        linearpro.setOnClickListener(v -> {
            Intent myIntent = new Intent(Contact.this, Unlock_pro_features.class);
            startActivity(myIntent);
        });

        dietician.setOnClickListener(v -> {
            Intent myIntent = new Intent(Contact.this, Consult.class);
            startActivity(myIntent);
        });

        // Writes 2 under "orderConsultNo" in "orderConsultPref" before opening
        // Contact_Dietician_page, so that page finds this value whenever it is reached from here.
        dietchart.setOnClickListener(v -> {
            SharedPreferences consultOrderPref = getSharedPreferences("orderConsultPref", MODE_PRIVATE);
            SharedPreferences.Editor editor1 = consultOrderPref.edit();
            editor1.putInt("orderConsultNo", 2);
            editor1.apply();
            Intent myIntent = new Intent(Contact.this, Contact_Dietician_page.class);
            startActivity(myIntent);
        });

        setupBillingClient();

        sendmail.setOnClickListener(v -> {
            Intent myIntent = new Intent(Contact.this, Choose_Bussiness_support.class);
            startActivity(myIntent);
        });

        // Replaced with the purchase flow once the SKU details are loaded
        unlock.setOnClickListener(v -> {

        });
    }

    private void setupBillingClient() {
        // Passing this as the listener routes purchase results to onPurchasesUpdated. Pending
        // purchases must be enabled for the builder to succeed.
        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only an OK setup loads the SKU; otherwise unlock keeps its empty handler.
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    loadAllSKUs();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Requests details for the single in-app item "unlock.pro".
     */
    public void loadAllSKUs() {
        List<String> list = new ArrayList<>();
        list.add("unlock.pro");

        SkuDetailsParams.Builder
                params = SkuDetailsParams.newBuilder();
        params.setSkusList(list).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(),
                (billingResult, skuDetailsList) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                            && skuDetailsList != null) {
                        // Index 0 is the only item requested. Any exception, including one from an
                        // empty list, is printed and ignored.
                        unlock.setOnClickListener(v -> {
                            try {
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(0))
                                        .build();
                                mBillingClient.launchBillingFlow(Contact.this, flowParams).getResponseCode();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult,
                                   List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Any PURCHASED entry unlocks pro, closes this screen and opens ProFeatures. Calling
            // finish first still lets startActivity run, because finish only schedules the close.
            if (hasCompletedPurchase(purchases)) {
                SharedPreferences.Editor editor = unlockPrefs.edit();
                editor.putBoolean("pro",false);
                editor.apply();
                check1=false;

                finish();
                Intent myIntent = new Intent(getApplicationContext(), ProFeatures.class);
                startActivity(myIntent);
            }

            // Each purchase is then consumed so the item can be bought again. A successful consume
            // writes "pro" as false once more.
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }
            // Handle an error caused by a user cancelling the purchase flow.
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d("a","A");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // An item that is already owned is also treated as proof of the unlock.
            SharedPreferences.Editor editor = unlockPrefs.edit();
            editor.putBoolean("pro",false);
            editor.apply();
            check1=false;
        }

    }

    /**
     * Returns true at the first PURCHASED entry, and false for null or an all-pending list.
     */
    private static boolean hasCompletedPurchase(List<Purchase> purchases) {
        if (purchases == null) {
            return false;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pending purchases are skipped and not consumed.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
                Log.i("ContentValues", billingResult.getDebugMessage());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    SharedPreferences.Editor editor = unlockPrefs.edit();
                    editor.putBoolean("pro",false);
                    editor.apply();

                }
            };

            mBillingClient.consumeAsync(consumeParams, listener);

        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Rereads the flag on every start, so an unlock recorded by another screen, such as
        // Consult, takes effect here on return.
        unlockPrefs = getSharedPreferences("unlock", 0);
        check1=unlockPrefs.getBoolean("pro", true);
    }

}
