/*
 * Drives purchases through JNIHelper against the BillingClient under stubs, and checks three
 * effects: the calls recorded in ShadowJNIHelper.mCalls, the ad_enabled preference and the
 * purchase's acknowledged flag. The store answers only through posted main-looper tasks, so every
 * check follows idle.
 */
package games.spearmint.connectanimal;

import static games.spearmint.connectanimal.TestGame.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private static final String SKU = BillingActivity.SKU_REMOVE_ADS;

    @Before
    public void storeSellsRemoveAds() {
        // The store's lists are static, so without reset an approval or an owned purchase from an
        // earlier test would carry over.
        BillingClient.reset();
        BillingClient.addProduct(new SkuDetails(SKU, "€3,49"));
    }

    private static boolean adEnabled(PlatformActivity activity) {
        // A key that was never written reads as true, so ads stay on until a purchase writes
        // false.
        return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("ad_enabled", true);
    }

    @Test
    public void paidPurchaseReachesTheGameRemovesAdsAndIsAcknowledged() {
        Purchase purchase = new Purchase(SKU, "token1");
        // Approved before the flow starts, so the flow is paid instead of ending USER_CANCELED.
        BillingClient.approvePurchase(purchase);
        PlatformActivity activity = TestGame.start();

        JNIHelper.startPurchase(SKU);
        // Runs the posted purchase answer, and any tasks it posts for now, without moving the
        // clock.
        idle(0);
        assertEquals(Collections.singletonList("handlePurchaseComplete " + SKU + " token1"), ShadowJNIHelper.mCalls);
        assertFalse(adEnabled(activity));
        assertTrue(purchase.isAcknowledged());
    }

    @Test
    public void cancelledFlowOrUnknownSkuGrantsNothing() {
        PlatformActivity activity = TestGame.start();

        JNIHelper.startPurchase(SKU);
        // Nothing was approved, so the first flow is cancelled, and the store has no product named
        // coins.
        JNIHelper.startPurchase("coins");
        idle(0);
        assertTrue(ShadowJNIHelper.mCalls.isEmpty());
        assertTrue(adEnabled(activity));
    }

    @Test
    public void restoreRedeliversOwnedPurchases() {
        BillingClient.approvePurchase(new Purchase(SKU, "token1"));
        TestGame.start();
        JNIHelper.startPurchase(SKU);
        idle(0);

        // start clears mCalls, so the one call expected below comes from restorePurchase alone.
        // For that, the purchase must still be in the store's owned list, which only consumeAsync
        // empties.
        PlatformActivity next = TestGame.start();
        JNIHelper.restorePurchase();
        idle(0);
        assertEquals(Collections.singletonList("handlePurchaseComplete " + SKU + " token1"), ShadowJNIHelper.mCalls);
        assertFalse(adEnabled(next));
    }

    @Test
    public void localPriceIsTheCataloguesUntilTheStoreAnswers() {
        // Only create runs and nothing is idled, so the store has not answered when the price is
        // first read.
        Robolectric.buildActivity(PlatformActivity.class).create();
        assertEquals("$2.99", JNIHelper.getLocalPrice());
        idle(0);
        assertEquals("€3,49", JNIHelper.getLocalPrice());
    }
}
