/*
 * Asks GamesRepository to show the Play Games achievements screen once both arguments are checked
 * for null. The callback interface declares two outcomes: the screen's result Intent, or a notice
 * that sign-in is required.
 */
package helper;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.games.GamesRepository;

public final class AchievementsHelper {
    public final void launchAchievements(AppCompatActivity context, AchievementsCallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        GamesRepository.INSTANCE.showAchievements(context, callback);
    }

    public interface AchievementsCallback {
        void onAchievementsIntentResult(Intent data);

        void onSignInRequired();
    }
}
