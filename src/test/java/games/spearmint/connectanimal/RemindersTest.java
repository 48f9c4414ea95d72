/*
 * Tests the reminder alarms through Robolectric's alarm and notification managers. Each reminder
 * must be a single ELAPSED_REALTIME alarm aimed at the right receiver. Firing it must post a
 * notification on the right channel whose tap opens PlatformActivity. The general cycle steps
 * through three messages and then wraps to the first.
 */
package games.spearmint.connectanimal;

import static games.spearmint.connectanimal.TestGame.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    /**
     * A long, so hours * HOUR is computed in long arithmetic.
     */
    private static final long HOUR = 3600 * 1000L;

    /** Checks the one alarm set for hours ahead, for receiver, then delivers it. */
    private static void deliver(ShadowAlarmManager alarms, int hours, Class<?> receiver) {
        assertEquals(1, alarms.getScheduledAlarms().size());
        ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
        // The expected trigger is measured from the current clock, so it must be checked before
        // anything advances time.
        assertEquals(SystemClock.elapsedRealtime() + hours * HOUR, alarm.getTriggerAtMs());
        assertEquals(receiver.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        alarms.fireAlarm(alarm);
        // Runs any work the receiver queued on the looper before the notification is read.
        idle(0);
    }

    private static void assertPosted(Notification notification, String channel, String title, String body) {
        assertEquals(channel, notification.getChannelId());
        assertEquals(title, shadowOf(notification).getContentTitle().toString());
        assertEquals(body, shadowOf(notification).getContentText().toString());
        assertEquals(PlatformActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void dailyRewardAlarmPostsTheRewardNotification() {
        PlatformActivity activity = TestGame.start();
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        ShadowNotificationManager notifications = shadowOf(activity.getSystemService(NotificationManager.class));

        // Two calls still leave exactly one alarm, as deliver asserts, so a repeated call does not
        // add a second one.
        JNIHelper.scheduleDailyRewardNotif();
        JNIHelper.scheduleDailyRewardNotif();
        deliver(alarms, 24, RewardNotifManager.class);
        // Reward notifications use id 100; the title is push_text4 followed by a fixed suffix.
        assertPosted(notifications.getNotification(100), "reward_notif",
                activity.getString(R.string.push_text4) + " \uD83C\uDF81", activity.getString(R.string.push_text4t));
    }

    @Test
    public void leavingTheGameStartsTheReminderCycle() {
        ActivityController<PlatformActivity> controller = Robolectric.buildActivity(PlatformActivity.class).setup();
        PlatformActivity activity = controller.get();
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        ShadowNotificationManager notifications = shadowOf(activity.getSystemService(NotificationManager.class));

        // The resume cancels the alarm that the first pause set, so nothing is pending; only the
        // second pause leaves an alarm.
        controller.pause();
        controller.resume();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        controller.pause();

        int[] titles = { R.string.push_text1, R.string.push_text2, R.string.push_text3 };
        int[] bodies = { R.string.push_text1t, R.string.push_text2t, R.string.push_text3t };
        // Delays before each delivery: 24 hours, then 47, then 48 twice. The fourth delivery shows
        // push_text1 again, so the cycle wraps after three messages.
        int[] hours = { 24, 47, 48, 48 };
        for (int type = 1; type <= 3; type++) {
            deliver(alarms, hours[type - 1], GeneralNotifManager.class);
            // Every general reminder reuses notification id 1, so each replaces the last.
            assertPosted(notifications.getNotification(1), "general_notif",
                    activity.getString(titles[type - 1]), activity.getString(bodies[type - 1]));
        }
        deliver(alarms, hours[3], GeneralNotifManager.class);
        assertEquals(activity.getString(R.string.push_text1), shadowOf(notifications.getNotification(1)).getContentTitle().toString());

        activity.getSystemService(NotificationManager.class).cancelAll();
        PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().commit();
        // With preferences cleared and a null intent, a direct receive posts nothing.
        new GeneralNotifManager().onReceive(activity, null);
        assertNull(notifications.getNotification(1));
    }
}
