package app.work;

/**
 * The parameters a TaskLauncher starts its work with.
 */
public final class WorkParams {
}
