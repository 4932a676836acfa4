// Stand-in for Google Play Billing's Purchase: one bought product with its order id and token.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {}
    }

    private final String product;
    private final String orderId;
    private final String purchaseToken;

    Purchase(String product, String orderId, String purchaseToken) {
        this.product = product;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public List<String> getProducts() {
        return Collections.singletonList(product);
    }

    /** Only paid purchases are ever made here. */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }
}
