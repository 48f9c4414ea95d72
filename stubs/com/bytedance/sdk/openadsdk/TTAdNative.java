// Stand-in for Pangle's TTAdNative (no ad SDK here): a load is logged and answers with an ad,
// first loaded, then cached, on the main looper; only a test's call to failNextLoad makes the next
// load answer an error instead.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TTAdNative {
    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    private static boolean sFailNext = false;

    public static void failNextLoad() {
        sFailNext = true;
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        Log.d("TTAdNative", "loadFullScreenVideoAd codeId=" + adSlot.mCodeId + " orientation=" + adSlot.mOrientation);
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
        final boolean fail = sFailNext;
        sFailNext = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                listener.onError(-1, "network error");
                return;
            }
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }
}
