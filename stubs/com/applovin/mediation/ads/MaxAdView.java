// Stand-in for AppLovin MAX's MaxAdView (no ad SDK here): an empty view whose load answers loaded.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private final String mAdUnitId;
    private MaxAdViewAdListener mListener = null;

    public MaxAdView(String adUnitId, Activity activity) {
        this(adUnitId, MaxAdFormat.BANNER, activity);
    }

    public MaxAdView(String adUnitId, MaxAdFormat adFormat, Activity activity) {
        super(activity);
        mAdUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        mListener = listener;
    }

    /** The stand-in pays no revenue. */
    public void setRevenueListener(MaxAdRevenueListener listener) { }

    public void setExtraParameter(String key, String value) { }

    /**
     * Always answers loaded, with a null ad and never a failure.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null)
                mListener.onAdLoaded(null);
        });
    }

    /**
     * Only logs; there is no refresh.
     */
    public void startAutoRefresh() {
        Log.d("MaxAdView", mAdUnitId + " startAutoRefresh");
    }

    public void stopAutoRefresh() {
        Log.d("MaxAdView", mAdUnitId + " stopAutoRefresh");
    }
}
