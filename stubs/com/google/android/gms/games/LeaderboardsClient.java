/*
 * The real client talks to the Play Games service asynchronously; here scores go into
 * PlayGamesServer's static map, and every Task is already complete.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for the Play Games leaderboards client. A leaderboard keeps the best score it is sent;
 * its intent names the leaderboard and carries that score.
 */
public final class LeaderboardsClient {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
    public static final String EXTRA_SCORE = "score";

    public Task<ScoreSubmissionData> submitScoreImmediate(String leaderboardId, long score) {
        Long best = PlayGamesServer.SCORES.get(leaderboardId);
        if (best == null || score > best) {
            PlayGamesServer.SCORES.put(leaderboardId, score);
        }
        return Tasks.forResult(new ScoreSubmissionData(leaderboardId, score));
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        Intent intent = new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        Long best = PlayGamesServer.SCORES.get(leaderboardId);
        if (best != null) {
            intent.putExtra(EXTRA_SCORE, best.longValue());
        }
        return Tasks.forResult(intent);
    }
}
