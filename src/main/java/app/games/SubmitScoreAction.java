/*
 * Serves as the success listener that GamesRepository.submitScore attaches, holding the caller's
 * SubmitCallback for that one submission.
 */
package app.games;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.util.Log;

import com.google.android.gms.games.leaderboard.ScoreSubmissionData;

import leaderboard.LeaderboardSubmitter;

import kotlin.Unit;

/**
 * The score data is only cast, never read. Success just triggers onResultReset.
 */
final class SubmitScoreAction extends Lambda implements Function1 {
    final LeaderboardSubmitter.SubmitCallback callback;

    SubmitScoreAction(LeaderboardSubmitter.SubmitCallback callback) {
        super(1);
        this.callback = callback;
    }

    public void onSuccess(ScoreSubmissionData scoreData) {
        Log.d("GamesRepository", "score submitted success");
        this.callback.onResultReset();
    }

    /**
     * A null result passes the cast and still triggers the callback, since onSuccess never reads
     * scoreData; a value of another type throws ClassCastException.
     */
    @Override
    public Object invoke(Object result) {
        this.onSuccess((ScoreSubmissionData)result);
        return Unit.INSTANCE;
    }
}
