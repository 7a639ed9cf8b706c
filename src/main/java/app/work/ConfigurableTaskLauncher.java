package app.work;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

/**
 * Same launch contract as TaskLauncher, but parameters come as androidx.work.Data.
 */
public interface ConfigurableTaskLauncher {
    ListenableFuture<Void> launch(Context ctx, UUID uuid, androidx.work.Data p);
}
