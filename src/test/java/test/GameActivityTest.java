/*
 * Drives GameActivity under Robolectric to check the game from end to end. The tests cover the
 * board grid and its colours, right and wrong taps, and the game-over panel with continue and
 * restart. They also cover vibration and tone feedback, settings round trips through
 * SettingsActivity, chaos boards and dark mode. The helpers idle the main looper after every
 * action so posted UI work has run before any assert. Taps find their target through the view
 * model's current Board, so no test needs to know where the different cell lands.
 */
package test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.games.GameSettings;
import app.viewmodel.GameViewModel;

import com.galronex.colorblind.R;
import com.galronex.colorblind.ui.view.GameActivity;
import com.galronex.colorblind.ui.view.SettingsActivity;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

import model.Board;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    @Before
    public void setUp() {
        // Runs before every test so each one starts from the stored state that
        // TestSupport.firstStart sets up.
        TestSupport.firstStart();
    }

    private static GameActivity start() {
        // setup() takes the activity through create, start and resume and makes it visible. Idling
        // afterwards lets posted work, such as the grid's first binding, finish.
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Board board(GameActivity activity) {
        // Reads the Board currently published by the activity's GameViewModel. ViewModelProvider
        // returns the instance the activity already holds.
        return (Board) new ViewModelProvider(activity).get(GameViewModel.class).getResultLive().getValue();
    }

    private static View cell(GameActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.board);
        // findViewByPosition returns null for a position that has not been laid out, so callers
        // use only positions on screen.
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static void tap(GameActivity activity, boolean different) {
        int index = board(activity).getDifferentIndex();
        // A wrong tap picks the next index, wrapping at the end. Example: on a 2x2 board with the
        // different cell at 3, (3 + 1) % 4 = 0.
        cell(activity, different ? index : (index + 1) % board(activity).getCells().length)
                .findViewById(R.id.cell).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int shownShape(View cell) {
        // Identifies the drawn shape by the drawable resource the cell's background was inflated
        // from.
        return shadowOf(cell.findViewById(R.id.cell).getBackground()).getCreatedFromResId();
    }

    private static void selectMenuItem(Activity activity, int id) {
        // Builds a throwaway menu, lets the activity inflate its options into it and then selects
        // the item. This runs the activity's own onOptionsItemSelected without a real toolbar.
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(id));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void boardShowsFourCellsOneDifferentAndTheRightTapMovesOn() {
        GameSettings.INSTANCE.setShape("square");
        GameActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.board);
        // The first MEDIUM board is 2x2, so it shows four cells in two columns.
        assertEquals(4, list.getChildCount());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("Attempt 1", text(activity, R.id.attempt));
        assertEquals("Medium", text(activity, R.id.gameMode));

        Board first = board(activity);
        int different = first.getDifferentIndex();
        ColorStateList differentColor = cell(activity, different).findViewById(R.id.cell).getBackgroundTintList();
        for (int i = 0; i < 4; i++) {
            assertEquals(R.drawable.square, shownShape(cell(activity, i)));
            if (i != different) {
                int color = cell(activity, i).findViewById(R.id.cell).getBackgroundTintList().getDefaultColor();
                assertTrue(color != differentColor.getDefaultColor());
            }
        }

        tap(activity, true);
        assertEquals("Attempt 2", text(activity, R.id.attempt));
        assertNotSame(first, board(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.gameOver).getVisibility());
    }

    @Test
    public void wrongTapEndsTheGameThenContinueKeepsTheAttemptAndRestartGoesBack() {
        GameActivity activity = start();
        tap(activity, true);
        int different = board(activity).getDifferentIndex();
        // different is read before the wrong tap so the marker check below looks at the cell that
        // should have been chosen.
        tap(activity, false);

        Vibrator vibrator = activity.getSystemService(VibratorManager.class).getDefaultVibrator();
        // A wrong tap vibrates for 20 ms.
        assertEquals(20, shadowOf(vibrator).getMilliseconds());
        assertEquals(View.VISIBLE, cell(activity, different).findViewById(R.id.marker).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gameOver).getVisibility());
        assertEquals("Medium", text(activity, R.id.gameOverTitle));
        assertEquals("Game over at attempt 2", text(activity, R.id.gameOverAttempt));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.continueGame).getVisibility());
        // After a game over at attempt 2, the medium slot holds last 2 and best score 2, with
        // pendingSubmit set.
        assertEquals("{\"pendingSubmit\":true,\"last\":2,\"score\":2}",
                new Gson().toJson(GameSettings.INSTANCE.getMediumGameData()));

        // Continue hides the panel and resumes at the same attempt instead of starting over.
        activity.findViewById(R.id.continueGame).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.gameOver).getVisibility());
        assertEquals("Attempt 2", text(activity, R.id.attempt));

        tap(activity, false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gameOver).getVisibility());
        // Restart instead returns to attempt 1.
        activity.findViewById(R.id.restart).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.gameOver).getVisibility());
        assertEquals("Attempt 1", text(activity, R.id.attempt));

        // A lower attempt is the last score but leaves the best one.
        tap(activity, false);
        // Example: last drops to 1 while score stays 2, and pendingSubmit is set again.
        assertEquals("{\"pendingSubmit\":true,\"last\":1,\"score\":2}",
                new Gson().toJson(GameSettings.INSTANCE.getMediumGameData()));
    }

    @Test
    public void vibrationOffDoesNotVibrate() {
        GameSettings.INSTANCE.setVibrationEnabled(false);
        GameActivity activity = start();
        tap(activity, false);
        Vibrator vibrator = activity.getSystemService(VibratorManager.class).getDefaultVibrator();
        // Zero milliseconds means the vibrator was never asked to run.
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gameOver).getVisibility());
    }

    @Test
    public void soundSwitchedOnInSettingsPlaysATonePerTapRightOrWrong() {
        GameActivity activity = start();
        tap(activity, true);
        // After one right tap no tone has played, so sound starts off.
        assertEquals(0, ShadowToneGenerator.getPlayedTones().size());

        selectMenuItem(activity, R.id.settings);
        Intent request = shadowOf(activity).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, request).setup().get();
        // The switch stores the new sound setting at once, so the game picks it up when the result
        // arrives, even though that result is RESULT_CANCELED.
        settings.findViewById(R.id.switchSound).performClick();
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();

        tap(activity, true);
        tap(activity, false);
        // Two taps after the switch give two tones, one for the right tap and one for the wrong
        // tap.
        assertEquals(2, ShadowToneGenerator.getPlayedTones().size());
    }

    @Test
    public void chaosModeMixesShapesOnALargerBoard() {
        GameSettings.INSTANCE.setGameMode("chaos");
        GameActivity activity = start();
        assertEquals("Chaos", text(activity, R.id.gameMode));
        // Three right taps reach attempt 4, and the assert below expects a 3x3 board there.
        for (int i = 0; i < 3; i++) {
            tap(activity, true);
        }
        assertEquals(3, board(activity).getSide());
        Set<Integer> shapes = new HashSet<>();
        for (int i = 0; i < 9; i++) {
            shapes.add(shownShape(cell(activity, i)));
        }
        // At least two distinct background drawables among the nine cells.
        assertTrue(shapes.size() > 1);
    }

    @Test
    public void settingsChangesRestartTheGameInTheNewModeAndShape() {
        GameActivity activity = start();
        tap(activity, true);

        activity.findViewById(R.id.gameMode).performClick();
        // Tapping the mode label opens SettingsActivity. That intent is consumed here so the next
        // getNextStartedActivity returns the menu's request.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());

        selectMenuItem(activity, R.id.settings);
        Intent request = shadowOf(activity).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, request).setup().get();
        settings.findViewById(R.id.easy_mode).performClick();
        settings.findViewById(R.id.shape_hexagon).performClick();
        // Picking a mode and a shape sets RESULT_OK, and the game answers that result by
        // restarting with the new settings.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertEquals("Attempt 1", text(activity, R.id.attempt));
        assertEquals("Easy", text(activity, R.id.gameMode));
        // Attempt 1 shows the restart, while the label and the hexagon drawable show the new mode
        // and shape.
        assertEquals(R.drawable.hexagon, shownShape(cell(activity, 0)));
    }

    @Test
    public void darkModeFlipsTheBackgroundAndStaysAfterARestart() {
        // The controller is kept so this activity can be torn down fully before a second one
        // starts.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();
        int light = TestSupport.color(activity, R.color.background_secondary);
        int dark = TestSupport.color(activity, R.color.background_accent);
        assertEquals(light, TestSupport.backgroundColor(activity, R.id.background));

        selectMenuItem(activity, R.id.dark_mode);
        assertEquals(dark, TestSupport.backgroundColor(activity, R.id.background));
        // Destroying the first activity shows the dark setting comes from storage, not from the
        // old instance.
        controller.pause().stop().destroy();

        GameActivity again = start();
        assertEquals(dark, TestSupport.backgroundColor(again, R.id.background));
        selectMenuItem(again, R.id.dark_mode);
        assertEquals(light, TestSupport.backgroundColor(again, R.id.background));
        // Turning dark mode off is stored as well.
        assertFalse(GameSettings.INSTANCE.isDarkMode());
    }
}
