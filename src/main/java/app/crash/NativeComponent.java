package app.crash;

import report.SessionData;

/**
 * The native crash component: opens sessions and answers for the crash data they hold.
 */
public interface NativeComponent {
    SessionFiles getSessionFiles(String sessionId);

    boolean hasCrashData();

    void openSession(String sessionId, String rootDir, long timestamp, SessionData sessionData);

    boolean hasCrashDataForSession(String sessionId);
}
