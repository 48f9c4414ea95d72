// Stand-in for Pangle's TTFullScreenVideoAd (no ad SDK here): a show answers show, video complete
// and close on the main looper; only a test's call to skipNextShow or clickNextShow makes the
// next show answer a skip or a bar click instead of the completed video.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private static boolean sSkipNext = false;
    private static boolean sClickNext = false;
    private FullScreenVideoAdInteractionListener mListener;

    public static void skipNextShow() {
        sSkipNext = true;
    }

    public static void clickNextShow() {
        sClickNext = true;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        final boolean skip = sSkipNext;
        final boolean click = sClickNext;
        sSkipNext = false;
        sClickNext = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            mListener.onAdShow();
            if (click)
                mListener.onAdVideoBarClick();
            else if (skip)
                mListener.onSkippedVideo();
            else
                mListener.onVideoComplete();
            mListener.onAdClose();
        });
    }
}
