// Stand-in for Play Games' LeaderboardsClient (no games service here): a submitted score is
// logged, and the leaderboard intent names the leaderboard and the time span.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;

public class LeaderboardsClient {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
    public static final String EXTRA_TIME_SPAN = "timeSpan";

    /**
     * Returns Task<Void> and sends nothing, where Play Games returns the submitted score's data.
     */
    public Task<Void> submitScoreImmediate(String leaderboardId, long score) {
        Log.d("LeaderboardsClient", "submitScoreImmediate " + leaderboardId + " " + score);
        return new Task<>(null, null);
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId, int timeSpan) {
        Intent intent = new Intent(ACTION_SHOW_LEADERBOARD)
                .putExtra(EXTRA_LEADERBOARD_ID, leaderboardId)
                .putExtra(EXTRA_TIME_SPAN, timeSpan);
        return new Task<>(intent, null);
    }
}
