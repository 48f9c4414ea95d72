// Stand-in for IronSource (no ad SDK here): there is nothing to pause or resume.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {
    public static void onPause(Activity activity) { }

    public static void onResume(Activity activity) { }
}
