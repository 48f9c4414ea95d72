/*
 * Starts the game once and checks the state that the other tests rely on. The activity is resumed
 * and is what GameActivity.getActivity returns, and the GL surface is the first content child.
 * Both MAX ad views exist, and the general and reward notification channels have been created.
 */
package games.spearmint.connectanimal;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launchShowsTheGameAndItsAdViews() {
        PlatformActivity activity = TestGame.start();

        assertTrue(activity.isResumed());
        assertSame(activity, GameActivity.getActivity());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof GLSurfaceView);
        assertNotNull(TestGame.adView(activity, TestGame.BANNER));
        assertNotNull(TestGame.adView(activity, TestGame.MREC));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("general_notif"));
        assertNotNull(manager.getNotificationChannel("reward_notif"));
    }
}
