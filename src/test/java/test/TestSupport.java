package test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import app.games.GameSettings;
import app.games.GamesRepository;
import app.util.AppUtilsKt;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.PlayGamesServer;

import data.GameData;

import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

/**
 * Puts the app's process-wide state back to a first start, and plays the parts of the host that
 * this machine lacks.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** GameSettings and GamesRepository outlive a test in this JVM: reset them to a first start. */
    public static void firstStart() {
        GameSettings settings = GameSettings.INSTANCE;
        settings.setDarkMode(false);
        settings.setGameMode("medium");
        settings.setShape("circle");
        settings.setSoundEnabled(false);
        settings.setVibrationEnabled(true);
        settings.setEasyGameData(new GameData(true, 0, 0));
        settings.setMediumGameData(new GameData(true, 0, 0));
        settings.setChaosGameData(new GameData(true, 0, 0));
        GamesRepository.INSTANCE.signOut();
        PlayGamesServer.clear();
    }

    /**
     * Runs the main looper until Play services' background answers arrive: a silent sign-in fails
     * within about 300 ms.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The debounce clock is a static of the app that outlives a test while Robolectric's clock
     * starts again: wait until a click is accepted, then one second more, so the next click counts.
     */
    public static void waitForClick() {
        while (AppUtilsKt.isClickTooFast()) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    public static int color(Context context, int colorRes) {
        return context.getResources().getColor(colorRes, null);
    }

    public static int backgroundColor(Activity activity, int viewId) {
        return ((android.graphics.drawable.ColorDrawable) activity.findViewById(viewId).getBackground()).getColor();
    }

    /**
     * The host reports Play services to the app as installed and up to date. Play services' own
     * check is left as it is, so each silent sign-in fails at once and offers the sign-in screen.
     */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesAvailable {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return 0;
        }
    }
}
