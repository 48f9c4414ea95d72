// Stand-in for the ad aggregator's BusinessAd (its SDK is not here): the close hook only logs.
package com.oo.sdk;

import android.util.Log;

public class BusinessAd {
    public static BusinessAd getInstance() {
        return new BusinessAd();
    }

    public void showInstertOnClose() {
        Log.d("BusinessAd", "showInstertOnClose");
    }
}
