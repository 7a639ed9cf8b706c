package app.crash;

/**
 * The rollouts notifier that the deferred provider hands in: listeners registered with it receive
 * each change of the rollouts state.
 */
public interface RolloutsNotifier {
    void registerRolloutsListener(UserMetadataHolder listener);
}
