/*
 * Connects to Play Billing when the activity is created, then asks the store to describe every
 * catalogue sku and caches the answers by sku. startPurchase launches a flow only for a cached
 * sku. restorePurchase replays owned purchases through onPurchasesUpdated, so new and restored
 * purchases follow the same path. handlePurchase tells the game on the GL thread and removes ads
 * for the remove-ads sku. It then consumes consumable items, or acknowledges the others once.
 * Until the store answers, getLocalizedPrice falls back to the catalogue's own price, formatted in
 * US dollars.
 */
package games.spearmint.connectanimal;

import android.os.Bundle;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sells the catalogue's items through Play Billing. A completed or restored purchase is handed to
 * the game, and then consumed or acknowledged.
 */
public abstract class BillingActivity extends AdActivity implements PurchasesUpdatedListener {
    static final String SKU_REMOVE_ADS = "remove_ads";

    /**
     * findProduct scans this list in order and returns the first match, so a duplicated sku would
     * always resolve to its first entry. Only skus listed here are queried from the store, and
     * only they are granted.
     */
    private final List<IProduct> mProducts = Arrays.asList(
            new IProduct(0, SKU_REMOVE_ADS, "Remove Ads", false, BillingClient.SkuType.INAPP, 2.99, 1));

    private BillingClient mBillingClient;
    // Filled once the store has described the catalogue. Read from the game's thread too.
    private final Map<String, SkuDetails> mSkuDetails = new ConcurrentHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // enablePendingPurchases lets the store report purchases that are not yet paid;
        // handlePurchase skips them until their state is PURCHASED.
        mBillingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // On any other setup result nothing is queried, so mSkuDetails stays empty and
                // startPurchase does nothing. The empty disconnect handler starts no new
                // connection.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    querySkuDetails();
            }

            @Override
            public void onBillingServiceDisconnected() { }
        });
    }

    private void querySkuDetails() {
        List<String> skus = new ArrayList<>();
        for (IProduct product : mProducts)
            skus.add(product.sku);

        // Every sku is queried as INAPP, whatever type its IProduct carries.
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(BillingClient.SkuType.INAPP).build();
        mBillingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            // A null list leaves the cache as it was. Otherwise entries are added or replaced by
            // sku, and entries from earlier answers are kept.
            if (skuDetailsList == null)
                return;
            for (SkuDetails skuDetails : skuDetailsList)
                mSkuDetails.put(skuDetails.getSku(), skuDetails);
        });
    }

    private IProduct findProduct(String sku) {
        for (IProduct product : mProducts) {
            if (product.sku.equals(sku))
                return product;
        }
        return null;
    }

    @Override
    public void startPurchase(String sku) {
        // Runs on the UI thread through run, so a call from the game's thread returns at once. A
        // sku the store has not described is dropped silently, and the game gets no result.
        run(() -> {
            // Only a sku that the store has described can be bought.
            SkuDetails skuDetails = mSkuDetails.get(sku);
            if (skuDetails == null)
                return;
            mBillingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
        });
    }

    @Override
    public void restorePurchase() {
        // Owned INAPP purchases arrive through onPurchasesUpdated, so each restored item is
        // granted to the game again and acknowledged if it still needs it.
        run(() -> mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, this::onPurchasesUpdated));
    }

    /**
     * The store's formatted price of the remove-ads item, or the catalogue's own price before the
     * store has answered.
     */
    @Override
    public String getLocalizedPrice() {
        SkuDetails skuDetails = mSkuDetails.get(SKU_REMOVE_ADS);
        if (skuDetails != null)
            return skuDetails.getPrice();
        // Example: before the store answers, the price 2.99 formats in the US locale as $2.99.
        // findProduct must find SKU_REMOVE_ADS in the catalogue, or this line throws a
        // NullPointerException.
        return NumberFormat.getCurrencyInstance(Locale.US).format(findProduct(SKU_REMOVE_ADS).price);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled or failed flow grants nothing.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null)
            return;
        for (Purchase purchase : purchases)
            handlePurchase(purchase);
    }

    private void handlePurchase(Purchase purchase) {
        // A pending purchase is not paid yet; it comes back through onPurchasesUpdated when it is.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
            return;

        final String token = purchase.getPurchaseToken();
        // One purchase can cover several skus. Each known sku is granted with the same token.
        // Unknown skus are skipped and are neither consumed nor acknowledged.
        for (final String sku : purchase.getSkus()) {
            IProduct product = findProduct(sku);
            if (product == null)
                continue;

            // The game's handler runs on the GL thread; sku and token are final locals captured
            // for each iteration.
            runOnGLThread(() -> JNIHelper.handlePurchaseComplete(sku, token));
            if (SKU_REMOVE_ADS.equals(sku))
                removeAds();

            // Consuming lets a consumable be bought again. A non-consumable is only acknowledged,
            // and the isAcknowledged check keeps a restore from acknowledging it a second time.
            // The results of both calls are ignored.
            if (product.consumable)
                mBillingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(token).build(), (billingResult, purchaseToken) -> { });
            else if (!purchase.isAcknowledged())
                mBillingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build(), billingResult -> { });
        }
    }
}
