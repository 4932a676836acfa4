/*
 * Shows one in-app product chosen by a stored preference and connects to the billing service. Only
 * after that product's details arrive is the Buy button wired to launch the purchase flow. A
 * completed purchase comes back through onPurchasesUpdated, which stores an order identifier under
 * "recentOrderId", consumes the purchase and opens Email_order_Details, which reads that same
 * preference.
 */
package velmebex.onelife2care.com.uric_acid.consult_form_payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;
import java.util.List;

import velmebex.onelife2care.com.uric_acid.R;

/**
 * Offers the product that "orderConsultPref"/"orderConsultNo" names: 1 the dietitian
 * consultation, 2 the diet chart. A purchase stores its order number and opens
 * Email_order_Details.
 */
public class Contact_Dietician_page extends Activity implements PurchasesUpdatedListener {
    TextView title, text;
    Button buy;
    String product;
    /**
     * Built in setupBillingClient and used later by the Buy click and by handlePurchase.
     */
    BillingClient mBillingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_dietician_page);
        title = findViewById(R.id.title);
        text = findViewById(R.id.text);
        buy = findViewById(R.id.buy);

        // Any stored value other than 2, including the default 1 when nothing has been saved,
        // selects the consultation.
        if (getSharedPreferences("orderConsultPref", MODE_PRIVATE).getInt("orderConsultNo", 1) == 2) {
            product = "diet.chart";
            title.setText(R.string.dietchart_title);
            text.setText(R.string.dietchart_text);
        } else {
            product = "dietitian.consultation";
            title.setText(R.string.consult_title);
            text.setText(R.string.consult_text);
        }
        setupBillingClient();
    }

    private void setupBillingClient() {
        // The activity registers itself as the purchases listener, so results of the flow launched
        // by Buy arrive in onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only a successful connection queries the product; otherwise Buy never gets a
                // click listener and pressing it does nothing.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    loadAllSKUs();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public void loadAllSKUs() {
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // The query asks for exactly one one-time (INAPP) product id, the one picked in onCreate.
        params.setSkusList(Collections.singletonList(product)).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                // Uses the first entry of the returned details. Because the listener is set only
                // inside this callback, Buy stays inert until the details have arrived.
                buy.setOnClickListener(v -> mBillingClient.launchBillingFlow(Contact_Dietician_page.this,
                        BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build()));
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Cancelled or failed flows and a null list are ignored, so nothing is stored and no
        // screen opens.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        }
    }

    void handlePurchase(Purchase purchase) {
        // Purchases in any other state, such as pending, are skipped; only PURCHASED records an
        // order and moves on.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            String recentOrderId = purchase.getOrderId();
            // When the purchase carries no order id, the purchase token is stored instead, so the
            // details screen still has a value to show.
            if (recentOrderId == null || recentOrderId.isEmpty()) {
                recentOrderId = purchase.getPurchaseToken();
            }
            // apply() updates the in-memory preferences at once, so Email_order_Details, started
            // just below, reads the new value even before the disk write finishes.
            getSharedPreferences("recentPaymentPref", MODE_PRIVATE).edit().putString("recentOrderId", recentOrderId).apply();

            // Consuming lets the same product be bought again. The result is only logged, and the
            // next screen opens without waiting for it.
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            mBillingClient.consumeAsync(consumeParams, (result, purchaseToken) -> Log.i("ContentValues", result.getDebugMessage()));
            startActivity(new Intent(this, Email_order_Details.class));
        }
    }
}
