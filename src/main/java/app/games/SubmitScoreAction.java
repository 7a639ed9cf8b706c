package app.games;

import J3.l_2;

import K3.n_2;

import android.util.Log;

import leaderboards.LeaderboardSubmitter;

import y3.s_2;

/**
 * The score data is only cast, never read. Success just triggers onSubmitted.
 */
final class SubmitScoreAction extends n_2 implements l_2 {
    final LeaderboardSubmitter.SubmitCallback callback;

    SubmitScoreAction(LeaderboardSubmitter.SubmitCallback callback) {
        super(1);
        this.callback = callback;
    }

    public void onSuccess(Q1.b_2 scoreData) {
        Log.d("GamesRepository", "score submitted success");
        this.callback.onSubmitted();
    }

    /**
     * A result of another type throws ClassCastException here.
     */
    @Override
    public Object k(Object result) {
        this.onSuccess((Q1.b_2)result);
        return s_2.a;
    }
}
