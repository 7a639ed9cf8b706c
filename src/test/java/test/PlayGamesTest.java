package test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.ViewModelProvider;

import app.games.GameSettings;
import app.games.GamesRepository;
import app.viewmodel.GameViewModel;

import com.galronex.colorblind.R;
import com.galronex.colorblind.ui.view.GameActivity;
import com.galronex.colorblind.ui.view.SettingsActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGamesServer;

import data.GameData;

import model.Board;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import signin.AccountManager;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
    @Before
    public void setUp() {
        TestSupport.firstStart();
    }


    /** What the sign-in screen answers when the player picks an account. */
    private static Intent signedInAnswer(Activity activity) {
        // Puts an account for the games_lite scope under the "googleSignInAccount" extra, so the
        // activity's result handler reads the pick as a success; the empty Intent given earlier in
        // the test has no account and counts as a failure.
        return new Intent().putExtra("googleSignInAccount", GoogleSignIn.getAccountForScopes(
                activity, new Scope("https://www.googleapis.com/auth/games_lite")));
    }

    /**
     * Calls the menu handler directly, settles so the sign-in or client tasks can finish, then
     * pops the next started Intent; the result is null when nothing was launched, which the
     * no-Play-services test relies on.
     */
    private static Intent select(SettingsActivity activity, int itemId) throws InterruptedException {
        activity.onOptionsItemSelected(new RoboMenuItem(itemId));
        TestSupport.settle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The shadow makes GoogleApiAvailability return 0, which is ConnectionResult.SUCCESS, so the
     * app goes on to sign in instead of giving up.
     */
    @Test
    @Config(shadows = TestSupport.PlayServicesAvailable.class)
    public void leaderboardSignsInFirstThenSendsThePendingScoreAndOpensTheModesLeaderboard() throws Exception {
        // Chaos mode with a stored record of 7 that is still marked pending; the test later
        // expects 7 on leaderboard_chaos and the pending flag cleared.
        GameSettings.INSTANCE.setGameMode("chaos");
        GameSettings.INSTANCE.setChaosGameData(new GameData(true, 7, 7));
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();

        // While signed out, the leaderboard item launches the sign-in hub rather than the
        // leaderboard.
        Intent signIn = select(activity, R.id.leaderboard);
        assertTrue(signIn.getComponent().getClassName().endsWith("SignInHubActivity"));
        // A failed answer tells the player so, once: recreated, the screen shows neither the
        // sign-in nor the failure again, and the player asks again.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        TestSupport.settle();
        assertEquals("Sign-in failed. Please try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(GamesRepository.INSTANCE.isSignedIn());
        ShadowToast.reset();
        activity = controller.recreate().get();
        TestSupport.settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
        signIn = select(activity, R.id.leaderboard);
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, signedInAnswer(activity));
        TestSupport.settle();
        assertTrue(GamesRepository.INSTANCE.isSignedIn());

        // Now signed in, the same item first submits the pending 7 and then returns the
        // leaderboard intent for the current mode's id.
        Intent leaderboard = select(activity, R.id.leaderboard);
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARD, leaderboard.getAction());
        assertEquals("leaderboard_chaos", leaderboard.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
        assertEquals(Long.valueOf(7), PlayGamesServer.SCORES.get("leaderboard_chaos"));
        assertFalse(GameSettings.INSTANCE.getChaosGameData().getPendingSubmit());
        // Recreating after the leaderboard has opened must not launch it again.
        activity = controller.recreate().get();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Already signed in, so achievements open at once, without another sign-in screen.
        Intent achievements = select(activity, R.id.achievements);
        assertEquals(AchievementsClient.ACTION_SHOW_ACHIEVEMENTS, achievements.getAction());
    }

    /**
     * With no availability shadow, the check fails on this host, so neither item starts an
     * activity and the repository logs the failure.
     */
    @Test
    public void withoutPlayServicesNothingOpens() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertNull(select(activity, R.id.leaderboard));
        assertNull(select(activity, R.id.achievements));
        // The OR over every item under the tag passes if any one log line matches.
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GamesRepository")) {
            logged |= item.msg.equals("isPlayServicesAvailable failure");
        }
        assertTrue(logged);
    }

    @Test
    public void aGameFinishedWhileSignedInReachesPlayGames() throws Exception {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The silent sign-in of the start fails here; the player then signs in.
        TestSupport.settle();
        // Signs in straight through AccountManager instead of the sign-in screen, since the game
        // screen's silent sign-in has already failed.
        new AccountManager().addPlayerInfo(activity, GoogleSignIn.getAccountForScopes(
                activity, new Scope("https://www.googleapis.com/auth/games_lite")));

        RecyclerView list = activity.findViewById(R.id.board);
        GameViewModel viewModel = new ViewModelProvider(activity).get(GameViewModel.class);
        // Nine clicks hit the different cell; the tenth takes the next index, wrapping with the
        // modulo (16 cells, different index 15 → 0), so it misses and the game ends at attempt 10.
        for (int attempt = 1; attempt <= 10; attempt++) {
            Board board = (Board) viewModel.getResultLive().getValue();
            int index = attempt < 10 ? board.getDifferentIndex() : (board.getDifferentIndex() + 1) % board.getCells().length;
            list.getLayoutManager().findViewByPosition(index).findViewById(R.id.cell).performClick();
            // Lets the view model post the next board before the next loop reads getResultLive.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }

        // One finished game of 10 attempts: best score 10, event total 10, one step of games
        // played, and the attempt_10 achievement unlocked.
        assertEquals(Long.valueOf(10), PlayGamesServer.SCORES.get("leaderboard_medium"));
        assertEquals(Long.valueOf(10), PlayGamesServer.EVENTS.get("event_attempts"));
        assertEquals(Integer.valueOf(1), PlayGamesServer.STEPS.get("achievement_games_played"));
        assertTrue(PlayGamesServer.UNLOCKED.contains("achievement_attempt_10"));
    }
}
