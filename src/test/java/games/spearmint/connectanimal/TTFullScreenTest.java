/*
 * Exercises TTFullScreen, built on a TTChannel over a started game, by recording each callback it
 * passes to an IFullVideoProxyListener as a short event name. Each check compares the events with
 * an expected order. Loads and shows answer through the main looper, so checks follow idle, and
 * log messages read by tag show what was loaded and reported.
 */
package games.spearmint.connectanimal;

import static games.spearmint.connectanimal.TestGame.idle;
import static games.spearmint.connectanimal.TestGame.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.oo.sdk.proxy.listener.IFullVideoProxyListener;
import com.yd.sdk.tt.TTChannel;
import com.yd.sdk.tt.TTFullScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TTFullScreenTest {
    private final List<String> mEvents = new ArrayList<>();
    private final IFullVideoProxyListener mListener = new IFullVideoProxyListener() {
        public void onAdShow() { mEvents.add("show"); }
        public void onAdClick() { mEvents.add("click"); }
        public void onAdReward() { mEvents.add("reward"); }
        public void onAdClickSkip() { mEvents.add("skip"); }
        public void onAdClose() { mEvents.add("close"); }
    };

    /**
     * Shows once and expects exactly these events in this order; passing no events expects the
     * show to produce none.
     */
    private void show(TTFullScreen fullScreen, String... events) {
        mEvents.clear();
        fullScreen.show(mListener);
        idle(0);
        assertEquals(Arrays.asList(events), mEvents);
    }

    @Test
    public void showRelaysTheAdsCallbacksAndLoadsAgain() {
        PlatformActivity activity = TestGame.start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int views = content.getChildCount();
        TTFullScreen fullScreen = new TTFullScreen(new TTChannel(activity));
        // Constructing a TTFullScreen adds exactly one view to the content view.
        assertEquals(views + 1, content.getChildCount());
        // Lets the load started by the constructor answer, so an ad is ready for the first show.
        idle(0);

        show(fullScreen, "show", "reward", "close");
        // Each load logs one TTAdNative line, so the count shows that loading went on after the
        // close.
        assertEquals(2, logs("TTAdNative").size());
        // The close must also have logged showInstertOnClose under the BusinessAd tag.
        assertTrue(logs("BusinessAd").contains("showInstertOnClose"));
        // The next show reports skip where the first one reported reward.
        TTFullScreenVideoAd.skipNextShow();
        show(fullScreen, "show", "skip", "close");
        assertEquals(4, logs("TTAdNative").size());
        TTFullScreenVideoAd.clickNextShow();
        show(fullScreen, "show", "click", "close");
    }

    @Test
    public void aClosedAdIsNotShownAgainAndAFailedLoadIsRetried() {
        TTFullScreen fullScreen = new TTFullScreen(new TTChannel(TestGame.start()));
        idle(0);
        // The load that follows this show's close fails, so no ad is waiting for the next show.
        TTAdNative.failNextLoad();
        show(fullScreen, "show", "reward", "close");
        // No events: the ad that closed is not shown again, and no new one has loaded.
        show(fullScreen);
        // 30 seconds of looper time let the failed load run again, so the show after it has a
        // fresh ad.
        idle(30000);
        show(fullScreen, "show", "reward", "close");
    }

    @Test
    public void showWithoutAnAdOnlyLogsAndLoadsAskForThePlacementAndOrientation() {
        TTFullScreen fullScreen = new TTFullScreen(new TTChannel(TestGame.start()));
        // Shown before any idle, so the constructor's load has not answered and there is no ad
        // yet.
        fullScreen.show(mListener);
        idle(0);
        assertTrue(mEvents.isEmpty());
        assertTrue(logs("LogUtils").contains("mttfullscreenVideoAd == null"));

        // Each new TTFullScreen logs its load at once. As the expected list shows, the default
        // screen asks for orientation 1, while both a square 400 by 400 dp screen and a wide 600
        // by 300 dp one ask for 2.
        RuntimeEnvironment.setQualifiers("w400dp-h400dp");
        new TTFullScreen(new TTChannel(TestGame.start()));
        RuntimeEnvironment.setQualifiers("w600dp-h300dp");
        new TTFullScreen(new TTChannel(TestGame.start()));
        assertEquals(Arrays.asList("loadFullScreenVideoAd codeId=placeholder_full_video_id orientation=1",
                "loadFullScreenVideoAd codeId=placeholder_full_video_id orientation=2",
                "loadFullScreenVideoAd codeId=placeholder_full_video_id orientation=2"), logs("TTAdNative"));
    }
}
