// Stand-in for Google Play Billing's QueryPurchasesParams: the product type to list (ignored here).
package com.android.billingclient.api;

public final class QueryPurchasesParams {

    private QueryPurchasesParams() {}

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {}

        public Builder setProductType(String productType) {
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams();
        }
    }
}
