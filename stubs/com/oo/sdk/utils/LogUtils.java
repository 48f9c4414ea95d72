// Stand-in for the ad aggregator's LogUtils (its SDK is not here): logs through android.util.Log.
package com.oo.sdk.utils;

import android.util.Log;

public class LogUtils {
    public static void d(String message) {
        Log.d("LogUtils", message);
    }
}
