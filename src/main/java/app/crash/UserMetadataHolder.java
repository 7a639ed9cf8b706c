/*
 * Wraps a non-null UserMetadata so it can act as the rollouts listener, passing each list it
 * receives straight to updateRolloutsState; a null metadata or list throws at the parameter check.
 */
package app.crash;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import metadata.UserMetadata;

public final class UserMetadataHolder {
    private final UserMetadata userMetadata;

    public UserMetadataHolder(UserMetadata userMetadata) {
        Intrinsics.checkNotNullParameter(userMetadata, "userMetadata");
        this.userMetadata = userMetadata;
    }

    /** Hands each change of the rollouts state on to the metadata. */
    public final void onRolloutsStateChanged(List<String> rollouts) {
        Intrinsics.checkNotNullParameter(rollouts, "rollouts");
        this.userMetadata.updateRolloutsState(rollouts);
    }
}
