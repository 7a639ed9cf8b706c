/*
 * Wraps GameSettings with typed getters and setters. The booleans pass straight through. Mode and
 * shape are stored as their key strings and turned back into enum values by a linear search over
 * the enum's constants.
 */
package storage;

import kotlin.jvm.internal.Intrinsics;

import app.games.GameSettings;
import app.util.Difficulty;
import app.util.GameShape;

/**
 * The view models' access to GameSettings. Game mode and shape are stored by key; a key that
 * matches no value reads as MEDIUM and CIRCLE.
 */
public final class SettingsStore {
    public final boolean isDarkMode() {
        return GameSettings.INSTANCE.isDarkMode();
    }

    public final void setDarkMode(boolean enabled) {
        GameSettings.INSTANCE.setDarkMode(enabled);
    }

    public final boolean isVibration() {
        return GameSettings.INSTANCE.isVibrationEnabled();
    }

    public final void setVibration(boolean enabled) {
        GameSettings.INSTANCE.setVibrationEnabled(enabled);
    }

    public final boolean isSound() {
        return GameSettings.INSTANCE.isSoundEnabled();
    }

    public final void setSound(boolean enabled) {
        GameSettings.INSTANCE.setSoundEnabled(enabled);
    }

    public final Difficulty getGameMode() {
        String key = GameSettings.INSTANCE.getGameMode();
        // Returns the first constant whose key equals the stored one. Intrinsics.areEqual accepts
        // a null stored key without throwing. Example: a stored "no such mode" matches nothing and
        // reads as MEDIUM, as GameRulesTest checks.
        for (Difficulty mode : Difficulty.values()) {
            if (Intrinsics.areEqual(mode.getKey(), key)) {
                return mode;
            }
        }
        return Difficulty.MEDIUM;
    }

    public final void setGameMode(Difficulty mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        // Stores the key, not the enum name, so getGameMode must be able to find that same key
        // again.
        GameSettings.INSTANCE.setGameMode(mode.getKey());
    }

    public final GameShape getShape() {
        String key = GameSettings.INSTANCE.getShape();
        for (GameShape shape : GameShape.values()) {
            if (Intrinsics.areEqual(shape.getKey(), key)) {
                return shape;
            }
        }
        return GameShape.CIRCLE;
    }

    public final void setShape(GameShape shape) {
        Intrinsics.checkNotNullParameter(shape, "shape");
        GameSettings.INSTANCE.setShape(shape.getKey());
    }
}
