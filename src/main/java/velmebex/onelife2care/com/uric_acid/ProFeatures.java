/*
 * Shows the list of pro features and sells the one in-app product "unlock.pro" through the Play
 * Billing client. The "pro" flag in the "unlock" preferences drives the screen: true, which is
 * also the value when the key is missing, means locked, and false means unlocked. That flag is
 * copied into the static check1 in onCreate, onStart and onResume, and it sets whether the
 * FrameLayout and View overlays show. Once the SKU details load, tapping a locked row starts a
 * purchase, and onPurchasesUpdated, handlePurchase and the success dialog then write the flag as
 * false and restart the activity.
 */
package velmebex.onelife2care.com.uric_acid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

import java.util.ArrayList;
import java.util.List;

public class ProFeatures  extends Activity implements PurchasesUpdatedListener {

    LinearLayout linearpro,FrameLayout;
    ListView listView;
    String[] category;
    ImageView imgabout,imgback;
    /**
     * Mirrors the "pro" preference: true means locked and false means unlocked. It is static, so
     * other classes can read it, and it is refreshed from preferences every time this activity is
     * created, started or resumed.
     */
    public static Boolean check1 ;
    SharedPreferences unlockPrefs;
    int pendingAction=1;
    BillingClient mBillingClient;
    /**
     * This field is named View and so hides the android.view.View type inside this class, which is
     * why the constants are sometimes written with their full package name.
     */
    View View;
    SharedPreferences recentPaymentPref;
    /**
     * Holds the order id of the last purchase, or its purchase token when the store gave no order
     * id; it reads as an empty string when nothing was ever stored.
     */
    String recentOrderId;

    /**
     * Indexed by list position alongside category, so it needs at least as many entries as the
     * categorypro array; here five entries cover positions 0 to 4.
     */
    Integer[] img = {R.drawable.icon9,R.drawable.icon8, R.drawable.icon10, R.drawable.icon11, R.drawable.icon12,};
    private class MyAdapter extends ArrayAdapter<String> {
        public MyAdapter(Context context, int textViewResourceId,
                         String[] objects) {
            super(context, textViewResourceId, objects);
        }
        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            @SuppressLint("ViewHolder") View row = inflater.inflate(R.layout.vitaminlist, null);
            TextView txtTitle = row.findViewById(R.id.vitaminname);

            ImageView imageView = row.findViewById(R.id.appimg);
            imageView.setImageResource(img[position]);

            txtTitle.setText(category[position]);
            return row;

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_features);

        recentPaymentPref = getSharedPreferences("recentPaymentPref", Context.MODE_PRIVATE);
        recentOrderId = recentPaymentPref.getString("recentOrderId","");

        listView = findViewById(R.id.listview);
        category = getResources().getStringArray(R.array.categorypro);

        linearpro = findViewById(R.id.linearpro);
        linearpro.setOnClickListener(view -> startActivity(new Intent(ProFeatures.this, Unlock_pro_features.class)));

        imgabout = findViewById(R.id.imgabout);
        imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(view -> onBackPressed());

        imgabout.setOnClickListener(view -> startActivity(new Intent(getApplicationContext(), Aboutus.class)));

        unlockPrefs = getSharedPreferences("unlock", Context.MODE_PRIVATE);
        // A fresh install has no "pro" key, so the default true leaves the features locked.
        check1 = unlockPrefs .getBoolean("pro", true);
        FrameLayout = findViewById(R.id.FrameLayout);
        View=findViewById(R.id.View);


        // The FrameLayout and View overlays show only while locked; a purchase or a technician key
        // hides them.
        if(!check1) {
            FrameLayout.setVisibility(View.GONE);
            View.setVisibility(android.view.View.GONE);

        }else {
            FrameLayout.setVisibility(View.VISIBLE);
            View.setVisibility(android.view.View.VISIBLE);

        }


        MyAdapter adapter = new MyAdapter(ProFeatures.this, R.layout.vitaminlist, category);
        listView.setAdapter(adapter);

        // The connection is asynchronous, so until the SKU details arrive the listener set below
        // stays in use and a tap on a locked row cannot start a purchase.
        setupBillingClient();

        // Interim listener: a locked tap only sets pendingAction to 2. When unlocked, rows 0 to 2
        // open Comman_pro with key 1 to 3, row 3 opens DietPlan and row 4 opens YogaPose, both of
        // those with key 4.
        listView.setOnItemClickListener((parent, view, position, id) -> {

            if (position == 0) {

                if (check1){
                    pendingAction = 2;
                } else {
                    Intent i = new Intent(getApplicationContext(), Comman_pro.class);

                    i.putExtra("key", 1);
                    startActivity(i);
                }

            } else if (position == 1) {

                if (check1) {
                    pendingAction = 2;
                }
                else {
                    Intent i = new Intent(getApplicationContext(), Comman_pro.class);
                    i.putExtra("key", 2);
                    startActivity(i);
                }

            } else if (position == 2) {

                if (check1) {
                    pendingAction = 2;
                } else {

                    Intent i = new Intent(getApplicationContext(), Comman_pro.class);
                    i.putExtra("key", 3);
                    startActivity(i);
                }

            }else if (position == 3) {

                if (check1)  {

                    pendingAction = 2;
                }
                else {
                    Intent i = new Intent(getApplicationContext(), DietPlan.class);
                    i.putExtra("key", 4);
                    startActivity(i);
                }

            }else if (position == 4) {

                if (check1) {
                    pendingAction = 2;
                } else {

                    Intent i = new Intent(getApplicationContext(), YogaPose.class);
                    i.putExtra("key", 4);
                    startActivity(i);
                }

            }
        });


    }

    @Override
    public void onStart() {
        super.onStart();
        // Rereads both preference files so that a flag written by another screen, such as the
        // technician key screen, shows when the user returns here.
        recentPaymentPref = getSharedPreferences("recentPaymentPref", Context.MODE_PRIVATE);
        recentOrderId = recentPaymentPref.getString("recentOrderId","");
        unlockPrefs = getSharedPreferences("unlock", Context.MODE_PRIVATE);
        check1 = unlockPrefs .getBoolean("pro", true);
        if(!check1) {
            FrameLayout.setVisibility(View.GONE);
            View.setVisibility(android.view.View.GONE);
        }else {
            FrameLayout.setVisibility(View.VISIBLE);
            View.setVisibility(android.view.View.VISIBLE);
        }


    }
    @Override
    protected void onResume() {
        // Repeats the onStart refresh so the overlays also match the flag after the activity is
        // only paused and resumed.
        super.onResume();
        recentPaymentPref = getSharedPreferences("recentPaymentPref", Context.MODE_PRIVATE);
        recentOrderId = recentPaymentPref.getString("recentOrderId","");
        unlockPrefs = getSharedPreferences("unlock", Context.MODE_PRIVATE);
        check1 = unlockPrefs .getBoolean("pro", true);
        if(!check1) {
            FrameLayout.setVisibility(View.GONE);
            View.setVisibility(android.view.View.GONE);
        }else {
            FrameLayout.setVisibility(View.VISIBLE);
            View.setVisibility(android.view.View.VISIBLE);
        }

    }

    private void setupBillingClient() {

        // This activity is registered as the purchases listener, so every purchase result comes
        // back through onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();

        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();

                // SKU details are loaded only after a successful setup; any other setup result
                // leaves the interim item listener in place.
                if (responseCode == BillingClient.BillingResponseCode.OK) {

                    loadAllSKUs();

                }
            }
        });
    }
    /**
     * Asks for the details of the single in-app product and, when the query succeeds, swaps the
     * list's click listener for one that can buy it.
     */
    public void loadAllSKUs() {
        List<String> skuList = new ArrayList<>();
        skuList.add("unlock.pro");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        // The query result arrives asynchronously; a failed query or a null list leaves the
        // earlier listener unchanged.
        mBillingClient.querySkuDetailsAsync(params.build(), (billingResult,skuDetailsList)-> {
            if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK && skuDetailsList!=null){
                // Once the product is known, tapping a locked item starts the purchase flow
                listView.setOnItemClickListener((parent, view, position, id) -> {

                    if (position == 0) {

                        if (check1){
                            pendingAction = 2;
                            try{
                                // Index 0 is used because "unlock.pro" is the only product
                                // requested.
                                BillingFlowParams purchaseParams =
                                        BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(0))
                                                .build();
                                // Inside a lambda, this is the ProFeatures activity. The outcome
                                // of the purchase does not come back here; it arrives later in
                                // onPurchasesUpdated.
                                int responseCode = mBillingClient.launchBillingFlow(this, purchaseParams).getResponseCode();
                            }catch (IllegalStateException e){
                                e.printStackTrace();
                                Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Intent i = new Intent(getApplicationContext(), Comman_pro.class);

                            i.putExtra("key", 1);
                            startActivity(i);
                        }

                    } else if (position == 1) {

                        if (check1) {
                            pendingAction = 2;
                            try{
                                BillingFlowParams purchaseParams =
                                        BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(0))
                                                .build();
                                int responseCode = mBillingClient.launchBillingFlow(this, purchaseParams).getResponseCode();
                            }catch (IllegalStateException e){
                                e.printStackTrace();
                                Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            Intent i = new Intent(getApplicationContext(), Comman_pro.class);
                            i.putExtra("key", 2);
                            startActivity(i);
                        }

                    } else if (position == 2) {

                        if (check1) {
                            pendingAction = 2;
                            try{
                                BillingFlowParams purchaseParams =
                                        BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(0))
                                                .build();
                                int responseCode = mBillingClient.launchBillingFlow(this, purchaseParams).getResponseCode();
                            }catch (IllegalStateException e){
                                e.printStackTrace();
                                Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                            }
                        } else {

                            Intent i = new Intent(getApplicationContext(), Comman_pro.class);
                            i.putExtra("key", 3);
                            startActivity(i);
                        }

                    }else if (position == 3) {

                        if (check1)  {
                            pendingAction = 2;
                            try{
                                BillingFlowParams purchaseParams =
                                        BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(0))
                                                .build();
                                int responseCode = mBillingClient.launchBillingFlow(this, purchaseParams).getResponseCode();
                            }catch (IllegalStateException e){
                                e.printStackTrace();
                                Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            Intent i = new Intent(getApplicationContext(), DietPlan.class);
                            i.putExtra("key", 4);
                            startActivity(i);
                        }

                    }else if (position == 4) {

                        if (check1) {
                            pendingAction = 2;
                            try{
                                BillingFlowParams purchaseParams =
                                        BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(0))
                                                .build();
                                int responseCode = mBillingClient.launchBillingFlow(this, purchaseParams).getResponseCode();
                            }catch (IllegalStateException e){
                                e.printStackTrace();
                                Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                            }
                        } else {

                            Intent i = new Intent(getApplicationContext(), YogaPose.class);
                            i.putExtra("key", 4);
                            startActivity(i);
                        }

                    }
                });
            }
        });
    }

    /**
     * Receives every purchase result. A PURCHASED state or ITEM_ALREADY_OWNED unlocks the
     * features, a cancel is only logged, and every path ends by making the overlays match check1.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        if ( billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

            boolean purchased = false;
            if(purchases != null){
                for (Purchase purchase : purchases){
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        purchased = true;
                    }
                    // Called for every purchase in the list, pending ones included, because
                    // handlePurchase itself acts only on PURCHASED.
                    handlePurchase(purchase);
                }
            }

            // finish() does not return from this method, so after the restart request the overlay
            // update below still runs on the finishing instance. The new instance rebuilds the
            // screen from the stored false flag.
            if (purchased) {
                SharedPreferences.Editor editor = unlockPrefs.edit();
                editor.putBoolean("pro", false);
                editor.apply();
                check1 = false ;

                finish();
                startActivity(getIntent());
            }

        }else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d("a","a");

        }else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){

            // A product the user already owns unlocks the features the same way, but without
            // restarting the activity.
            SharedPreferences.Editor editor = unlockPrefs.edit();
            editor.putBoolean("pro", false);
            editor.apply();
            check1 = false ;

        }
        // This runs for every response code; an error code leaves check1 unchanged, so the
        // overlays keep their current state.
        if(!check1) {

            FrameLayout.setVisibility(View.GONE);
            View.setVisibility(android.view.View.GONE);
        }else {

            FrameLayout.setVisibility(View.VISIBLE);
            View.setVisibility(android.view.View.VISIBLE);
        }

    }
    /**
     * Records the order, shows the success dialog and consumes the purchase, but only for
     * purchases in the PURCHASED state.
     */
    void handlePurchase(Purchase purchase) {

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            recentOrderId = purchase.getOrderId();
            // Example: a purchase with a null or empty order id stores its purchase token instead,
            // so the saved value is not left empty.
            if (recentOrderId == null || recentOrderId.isEmpty()){
                recentOrderId = purchase.getPurchaseToken();
            }
            recentPaymentPref.edit().putString("recentOrderId", recentOrderId).apply();

            paymentSuccessDailog();

            // Consuming the in-app product lets it be bought again, so ownership is not kept in
            // the store; the unlocked state lives only in the "pro" preference.
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

            // Runs once the consume finishes. On OK it writes the flag again, without touching
            // check1 or the views.
            ConsumeResponseListener listener = (billingResult, s) -> {

                Log.i("ContentValues", billingResult.getDebugMessage());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    SharedPreferences.Editor editor1 = unlockPrefs.edit();
                    editor1.putBoolean("pro", false);
                    editor1.apply();
                }
            };
            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }

    @Override
    public void onBackPressed() {
        // finish() after super.onBackPressed() closes this activity even if the back press alone
        // would not.
        super.onBackPressed();
        finish();
    }
    /**
     * The dialog cannot be cancelled, so only its Continue button closes it, and that button also
     * unlocks the features and restarts the activity.
     */
    private void paymentSuccessDailog(){
        AlertDialog dialog1 = new AlertDialog.Builder(this).create();
        dialog1.show();
        // The content is set after show() because AlertDialog builds its window when it is shown;
        // the findViewById calls below then find views from successful_pay_dialog.
        dialog1.setContentView(R.layout.successful_pay_dialog);
        dialog1.setCancelable(false);
        TextView paySuccessText = dialog1.findViewById(R.id.Text1);
        Button continueButton = dialog1.findViewById(R.id.ContinueButton);
        paySuccessText.setVisibility(View.GONE);
        continueButton.setOnClickListener(view->{
            dialog1.dismiss();
            if(!check1) {

                FrameLayout.setVisibility(View.GONE);
                View.setVisibility(android.view.View.GONE);
            }else {

                FrameLayout.setVisibility(View.VISIBLE);
                View.setVisibility(android.view.View.VISIBLE);
            }

            // Fetches the "unlock" preferences again before writing false, then restarts the
            // activity so onCreate rebuilds the screen unlocked.
            unlockPrefs = getSharedPreferences("unlock", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = unlockPrefs.edit();
            editor.putBoolean("pro", false);
            editor.apply();

            finish();
            startActivity(getIntent());
        });

    }
}
