package app.games;

import J3.l_2;

import K3.m_2;
import K3.n_2;

import android.content.Intent;
import android.util.Log;

import leaderboards.LeaderboardHelper;

import y3.s_2;

/**
 * Adapts the show-leaderboard result to LeaderboardCallback.onIntentReady.
 */
final class ShowLeaderboardAction extends n_2 implements l_2 {
    final LeaderboardHelper.LeaderboardCallback callback;

    ShowLeaderboardAction(LeaderboardHelper.LeaderboardCallback callback) {
        super(1);
        this.callback = callback;
    }

    public void onSuccess(Intent intent) {
        Log.d("GamesRepository", "showLeaderboard success");
        LeaderboardHelper.LeaderboardCallback target = this.callback;
        m_2.d(intent, "intent");
        target.onIntentReady(intent);
    }

    /**
     * A result that is not an Intent throws ClassCastException here.
     */
    @Override
    public Object k(Object result) {
        this.onSuccess((Intent)result);
        return s_2.a;
    }
}
