// Stand-in for Play Core's ReviewManager (no Play Store here): the review flow is granted and
// completes; only a test's call to setRequestFails makes the request fail.
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    private static boolean sRequestFails = false;

    public static void setRequestFails(boolean requestFails) {
        sRequestFails = requestFails;
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return sRequestFails ? new Task<>(null, false) : new Task<>(new ReviewInfo(), true);
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.d("ReviewManager", "launchReviewFlow");
        // Nothing is shown; the flow is only logged and reported done.
        return new Task<>(null, true);
    }
}
