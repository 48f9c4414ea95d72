/*
 * Gives every test the same start-up: an empty ShadowJNIHelper record, the full lifecycle up to
 * resumed, then 6 s of main-looper time. Work the program posts runs only when idle moves the
 * paused looper.
 */
package games.spearmint.connectanimal;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Starts PlatformActivity as Android does, lets its delayed ad set-up run, and reads what the
 * program shows and logs.
 */
final class TestGame {
    static final String BANNER = "YOUR_BANNER_AD_UNIT_ID";
    static final String MREC = "YOUR_MREC_AD_UNIT_ID";

    static PlatformActivity start() {
        // Cleared first, so a test's checks see only calls made after this start.
        ShadowJNIHelper.mCalls.clear();
        PlatformActivity activity = Robolectric.buildActivity(PlatformActivity.class).setup().get();
        idle(6000);
        return activity;
    }

    static void idle(long millis) {
        // Runs tasks due within the time and moves the clock; 0 runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static List<String> logs(String tag) {
        // Messages only, in the order they were logged.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    static MaxAdView adView(PlatformActivity activity, String adUnitId) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof MaxAdView && ((MaxAdView) child).getAdUnitId().equals(adUnitId))
                return (MaxAdView) child;
        }
        // Only direct children of the content view are searched; null when none has this ad unit.
        return null;
    }
}
