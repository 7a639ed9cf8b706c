package com.google.android.gms.games;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Play Games server: what the client stand-ins in this package are sent is kept
 * here in memory, and their answers are read from it.
 */
public final class PlayGamesServer {
    /** Best score per leaderboard id. */
    public static final Map<String, Long> SCORES = new HashMap<>();
    public static final Set<String> UNLOCKED = new LinkedHashSet<>();
    /** Steps per incremental achievement id. */
    public static final Map<String, Integer> STEPS = new HashMap<>();
    /** Count per event id. */
    public static final Map<String, Long> EVENTS = new HashMap<>();

    private PlayGamesServer() {
    }

    public static void clear() {
        SCORES.clear();
        UNLOCKED.clear();
        STEPS.clear();
        EVENTS.clear();
    }
}
