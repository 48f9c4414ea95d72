// Stand-in for AppLovin's AppLovinSdk (no ad SDK here): initialisation answers later on the main looper.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        // A new object on each call, where AppLovin returns one shared instance.
        return new AppLovinSdk();
    }

    public void setMediationProvider(String mediationProvider) {
        Log.d("AppLovinSdk", "setMediationProvider " + mediationProvider);
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.d("AppLovinSdk", "initialized");
            listener.onSdkInitialized(new AppLovinSdkConfiguration());
        });
    }
}
