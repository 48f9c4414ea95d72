/*
 * Connects the AppLovin MAX banner, MREC, interstitial and rewarded formats to the game, reports
 * paid revenue to Adjust and calls back into the game on the GL thread. onCreate reads the
 * ad_enabled preference. Once the SDK initializes, it creates the formats with staggered delays,
 * and the banner and MREC views are added to the content view hidden. The game's show and hide
 * requests go through run(...) and use shared flags (mInterstitialShowing, mRewardedShowing,
 * mMRECLoaded, mRewardConsumed) that the SDK listeners reset. Failed interstitial and rewarded
 * loads retry with capped exponential backoff, and a hidden or display-failed ad reloads at once.
 */
package games.spearmint.connectanimal;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.facebook.ads.AdSettings;
import com.ironsource.mediationsdk.IronSource;

import java.util.concurrent.TimeUnit;

public abstract class AdActivity extends GameActivity {
    private MaxAdView mMaxBanner;
    private SharedPreferences mPreferences;
    /**
     * Read from preferences in onCreate with a default of true and cleared by removeAds. Banner,
     * MREC and interstitial creation return early when it is false.
     */
    private boolean mAdEnabled = false;

    private MaxAdView mMaxMREC = null;
    /**
     * True from an MREC load until the next hideMRECAd. showMRECAd does nothing while it is false.
     */
    boolean mMRECLoaded = false;

    private MaxInterstitialAd mMaxInterstitial = null;
    /**
     * Counts consecutive interstitial load failures. It is reset on a successful load and used as
     * the backoff exponent.
     */
    int mInterstitialRetryAttempt = 0;

    private MaxRewardedAd mMaxRewarded = null;
    int mRewardedRetryAttempt = 0;

    /**
     * Lets handleRewardedAdCompleted act once per showRewardVideo, because both completion
     * callbacks call it.
     */
    boolean mRewardConsumed = false;
    /**
     * Set when an ad is shown and cleared by that format's hidden, display-failed or load-failed
     * callbacks. onResume treats a flag that is still set as a stuck show and reloads.
     */
    boolean mInterstitialShowing = false;
    boolean mRewardedShowing = false;

    MaxAdRevenueListener mMaxAdRevenueListener;

    /**
     * Holds revenue for the MREC unit until showMRECAd reports it. A newer paid MREC event
     * replaces one not yet reported.
     */
    AdjustAdRevenue mAdjustMRECRevenue = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        mAdEnabled = mPreferences.getBoolean("ad_enabled", true);

        AdSettings.setDataProcessingOptions(new String[] { });

        AppLovinSdk.getInstance(getContext()).setMediationProvider("max");

        // Ad creation waits for SDK initialization. Banner and interstitial start at once,
        // rewarded after 2.5 s and MREC after 5 s.
        AppLovinSdk.initializeSdk(getContext(), configuration -> {
            run(this::createBannerAd);
            run(this::createInterstitialAd);
            run(this::createRewardedAd, 2500);
            run(this::createMRECAd, 5000);
        });

        // One listener is shared by all four formats. It builds an Adjust record in USD from the
        // MAX ad's network, unit and placement, and ignores negative revenue.
        mMaxAdRevenueListener = new MaxAdRevenueListener()
        {
           @Override
           public void onAdRevenuePaid(final MaxAd ad)
           {
               double revenue = ad.getRevenue();
               if (revenue < 0)
                   return;

               AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("applovin_max_sdk");
               adjustAdRevenue.setRevenue(revenue, "USD");
               adjustAdRevenue.setAdRevenueNetwork(ad.getNetworkName());
               adjustAdRevenue.setAdRevenueUnit(ad.getAdUnitId());
               adjustAdRevenue.setAdRevenuePlacement(ad.getPlacement());

               // MREC revenue is held back until the MREC is actually shown
               if (ad.getAdUnitId().equalsIgnoreCase("YOUR_MREC_AD_UNIT_ID"))
                   mAdjustMRECRevenue = adjustAdRevenue;
               else
                   Adjust.trackAdRevenue(adjustAdRevenue);
           }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IronSource.onResume(this);
        // Four seconds after resuming, a showing flag that no hidden callback has cleared is
        // dropped and that format reloads.
        run(() -> {
            if (mInterstitialShowing) {
                trackEvent("interstitial_reload", "");
                mInterstitialShowing = false;
                mMaxInterstitial.loadAd();
            }
            if (mRewardedShowing) {
                trackEvent("rewarded_reload", "");
                mRewardedShowing = false;
                mMaxRewarded.loadAd();
            }
        }, 4000);
    }

    void createBannerAd() {
        if (!mAdEnabled)
            return;

        mMaxBanner = new MaxAdView("YOUR_BANNER_AD_UNIT_ID", this);
        // Converts the adaptive banner height from dp to pixels. getBannerAdHeight returns the
        // same value.
        int height = AppLovinSdkUtils.dpToPx(this, MaxAdFormat.BANNER.getAdaptiveSize(this).getHeight());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mMaxBanner.setLayoutParams(params);
        mMaxBanner.setExtraParameter("adaptive_banner", "true");
        mMaxBanner.setBackgroundColor(Color.BLACK);

        ViewGroup rootView = findViewById(android.R.id.content);
        rootView.addView(mMaxBanner);

        mMaxBanner.setRevenueListener(mMaxAdRevenueListener);
        mMaxBanner.loadAd();
        // The banner loads but stays GONE until showBannerAd makes it visible and starts refresh.
        mMaxBanner.setVisibility(View.GONE);
    }

    @Override
    public void showBannerAd() {
        if (mMaxBanner == null)
            return;

        run(() -> {
            mMaxBanner.setVisibility(View.VISIBLE);
            mMaxBanner.startAutoRefresh();
        });
    }

    @Override
    public void hideBannerAd() {
        if (mMaxBanner == null)
            return;

        run(() -> {
            mMaxBanner.setVisibility(View.GONE);
            mMaxBanner.stopAutoRefresh();
        });
    }

    @Override
    public int getBannerAdHeight() {
        return AppLovinSdkUtils.dpToPx(this, MaxAdFormat.BANNER.getAdaptiveSize(this).getHeight());
    }

    void createMRECAd() {
        if (!mAdEnabled)
            return;

        mMaxMREC = new MaxAdView("YOUR_MREC_AD_UNIT_ID", MaxAdFormat.MREC, this);
        // A fixed 300x250 dp box converted to pixels. At density 2, for example, the view is about
        // 600x500 px.
        int width = AppLovinSdkUtils.dpToPx(this, 300 );
        int height = AppLovinSdkUtils.dpToPx(this, 250 );
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( width, height );
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mMaxMREC.setLayoutParams( params );

        ViewGroup rootView = findViewById( android.R.id.content );
        rootView.addView( mMaxMREC );

        mMaxMREC.setListener(new MaxAdViewAdListener()
        {
            @Override
            public void onAdLoaded(final MaxAd ad)
            {
                // A loaded MREC stays hidden with refresh stopped, so the same ad waits for
                // showNativeAd. mMRECLoaded gates showMRECAd.
                mMaxMREC.setVisibility(View.GONE);
                mMRECLoaded = true;
                mMaxMREC.stopAutoRefresh();
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) { }

            @Override
            public void onAdHidden(final MaxAd ad) { }

            @Override
            public void onAdClicked(final MaxAd ad) { }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) { }

            @Override
            public void onAdDisplayed(final MaxAd ad) { }

            @Override
            public void onAdExpanded(final MaxAd ad) { }

            @Override
            public void onAdCollapsed(final MaxAd ad) { }
        });

        mMaxMREC.setRevenueListener( mMaxAdRevenueListener );
        mMaxMREC.loadAd();
        mMaxMREC.setVisibility(View.GONE);
    }

    @Override
    public void showNativeAd()
    {
        // Shows the MREC through showMRECAd after a 100 ms delay.
        run(this::showMRECAd, 100);
    }

    @Override
    public void hideNativeAd()
    {
        run(this::hideMRECAd);
    }

    /**
     * Does nothing until an MREC has loaded. On show, any held MREC revenue is sent to Adjust once
     * and cleared.
     */
    private void showMRECAd()
    {
        if (mMaxMREC == null || !mMRECLoaded)
            return;

        mMaxMREC.setVisibility(View.VISIBLE);

        if (mAdjustMRECRevenue != null)
        {
            Adjust.trackAdRevenue(mAdjustMRECRevenue);
            mAdjustMRECRevenue = null;
        }
    }

    /**
     * Hiding clears mMRECLoaded and requests a new MREC, so the next show waits for its
     * onAdLoaded.
     */
    private void hideMRECAd() {
        if (mMaxMREC == null)
            return;
        mMaxMREC.setVisibility(View.GONE);
        mMRECLoaded = false;
        mMaxMREC.loadAd();
    }

    private void createInterstitialAd() {
        if (!mAdEnabled)
            return;

        mMaxInterstitial = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", this);
        mMaxInterstitial.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                mInterstitialRetryAttempt = 0;
            }

            // Reloads after the ad closes so the next showInterstitialAd can find one ready.
            @Override
            public void onAdHidden(MaxAd ad) {
                mInterstitialShowing = false;
                run(() -> mMaxInterstitial.loadAd());
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {

                mInterstitialShowing = false;
                mInterstitialRetryAttempt++;
                // exponential backoff, capped at 64 seconds
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, mInterstitialRetryAttempt)));

                // For example, the first failure waits 2 s, the third 8 s, and the sixth and any
                // later one 64 s.
                run(() -> mMaxInterstitial.loadAd(), delayMillis);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                mInterstitialShowing = false;
                run(() -> mMaxInterstitial.loadAd());
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }
        });

        mMaxInterstitial.setRevenueListener(mMaxAdRevenueListener);
        mRewardedShowing = false;
        mMaxInterstitial.loadAd();
    }

    @Override
    public void showInterstitialAd() {
        run(()-> {
            if (mMaxInterstitial == null)
                return;

            // Only a ready ad is shown; otherwise the request is dropped with no callback to the
            // game. Before showAd, the game is told an ad is showing and the view is tracked.
            if (mMaxInterstitial.isReady()) {
                runOnGLThread(JNIHelper::handleAdShowing);
                mInterstitialShowing = true;
                handleInterstitialOpened();
                mMaxInterstitial.showAd();
            }
        });
    }

    @Override
    public void handleInterstitialOpened() {
        run(()-> {
            // Skips tracking when getActivity() returns null.
            if (getActivity() == null)
                return;

            // Builds a one-field JSON string holding the country for the event.
            String params = "{\"country\":\"" + getCountry() + "\"}";
            trackEvent("interstitial_ad_view", params);
            trackContentViewOnFB();
        });
    }

    void createRewardedAd() {

        mMaxRewarded = MaxRewardedAd.getInstance("YOUR_REWARDED_AD_UNIT_ID", this);
        mMaxRewarded.setListener(new MaxRewardedAdListener() {

            // Both completion callbacks route to handleRewardedAdCompleted, which grants at most
            // one reward per show.
            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                handleRewardedAdCompleted();
            }
            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                handleRewardedAdCompleted();
            }
            @Override
            public void onAdLoaded(MaxAd ad) {
                mRewardedRetryAttempt = 0;
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                mRewardedShowing = false;
                run(() -> mMaxRewarded.loadAd());
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {
                mRewardedShowing = false;
                run(() -> mMaxRewarded.loadAd());
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                mRewardedRetryAttempt++;
                // exponential backoff, capped at 64 seconds
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, mRewardedRetryAttempt)));

                mRewardedShowing = false;
                run(() -> mMaxRewarded.loadAd(), delayMillis);
            }

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
            }
        });

        mMaxRewarded.setRevenueListener(mMaxAdRevenueListener);

        mRewardedShowing = false;
        mMaxRewarded.loadAd();
    }

    @Override
    public void showRewardVideo() {
        // Cleared before the run block, so each call re-arms the one-time reward even if no ad
        // turns out to be ready.
        mRewardConsumed = false;
        run(()-> {
            if (mMaxRewarded == null)
                return;

            if (mMaxRewarded.isReady()) {
                handleRewardedAdStarted();
                runOnGLThread(JNIHelper::handleAdShowing);
                mRewardedShowing = true;
                mMaxRewarded.showAd();
            }
        });
    }

    @Override
    public void handleRewardedAdStarted() {
        run(()-> {
            String params = "{\"country\":\"" + getCountry() + "\"}";
            trackEvent("rewarded_ad_view", params);
            trackContentViewOnFB();
        });
    }

    @Override
    public void handleRewardedAdCompleted() {
        run(()-> {
            // Tested and set inside the same run block, so a second completion callback for the
            // same show finds it true and is ignored.
            if (!mRewardConsumed) {
                mRewardConsumed = true;

                trackEvent("rewarded_ad_completed", null);
                // The game's completion handler runs on the GL thread after a further 200 ms.
                run(() -> runOnGLThread(JNIHelper::handleWatchVideoCompleted), 200);
            }
        });
    }

    /**
     * Saves ad_enabled as false so later launches skip banner, MREC and interstitial creation, and
     * hides the banner now. Formats already created in this session are left as they are.
     */
    public void removeAds() {
        run(()-> {
            mAdEnabled = false;
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putBoolean("ad_enabled", false);
            editor.apply();
            hideBannerAd();
        });
    }

    /**
     * Type 1 is the interstitial and type 2 the rewarded ad, each available only when created and
     * ready. Any other type reports true.
     */
    @Override
    public boolean isAdAvailable(int type)
    {
        if(type == 1) {
            if (mMaxInterstitial == null)
                return false;
            return mMaxInterstitial.isReady();
        }
        if(type == 2) {
            if (mMaxRewarded == null)
                return false;
            return mMaxRewarded.isReady();
        }
        return true;
    }

    /**
     * Passes the consent flag to AppLovin's privacy settings only.
     */
    @Override
    public void setConsentGranted(boolean consent) {
        AppLovinPrivacySettings.setHasUserConsent(consent, this);
    }

}
