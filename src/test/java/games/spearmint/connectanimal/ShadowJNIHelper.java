/*
 * Robolectric shadow that replaces JNIHelper's calls into the game with static methods. Each one
 * appends a readable entry to mCalls, so tests can assert which callbacks reached the game and in
 * what order.
 */
package games.spearmint.connectanimal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the native game: records each call the Java layer makes into it.
 */
@Implements(JNIHelper.class)
public class ShadowJNIHelper {
    /**
     * Static, so it is one list for every test; nothing in this class clears it.
     */
    static final List<String> mCalls = new ArrayList<>();

    @Implementation
    protected static void handleAdShowing() {
        mCalls.add("handleAdShowing");
    }

    @Implementation
    protected static void handleWatchVideoCompleted() {
        mCalls.add("handleWatchVideoCompleted");
    }

    @Implementation
    protected static void handlePurchaseComplete(String sku, String token) {
        mCalls.add("handlePurchaseComplete " + sku + " " + token);
    }
}
