// Stand-in for Google Play Billing's BillingClient: answers unpaid unless a test calls payNextFlow().
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Every answer is posted to the main looper, never given inside the call. Bought purchases are
 * kept in one static store shared by all clients (like the Play account) until consumed.
 */
public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;

        private BillingResponseCode() {}
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {}
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {}

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    // Static state, guarded by BillingClient.class.
    private static final List<Purchase> owned = new ArrayList<>();
    private static boolean payNext;
    private static int purchaseCount;

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test hook: the next launched billing flow (one only) pays; later flows are unpaid again. */
    public static synchronized void payNextFlow() {
        payNext = true;
    }

    /**
     * Always reports OK and never calls onBillingServiceDisconnected, unlike Play Billing, where
     * setup can fail or the connection can drop.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        post(() -> stateListener.onBillingSetupFinished(ok()));
    }

    /**
     * Returns details for every id it is asked for, unlike Play Billing, which returns only the
     * products set up for the app.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus()) {
            details.add(new SkuDetails(sku));
        }
        post(() -> responseListener.onSkuDetailsResponse(ok(), details));
    }

    /**
     * No purchase screen is shown. An unpaid flow is reported as USER_CANCELED, and the call
     * itself always returns OK.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase bought = null;
        synchronized (BillingClient.class) {
            if (payNext) {
                payNext = false;
                purchaseCount++;
                bought = new Purchase(params.skuDetails().getSku(),
                        "GPA.test-" + purchaseCount, "test-purchase-token-" + purchaseCount);
            }
        }
        Purchase purchase = bought;
        post(() -> {
            if (purchase == null) {
                if (listener != null) {
                    listener.onPurchasesUpdated(
                            new BillingResult(BillingResponseCode.USER_CANCELED, "unpaid"), null);
                }
                return;
            }
            synchronized (BillingClient.class) {
                owned.add(purchase);
            }
            if (listener != null) {
                List<Purchase> purchases = new ArrayList<>();
                purchases.add(purchase);
                listener.onPurchasesUpdated(ok(), purchases);
            }
        });
        return ok();
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        post(() -> {
            List<Purchase> copy;
            synchronized (BillingClient.class) {
                copy = new ArrayList<>(owned);
            }
            responseListener.onQueryPurchasesResponse(ok(), copy);
        });
    }

    /**
     * Reports OK even for a token that matches no owned purchase, where Play Billing answers with
     * an error.
     */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        String token = params.purchaseToken();
        post(() -> {
            synchronized (BillingClient.class) {
                owned.removeIf(p -> p.getPurchaseToken().equals(token));
            }
            responseListener.onConsumeResponse(ok(), token);
        });
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
