/*
 * Stand-in for Google Play Games (not served here): no server; submitted scores are kept and
 * logged per leaderboard, and the leaderboard intent names the board and its kept score.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Games {
    public static final String API = "Games.API";
    public static final String SCOPE_GAMES = "games";

    public static final class Leaderboards {
        private static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_LEADERBOARD";
        private static final String EXTRA_ID = "leaderboardId";
        private static final String EXTRA_SCORE = "score";

        private static final Map<String, Long> scores = new HashMap<>();

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            scores.put(leaderboardId, score);
            Log.i("Games", "submitScore " + leaderboardId + " " + score);
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent(ACTION_SHOW).putExtra(EXTRA_ID, leaderboardId).putExtra(EXTRA_SCORE, scores.get(leaderboardId));
        }
    }
}
