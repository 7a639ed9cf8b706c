/*
 * Persists the app's user settings and per-difficulty game progress in one private
 * SharedPreferences file named after the package. Flags and strings are read and written directly,
 * while each GameData is stored as a JSON string through a lazily created Gson. Getters re-read
 * and parse on every call, so each returns a new GameData object and changes take effect only when
 * passed back to the matching setter. Defaults are fixed once at class load in the static block,
 * partly from other stored keys.
 */
package app.games;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;

import android.content.Context;
import android.content.SharedPreferences;

import com.galronex.colorblind.ColorBlindApplication;
import com.galronex.colorblind.R;

import data.GameData;

import app.util.Difficulty;
import app.util.GameShape;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class GameSettings {
    /**
     * Sole instance; it is assigned before the static block runs, because static initializers run
     * in textual order, which lets that block call INSTANCE.getGson().
     */
    public static final GameSettings INSTANCE = new GameSettings();
    /**
     * The Gson is created on the first getValue call, which the static block makes while building
     * the default JSON strings.
     */
    private static final Lazy gsonLazy;
    private static final SharedPreferences preferences;
    private static final String defaultGameModeName;
    private static final String mediumDefaultJson;
    private static final String easyDefaultJson;
    private static final String chaosDefaultJson;

    private GameSettings() { }

    private Gson getGson() {
        return (Gson)gsonLazy.getValue();
    }

    public final boolean isDarkMode() {
        // When dark_mode has never been written, the default comes from the app's dark_default
        // boolean resource.
        return preferences.getBoolean("dark_mode", ColorBlindApplication.Companion.getInstance().getResources().getBoolean(R.bool.dark_default));
    }

    public final void setDarkMode(boolean darkMode) {
        preferences.edit().putBoolean("dark_mode", darkMode).apply();
    }

    public final GameData getChaosGameData() {
        // Falls back to chaosDefaultJson when the key is absent; the check throws
        // NullPointerException if Gson yields null.
        Object data = this.getGson().fromJson(preferences.getString("game_data_chaos", chaosDefaultJson), GameData.class);
        Intrinsics.checkNotNullExpressionValue(data, "gson.fromJson(\n         …del::class.java\n        )");
        return (GameData)data;
    }

    public final void setChaosGameData(GameData value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // an immediate get already sees the new value.
        preferences.edit().putString("game_data_chaos", this.getGson().toJson(value)).apply();
    }

    public final GameData getEasyGameData() {
        Object data = this.getGson().fromJson(preferences.getString("game_data_easy", easyDefaultJson), GameData.class);
        Intrinsics.checkNotNullExpressionValue(data, "gson.fromJson(\n         …del::class.java\n        )");
        return (GameData)data;
    }

    public final void setEasyGameData(GameData value) {
        Intrinsics.checkNotNullParameter(value, "value");
        preferences.edit().putString("game_data_easy", this.getGson().toJson(value)).apply();
    }

    public final GameData getMediumGameData() {
        Object data = this.getGson().fromJson(preferences.getString("game_data_medium", mediumDefaultJson), GameData.class);
        Intrinsics.checkNotNullExpressionValue(data, "gson.fromJson(\n         …del::class.java\n        )");
        return (GameData)data;
    }

    public final void setMediumGameData(GameData value) {
        Intrinsics.checkNotNullParameter(value, "value");
        preferences.edit().putString("game_data_medium", this.getGson().toJson(value)).apply();
    }

    public final String getGameMode() {
        // Returns defaultGameModeName until setGameMode stores a value; stored strings are not
        // checked against Difficulty keys.
        return preferences.getString("game_mode", defaultGameModeName);
    }

    public final void setGameMode(String value) {
        preferences.edit().putString("game_mode", value).apply();
    }

    public final String getShape() {
        // Returns GameShape.CIRCLE's key unless another shape key was stored.
        return preferences.getString("shape", GameShape.CIRCLE.getKey());
    }

    public final void setShape(String value) {
        preferences.edit().putString("shape", value).apply();
    }

    public final boolean isSoundEnabled() {
        // Sound defaults to off, while vibration below defaults to on.
        return preferences.getBoolean("sound", false);
    }

    public final void setSoundEnabled(boolean value) {
        preferences.edit().putBoolean("sound", value).apply();
    }

    public final boolean isVibrationEnabled() {
        return preferences.getBoolean("vibration", true);
    }

    public final void setVibrationEnabled(boolean value) {
        preferences.edit().putBoolean("vibration", value).apply();
    }

    static {
        // Must be the first assignment here because every default below reads from it.
        preferences = ColorBlindApplication.Companion.getInstance().getSharedPreferences(ColorBlindApplication.Companion.getInstance().getPackageName(), Context.MODE_PRIVATE);
        gsonLazy = LazyKt.lazy(GsonFactory.INSTANCE);
        // Example: if normal_mode was never stored, getBoolean returns true and the default mode
        // is Difficulty.MEDIUM's key; only a stored false selects EASY.
        defaultGameModeName = !preferences.getBoolean("normal_mode", true) ? Difficulty.EASY.getKey() : Difficulty.MEDIUM.getKey();
        // The medium default carries over the values under first_open_play_games, last and max;
        // with none of them stored it serializes GameData(true, 0, 0).
        String json = INSTANCE.getGson().toJson(new GameData(preferences.getBoolean("first_open_play_games", true), preferences.getInt("last", 0), preferences.getInt("max", 0)));
        Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(\n        Gam…t(MAX, 0)\n        )\n    )");
        mediumDefaultJson = json;
        // Same pattern for easy, reading the _easy variants of those keys.
        json = INSTANCE.getGson().toJson(new GameData(preferences.getBoolean("first_open_play_games_easy", true), preferences.getInt("last_easy", 0), preferences.getInt("max_easy", 0)));
        Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(\n        Gam…_EASY, 0)\n        )\n    )");
        easyDefaultJson = json;
        // Chaos has no such keys, so its default is always GameData(true, 0, 0).
        json = INSTANCE.getGson().toJson(new GameData(true, 0, 0));
        Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(\n        Gam…        0\n        )\n    )");
        chaosDefaultJson = json;
    }
}
