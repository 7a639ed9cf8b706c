package app.games;

import J3.l_2;

import K3.m_2;
import K3.n_2;

import achievements.AchievementsHelper;

import android.content.Intent;
import android.util.Log;

import y3.s_2;

/**
 * Adapts the show-achievements result to AchievementsCallback.onIntentReady.
 */
final class ShowAchievementsAction extends n_2 implements l_2 {
    final AchievementsHelper.AchievementsCallback callback;

    ShowAchievementsAction(AchievementsHelper.AchievementsCallback callback) {
        super(1);
        this.callback = callback;
    }

    public void onSuccess(Intent intent) {
        Log.d("GamesRepository", "showAchievements success");
        AchievementsHelper.AchievementsCallback target = this.callback;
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
