/*
 * Receives the leaderboard-screen Intent from a successful Task, logs it, and passes it on to the
 * stored LeaderboardCallback.
 */
package app.games;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Intent;
import android.util.Log;

import leaderboard.LeaderboardHelper;

import kotlin.Unit;

/**
 * Adapts the show-leaderboard result to LeaderboardCallback.onLeaderboardIntentResult.
 */
final class ShowLeaderboardAction extends Lambda implements Function1 {
    final LeaderboardHelper.LeaderboardCallback callback;

    ShowLeaderboardAction(LeaderboardHelper.LeaderboardCallback callback) {
        super(1);
        this.callback = callback;
    }

    public void onSuccess(Intent intent) {
        Log.d("GamesRepository", "showLeaderboard success");
        LeaderboardHelper.LeaderboardCallback target = this.callback;
        // A null Intent from the Task throws NullPointerException here instead of reaching the
        // callback.
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        target.onLeaderboardIntentResult(intent);
    }

    /**
     * Function1 entry point: casts the result to Intent and returns Unit; any other result type
     * throws ClassCastException.
     */
    @Override
    public Object invoke(Object result) {
        this.onSuccess((Intent)result);
        return Unit.INSTANCE;
    }
}
