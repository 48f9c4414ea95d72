// Stand-in for AppLovin MAX's MaxRewardedAd (no ad SDK here): a show also answers started,
// completed and rewarded; see MaxFullscreenAd.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd extends MaxFullscreenAd {
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        // A new ad on each call, where MAX returns one instance per ad unit.
        return new MaxRewardedAd(adUnitId);
    }

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    @Override
    void onShown() {
        MaxRewardedAdListener listener = (MaxRewardedAdListener) mListener;
        listener.onRewardedVideoStarted(null);
        listener.onRewardedVideoCompleted(null);
        listener.onUserRewarded(null, null);
    }
}
