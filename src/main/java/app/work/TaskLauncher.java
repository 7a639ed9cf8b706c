package app.work;

import android.content.Context;

import java.util.UUID;

/**
 * Starts the work identified by uuid using p and returns its PendingTask.
 */
public interface TaskLauncher { concurrent.PendingTask launch(Context ctx, UUID uuid, WorkParams p); }
