package app.work;

import android.content.Context;

import java.util.UUID;

/**
 * Same launch contract as TaskLauncher, but parameters come as androidx.work.Data.
 */
public interface ConfigurableTaskLauncher {
    concurrent.PendingTask launch(Context ctx, UUID uuid, androidx.work.Data p);
}
