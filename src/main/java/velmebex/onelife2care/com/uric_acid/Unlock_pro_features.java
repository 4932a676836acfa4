/*
 * Acts as the pro upgrade screen. It links to the about page, the email order details, a dietician
 * consult page and home, and it sells "unlock.pro" through the billing client. The local check1 is
 * read from the "unlock"/"pro" preference once in onCreate; true means locked. When locked, the
 * unlock button starts a purchase, but only after the SKU details load. When unlocked, it opens
 * ProFeatures. Purchase results lower the flag, restart the activity and consume the product.
 */
package velmebex.onelife2care.com.uric_acid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import java.util.ArrayList;
import java.util.List;

import velmebex.onelife2care.com.uric_acid.consult_form_payment.Contact_Dietician_page;
import velmebex.onelife2care.com.uric_acid.consult_form_payment.Email_order_Details;

public class Unlock_pro_features extends Activity implements PurchasesUpdatedListener {
	
	
	ImageView about,back;
	RelativeLayout unlock;

	ImageView dietchart,imgabout,imgback;
	LinearLayout linearemail;

	
	SharedPreferences sharedPreferences;
	/**
	 * This check1 is an instance field, separate from the static ProFeatures.check1. It is read
	 * only in onCreate and lowered by the purchase callbacks.
	 */
	boolean sub , check1;
	String appname;

    SharedPreferences unlockPrefs;
    BillingClient mBillingClient;

	@Override
	protected void onCreate(Bundle savedInstanceState)  {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unlock_pro_features);

		// Setup is asynchronous; when it succeeds, loadAllSKUs replaces the unlock listener set
		// further down.
		setupBillingClient();

		about = findViewById(R.id.imgabout);
		back = findViewById(R.id.imgback);
		linearemail = findViewById(R.id.linearemail);

		sharedPreferences = getSharedPreferences("subscribe", Context.MODE_PRIVATE);
		sub = sharedPreferences.getBoolean("channel", true);

        unlockPrefs = getSharedPreferences("unlock", Context.MODE_PRIVATE);
        check1 = unlockPrefs .getBoolean("pro", true);

		appname = getResources().getString(R.string.app_name);
		back.setOnClickListener(view -> onBackPressed());

   		about.setOnClickListener(view -> startActivity(new Intent(getApplicationContext(), Aboutus.class)));

   		unlock = findViewById(R.id.unlock);
        dietchart = findViewById(R.id.dietchart);

   		imgabout = findViewById(R.id.imgabout);
    imgback = findViewById(R.id.imgback);
    imgback.setOnClickListener(view -> onBackPressed());

    imgabout.setOnClickListener(view -> startActivity(new Intent(getApplicationContext(), Aboutus.class)));

    linearemail.setOnClickListener(view -> {

		startActivity(new Intent(Unlock_pro_features.this, Email_order_Details.class));

	});

    dietchart.setOnClickListener(view -> {
		// Both consult entry points open the same page; the stored orderConsultNo is the only
		// difference, 2 for the diet chart and 1 for the dietician consult.
		SharedPreferences consultOrderPref = getSharedPreferences("orderConsultPref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor1 = consultOrderPref.edit();
		editor1.putInt("orderConsultNo",2);
		editor1.apply();
		startActivity(new Intent(Unlock_pro_features.this, Contact_Dietician_page.class));

	});

		findViewById(R.id.ConsultDietician).setOnClickListener(view -> {
			SharedPreferences consultOrderPref = getSharedPreferences("orderConsultPref", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor1 = consultOrderPref.edit();
			editor1.putInt("orderConsultNo",1);
			editor1.apply();
			startActivity(new Intent(Unlock_pro_features.this, Contact_Dietician_page.class));

		});

		findViewById(R.id.HomeImg).setOnClickListener(view -> startActivity(new Intent(Unlock_pro_features.this, MainActivity.class)));

    // Interim listener: it opens ProFeatures only when unlocked, so a tap while locked does
    // nothing until the SKU details load.
    unlock.setOnClickListener(view -> {
		if (!check1){
			startActivity(new Intent(Unlock_pro_features.this, ProFeatures.class));
		}
	});


	findViewById(R.id.HomeImg).setOnClickListener(view -> startActivity(new Intent(Unlock_pro_features.this, MainActivity.class)));

	}

	@Override
	protected void onStart() {
		super.onStart();

			// Switches the unlock button to the go-to-pro image only when unlocked; nothing
			// switches it back.
			if (!check1){
				unlock.setBackgroundResource(R.drawable.go_to_pro_feature);
			}
		}
	@Override
	public void onBackPressed() {
		finish();
	}

    private void setupBillingClient() {
        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {

            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK){
                    loadAllSKUs();
                }
            }
        });
    }

	/**
	 * Handles purchase results. A PURCHASED state or ITEM_ALREADY_OWNED lowers the flag, a cancel
	 * is only logged, and other codes change nothing.
	 */
	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

		if ( billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            boolean purchased = false;
            if (purchases != null){
                for (Purchase purchase : purchases){
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
                        purchased = true;
                    }
                }
            }
            // The check1 guard writes the flag only once. finish() does not return, so the loop
            // below still hands every purchase to handlePurchase for consuming.
            if (purchased) {
                if (check1){
                    SharedPreferences.Editor editor = unlockPrefs.edit();
                    editor.putBoolean("pro", false);
                    editor.apply();
                    check1 = false ;
                }
                finish();
                startActivity(getIntent());
            }
            if(purchases != null){
                for (Purchase purchase : purchases){
                    handlePurchase(purchase);
                }
            }

        }else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d("a","a");

        }else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){

            // An already-owned product unlocks the features the same way, but without a restart.
            if (check1) {
                SharedPreferences.Editor editor = unlockPrefs.edit();
                editor.putBoolean("pro", false);
                editor.apply();
                check1 = false ;
            }
        }
    }
    /**
     * Consumes a PURCHASED purchase so it can be bought again. By the time the consume callback
     * runs, onPurchasesUpdated has usually set check1 to false already, so the write inside the
     * callback is then skipped.
     */
    void handlePurchase(Purchase purchase) {

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            ConsumeResponseListener listener = (billingResult, s) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (check1){
                        SharedPreferences.Editor editor = unlockPrefs.edit();
                        editor.putBoolean("pro", false);
                        editor.apply();
                    }
                }
            };
            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }
    /**
     * Queries the single in-app product and, on success, replaces the unlock listener with one
     * that can buy it.
     */
    public void loadAllSKUs() {
        List<String> skuList = new ArrayList<>();
        skuList.add("unlock.pro");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList)-> {
            if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK&&skuDetailsList!=null){
                // While locked, a tap starts the billing flow for the first and only SKU; once
                // unlocked, it opens ProFeatures.
                unlock.setOnClickListener(view -> {
                    if (check1){
                        try{
                            BillingFlowParams purchaseParams =
                                    BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetailsList.get(0))
                                            .build();
                            // The activity is named explicitly here; the outcome of the purchase
                            // is delivered later to onPurchasesUpdated.
                            int responseCode = mBillingClient.launchBillingFlow(Unlock_pro_features.this, purchaseParams).getResponseCode();
                        }catch (IllegalStateException e){
                            e.printStackTrace();
                            Toast.makeText(Unlock_pro_features.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        startActivity(new Intent(Unlock_pro_features.this, ProFeatures.class));
                    }
                });
            }
        });
    }
}
