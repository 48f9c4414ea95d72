/*
 * Tests for the services GameActivity exposes through JNIHelper: analytics parameters, consent,
 * support mail and haptic feedback. Each is checked against the library logs or Robolectric's
 * shadows.
 */
package games.spearmint.connectanimal;

import static games.spearmint.connectanimal.TestGame.logs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.HapticFeedbackConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {
    @Test
    public void trackEventLogsTheJsonKeysAsParameters() {
        TestGame.start();
        JNIHelper.trackEvent("level_start", "{\"level\":\"3\"}");
        JNIHelper.trackEvent("shop_open", "{\"from\":\"menu\",\"coins\":120}");
        // Empty and null params both log a null Bundle. The number 120 shows as coins=120 because
        // values are read as strings.
        JNIHelper.trackEvent("game_pause", "");
        JNIHelper.trackEvent("game_resume", null);
        assertTrue(logs("FirebaseAnalytics").containsAll(Arrays.asList("logEvent level_start Bundle[{level=3}]",
                "logEvent shop_open Bundle[{from=menu, coins=120}]", "logEvent game_pause null", "logEvent game_resume null")));
    }

    @Test
    public void consentReachesTheAdSdkAndIsAskedInTheEeaAndUk() {
        TestGame.start();
        JNIHelper.handleConsentChanged(1);
        JNIHelper.handleConsentChanged(0);
        // 1 maps to consent granted and 0 to refused, recorded in call order.
        assertEquals(Arrays.asList("setHasUserConsent true", "setHasUserConsent false"), logs("AppLovinPrivacySettings"));

        // The default test locale's country is US, which is outside the list; Germany and the UK
        // are inside it.
        assertFalse(JNIHelper.isConsentUser());
        Locale.setDefault(Locale.GERMANY);
        assertTrue(JNIHelper.isConsentUser());
        Locale.setDefault(Locale.UK);
        assertTrue(JNIHelper.isConsentUser());
    }

    private static void assertMailToSupport(PlatformActivity activity, int subject) {
        // sendMailToSupport starts a chooser, so the SEND intent is read from the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertArrayEquals(new String[] { activity.getString(R.string.support_email) }, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(activity.getString(subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void requestMyDataOffersAMailToSupport() {
        PlatformActivity activity = TestGame.start();
        JNIHelper.requestMyData();
        assertMailToSupport(activity, R.string.request_my_data_subject);
    }

    @Test
    public void supportOffersAMailToSupport() {
        PlatformActivity activity = TestGame.start();
        JNIHelper.support();
        assertMailToSupport(activity, R.string.support_subject);
    }

    @Test
    public void hapticFeedbackIsVirtualKeyForType1AndKeyboardTapOtherwise() {
        PlatformActivity activity = TestGame.start();
        // Type 1 gives VIRTUAL_KEY; any other type, here 0, gives KEYBOARD_TAP.
        JNIHelper.performHapticFeedback(1);
        assertEquals(HapticFeedbackConstants.VIRTUAL_KEY, shadowOf(activity.getGLSurfaceView()).lastHapticFeedbackPerformed());
        JNIHelper.performHapticFeedback(0);
        assertEquals(HapticFeedbackConstants.KEYBOARD_TAP, shadowOf(activity.getGLSurfaceView()).lastHapticFeedbackPerformed());
    }
}
