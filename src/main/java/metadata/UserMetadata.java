package metadata;

import java.util.Collections;
import java.util.List;

/**
 * The user's details that crash reports carry, with the rollouts state last reported for them.
 */
public final class UserMetadata {
    private List<String> rolloutsState = Collections.emptyList();

    public final List<String> getRolloutsState() {
        return this.rolloutsState;
    }

    /** A later change replaces the earlier state whole. */
    public final void updateRolloutsState(List<String> rollouts) {
        this.rolloutsState = rollouts;
    }
}
