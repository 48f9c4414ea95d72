// Stand-in for what AppLovin MAX's full-screen ads share (no ad SDK here): each load answers
// loaded (failed only after a test's call to failLoads), and a ready ad's show answers displayed,
// then hidden. The stand-in has no ad object, so the callbacks carry null, and it pays no revenue.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

abstract class MaxFullscreenAd {
    private static boolean sLoadsFail = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mAdUnitId;
    MaxAdListener mListener;
    private boolean mReady = false;

    MaxFullscreenAd(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    /** For tests: every load from now on fails, until called with false. */
    public static void failLoads(boolean fail) {
        sLoadsFail = fail;
    }

    public void setListener(MaxAdListener listener) {
        mListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) { }

    public void loadAd() {
        mHandler.post(() -> {
            if (sLoadsFail) {
                mListener.onAdLoadFailed(mAdUnitId, null);
                return;
            }
            mReady = true;
            mListener.onAdLoaded(null);
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public void showAd() {
        if (!mReady)
            return;
        mReady = false;
        // Displayed, the subclass's extra callbacks and hidden all run in one posted task, with no
        // time spent on screen.
        mHandler.post(() -> {
            mListener.onAdDisplayed(null);
            onShown();
            mListener.onAdHidden(null);
        });
    }

    void onShown() { }
}
