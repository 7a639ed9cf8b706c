package analytics;

import android.util.Log;

/**
 * Stand-in for the analytics service: each event (name, value) is written to the Android log
 * under the tag "Analytics".
 */
public final class AnalyticsLogger {
    public final void logEvent(String name, String value) {
        Log.i("Analytics", name + ": " + value);
    }

    public final void logScore(Number score, String gameMode) {
        Log.i("Analytics", "score: " + score + " (" + gameMode + ")");
    }
}
