package leaderboard;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AppCompatActivity;

import app.games.GamesRepository;
import app.util.Difficulty;

public final class LeaderboardSubmitter {
    /**
     * Sends the score to the leaderboard of the given game mode.
     */
    public final void submit(AppCompatActivity context, int score, Difficulty mode, SubmitCallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(callback, "callback");
        GamesRepository.INSTANCE.submitScore(score, LeaderboardHelper.Companion.getLeaderboardId(context, mode), callback);
    }

    public interface SubmitCallback {
        /**
         * The score reached the leaderboard.
         */
        void onResultReset();
    }
}
