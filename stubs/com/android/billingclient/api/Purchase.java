// Stand-in for Play Billing's Purchase (no store here): a paid purchase that a test approves.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;

public class Purchase {
    public @interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String mSku;
    private final String mPurchaseToken;
    boolean mAcknowledged = false;

    public Purchase(String sku, String purchaseToken) {
        mSku = sku;
        mPurchaseToken = purchaseToken;
    }

    public ArrayList<String> getSkus() {
        return new ArrayList<>(Collections.singletonList(mSku));
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    /**
     * Always PURCHASED; this stub has no pending purchases.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return mAcknowledged;
    }
}
