/*
 * Game screen. It inflates GameBinding, fills the RecyclerView grid through BoardAdapter, and
 * mirrors the view model's LiveData onto the views: board, attempt, mode title, background colour
 * and game-over panel. Cell taps come back through onCellClick. A right tap asks the view model
 * for the next attempt; a wrong tap ends the game and saves a GameData record. Settings opens
 * through settingsLauncher, both from the mode title and from the menu, and its result makes the
 * view model reload its settings. The ToneGenerator lives from onCreate to onDestroy.
 */
package com.galronex.colorblind.ui.view;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.GridLayoutManager;

import app.board.BoardAdapter;
import app.util.AppUtilsKt;
import app.util.Difficulty;
import app.util.GameShape;
import app.util.GameState;
import app.viewmodel.GameViewModel;

import callbacks.CellClickListener;

import com.galronex.colorblind.R;

import data.GameData;

import databinding.GameBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import model.Board;

/**
 * Game screen, the app's start. The board of each attempt comes from the view model; a tap on the
 * different cell moves to the next attempt, any other tap ends the game.
 */
public final class GameActivity extends AppCompatActivity implements CellClickListener {
    /**
     * The binding is inflated lazily on the first getBinding(), which needs getLayoutInflater(),
     * so it must not be read before onCreate.
     */
    private final Lazy binding = LazyKt.lazy(
            new Function0() {
                @Override
                public final GameBinding invoke() {
                    return GameBinding.inflate(getLayoutInflater());
                }
            });

    /**
     * The view model is obtained through ViewModelLazy on the first getViewModel(), using the
     * store, factory and creation-extras providers built from this activity.
     */
    private final Lazy viewModel$delegate = new ViewModelLazy(
            Reflection.getOrCreateKotlinClass(GameViewModel.class),
            new ViewModelStoreProvider(this),
            new ViewModelFactoryProvider(this),
            new CreationExtrasProvider(null, this)
    );

    private BoardAdapter adapter;
    private GridLayoutManager layoutManager;
    private ToneGenerator toneGenerator;
    private final ActivityResultLauncher settingsLauncher;

    /**
     * Settings answers RESULT_OK after a mode or shape change: the game restarts in it. Any answer
     * reloads the stored settings, so sound and vibration changes apply at once.
     */
    public GameActivity() {
        // registerForActivityResult must run before the activity is started, or it throws
        // IllegalStateException; the constructor satisfies that.
        this.settingsLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                (ActivityResult result) -> this.getViewModel().initialize(
                        this, result.getResultCode() == Activity.RESULT_OK)
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().getRoot());
        // Created once per activity and released in onDestroy. onCellClick uses it for the tap
        // tone.
        this.toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        this.adapter = new BoardAdapter(this);
        // The span of 2 holds only until showBoard sets it to the side of the first board.
        this.layoutManager = new GridLayoutManager(this, 2);
        getBinding().board.setLayoutManager(this.layoutManager);
        getBinding().board.setAdapter(this.adapter);
        getBinding().gameMode.setOnClickListener(view -> {
            getViewModel().logGameModeClick();
            openSettings();
        });
        // Restart and Continue pass this activity as context; the view model decides what follows.
        getBinding().restart.setOnClickListener(view -> getViewModel().restartGame(this));
        getBinding().continueGame.setOnClickListener(view -> getViewModel().onContinueRequested(this));
        observeViewModel();
        // Observers are registered before the first game starts.
        getViewModel().startNewGame(this);
    }

    @Override
    protected void onDestroy() {
        this.toneGenerator.release();
        super.onDestroy();
    }

    private final GameBinding getBinding() {
        return (GameBinding) this.binding.getValue();
    }

    private final GameViewModel getViewModel() {
        return (GameViewModel) this.viewModel$delegate.getValue();
    }

    private final void observeViewModel() {
        GameViewModel viewModel = getViewModel();
        // ObserverAdapter wraps each lambda, which returns Unit as the Kotlin function type
        // requires.
        viewModel.getResultLive().observe(this, new ObserverAdapter(board -> {
            showBoard((Board) board);
            return Unit.INSTANCE;
        }));
        viewModel.getAttemptCountLive().observe(this, new ObserverAdapter(attempt -> {
            // Fills the attempt number into the R.string.attempt format.
            getBinding().attempt.setText(getString(R.string.attempt, attempt));
            return Unit.INSTANCE;
        }));
        viewModel.getGameModeLive().observe(this, new ObserverAdapter(gameMode -> {
            getBinding().gameMode.setText(AppUtilsKt.getRankingTitle(this, (Difficulty) gameMode));
            return Unit.INSTANCE;
        }));
        // The same colours as the settings screen.
        viewModel.getDarkModeLive().observe(this, new ObserverAdapter(darkMode -> {
            Intrinsics.checkNotNullExpressionValue(darkMode, "darkMode");
            // true selects the accent colour and false the secondary one.
            getBinding().background.setBackgroundColor((Boolean) darkMode
                    ? AppUtilsKt.getAccentColor(this) : AppUtilsKt.getSecondaryColor(this));
            return Unit.INSTANCE;
        }));
        viewModel.getGameStateLive().observe(this, new ObserverAdapter(state -> {
            onGameState((GameState) state);
            return Unit.INSTANCE;
        }));
    }

    /**
     * The adapter needs the game mode before setBoard, which derives the colours from it.
     */
    private final void showBoard(Board board) {
        // The shape is applied only when the LiveData has a value; otherwise the adapter keeps the
        // shape it already had.
        this.adapter.setGameMode(getViewModel().getGameMode());
        GameShape shape = (GameShape) getViewModel().getShapeLive().getValue();
        if (shape != null) {
            this.adapter.setShape(shape);
        }
        this.adapter.setBoard(board, AppUtilsKt.calculateColumnWidth(this, this, board.getSide()));
        // The span equals the side, so a board of side 3 shows its 9 cells as 3 rows of 3.
        this.layoutManager.setSpanCount(board.getSide());
        // The whole grid is rebound, because a new board can change the cell count, colours and
        // shape.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * REWARD_EARNED asks the view model once more, which then continues at the same attempt.
     */
    private final void onGameState(GameState state) {
        if (state == null) {
            return;
        }
        // NO_REWARD_EARNED falls to default and changes nothing on screen.
        switch (state) {
            case GAME_OVER_AD_LOADED:
            case GAME_OVER_NO_AD_LOADED:
                // Both game-over states show the panel; only AD_LOADED also offers Continue.
                showGameOver(state == GameState.GAME_OVER_AD_LOADED);
                break;
            case REWARD_EARNED:
                getViewModel().onContinueRequested(this);
                break;
            case GAME_INITIAL:
            case GAME_DEFAULT:
                // A new or continuing game hides the game-over panel.
                getBinding().gameOver.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private final void showGameOver(boolean adLoaded) {
        GameBinding gameBinding = getBinding();
        gameBinding.gameOverTitle.setText(AppUtilsKt.getRankingTitle(this, getViewModel().getGameMode()));
        // Shows the attempt reached, read through getAttempt, in the R.string.game_over format.
        gameBinding.gameOverAttempt.setText(getString(R.string.game_over, getAttempt()));
        // Continue is offered only with an ad to show.
        gameBinding.continueGame.setVisibility(adLoaded ? View.VISIBLE : View.GONE);
        gameBinding.gameOver.setVisibility(View.VISIBLE);
    }

    private final int getAttempt() {
        Integer attempt = (Integer) getViewModel().getAttemptCountLive().getValue();
        // Falls back to 1 while the LiveData holds no value yet.
        return attempt == null ? 1 : attempt.intValue();
    }

    /**
     * With Sound on, every tap plays a short tone. A wrong tap marks the right cell, ends the game
     * and stores the attempt reached as the last score, and as the best one when it beats it,
     * waiting to be sent to the leaderboard.
     */
    @Override
    public void onCellClick(boolean isDifferent) {
        GameViewModel viewModel = getViewModel();
        // areEqual with Boolean.TRUE treats a null LiveData value as sound off.
        if (Intrinsics.areEqual(viewModel.getSoundLive().getValue(), Boolean.TRUE)) {
            // The tone lasts 100 ms and plays on every tap, right or wrong.
            this.toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 100);
        }
        if (isDifferent) {
            // A right tap returns here, so vibration, highlighting and saving happen only on a
            // wrong tap.
            viewModel.nextAttempt(this);
            return;
        }
        if (Intrinsics.areEqual(viewModel.getVibrationLive().getValue(), Boolean.TRUE)) {
            AppUtilsKt.vibrate(this);
        }
        // Marks the different cell before the game-over flow starts.
        this.adapter.showHighlightedHolder();
        viewModel.onGameOver(this);
        // The attempt is read after onGameOver, so it is whatever the LiveData holds once the view
        // model has handled the end.
        int attempt = getAttempt();
        Integer best = viewModel.getGameData().getScore();
        // Example: attempt 5 with a stored best of 8 saves GameData(true, 5, 8); with no stored
        // best it saves GameData(true, 5, 5). pendingSubmit is always true here.
        viewModel.saveGameResult(this, new GameData(true, attempt, Math.max(best == null ? 0 : best.intValue(), attempt)));
    }

    private final void openSettings() {
        // An explicit intent, so SettingsActivity is started directly, and its result comes back
        // in the constructor's callback.
        this.settingsLauncher.launch(new Intent(this, SettingsActivity.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(R.menu.menu_game, menu);
        // Returning true makes the inflated menu_game items show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        switch (item.getItemId()) {
            case R.id.settings:
                getViewModel().logSettingsOpened();
                openSettings();
                return true;
            case R.id.dark_mode:
                getViewModel().toggleDarkMode();
                return true;
            default:
                // Other items are left to AppCompatActivity, for example the home button.
                return super.onOptionsItemSelected(item);
        }
    }
}
