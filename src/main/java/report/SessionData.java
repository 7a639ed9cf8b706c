package report;

/**
 * Data about the app and device handed to the native component when a session opens.
 */
public final class SessionData {
}
