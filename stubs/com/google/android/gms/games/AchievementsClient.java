/*
 * The real client sends unlocks and increments to the Play Games service; this stub only records
 * them in PlayGamesServer's static in-memory maps.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Map;

/**
 * Stand-in for the Play Games achievements client. Its intent carries the unlocked achievements
 * and the steps of the incremental ones.
 */
public final class AchievementsClient {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    public static final String EXTRA_UNLOCKED = "unlocked";
    public static final String EXTRA_STEPS = "steps";

    public void unlock(String achievementId) {
        PlayGamesServer.UNLOCKED.add(achievementId);
    }

    public void increment(String achievementId, int steps) {
        PlayGamesServer.STEPS.merge(achievementId, steps, Integer::sum);
    }

    public Task<Intent> getAchievementsIntent() {
        Bundle steps = new Bundle();
        for (Map.Entry<String, Integer> entry : PlayGamesServer.STEPS.entrySet()) {
            steps.putInt(entry.getKey(), entry.getValue());
        }
        return Tasks.forResult(new Intent(ACTION_SHOW_ACHIEVEMENTS)
                .putStringArrayListExtra(EXTRA_UNLOCKED, new ArrayList<>(PlayGamesServer.UNLOCKED))
                .putExtra(EXTRA_STEPS, steps));
    }
}
