/*
 * Connects UserMetadata to a rollouts notifier that a Deferred supplies later. Null metadata is
 * logged as a warning and ignored. Otherwise the metadata is wrapped in a UserMetadataHolder,
 * which is registered as the rollouts listener once the notifier's provider becomes available.
 */
package app.crash;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;


import metadata.UserMetadata;

public class RolloutsRegistrar {
    private final Deferred deferredNotifier;

    public RolloutsRegistrar(Deferred notifier) {
        this.deferredNotifier = notifier;
    }

    public void registerUserMetadata(UserMetadata userMetadata) {
        if (userMetadata == null) {
            Logger.getLogger().warn("Didn't successfully register with UserMetadata for rollouts listener");
            return;
        }
        final UserMetadataHolder userMetadataHolder = new UserMetadataHolder(userMetadata);
        this.deferredNotifier.whenAvailable(provider -> dispatchRolloutsEvent(userMetadataHolder, provider));
    }

    private static void dispatchRolloutsEvent(UserMetadataHolder userMetadataHolder, Provider provider) {
        ((RolloutsNotifier) provider.get()).registerRolloutsListener(userMetadataHolder);
    }
}
