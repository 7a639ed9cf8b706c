/*
 * Signs out of Play Games by delegating to GamesRepository.signOut.
 */
package signin;

import app.games.GamesRepository;

public final class SignOutHelper {
    public final void clearSignIn() {
        GamesRepository.INSTANCE.signOut();
    }
}
