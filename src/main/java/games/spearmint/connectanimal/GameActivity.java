/*
 * Base activity that records the running instance in a static field on create and sets up both
 * notification channels. Resuming cancels the general reminder and pausing schedules it again, so
 * a reminder is pending only while the game is off screen. trackEvent, consent and support mail
 * are served here directly. Ads, purchases, leaderboard and rating are left abstract for
 * subclasses. run puts work on the UI thread, either at once or after a delay.
 */
package games.spearmint.connectanimal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The game's base activity. JNIHelper reaches the running one through getActivity(). It serves
 * analytics, consent and support mail, and starts the notification channels and the general
 * reminder. The ad, store and Play Games layers above it implement the abstract methods.
 */
public abstract class GameActivity extends Cocos2dxActivity {
    /**
     * Countries of the EEA and the UK, whose users are asked for consent.
     */
    private static final List<String> CONSENT_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY",
            "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL",
            "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB");

    /**
     * Set by each onCreate, so the most recently created instance wins; it is null until the first
     * onCreate.
     */
    private static GameActivity mActivity = null;
    /**
     * Bound to the main looper, so runnables delayed through run(Runnable, long) execute on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static GameActivity getActivity() {
        return mActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        GeneralNotifManager.createNotifChannel(this);
        RewardNotifManager.createNotifChannel(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pause schedules and resume cancels, so a quick pause and resume leaves no alarm set, as
        // the reminders test checks.
        GeneralNotifManager.cancelNotif(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The reminder cycle starts a day after the game leaves the screen.
        GeneralNotifManager.scheduleNotif(this, 1, 24);
    }

    public void run(Runnable runnable) {
        // runOnUiThread runs the runnable at once when already on the UI thread; otherwise it
        // posts it.
        runOnUiThread(runnable);
    }

    public void run(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Each key of the JSON object becomes an event parameter. Null or empty params log the event
     * without parameters.
     */
    public void trackEvent(String event, String jsonParams) {
        Bundle params = null;
        // Values are read with getString, so a number becomes a string: {"coins":120} logs
        // coins=120.
        if (jsonParams != null && !jsonParams.isEmpty()) {
            params = new Bundle();
            try {
                JSONObject json = new JSONObject(jsonParams);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.putString(key, json.getString(key));
                }
            } catch (JSONException e) {
                // On malformed JSON the trace is printed and the event is still logged. It carries
                // whatever keys were copied before the failure, possibly an empty Bundle rather
                // than null.
                e.printStackTrace();
            }
        }
        FirebaseAnalytics.getInstance(this).logEvent(event, params);
    }

    public String getCountry() {
        // The country of the default locale, not of the network or SIM; it is an empty string when
        // the locale has none.
        return Locale.getDefault().getCountry();
    }

    public void trackContentViewOnFB() {
        AppEventsLogger.newLogger(this).logEvent("fb_mobile_content_view");
    }

    /**
     * The game codes consentStatus as 1 when the user grants consent and 0 when the user refuses.
     */
    public void handleConsentChanged(int consentStatus) {
        // Any value other than 1 counts as refused, not only 0.
        setConsentGranted(consentStatus == 1);
    }

    public boolean isConsentUser() {
        // Exact match on the two-letter code from getCountry. An empty country is never in the
        // list.
        return CONSENT_COUNTRIES.contains(getCountry());
    }

    public void requestMyData() {
        sendMailToSupport(getString(R.string.request_my_data_subject), getString(R.string.request_my_data_text));
    }

    public void support() {
        // The body is empty; only the subject is filled in.
        sendMailToSupport(getString(R.string.support_subject), "");
    }

    private void sendMailToSupport(String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that accept that type. The chooser is
        // titled with the subject.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { getString(R.string.support_email) });
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, subject));
    }

    public abstract void showBannerAd();

    public abstract void hideBannerAd();

    public abstract int getBannerAdHeight();

    public abstract void showNativeAd();

    public abstract void hideNativeAd();

    /**
     * The game codes type as a number; the tests use 1 for the interstitial and 2 for the rewarded
     * video.
     */
    public abstract boolean isAdAvailable(int type);

    public abstract void showInterstitialAd();

    public abstract void handleInterstitialOpened();

    public abstract void showRewardVideo();

    public abstract void handleRewardedAdStarted();

    public abstract void handleRewardedAdCompleted();

    /**
     * Called by handleConsentChanged with the decoded status.
     */
    public abstract void setConsentGranted(boolean consent);

    public abstract void startPurchase(String sku);

    public abstract void restorePurchase();

    public abstract String getLocalizedPrice();

    public abstract void showLeaderboard();

    public abstract void updateHighScore(int score);

    public abstract void rateApp();

    public abstract void newGPLAYRateApp();
}
