/*
 * Starts the game through TestGame.start, then walks the direct children of the activity's content
 * view and prints one line for each. Ad views are named by their ad unit id and any other view by
 * its class name, each marked visible or gone.
 */
package games.spearmint.connectanimal;

import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches PlatformActivity under Robolectric as Android does and prints what is on
 * screen. Run it with: mvn -q test -Dtest=StartPlatformActivity
 */
@RunWith(RobolectricTestRunner.class)
public class StartPlatformActivity {
    @Test
    public void start() {
        PlatformActivity activity = TestGame.start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        System.out.println(activity.getClass().getSimpleName() + " resumed, on screen:");
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            String name = child instanceof MaxAdView ? "ad view " + ((MaxAdView) child).getAdUnitId() : "game view " + child.getClass().getSimpleName();
            // Anything not VISIBLE, INVISIBLE included, prints as gone.
            String visibility = child.getVisibility() == View.VISIBLE ? "visible" : "gone";
            System.out.println("  " + name + ": " + visibility);
        }
    }
}
