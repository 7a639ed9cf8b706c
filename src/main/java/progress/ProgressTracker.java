package progress;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AppCompatActivity;

import app.games.GamesRepository;

import com.galronex.colorblind.R;

/**
 * Reports a finished game to Play Games: the attempts event grows by the score, the games-played
 * achievement by one step, and reaching attempt 10 unlocks its achievement. Nothing is sent while
 * signed out.
 */
public final class ProgressTracker {
    private static final int UNLOCK_SCORE = 10;

    public final void trackProgress(AppCompatActivity context, int score) {
        Intrinsics.checkNotNullParameter(context, "context");
        GamesRepository repository = GamesRepository.INSTANCE;
        repository.incrementEvent(context.getString(R.string.event_attempts), score);
        repository.incrementAchievement(context.getString(R.string.achievement_games_played));
        if (score >= UNLOCK_SCORE) {
            repository.unlockAchievement(context.getString(R.string.achievement_attempt_10));
        }
    }
}
