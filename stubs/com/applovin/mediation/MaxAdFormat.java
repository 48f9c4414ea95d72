// Stand-in for AppLovin MAX's MaxAdFormat (no ad SDK here): the banner and MREC sizes in dp.
package com.applovin.mediation;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat(320, 50);
    public static final MaxAdFormat MREC = new MaxAdFormat(300, 250);

    private final AppLovinSdkUtils.Size mSize;

    private MaxAdFormat(int width, int height) {
        mSize = new AppLovinSdkUtils.Size(width, height);
    }

    /**
     * A fixed size that ignores the screen, whereas MAX fits a banner to the device.
     */
    public AppLovinSdkUtils.Size getAdaptiveSize(Activity activity) {
        return mSize;
    }
}
