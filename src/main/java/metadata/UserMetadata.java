package metadata;

/**
 * The user's details that crash reports carry.
 */
public final class UserMetadata {
}
