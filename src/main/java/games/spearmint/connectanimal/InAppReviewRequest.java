/*
 * Wraps one PlatformActivity so a review request can be handed to anything that takes a Runnable,
 * such as run. Every run calls requestInAppReview on that same activity.
 */
package games.spearmint.connectanimal;

/**
 * A Runnable bound to one PlatformActivity. run requests the in-app review on it.
 */
public final class InAppReviewRequest implements Runnable {
    public final PlatformActivity platformActivity;

    public InAppReviewRequest(PlatformActivity platformActivity) {
        this.platformActivity = platformActivity;
    }

    @Override
    public void run() {
        platformActivity.requestInAppReview();
    }
}
