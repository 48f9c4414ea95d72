/*
 * Tests the two rating paths. rateApp opens the app's store listing with ACTION_VIEW. newRateApp
 * runs the in-app review flow and logs gplay_rate_successful to Firebase, or gplay_rate_fail when
 * the review request fails.
 */
package games.spearmint.connectanimal;

import static games.spearmint.connectanimal.TestGame.idle;
import static games.spearmint.connectanimal.TestGame.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.play.core.review.ReviewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {
    @Test
    public void rateAppOpensTheStoreListing() {
        PlatformActivity activity = TestGame.start();
        JNIHelper.rateApp();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=games.spearmint.connectanimal", intent.getDataString());
    }

    @Test
    public void newRateAppLaunchesTheReviewFlowOrLogsTheFailedRequest() {
        TestGame.start();
        JNIHelper.newRateApp();
        idle(0);
        // One ReviewManager entry means the review flow was launched once.
        assertEquals(1, logs("ReviewManager").size());
        assertTrue(logs("FirebaseAnalytics").contains("logEvent gplay_rate_successful null"));

        ReviewManager.setRequestFails(true);
        try {
            JNIHelper.newRateApp();
            idle(0);
        } finally {
            ReviewManager.setRequestFails(false);
        }
        // A failed request adds no ReviewManager entry and no second success event.
        assertEquals(1, logs("ReviewManager").size());
        assertTrue(logs("FirebaseAnalytics").contains("logEvent gplay_rate_fail null"));
        assertEquals(1, Collections.frequency(logs("FirebaseAnalytics"), "logEvent gplay_rate_successful null"));
    }
}
