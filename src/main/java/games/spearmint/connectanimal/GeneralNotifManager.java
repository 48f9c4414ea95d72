/*
 * Posts a repeating cycle of three reminder notifications driven by a single alarm. scheduleNotif
 * saves the next type in default shared preferences and sets an elapsed-realtime alarm that
 * broadcasts back to this receiver. onReceive reads that type, posts the matching text and
 * schedules the next type: 1 goes to 2 after 47 hours, 2 to 3 after 48, and 3 back to 1 after 48,
 * so the chain keeps running on its own. cancelNotif stops it by cancelling an identical
 * PendingIntent, and createNotifChannel must have run for notifications to show on Android O and
 * later.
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
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

public class GeneralNotifManager extends BroadcastReceiver {

    /**
     * Must be the same id in createNotifChannel and in createNotif's builder, or posted
     * notifications have no channel on Android O and later.
     */
    private static final String GENERAL_NOTIF_CHANNEL_ID = "general_notif";
    /**
     * Preference key shared by scheduleNotif, which writes the next type, and onReceive, which
     * reads it.
     */
    private static final String GENERAL_NOTIF_TYPE = "general_notif_type";

    public static void createNotifChannel(Context context) {
        // Notification channels exist only from API 26; on older devices the channel id passed to
        // the builder is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = "General notifications";
            String description = "General notifications";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(GENERAL_NOTIF_CHANNEL_ID, name, importance);
            channel.setDescription(description);
            channel.enableLights(true);
            channel.setLightColor(0xFFFF00FF);
            channel.enableVibration(true);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public static void cancelNotif(Context context) {
        int intentFlag;
        // FLAG_IMMUTABLE exists only from API 23, so older versions fall back to
        // FLAG_UPDATE_CURRENT.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intentFlag = PendingIntent.FLAG_IMMUTABLE;
        }
        else {
            intentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // Matches the alarm only because the request code (1) and the Intent's target class are
        // the same as in scheduleNotif.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, new Intent(context, GeneralNotifManager.class), intentFlag);
        alarmManager.cancel(pendingIntent);
    }

    public static void scheduleNotif(Context context, int notifType, int delayInHour) {
        int intentFlag;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intentFlag = PendingIntent.FLAG_IMMUTABLE;
        }
        else {
            intentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, new Intent(context, GeneralNotifManager.class), intentFlag);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        // The type is kept in preferences because the broadcast Intent carries no extras; a newer
        // call overwrites it and, with an equal PendingIntent, replaces the pending alarm.
        editor.putInt(GENERAL_NOTIF_TYPE, notifType);
        editor.apply();
        // The long literals keep the multiplication out of int range, e.g. 47 h gives 47 *
        // 3,600,000 = 169,200,000 ms. ELAPSED_REALTIME does not wake the device, so the alarm is
        // delivered on the next wake if it falls due during sleep.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delayInHour * 1000L * 60L * 60L, pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // With nothing stored, the default 0 matches no branch, so nothing is posted and no
        // further alarm is set.
        int notifType = pref.getInt(GENERAL_NOTIF_TYPE, 0);
        if (notifType == 1) {
            createNotif(context, context.getString(R.string.push_text1t), context.getString(R.string.push_text1));
            scheduleNotif(context, 2, 47);
        } else if (notifType == 2) {
            createNotif(context, context.getString(R.string.push_text2t), context.getString(R.string.push_text2));
            scheduleNotif(context, 3, 48);
        } else if (notifType == 3) {
            createNotif(context, context.getString(R.string.push_text3t), context.getString(R.string.push_text3));
            scheduleNotif(context, 1, 48);
        }
    }

    private static void createNotif(Context context, String body, String title) {
        // Construct a new Builder object for the notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, GENERAL_NOTIF_CHANNEL_ID);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setContentTitle(title);
        builder.setContentText(body);
        builder.setAutoCancel(true);
        builder.setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE);
        builder.setSmallIcon(R.drawable.ic_stat);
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
        // A fixed id means each new general notification replaces the one still showing.
        int id = 1;
        // Post notification
        notificationManager.notify(id, builder.build());
    }

}
