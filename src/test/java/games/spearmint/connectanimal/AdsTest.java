/*
 * Robolectric tests for the ad layer, driven through JNIHelper's static entry points. Time is
 * advanced with TestGame.idle, and ShadowJNIHelper records the calls into the native game. The
 * tests fix banner sizing, the delayed MREC show, interstitial and rewarded reload, and revenue
 * reporting. They also cover remove-ads persisting across launches and the retry backoff after
 * failed loads. Log assertions read what the ad and analytics libraries record through
 * TestGame.logs.
 */
package games.spearmint.connectanimal;

import static games.spearmint.connectanimal.TestGame.BANNER;
import static games.spearmint.connectanimal.TestGame.MREC;
import static games.spearmint.connectanimal.TestGame.idle;
import static games.spearmint.connectanimal.TestGame.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Fills just the four fields that appear in the Adjust log line: unit id, revenue, network and
     * placement.
     */
    private static MaxAd ad(String adUnitId, double revenue) {
        return new MaxAd() {
            public double getRevenue() { return revenue; }
            public String getNetworkName() { return "network"; }
            public String getAdUnitId() { return adUnitId; }
            public String getPlacement() { return "placement"; }
        };
    }

    @Test
    public void bannerShowsAndHidesAtItsHeight() {
        // xxhdpi has density 3, so a 150-pixel banner is 50dp. Both the bottom non-safe area
        // reported to the game and the layout height must match it.
        RuntimeEnvironment.setQualifiers("+xxhdpi");
        PlatformActivity activity = TestGame.start();
        MaxAdView banner = TestGame.adView(activity, BANNER);

        JNIHelper.showBannerAd();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(logs("MaxAdView").contains(BANNER + " startAutoRefresh"));
        assertEquals(150, JNIHelper.getBottomNonSafeArea());
        assertEquals(150, banner.getLayoutParams().height);

        JNIHelper.hideBannerAd();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void mrecShowsAfterLoadAndHideLoadsAnother() {
        PlatformActivity activity = TestGame.start();
        MaxAdView mrec = TestGame.adView(activity, MREC);

        JNIHelper.showNativeAd();
        // The MREC stays hidden through 99 ms and is visible at 100 ms, so the show waits for that
        // much idle time.
        idle(99);
        assertEquals(View.GONE, mrec.getVisibility());
        idle(1);
        assertEquals(View.VISIBLE, mrec.getVisibility());

        JNIHelper.hideNativeAd();
        assertEquals(View.GONE, mrec.getVisibility());
        // Hiding discards the MREC that was shown. A fresh load is requested and completes when
        // the looper next idles.
        assertFalse(activity.mMRECLoaded);
        idle(0);
        assertTrue(activity.mMRECLoaded);
    }

    @Test
    public void interstitialShowsAndReloads() {
        TestGame.start();
        assertTrue(JNIHelper.isAdAvailable(1));

        JNIHelper.showInterstitialAd();
        // Showing consumes the loaded interstitial. After idling, the game has heard
        // handleAdShowing, the view is logged to Firebase with the country and to Facebook as a
        // content view, and a new ad is ready.
        assertFalse(JNIHelper.isAdAvailable(1));
        idle(0);
        assertEquals(Collections.singletonList("handleAdShowing"), ShadowJNIHelper.mCalls);
        assertTrue(logs("FirebaseAnalytics").contains("logEvent interstitial_ad_view Bundle[{country=US}]"));
        assertTrue(logs("AppEventsLogger").contains("logEvent fb_mobile_content_view"));
        assertTrue(JNIHelper.isAdAvailable(1));
    }

    @Test
    public void rewardedVideoGrantsOncePerShow() {
        TestGame.start();
        // Two rounds prove that each show grants exactly once. handleAdShowing arrives at once and
        // completion arrives at 200 ms: in round 1 the list holds 1 entry at 199 ms and 2 at 200
        // ms. Nothing more arrives in the following second.
        for (int show = 1; show <= 2; show++) {
            assertTrue(JNIHelper.isAdAvailable(2));
            JNIHelper.showRewardedVideo();
            idle(199);
            assertEquals(2 * show - 1, ShadowJNIHelper.mCalls.size());
            idle(1);
            assertEquals("handleWatchVideoCompleted", ShadowJNIHelper.mCalls.get(2 * show - 1));
            idle(1000);
            assertEquals(2 * show, ShadowJNIHelper.mCalls.size());
        }
        assertEquals(Arrays.asList("handleAdShowing", "handleWatchVideoCompleted", "handleAdShowing", "handleWatchVideoCompleted"),
                ShadowJNIHelper.mCalls);
        assertTrue(logs("FirebaseAnalytics").contains("logEvent rewarded_ad_view Bundle[{country=US}]"));
    }

    @Test
    public void revenueGoesToAdjustAndMrecRevenueWaitsForItsShow() {
        PlatformActivity activity = TestGame.start();

        // The 0.02 banner revenue is reported and the negative one is dropped. The MREC revenue is
        // held back, so only one Adjust line exists at this point.
        activity.mMaxAdRevenueListener.onAdRevenuePaid(ad(BANNER, 0.02));
        activity.mMaxAdRevenueListener.onAdRevenuePaid(ad(BANNER, -1));
        activity.mMaxAdRevenueListener.onAdRevenuePaid(ad(MREC, 0.05));
        assertEquals(Collections.singletonList("trackAdRevenue applovin_max_sdk 0.02 USD network=network unit=" + BANNER + " placement=placement"),
                logs("Adjust"));

        // The held MREC revenue goes out on the first show only: two shows add one Adjust line,
        // for two in total.
        JNIHelper.showNativeAd();
        idle(100);
        JNIHelper.showNativeAd();
        idle(100);
        assertEquals(2, logs("Adjust").size());
        assertEquals("trackAdRevenue applovin_max_sdk 0.05 USD network=network unit=" + MREC + " placement=placement",
                logs("Adjust").get(1));
    }

    @Test
    public void removeAdsHidesTheBannerAndLaterLaunchesCreateNoAds() {
        PlatformActivity activity = TestGame.start();
        JNIHelper.showBannerAd();

        // removeAds hides the banner at once and stores ad_enabled=false. The next launch reads it
        // and creates no banner or MREC view and no interstitial, but rewarded video stays
        // available.
        activity.removeAds();
        assertEquals(View.GONE, TestGame.adView(activity, BANNER).getVisibility());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("ad_enabled", true));

        PlatformActivity next = TestGame.start();
        assertNull(TestGame.adView(next, BANNER));
        assertNull(TestGame.adView(next, MREC));
        assertFalse(JNIHelper.isAdAvailable(1));
        assertTrue(JNIHelper.isAdAvailable(2));
    }

    @Test
    public void failedLoadsRetryWithDoublingDelayCappedAt64sAndResetOnLoad() {
        PlatformActivity activity = TestGame.start();
        MaxInterstitialAd.failLoads(true);
        try {
            JNIHelper.showInterstitialAd();
            idle(0);
            // Seconds to wait before each retry: 2 raised to the attempt number, held at 64 from
            // the sixth attempt on. Each attempt is checked 1 ms before its deadline and then
            // allowed to fire.
            long[] delays = { 2, 4, 8, 16, 32, 64, 64 };
            for (int attempt = 1; attempt <= delays.length; attempt++) {
                assertEquals(attempt, activity.mInterstitialRetryAttempt);
                idle(delays[attempt - 1] * 1000 - 1);
                assertEquals(attempt, activity.mInterstitialRetryAttempt);
                idle(1);
            }
        } finally {
            // Restored in finally, so a failing assertion cannot leave loads failing for later
            // tests.
            MaxInterstitialAd.failLoads(false);
        }
        // The eighth retry is pending at 64 s. With loads now succeeding it loads, and the attempt
        // counter resets to 0.
        idle(64000);
        assertEquals(0, activity.mInterstitialRetryAttempt);
        assertTrue(JNIHelper.isAdAvailable(1));
    }
}
