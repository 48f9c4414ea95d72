/*
 * Gives native code static entry points, each forwarding to the activity returned by
 * GameActivity.getActivity(). The native declarations at the end work the other way, letting Java
 * report ad, video and purchase events to native code. performHapticFeedback is the only method
 * that catches a null result.
 */
package games.spearmint.connectanimal;

import android.view.HapticFeedbackConstants;

public class JNIHelper {

    //C++ Exposed methods
    public static void handleConsentChanged(int consentStatus) {
        GameActivity.getActivity().handleConsentChanged(consentStatus);
    }

    /**
     * The banner ad height is reported to native code as the bottom non-safe area.
     */
    public static int getBottomNonSafeArea() {
        return GameActivity.getActivity().getBannerAdHeight();
    }

    public static boolean isConsentUser() {
        return GameActivity.getActivity().isConsentUser();
    }

    public static void requestMyData() {
        GameActivity.getActivity().requestMyData();
    }

    public static void performHapticFeedback(int type) {
        try {
            int feedbackConstant;
            // Type 1 maps to VIRTUAL_KEY, and any other value to KEYBOARD_TAP.
            if(type == 1) {
                feedbackConstant = HapticFeedbackConstants.VIRTUAL_KEY;
            }
            else {
                feedbackConstant = HapticFeedbackConstants.KEYBOARD_TAP;
            }

            GameActivity.getActivity().getGLSurfaceView().performHapticFeedback(feedbackConstant);
        } catch (NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    public static void handleGameExit() {  }

    public static void scheduleDailyRewardNotif() {
        // The scheduler cancels any pending reward alarm before setting a new one, so each call
        // restarts the 24-hour countdown.
        GameActivity.getActivity().run(() -> RewardNotifManager.scheduleDailyRewardNotif(GameActivity.getActivity()));
    }

    public static void showNativeAd() {
        GameActivity.getActivity().showNativeAd();
    }

    public static void hideNativeAd() {
        GameActivity.getActivity().hideNativeAd();
    }

    public static boolean isAdAvailable(int type) {
        return GameActivity.getActivity().isAdAvailable(type);
    }
    public static void showBannerAd() { GameActivity.getActivity().showBannerAd(); }
    public static void hideBannerAd() { GameActivity.getActivity().hideBannerAd(); }
    public static void loadInterstitialAd() {  }
    public static void showInterstitialAd() {
        GameActivity.getActivity().showInterstitialAd();
    }
    public static void showRewardedVideo() {
        GameActivity.getActivity().showRewardVideo();
    }

    public static void rateApp() { GameActivity.getActivity().rateApp(); }
    public static void newRateApp() { GameActivity.getActivity().newGPLAYRateApp(); }
    public static void moreApps() { GameActivity.getActivity(); }
    public static String getLocalPrice() { return GameActivity.getActivity().getLocalizedPrice(); }

    public static void startPurchase(String sku) { GameActivity.getActivity().startPurchase(sku); }
    public static void restorePurchase() { GameActivity.getActivity().restorePurchase(); }

    public static void trackEvent(String event, String params) {
        GameActivity.getActivity().trackEvent(event, params);
    }
    public static void updateUserProperty(String name, String value) {  }

    public static void support() {
        GameActivity.getActivity().support();
    }

    public static void showLeaderboard() {
        GameActivity.getActivity().showLeaderboard();
    }

    public static void updateHighScore(int totalStars) {
        // Total stars are used as the leaderboard score.
        GameActivity.getActivity().updateHighScore(totalStars);
    }

    //*****************
    //** Native methods
    //*****************
    public static native void handleBannerLoaded(int height);
    public static native void handleAdShowing();
    public static native void handleWatchVideoCompleted();
    public static native void handlePurchaseComplete(String sku, String token);
}
