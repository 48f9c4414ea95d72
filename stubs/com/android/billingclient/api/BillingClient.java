// Stand-in for Play Billing's BillingClient (no store here): it connects and answers unpaid. It
// knows no products and no purchases, and a started purchase ends cancelled, until a test's own
// call adds a product (addProduct) or approves the payment of one (approvePurchase). Answers come
// later on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    private static final List<SkuDetails> sProducts = new ArrayList<>();
    private static final List<Purchase> sApproved = new ArrayList<>();
    private static final List<Purchase> sOwned = new ArrayList<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener mListener;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    /** For tests: the store sells this product. */
    public static void addProduct(SkuDetails skuDetails) {
        sProducts.add(skuDetails);
    }

    /** For tests: the next purchase flow for this purchase's sku is paid. */
    public static void approvePurchase(Purchase purchase) {
        sApproved.add(purchase);
    }

    /** For tests: the store forgets every product and purchase. */
    public static void reset() {
        sProducts.clear();
        sApproved.clear();
        sOwned.clear();
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Play Billing's build() throws without a listener or without enablePendingPurchases; this
         * stub accepts both.
         */
        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }

    private static BillingResult result(int responseCode) {
        return new BillingResult(responseCode);
    }

    public void startConnection(BillingClientStateListener listener) {
        // Always answers OK and never calls onBillingServiceDisconnected.
        mHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    /**
     * The sku type is ignored.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails skuDetails : sProducts) {
            if (params.mSkus.contains(skuDetails.getSku()))
                found.add(skuDetails);
        }
        mHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK), found));
    }

    /**
     * No purchase screen: the flow is paid only if a test approved a purchase of this sku, and
     * otherwise ends USER_CANCELED.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase paid = null;
        for (Purchase purchase : sApproved) {
            if (purchase.getSkus().contains(params.mSkuDetails.getSku()))
                paid = purchase;
        }
        if (paid == null) {
            mHandler.post(() -> mListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        } else {
            sApproved.remove(paid);
            sOwned.add(paid);
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(paid);
            mHandler.post(() -> mListener.onPurchasesUpdated(result(BillingResponseCode.OK), purchases));
        }
        return result(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        List<Purchase> owned = new ArrayList<>(sOwned);
        mHandler.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned));
    }

    private static Purchase findOwned(String purchaseToken) {
        for (Purchase purchase : sOwned) {
            if (purchase.getPurchaseToken().equals(purchaseToken))
                return purchase;
        }
        return null;
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        sOwned.remove(findOwned(params.mPurchaseToken));
        mHandler.post(() -> listener.onConsumeResponse(result(BillingResponseCode.OK), params.mPurchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        findOwned(params.mPurchaseToken).mAcknowledged = true;
        mHandler.post(() -> listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK)));
    }
}
