package app.crash;

import android.util.Log;

/**
 * Writes the crash reporter's messages to the Android log under one tag.
 */
public final class Logger {

    private static final Logger INSTANCE = new Logger();
    private static final String TAG = "CrashReporter";

    private Logger() {
    }

    public static Logger getLogger() {
        return INSTANCE;
    }

    public final void debug(String text) {
        Log.d(TAG, text);
    }

    public final void info(String text) {
        Log.i(TAG, text);
    }

    public final void warn(String text) {
        Log.w(TAG, text);
    }
}
