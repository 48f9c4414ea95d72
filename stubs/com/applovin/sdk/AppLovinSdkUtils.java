// Stand-in for AppLovin's AppLovinSdkUtils (no ad SDK here).
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkUtils {
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Offers only the height; AppLovin's Size also has getWidth.
     */
    public static class Size {
        private final int mWidth;
        private final int mHeight;

        public Size(int width, int height) {
            mWidth = width;
            mHeight = height;
        }

        public int getHeight() {
            return mHeight;
        }
    }
}
