package app.crash;

import kotlin.jvm.internal.Intrinsics;

import metadata.UserMetadata;

/**
 * Wraps a UserMetadata and rejects null at construction with an exception.
 */
public final class UserMetadataHolder {
    private final UserMetadata userMetadata;

    public UserMetadataHolder(UserMetadata userMetadata) {
        Intrinsics.checkNotNullParameter(userMetadata, "userMetadata");
        this.userMetadata = userMetadata;
    }
}
