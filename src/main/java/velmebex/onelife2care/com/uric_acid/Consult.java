/*
 * Sells a dietitian consultation token and the pro unlock through Google Play Billing, and lets
 * the user mail the resulting order number to support. onCreate restores the saved order number
 * and instruction text from "consult_prefs", wires navigation, and starts the billing connection.
 * Once SKU details arrive, loadAllSKUs replaces the placeholder click handlers with ones that
 * launch purchase flows. Play reports results to onPurchasesUpdated, which consumes purchased
 * items through handlePurchase and records either the pro unlock in the "unlock" store or an order
 * number for the consultation. Returning from the support email clears the saved order details.
 */
package velmebex.onelife2care.com.uric_acid;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

import velmebex.onelife2care.com.uric_acid.contactus.Choose_Bussiness_support;

public class Consult extends Activity implements PurchasesUpdatedListener {
    ImageView sendmail, unlock, about, back,button,button2;

    /**
     * Mirrors "pro" in the "unlock" store. true (the default) means pro is still locked and false
     * means an unlock was recorded. It also decides whether a completed purchase counts as the
     * unlock or as a consultation.
     */
    Boolean check1;

    /**
     * Built in setupBillingClient. The handlers installed by loadAllSKUs rely on it being
     * connected.
     */
    BillingClient mBillingClient;
    SharedPreferences sp,unlockPrefs;
    /**
     * orderId holds the saved product id shown in orderid and embedded in the support email; Info
     * holds the instruction text shown in info.
     */
    String orderId,appname, Info;
    TextView orderid,info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState) ;
        setContentView(R.layout.activity_consult);

        sendmail=findViewById(R.id.sendmail);
        unlock=findViewById(R.id.unlock);
        button2=findViewById(R.id.contact2);
        button=findViewById(R.id.contact);

        // Mode 0 is MODE_PRIVATE. This store is shared with other screens that read and write the
        // same "pro" key.
        unlockPrefs = getSharedPreferences("unlock", 0);
        // Defaulting to true treats a fresh install as locked.
        check1=unlockPrefs.getBoolean("pro", true);
        appname=getResources().getString(R.string.app_name);

        sp = getSharedPreferences("consult_prefs", MODE_PRIVATE);
        orderId=sp.getString("dietitian","");
        Info=sp.getString("info","");
        orderid=findViewById(R.id.orderid);
        info=findViewById(R.id.info);

        orderid.setText(orderId);
        info.setText(Info);


        // An empty saved id means no consultation is pending, so both the order line and the
        // instructions are hidden. A non-empty value was saved by an earlier purchase.
        if(orderId.equals(""))
        {
            orderid.setVisibility(View.GONE);
            info.setVisibility(View.GONE);

        }
        else
        {
            orderid.setVisibility(View.VISIBLE);
            info.setVisibility(View.VISIBLE);

        }

        about=findViewById(R.id.imgabout);
        back =findViewById(R.id.imgback);

        back.setOnClickListener(v -> onBackPressed());

        about.setOnClickListener(v -> {
            Intent myIntent = new Intent(getApplicationContext(), Aboutus.class);
            startActivity(myIntent);
        });

        // Billing starts only after the views are bound, because its callbacks replace the
        // listeners on button and unlock.
        setupBillingClient();

        sendmail.setOnClickListener(v -> {
            Intent myIntent = new Intent(Consult.this, Choose_Bussiness_support.class);
            startActivity(myIntent);
        });

        // Replaced with the purchase flow once the SKU details are loaded
        button.setOnClickListener(v -> {

        });


        // Builds a mailto Intent addressed to support, with the current orderId and the app name
        // filled into the subject and a template body for the user's details and query.
        button2.setOnClickListener(v -> {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@company.example"});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Dietician Consultation Token Details from " + appname);
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear company.example Support Team\nI Purchased consultation Token from " + appname + " with following order Details:\n\"Order number: " + orderId + "\n\"Date of Purchase:\n " + "\n " + "\nMy Details are as follows:\n " +
                    "\nAge:\nHeight:\nWeight:\nGender (Male/Female/Other):\n " +
                    "\n " + "\nI have following Query:\n " + "\n " + "\n\n ");
            try {
                // Request code 1 lets onActivityResult clear the saved order when the mail app
                // returns. If no app handles SENDTO, the thrown ActivityNotFoundException is
                // turned into a toast.
                startActivityForResult(emailIntent, 1);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(Consult.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
        });

        // Until SKU details load, this only opens ProFeatures when pro is already unlocked. While
        // pro is locked, a tap does nothing until loadAllSKUs swaps in the purchase listener.
        unlock.setOnClickListener(v -> {
            if (!check1){
                Intent intent = new Intent(Consult.this, ProFeatures.class);
                startActivity(intent);
            }
        });

    }
    private void setupBillingClient() {
        // The library requires enablePendingPurchases when building the client. Passing this as
        // the listener routes every purchase update to onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only an OK setup triggers the SKU query. A failed setup or a disconnect leaves
                // the placeholder listeners in place and makes no retry.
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
     * Requests details for both in-app items in a single query.
     */
    public void loadAllSKUs() {
        List<String> list = new ArrayList<>();
        list.add("dietitian.consultation");
        list.add("unlock.pro");

        SkuDetailsParams.Builder
                params = SkuDetailsParams.newBuilder();
        params.setSkusList(list).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(),
                (billingResult, skuDetailsList) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                            && skuDetailsList != null) {

                        // The consult button launches the flow for the first entry of the returned
                        // list. Any exception, including an empty list, is printed and swallowed.
                        button.setOnClickListener(v -> {
                            try {
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(0))
                                        .build();
                                mBillingClient.launchBillingFlow(Consult.this, flowParams).getResponseCode();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });

                        // While pro is locked, the flow uses the second list entry; once unlocked,
                        // the button opens ProFeatures instead. Only IllegalStateException is
                        // caught and reported as a missing account.
                        unlock.setOnClickListener(v -> {
                            if (check1) {
                                try {
                                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetailsList.get(1))
                                            .build();
                                    mBillingClient.launchBillingFlow(Consult.this, flowParams).getResponseCode();

                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                    Toast.makeText(Consult.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Intent intentcheck = new Intent(Consult.this, ProFeatures.class);
                                startActivity(intentcheck);
                            }
                        });
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so the unlock button shows the pro-feature image as soon as check1
        // is false.
        if (!check1)
            unlock.setImageResource(R.drawable.go_to_pro_feature);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is the support email request. resultCode is not checked, so any return clears
        // both saved values and a later onCreate hides the order views.
        if (requestCode == 1)
        {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("dietitian", "");
            editor.putString("info", "");
            editor.apply();

            orderId = sp.getString("dietitian", "");
            Info = sp.getString("info", "");

        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult,
                                   List<Purchase> purchases) {
        // On OK, owned in-app purchases are first re-queried asynchronously; each is consumed and
        // its first product id is put in orderId. The branch below runs without waiting for that
        // query.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            mBillingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.INAPP).build(),
                    (billingResult1, list) -> {
                        if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                            for (Purchase purchase : list) {
                                handlePurchase(purchase);
                                orderId = purchase.getProducts().get(0);
                            }
                        }
                    }
            );
            // No PURCHASED entry only logs. If pro is still locked, the purchase is recorded as
            // the unlock. Otherwise it is treated as a consultation, and its orderId and
            // instructions are saved and the views shown.
            if (!hasCompletedPurchase(purchases))
            {
                Log.d("a","A");
            }
            else if(check1)
            {
                SharedPreferences.Editor editor = unlockPrefs.edit();
                editor.putBoolean("pro",false);
                editor.apply();
                check1=false;
            }
            else
            {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("dietitian", orderId);
                editor.putString("info", "you need to email this order number to our support team.Please press following Button to send us your order number :-");
                editor.apply();

                // Reading back right after apply returns the new values, because apply updates the
                // in-memory preferences at once.
                orderId = sp.getString("dietitian", " ");
                Info = sp.getString("info", " ");

                orderid.setVisibility(View.VISIBLE);
                info.setVisibility(View.VISIBLE);
            }

            // Every purchase in the callback goes to handlePurchase, so completed items are
            // consumed and can be bought again.
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }
            // Handle an error caused by a user cancelling the purchase flow.
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // A user cancellation and an already-owned item only log here, and no state changes.
            Log.d("a","A");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Log.d("a","A");
        }

    }

    /**
     * Returns true at the first PURCHASED entry. For example, [PENDING, PURCHASED] gives true,
     * while null or only pending entries give false.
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
     * Only PURCHASED entries are consumed; pending ones wait for a later update.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            // After a successful consume, this queries owned purchases again and passes each to
            // handlePurchase. It then makes the same unlock-or-consultation choice as
            // onPurchasesUpdated, but it does not set check1 itself.
            ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
                Log.i("ContentValues", billingResult.getDebugMessage());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    mBillingClient.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.INAPP).build(),
                            (billingResult1, list) -> {
                                if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                                    for (Purchase purchase1: list) {
                                        handlePurchase(purchase1);
                                        orderId =purchase1.getProducts().get(0);
                                    }
                                }
                            }
                    );
                    if(check1)
                    {
                        SharedPreferences.Editor editor = unlockPrefs.edit();
                        editor.putBoolean("pro",false);
                        editor.apply();
                    }
                    else
                    {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("dietitian", orderId);
                        editor.putString("info", "you need to email this order number to our support team.Please press following Button to send us your order number :-");
                        editor.apply();

                        orderId = sp.getString("dietitian", " ");
                        Info = sp.getString("info", " ");

                        orderid.setVisibility(View.VISIBLE);
                        info.setVisibility(View.VISIBLE);
                    }

                }
            };

            mBillingClient.consumeAsync(consumeParams, listener);

        }
    }
}
