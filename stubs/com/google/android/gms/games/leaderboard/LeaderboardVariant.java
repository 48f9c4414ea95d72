// Stand-in for Play Games' LeaderboardVariant (no games service here).
package com.google.android.gms.games.leaderboard;

public interface LeaderboardVariant {
    int TIME_SPAN_WEEKLY = 1;
}
