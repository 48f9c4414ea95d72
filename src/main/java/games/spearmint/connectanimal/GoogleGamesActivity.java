/*
 * Adds Google Play Games sign-in and a weekly leaderboard to the activity chain. onCreate checks
 * Play Services, builds the sign-in client and loads two persisted flags. onResume tries a silent
 * sign-in once the user has signed in before. When showLeaderboard or updateHighScore find no
 * account, they start the interactive sign-in and set mShowLeaderboardAfterSignedIn.
 * onActivityResult then calls onConnected, which resubmits the best score, and the submission's
 * success listener opens the leaderboard.
 */
package games.spearmint.connectanimal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.tasks.Task;

public abstract class GoogleGamesActivity extends BillingActivity {
    /**
     * Request codes let onActivityResult tell the sign-in result apart from the leaderboard
     * screen.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_LEADERBOARD = 5001;
    /**
     * Persisted flag that enables silent sign-in on later launches.
     */
    private static final String KEY_SIGNED_IN_EVER = "google_sign_in";
    /**
     * Persisted flag so the automatic sign-in prompt appears at most once across launches.
     */
    private static final String KEY_AUTO_SIGN_TRIED = "auto_sign_tried";

    private GoogleSignInClient mGoogleSignInClient = null;
    private boolean mGooglePlayServicesAvailable = false;
    private boolean mSignedIn = false;
    /**
     * Set when the leaderboard should open after sign-in; cleared only after a score submission
     * succeeds.
     */
    private boolean mShowLeaderboardAfterSignedIn = false;
    private boolean mSignedInEver = false;
    /**
     * Highest score seen in this activity instance; it is not persisted and starts at 0.
     */
    private int mHighScore = 0;
    private boolean mAutoSignTried = false;

    private GoogleSignInAccount mGoogleSignInAccount = null;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any result other than SUCCESS leaves this false, and then showLeaderboard and
        // updateHighScore return at once.
        if(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            mGooglePlayServicesAvailable = true;
        }

        // Create the client used to sign in.
        mGoogleSignInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        mAutoSignTried = pref.getBoolean(KEY_AUTO_SIGN_TRIED, false);
        mSignedInEver = pref.getBoolean(KEY_SIGNED_IN_EVER, false);
    }

    @Override
    public  void onResume() {
        super.onResume();
        if(mGooglePlayServicesAvailable) {
            // Silent sign-in is tried only after one interactive sign-in has succeeded; a failure
            // is ignored.
            if(mSignedInEver) {
                mGoogleSignInClient.silentSignIn().addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        onConnected(task.getResult());
                    }

                });
            }
        }
    }

    private void onConnected(GoogleSignInAccount googleSignInAccount) {
        mGoogleSignInAccount = googleSignInAccount;
        mSignedIn = true;
        if(!mSignedInEver) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            pref.edit().putBoolean(KEY_SIGNED_IN_EVER, true).apply();
            mSignedInEver = true;
        }
        // Submitting the stored best score is what triggers the leaderboard, through the
        // submission's success listener.
        if(mShowLeaderboardAfterSignedIn) {
            updateHighScore(mHighScore);
        }
    }

    @Override
    public void showLeaderboard() {
        if(!mGooglePlayServicesAvailable) return;

        run(() -> {
            if(mSignedIn && mGoogleSignInAccount != null) {
                Games.getLeaderboardsClient(GoogleGamesActivity.this, mGoogleSignInAccount)
                        .getLeaderboardIntent(getString(R.string.leaderboard_total_stars), LeaderboardVariant.TIME_SPAN_WEEKLY)
                        .addOnSuccessListener(intent -> startActivityForResult(intent, RC_LEADERBOARD));
            }
            else {
                mShowLeaderboardAfterSignedIn = true;
                startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
            }
        });
    }

    @Override
    public void updateHighScore(final int score) {
        if(!mGooglePlayServicesAvailable) return;

        run(() -> {
            // Only the maximum is stored here; the value submitted below is the score passed in.
            // For example, after 500 then 300, mHighScore stays 500 and 300 is submitted.
            if(score > mHighScore) {
                mHighScore = score;
            }

            if(mSignedIn && mGoogleSignInAccount != null) {
                Games.getLeaderboardsClient(this, mGoogleSignInAccount)
                        .submitScoreImmediate(getString(R.string.leaderboard_total_stars), score)
                        .addOnSuccessListener(scoreSubmissionData -> {
                    // The flag is cleared before showLeaderboard runs, so the two calls don't keep
                    // triggering each other.
                    if(mShowLeaderboardAfterSignedIn) {
                        mShowLeaderboardAfterSignedIn = false;
                        showLeaderboard();
                    }
                });

            }
            else if(score > 1000 && !mAutoSignTried)
            {
                // A signed-out score above 1000 (1001 qualifies, 1000 does not) prompts sign-in
                // once. The flag is saved before launching, so a cancelled prompt is not repeated.
                mAutoSignTried = true;
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(GoogleGamesActivity.this);
                pref.edit().putBoolean(KEY_AUTO_SIGN_TRIED, true).apply();
                mShowLeaderboardAfterSignedIn = true;
                startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // A cancelled or failed sign-in throws ApiException and is only printed.
                // mShowLeaderboardAfterSignedIn stays set, so the next successful onConnected
                // still submits the score and opens the leaderboard.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                onConnected(account);
            } catch (ApiException apiException) {
                apiException.printStackTrace();
            }
        }
    }

}
