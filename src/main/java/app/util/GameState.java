/*
 * Game states the view model publishes and GameActivity reacts to.
 */
package app.util;

public enum GameState {
    GAME_INITIAL,
    GAME_DEFAULT,
    REWARD_EARNED,
    NO_REWARD_EARNED,
    GAME_OVER_AD_LOADED,
    GAME_OVER_NO_AD_LOADED
}
