/*
 * Receives the achievements-screen Intent from a successful Task, logs it, and forwards it to the
 * stored AchievementsCallback.
 */
package app.games;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import helper.AchievementsHelper;

import android.content.Intent;
import android.util.Log;

import kotlin.Unit;

/**
 * Adapts the show-achievements result to AchievementsCallback.onAchievementsIntentResult.
 */
final class ShowAchievementsAction extends Lambda implements Function1 {
    final AchievementsHelper.AchievementsCallback callback;

    ShowAchievementsAction(AchievementsHelper.AchievementsCallback callback) {
        super(1);
        this.callback = callback;
    }

    public void onSuccess(Intent intent) {
        Log.d("GamesRepository", "showAchievements success");
        AchievementsHelper.AchievementsCallback target = this.callback;
        // Throws NullPointerException if the Task completed with a null Intent.
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        target.onAchievementsIntentResult(intent);
    }

    /**
     * Casts the untyped Task result to Intent, so a different type throws ClassCastException, and
     * returns Unit as Function1 requires.
     */
    @Override
    public Object invoke(Object result) {
        this.onSuccess((Intent)result);
        return Unit.INSTANCE;
    }
}
