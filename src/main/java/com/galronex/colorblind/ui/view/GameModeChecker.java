/*
 * Moves the game-mode radio group of a SettingsActivity to the button that matches one Difficulty.
 * SettingsActivity builds one of these for each game-mode value from its view model and hands it
 * on as a Function0, so the check happens when that function is invoked.
 */
package com.galronex.colorblind.ui.view;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import app.util.Difficulty;

import com.galronex.colorblind.R;

import kotlin.Unit;

final class GameModeChecker extends Lambda implements Function0 {
    final Difficulty gameMode;
    final SettingsActivity activity;

    GameModeChecker(Difficulty gameMode, SettingsActivity activity) {
        super(0);
        this.gameMode = gameMode;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        applyGameMode();
        return Unit.INSTANCE;
    }

    public final void applyGameMode() {
        int resId;
        // Null is shown as medium, as are MEDIUM and any value other than EASY or CHAOS; for
        // example, CHAOS selects chaos_mode.
        if (this.gameMode == null) {
            resId = R.id.medium_mode;
        } else {
            switch (this.gameMode) {
                case EASY:
                    resId = R.id.easy_mode;
                    break;
                case CHAOS:
                    resId = R.id.chaos_mode;
                    break;
                default:
                    resId = R.id.medium_mode;
            }
        }
        SettingsActivity.getActivityBinding(this.activity).radioGroupGameMode.check(resId);
    }
}
