// Stand-in for Play Billing's SkuDetails (no store here): a product that a test adds to the store.
package com.android.billingclient.api;

public class SkuDetails {
    private final String mSku;
    private final String mPrice;

    /**
     * Play Billing builds SkuDetails from JSON; here it takes the sku and price directly.
     */
    public SkuDetails(String sku, String price) {
        mSku = sku;
        mPrice = price;
    }

    public String getSku() {
        return mSku;
    }

    public String getPrice() {
        return mPrice;
    }
}
