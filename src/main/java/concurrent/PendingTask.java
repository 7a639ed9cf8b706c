package concurrent;

/**
 * A launched piece of work whose result is still to come.
 */
public final class PendingTask {
}
