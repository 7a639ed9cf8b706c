/*
 * Opens the Play Games leaderboard that belongs to a game mode. The Companion maps each Difficulty
 * to a leaderboard id held in string resources. launchLeaderboard here and LeaderboardSubmitter
 * both use that one mapping, so a mode's submitted scores and its shown board stay paired.
 */
package leaderboard;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.games.GamesRepository;
import app.util.Difficulty;

import com.galronex.colorblind.R;

public final class LeaderboardHelper {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /**
     * Opens the leaderboard of the given game mode.
     */
    public final void launchLeaderboard(AppCompatActivity context, Difficulty mode, LeaderboardCallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The id is read from the context's resources on every call, before GamesRepository is
        // asked to show it.
        GamesRepository.INSTANCE.showLeaderboard(context, Companion.getLeaderboardId(context, mode), callback);
    }

    public interface LeaderboardCallback {
        void onLeaderboardIntentResult(Intent data);

        void onSignInRequired();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // One leaderboard per game mode.
        public final String getLeaderboardId(Context context, Difficulty mode) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(mode, "mode");
            switch (mode) {
                case EASY:
                    return context.getString(R.string.leaderboard_easy);
                case CHAOS:
                    return context.getString(R.string.leaderboard_chaos);
                // Any mode other than EASY and CHAOS, MEDIUM included, lands here, so a Difficulty
                // value added later would also use the medium leaderboard.
                default:
                    return context.getString(R.string.leaderboard_medium);
            }
        }
    }
}
