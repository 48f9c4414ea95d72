// Stand-in for AppLovin's AppLovinPrivacySettings (no ad SDK here): logs the consent it is given.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinPrivacySettings {
    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        // Only logs; the consent is not stored.
        Log.d("AppLovinPrivacySettings", "setHasUserConsent " + hasUserConsent);
    }
}
