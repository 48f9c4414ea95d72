package games.spearmint.connectanimal;

import android.content.Intent;
import android.net.Uri;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * This is the concrete activity that both notification managers open on tap.
 */
public class PlatformActivity extends GoogleGamesActivity {
    private void openStoreListing()
    {
        // The market: scheme needs an app that handles it. Otherwise startActivity throws
        // ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    void requestInAppReview() {
        final ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();

        // The request result is moved to the UI thread before the review flow is launched from
        // this activity.
        request.addOnCompleteListener(requestTask -> runOnUiThread(() -> {
            if (requestTask.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = requestTask.getResult();
                Task<Void> flow = manager.launchReviewFlow(PlatformActivity.this, reviewInfo);
                flow.addOnCompleteListener(flowTask -> {
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(PlatformActivity.this);
                    firebaseAnalytics.logEvent("gplay_rate_successful", null);
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                });
            }
            else {
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(PlatformActivity.this);
                // A failed request is only logged; no fallback such as opening the store listing
                // follows.
                firebaseAnalytics.logEvent("gplay_rate_fail", null);
            }
        }));
    }

    public void showMoreApps() {

    }

    public void moreApps() {

    }

    public void newGPLAYRateApp() {
        run(new InAppReviewRequest(this));
    }

    public void rateApp() {
        openStoreListing();
    }
}
