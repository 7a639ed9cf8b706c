/*
 * Checks game rules that need no activity: how boards grow with the attempt and keep one different
 * cell, and that the different cell moves between boards. It also checks the colour gap per mode,
 * the one-second click throttle and the fallback for unknown stored keys.
 */
package test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import app.games.GameSettings;
import app.util.AppUtilsKt;
import app.util.Difficulty;
import app.util.GameSession;
import app.util.GameShape;

import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import model.Board;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import storage.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
    @Test
    public void boardsGrowEveryThirdAttemptUpToTheCapWithOneDifferentCell() {
        // Expected sides for attempts 1 to 7 on MEDIUM: the side starts at 2 and grows by one
        // every third attempt.
        int[] sides = {2, 2, 2, 3, 3, 3, 4};
        for (int attempt = 1; attempt <= sides.length; attempt++) {
            assertEquals(sides[attempt - 1], GameSession.Companion.createResult(attempt, Difficulty.MEDIUM).getSide());
        }
        Board last = GameSession.Companion.createResult(1000, Difficulty.MEDIUM);
        // Attempt 1000 is far past the growth steps, yet the side stops at 7, giving 49 cells.
        assertEquals(7, last.getSide());
        assertEquals(49, last.getCells().length);
        int different = 0;
        for (boolean cell : last.getCells()) {
            different += cell ? 1 : 0;
        }
        assertEquals(1, different);
    }

    @Test
    public void theDifferentCellNeverStaysInPlaceUntilTheSessionIsReset() {
        // Reset first so an index left over from earlier boards cannot decide the first
        // comparison.
        GameSession.Companion.reset();
        int previous = GameSession.Companion.createResult(1, Difficulty.EASY).getDifferentIndex();
        for (int i = 0; i < 50; i++) {
            int next = GameSession.Companion.createResult(1, Difficulty.EASY).getDifferentIndex();
            assertNotEquals(previous, next);
            previous = next;
        }
    }

    @Test
    public void theColourPairDiffersByTheModesFactor() {
        // Accepted green-ratio bands per mode, darker or lighter: EASY 0.82 to 0.86 or 1.14 to
        // 1.18, MEDIUM 0.86 to 0.90 or 1.10 to 1.14.
        double[][] ranges = {{0.82, 0.86, 1.14, 1.18}, {0.86, 0.9, 1.1, 1.14}};
        Difficulty[] modes = {Difficulty.EASY, Difficulty.MEDIUM};
        for (int m = 0; m < modes.length; m++) {
            for (int i = 0; i < 200; i++) {
                Pair pair = AppUtilsKt.createColorPair(modes[m]);
                int base = (Integer) pair.getFirst();
                int other = (Integer) pair.getSecond();
                // Green is at least 55, so rounding moves its ratio by less than 0.01.
                double ratio = Color.green(other) / (double) Color.green(base);
                double[] r = ranges[m];
                // Example: a base green of 100 and another of 116 give 1.16, inside EASY's upper
                // band.
                assertTrue(modes[m] + " " + ratio, ratio >= r[0] - 0.01 && ratio <= r[1] + 0.01
                        || ratio >= r[2] - 0.01 && ratio <= r[3] + 0.01);
            }
        }
    }

    @Test
    public void aClickWithinOneSecondOfTheLastAcceptedOneIsDropped() {
        // Starts from a state in which the next click is accepted, as the following assertFalse
        // requires.
        TestSupport.waitForClick();
        assertFalse(AppUtilsKt.isClickTooFast());
        assertTrue(AppUtilsKt.isClickTooFast());
        // 600 ms after the accepted click is still inside the second; 1100 ms, after the next
        // idle, is past it.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(AppUtilsKt.isClickTooFast());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(AppUtilsKt.isClickTooFast());
    }

    @Test
    public void unknownStoredKeysReadAsMediumAndCircle() {
        GameSettings.INSTANCE.setGameMode("no such mode");
        GameSettings.INSTANCE.setShape("no such shape");
        SettingsStore store = new SettingsStore();
        assertEquals(Difficulty.MEDIUM, store.getGameMode());
        assertEquals(GameShape.CIRCLE, store.getShape());
        // Restores the first-run settings so the unknown keys do not leak into later tests.
        TestSupport.firstStart();
    }
}
