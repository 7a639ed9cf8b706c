/*
 * Holds the event names the app logs for clicks, one AnalyticsEvent constant per click. Each
 * constant carries its logged string, which getName() returns. The private constructors keep both
 * holder classes from being instantiated.
 */
package analytics;

/**
 * Names of the analytics events that the view models log.
 */
public final class Analytic {
    private Analytic() {
    }

    public static final class Click {
        private Click() {
        }

        public enum AnalyticsEvent {
            LEADERBOARD("click_leaderboard"),
            ACHIEVEMENTS("click_achievements"),
            BUY_COFFEE("click_buy_coffee"),
            RATE_APP("click_rate_app"),
            SHARE_APP("click_share_app"),
            GAME_MODE("click_game_mode"),
            SHAPE("click_shape"),
            VIBRATION("click_vibration"),
            SOUND("click_sound"),
            DARK_MODE("click_dark_mode"),
            GAME_MODE_MARKER("click_game_mode_marker"),
            RESTART("click_restart"),
            SETTINGS("click_settings"),
            CONTINUE_TO_SHOW_AD("click_continue_to_show_ad"),
            CONTINUE("click_continue");

            private final String eventName;

            AnalyticsEvent(String eventName) {
                this.eventName = eventName;
            }

            public final String getName() {
                return this.eventName;
            }
        }
    }
}
