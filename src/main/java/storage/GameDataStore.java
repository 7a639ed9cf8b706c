/*
 * Reads and writes the saved GameData for whichever game mode SettingsStore reports, using one
 * slot per mode in GameSettings. The mode is looked up again on every call, so a mode change
 * between a read and a write switches which slot is used.
 */
package storage;

import kotlin.jvm.internal.Intrinsics;

import app.games.GameSettings;

import data.GameData;

/**
 * The stored GameData of the current game mode.
 */
public final class GameDataStore {
    private final SettingsStore settings = new SettingsStore();

    public final GameData getGameData() {
        switch (settings.getGameMode()) {
            case EASY:
                return GameSettings.INSTANCE.getEasyGameData();
            case CHAOS:
                return GameSettings.INSTANCE.getChaosGameData();
            // MEDIUM and any other mode share the medium slot, matching the same fallback in
            // setGameData.
            default:
                return GameSettings.INSTANCE.getMediumGameData();
        }
    }

    public final void setGameData(GameData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        switch (settings.getGameMode()) {
            case EASY:
                GameSettings.INSTANCE.setEasyGameData(data);
                break;
            case CHAOS:
                GameSettings.INSTANCE.setChaosGameData(data);
                break;
            default:
                GameSettings.INSTANCE.setMediumGameData(data);
        }
    }
}
