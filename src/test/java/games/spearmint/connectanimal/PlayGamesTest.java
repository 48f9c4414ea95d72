/*
 * Tests the Play Games sign-in and leaderboard flows through JNIHelper, delivering sign-in
 * activity results by hand with ShadowActivity. Showing the leaderboard must sign in first, submit
 * the best score and then open the weekly leaderboard. A high score prompts sign-in on its own
 * only once ever.
 */
package games.spearmint.connectanimal;

import static games.spearmint.connectanimal.TestGame.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
    /**
     * Result data for a successful sign-in, carrying the account extra.
     */
    private static final Intent ACCOUNT = new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, "player@example.com");

    private static void assertLeaderboardShown(ShadowActivity shadow) {
        IntentForResult leaderboard = shadow.getNextStartedActivityForResult();
        // In these tests 5001 is the leaderboard request code and 9001 the sign-in request code.
        assertEquals(5001, leaderboard.requestCode);
        assertEquals("leaderboard_total_stars_id", leaderboard.intent.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
        assertEquals(LeaderboardVariant.TIME_SPAN_WEEKLY, leaderboard.intent.getIntExtra(LeaderboardsClient.EXTRA_TIME_SPAN, -1));
    }

    @Test
    public void leaderboardSignsInSubmitsTheBestScoreThenOpens() {
        PlatformActivity activity = TestGame.start();
        ShadowActivity shadow = shadowOf(activity);
        JNIHelper.updateHighScore(700);

        JNIHelper.showLeaderboard();
        IntentForResult signIn = shadow.getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        // A cancelled sign-in neither opens the leaderboard nor submits a score.
        shadow.receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivityForResult());
        assertTrue(logs("LeaderboardsClient").isEmpty());

        JNIHelper.showLeaderboard();
        signIn = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(signIn.intent, Activity.RESULT_OK, ACCOUNT);
        // The 700 recorded before sign-in is submitted once sign-in succeeds. The leaderboard then
        // opens, and nothing else is started.
        assertTrue(logs("LeaderboardsClient").contains("submitScoreImmediate leaderboard_total_stars_id 700"));
        assertLeaderboardShown(shadow);
        assertNull(shadow.getNextStartedActivityForResult());

        // Once signed in, showLeaderboard opens the leaderboard directly, without a sign-in
        // prompt.
        JNIHelper.showLeaderboard();
        assertLeaderboardShown(shadow);
    }

    @Test
    public void firstScoreOver1000PromptsSignInOnceEverAndSignedInScoresAreSubmitted() {
        PlatformActivity activity = TestGame.start();
        ShadowActivity shadow = shadowOf(activity);

        // 1000 does not prompt; only a score above 1000 does, and auto_sign_tried is saved at that
        // moment.
        JNIHelper.updateHighScore(1000);
        assertNull(shadow.getNextStartedActivityForResult());
        JNIHelper.updateHighScore(1001);
        IntentForResult signIn = shadow.getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("auto_sign_tried", false));
        // Later high scores, even in a new launch, never prompt again, because the flag persists
        // in preferences.
        JNIHelper.updateHighScore(2000);
        assertNull(shadow.getNextStartedActivityForResult());
        PlatformActivity next = TestGame.start();
        JNIHelper.updateHighScore(3000);
        assertNull(shadowOf(next).getNextStartedActivityForResult());

        shadow.receiveResult(signIn.intent, Activity.RESULT_OK, ACCOUNT);
        // Called on the first activity directly, because JNIHelper now reaches the newer launch. A
        // signed-in update is submitted at once.
        activity.updateHighScore(1500);
        assertTrue(logs("LeaderboardsClient").contains("submitScoreImmediate leaderboard_total_stars_id 1500"));
    }
}
