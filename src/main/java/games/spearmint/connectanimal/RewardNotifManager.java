/*
 * Posts a daily reward reminder. scheduleDailyRewardNotif cancels any pending reward alarm and
 * sets a new one 24 hours of elapsed realtime ahead, targeting this receiver. onReceive posts one
 * notification on the reward channel. Unlike the general reminders, it does not schedule itself
 * again, so every countdown needs a fresh call. The channel must be created first for the
 * notification to show on Android O and later.
 */
package games.spearmint.connectanimal;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

public class RewardNotifManager extends BroadcastReceiver {
    /**
     * Must match the id used by createNotif's builder.
     */
    private static final String REWARD_NOTIF_CHANNEL_ID = "reward_notif";

    public static void createNotifChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = "Reward notifications";
            String description = "Reward notifications";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(REWARD_NOTIF_CHANNEL_ID, name, importance);
            channel.setDescription(description);
            channel.enableLights(true);
            channel.setLightColor(0xFF00FF00);
            channel.enableVibration(true);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // A null NotificationManager skips channel creation instead of throwing.
            if(notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    public static void scheduleDailyRewardNotif(Context context) {
        // 86,400 s * 1000 = 86,400,000 ms, which is 24 hours and fits in an int.
        int time = 86400 * 1000;
        long futureInMillis = SystemClock.elapsedRealtime() + time;

        int intentFlag;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intentFlag = PendingIntent.FLAG_IMMUTABLE;
        }
        else {
            intentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // Using request code 100 and this receiver class keeps this alarm apart from the general
        // reminder alarm, which uses code 1.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REWARD_NOTIFICATION_ID, new Intent(context, RewardNotifManager.class), intentFlag);
        if(alarmManager != null) {
            // Cancelling first leaves at most one pending reward alarm.
            alarmManager.cancel(pendingIntent);
            alarmManager.set(AlarmManager.ELAPSED_REALTIME, futureInMillis, pendingIntent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The first string goes to the body parameter and the second to the title; the title gets
        // a space and a fixed character appended.
        createNotif(context, context.getString(R.string.push_text4t), context.getString(R.string.push_text4) + " \uD83C\uDF81");
    }

    /**
     * Used both as the alarm request code and as the notification id. Because it differs from the
     * general notification's id 1, both notifications can show at once.
     */
    private static final int REWARD_NOTIFICATION_ID = 100;

    private static void createNotif(Context context, String body, String title) {
        // Construct a new Builder object for the notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, REWARD_NOTIF_CHANNEL_ID);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setContentTitle(title);
        builder.setContentText(body);
        builder.setAutoCancel(true);
        builder.setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE);
        builder.setSmallIcon(R.drawable.ic_stat_reward);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        int intentFlag;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intentFlag = PendingIntent.FLAG_IMMUTABLE;
        }
        else {
            intentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        // Tapping the notification opens PlatformActivity.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, PlatformActivity.class), intentFlag));
        // Get an instance of NotificationManager
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with the same id replaces any reward notification still showing.
        if(notificationManager != null) {
            // Post notification
            notificationManager.notify(REWARD_NOTIFICATION_ID, builder.build());
        }
    }

}
