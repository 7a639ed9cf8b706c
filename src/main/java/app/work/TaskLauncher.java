package app.work;

import android.content.Context;

import androidx.work.ForegroundInfo;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

/**
 * Starts the work identified by uuid using p and returns its ListenableFuture.
 */
public interface TaskLauncher { ListenableFuture<Void> launch(Context ctx, UUID uuid, ForegroundInfo p); }
