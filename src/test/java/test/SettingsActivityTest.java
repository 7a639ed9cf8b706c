/*
 * Tests SettingsActivity's screen: its title, version and Up button, the stored settings shown at
 * the firstStart defaults, and the dark-mode background. It also checks that switch and radio
 * changes are written to GameSettings and read back by a new activity. Only a mode or shape choice
 * sets the activity's result. Finally, the share, rate and coffee buttons must launch their
 * intents and log one analytics line each.
 */
package test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.appcompat.app.ActionBar;

import app.games.GameSettings;

import com.galronex.colorblind.R;
import com.galronex.colorblind.ui.view.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Before
    public void setUp() {
        TestSupport.firstStart();
    }

    /**
     * setup() drives create, start and resume; idling the main looper then runs work the activity
     * posted, so the views hold their final state before the asserts.
     */
    private static SettingsActivity open() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * CompoundButton covers both the radio buttons and the switches; an id of any other view type
     * throws ClassCastException.
     */
    private static boolean checked(Activity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    @Test
    public void showsTitleVersionAndTheStoredSettingsAndUpGoesBack() {
        SettingsActivity activity = open();
        ActionBar actionBar = activity.getSupportActionBar();
        assertEquals("Settings", actionBar.getTitle().toString());
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals("Version 3.0", ((android.widget.TextView) activity.findViewById(R.id.versionText)).getText().toString());
        assertTrue(checked(activity, R.id.medium_mode));
        assertTrue(checked(activity, R.id.shape_circle));
        assertFalse(checked(activity, R.id.switchSound));
        assertTrue(checked(activity, R.id.switchVibration));
        assertEquals(TestSupport.color(activity, R.color.background_secondary),
                TestSupport.backgroundColor(activity, R.id.background));

        // The home id is the action bar's Up arrow, whose handling finishes the activity.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void darkModeTakesTheAccentColour() {
        GameSettings.INSTANCE.setDarkMode(true);
        SettingsActivity activity = open();
        assertEquals(TestSupport.color(activity, R.color.background_accent),
                TestSupport.backgroundColor(activity, R.id.background));
    }

    @Test
    public void changesAreStoredAndShownAgainAndOnlyModeOrShapeSetsTheResult() {
        SettingsActivity activity = open();
        // Toggling only the switches leaves the result at RESULT_CANCELED, an activity's default
        // result code.
        activity.findViewById(R.id.switchSound).performClick();
        activity.findViewById(R.id.switchVibration).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        ((RadioButton) activity.findViewById(R.id.chaos_mode)).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ((RadioButton) activity.findViewById(R.id.shape_square)).performClick();

        assertEquals("chaos", GameSettings.INSTANCE.getGameMode());
        assertEquals("square", GameSettings.INSTANCE.getShape());
        assertTrue(GameSettings.INSTANCE.isSoundEnabled());
        assertFalse(GameSettings.INSTANCE.isVibrationEnabled());

        // A fresh activity has only GameSettings to read from, so these checks prove the changes
        // were stored, not just shown.
        SettingsActivity again = open();
        assertTrue(checked(again, R.id.chaos_mode));
        assertTrue(checked(again, R.id.shape_square));
        assertTrue(checked(again, R.id.switchSound));
        assertFalse(checked(again, R.id.switchVibration));
    }

    @Test
    public void shareRateAndCoffeeOpenTheirTargetsAndLogTheirClicks() {
        SettingsActivity activity = open();
        TestSupport.waitForClick();
        activity.findViewById(R.id.shareApp).performClick();
        // Sharing goes through a chooser; the share intent itself is read from the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("Colour Vision Game", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Test your colour vision with this game:\n"
                + "https://play.google.com/store/apps/details?id=com.example.colorblind",
                share.getStringExtra(Intent.EXTRA_TEXT));

        TestSupport.waitForClick();
        activity.findViewById(R.id.rateApp).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.colorblind",
                shadowOf(activity).getNextStartedActivity().getDataString());

        TestSupport.waitForClick();
        activity.findViewById(R.id.coffee).performClick();
        assertEquals("https://buymeacoffee.com/sampleauthor",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Messages are collected in order; the trailing ": " shows that each click was logged with
        // an empty value.
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            logged.add(item.msg);
        }
        assertEquals(List.of("click_share_app: ", "click_rate_app: ", "click_buy_coffee: "), logged);
    }
}
