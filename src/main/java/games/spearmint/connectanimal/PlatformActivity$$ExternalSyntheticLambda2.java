package games.spearmint.connectanimal;

/**
 * A Runnable bound to one PlatformActivity. run requests the in-app review on it.
 */
public final class PlatformActivity$$ExternalSyntheticLambda2 implements Runnable {
    public final PlatformActivity platformActivity;

    public PlatformActivity$$ExternalSyntheticLambda2(PlatformActivity platformActivity) {
        this.platformActivity = platformActivity;
    }

    @Override
    public final void run() {
        PlatformActivity activity = this.platformActivity;
        activity.requestInAppReview();
    }
}
