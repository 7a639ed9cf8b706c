package com.google.android.gms.games.leaderboard;

/**
 * Stand-in for Play Games' answer to a score submission: the leaderboard and the score sent.
 */
public final class ScoreSubmissionData {
    private final String leaderboardId;
    private final long score;

    public ScoreSubmissionData(String leaderboardId, long score) {
        this.leaderboardId = leaderboardId;
        this.score = score;
    }
}
