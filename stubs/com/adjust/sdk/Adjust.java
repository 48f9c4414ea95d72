// Stand-in for Adjust (no attribution service here): logs the revenue it is given.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        // Only logs; nothing is sent anywhere.
        Log.d("Adjust", "trackAdRevenue " + adRevenue);
    }
}
