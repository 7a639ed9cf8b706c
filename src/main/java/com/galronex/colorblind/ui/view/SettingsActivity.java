/*
 * Shows and edits the game settings (game mode, shape, sound and vibration) and offers
 * leaderboard, achievements, sign-in, share, rate and coffee entries. Data flows both ways through
 * one MenuViewModel: its LiveData values reach the widgets through observers registered in
 * onCreate, and the widgets' listeners write user changes back through its setters. Each widget
 * update goes to setCheckedListenerSafely together with that widget's own listener and a small
 * Function0 from this package that sets the widget. Intents for leaderboard, achievements and
 * sign-in arrive as LiveData values, are started with launchers registered in the constructor, and
 * are cleared at once.
 */
package com.galronex.colorblind.ui.view;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import app.util.AppUtilsKt;
import app.util.Difficulty;
import app.util.GameShape;
import app.viewmodel.MenuViewModel;

import com.galronex.colorblind.R;

import databinding.SettingsBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

public final class SettingsActivity extends AppCompatActivity {
    /**
     * Inflated on the first getValue, which onCreate triggers before setContentView. Every later
     * getBinding returns that same instance, so the helper classes and observers all work on the
     * views that are actually on screen.
     */
    private final Lazy binding = LazyKt.lazy(
            new Function0() {
                @Override
                public final SettingsBinding invoke() {
                    return SettingsBinding.inflate(getLayoutInflater());
                }
            });

    /**
     * Builds MenuViewModel on the first getViewModel call. It uses this activity's ViewModelStore,
     * its default factory and, because the extras producer is null, its default creation extras.
     * The store outlives configuration changes, so a recreated activity gets the same view model
     * and its current LiveData values.
     */
    private final Lazy viewModel$delegate = new ViewModelLazy(
            Reflection.getOrCreateKotlinClass(MenuViewModel.class),
            new ViewModelStoreProvider(this),
            new ViewModelFactoryProvider(this),
            new CreationExtrasProvider(null, this)
    );

    /**
     * Kept as fields so that each LiveData update hands setCheckedListenerSafely the very same
     * listener object. Each one forwards to a static handler further down, with this activity as
     * the first argument.
     */
    private final RadioGroup.OnCheckedChangeListener gameModeListener =
            (group, checkedId) -> onGameModeChecked(this, group, checkedId);
    private final RadioGroup.OnCheckedChangeListener shapeListener =
            (group, checkedId) -> onShapeChecked(this, group, checkedId);
    private final CompoundButton.OnCheckedChangeListener soundListener =
            (buttonView, isChecked) -> onSoundToggled(this, buttonView, isChecked);
    private final CompoundButton.OnCheckedChangeListener vibrationListener =
            (buttonView, isChecked) -> onVibrationToggled(this, buttonView, isChecked);

    /**
     * Set in the constructor and read through the static accessors by the intent observers.
     */
    private ActivityResultLauncher leaderboardLauncher;
    private ActivityResultLauncher achievementsLauncher;
    private ActivityResultLauncher signInLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding views must be on screen before the observers and click actions touch them,
        // so the content is set first and the other setup steps follow.
        setContentView(getBinding().getRoot());
        setupToolbarAndVersion();
        // LiveData passes its current value to each new observer once the activity starts, so
        // registering here is also what first fills the widgets.
        observeViewModel();
        bindShareRateButtons();
    }

    private final SettingsBinding getBinding() {
        return (SettingsBinding) this.binding.getValue();
    }

    private final MenuViewModel getViewModel() {
        return (MenuViewModel) this.viewModel$delegate.getValue();
    }

    private final void setupToolbarAndVersion() {
        // The action bar is null when the theme provides none, so each use is guarded.
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(this.getString(R.string.settings));
        }

        SettingsBinding settingsBinding = this.getBinding();
        // The version resource is a format pattern taking one argument; the formatted text, not
        // the raw resource, goes into versionText.
        String format = this.getString(R.string.version);
        Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.version)");
        String version = String.format(format, "3.0");
        Intrinsics.checkNotNullExpressionValue(version, "format(format, *args)");
        settingsBinding.versionText.setText(version);
    }

    private final void observeViewModel() {
        LiveData darkModeLive = getViewModel().getDarkModeLive();
        // Each observer class in this method adapts a typed update method to Function1 by casting
        // the Object that LiveData delivers, so a value of another type would throw
        // ClassCastException. Wrapped in ObserverAdapter, each one becomes the Observer that
        // LiveData needs.
        final class DarkModeObserver extends Lambda implements Function1 {
            DarkModeObserver() {
                super(1);
            }

            public final void update(Boolean darkMode) {
                // True paints the background with the accent color and false with the secondary
                // color; a null value throws NullPointerException before either.
                Intrinsics.checkNotNullExpressionValue(darkMode, "darkMode");
                if (darkMode) {
                    SettingsActivity.getActivityBinding(SettingsActivity.this).background.setBackgroundColor(AppUtilsKt.getAccentColor(SettingsActivity.this));
                } else {
                    SettingsActivity.getActivityBinding(SettingsActivity.this).background.setBackgroundColor(AppUtilsKt.getSecondaryColor(SettingsActivity.this));
                }
            }

            @Override
            public Object invoke(Object obj) {
                update((Boolean) obj);
                return Unit.INSTANCE;
            }
        }
        // With this activity as lifecycle owner, values arrive only while it is at least started,
        // and the observer is removed when it is destroyed.
        darkModeLive.observe(this, new ObserverAdapter(new DarkModeObserver()));

        LiveData liveData = this.getViewModel().getGameModeLive();
        final class GameModeObserver extends Lambda implements Function1 {
            GameModeObserver() {
                super(1);
            }

            public final void update(Difficulty gameMode) {
                RadioGroup radioGroup = SettingsActivity.getActivityBinding(SettingsActivity.this).radioGroupGameMode;
                Intrinsics.checkNotNullExpressionValue(radioGroup, "binding.radioGroupGameMode");
                // Passes the group, its game-mode listener and a GameModeChecker for the new
                // value. The checker is the part that checks a radio button, and it maps null to
                // medium.
                AppUtilsKt.setCheckedListenerSafely(
                        radioGroup,
                        SettingsActivity.getGameModeListener(SettingsActivity.this),
                        new GameModeChecker(gameMode, SettingsActivity.this)
                );
            }

            @Override
            public Object invoke(Object value) {
                this.update((Difficulty) value);
                return Unit.INSTANCE;
            }
        }
        liveData.observe(this, new ObserverAdapter(new GameModeObserver()));

        liveData = this.getViewModel().getShapeLive();
        final class ShapeObserver extends Lambda implements Function1 {
            ShapeObserver() {
                super(1);
            }

            public final void update(GameShape shape) {
                RadioGroup radioGroup = SettingsActivity.getActivityBinding(SettingsActivity.this).radioGroupShapes;
                Intrinsics.checkNotNullExpressionValue(radioGroup, "binding.radioGroupShapes");
                AppUtilsKt.setCheckedListenerSafely(
                        radioGroup,
                        SettingsActivity.getShapeListener(SettingsActivity.this),
                        new ShapeChecker(shape, SettingsActivity.this)
                );
            }

            @Override
            public Object invoke(Object value) {
                this.update((GameShape) value);
                return Unit.INSTANCE;
            }
        }
        liveData.observe(this, new ObserverAdapter(new ShapeObserver()));

        liveData = this.getViewModel().getSoundLive();
        final class SoundObserver extends Lambda implements Function1 {
            SoundObserver() {
                super(1);
            }

            public final void update(Boolean sound) {
                SwitchCompat soundSwitch = SettingsActivity.getActivityBinding(SettingsActivity.this).switchSound;
                Intrinsics.checkNotNullExpressionValue(soundSwitch, "binding.switchSound");
                // The Boolean goes unchecked into SoundSwitchUpdater; a null value throws
                // NullPointerException only when that updater runs.
                AppUtilsKt.setCheckedListenerSafely(
                        soundSwitch,
                        SettingsActivity.getSoundListener(SettingsActivity.this),
                        new SoundSwitchUpdater(SettingsActivity.this, sound)
                );
            }

            @Override
            public Object invoke(Object value) {
                this.update((Boolean) value);
                return Unit.INSTANCE;
            }
        }
        liveData.observe(this, new ObserverAdapter(new SoundObserver()));

        liveData = this.getViewModel().getVibrationLive();
        final class VibrationObserver extends Lambda implements Function1 {
            VibrationObserver() {
                super(1);
            }

            public final void update(Boolean vibration) {
                SwitchCompat vibrationSwitch = SettingsActivity.getActivityBinding(SettingsActivity.this).switchVibration;
                Intrinsics.checkNotNullExpressionValue(vibrationSwitch, "binding.switchVibration");
                // Same pattern as for sound, using the vibration switch, its listener and
                // VibrationSwitchUpdater.
                AppUtilsKt.setCheckedListenerSafely(
                        vibrationSwitch,
                        SettingsActivity.getVibrationListener(SettingsActivity.this),
                        new VibrationSwitchUpdater(SettingsActivity.this, vibration)
                );
            }

            @Override
            public Object invoke(Object value) {
                this.update((Boolean) value);
                return Unit.INSTANCE;
            }
        }
        liveData.observe(this, new ObserverAdapter(new VibrationObserver()));

        liveData = this.getViewModel().getLeaderboardIntentLive();
        final class LeaderboardObserver extends Lambda implements Function1 {
            LeaderboardObserver() {
                super(1);
            }

            /**
             * LiveData hands its latest value to each new observer, so a launched intent is
             * cleared at once; else a recreated screen would launch it again.
             */
            public final void update(Intent it) {
                if (it != null) {
                    SettingsActivity.getLeaderboardLauncher(SettingsActivity.this).launch(it);
                    // The mutable accessor writes to the same LiveData this observer watches, so
                    // setting null re-delivers null to update, and the null check skips it.
                    MenuViewModel.getLeaderboardIntentMutable(SettingsActivity.getViewModelOf(SettingsActivity.this)).setValue(null);
                }
            }

            @Override
            public Object invoke(Object value) {
                this.update((Intent) value);
                return Unit.INSTANCE;
            }
        }
        liveData.observe(this, new ObserverAdapter(new LeaderboardObserver()));

        liveData = this.getViewModel().getAchievementsIntentLive();
        final class AchievementsObserver extends Lambda implements Function1 {
            AchievementsObserver() {
                super(1);
            }

            /**
             * The callback registered for this launcher ignores the result. Cleared once
             * launched, as the leaderboard intent is.
             */
            public final void update(Intent it) {
                if (it != null) {
                    SettingsActivity.getAchievementsLauncher(SettingsActivity.this).launch(it);
                    // The null re-delivered by this clearing is skipped by the check above.
                    MenuViewModel.getAchievementsIntentMutable(SettingsActivity.getViewModelOf(SettingsActivity.this)).setValue(null);
                }
            }

            @Override
            public Object invoke(Object value) {
                this.update((Intent) value);
                return Unit.INSTANCE;
            }
        }
        liveData.observe(this, new ObserverAdapter(new AchievementsObserver()));

        liveData = this.getViewModel().getSignInIntentLive();
        final class SignInObserver extends Lambda implements Function1 {
            SignInObserver() {
                super(1);
            }

            /**
             * Only this launcher's callback acts on its result (see the constructor). Cleared
             * once launched, as the leaderboard intent is.
             */
            public final void update(Intent it) {
                if (it != null) {
                    SettingsActivity.getSignInLauncher(SettingsActivity.this).launch(it);
                    // As with achievements, the re-delivered null is skipped by the check above.
                    MenuViewModel.getSignInIntentMutable(SettingsActivity.getViewModelOf(SettingsActivity.this)).setValue(null);
                }
            }

            @Override
            public Object invoke(Object value) {
                this.update((Intent) value);
                return Unit.INSTANCE;
            }
        }
        liveData.observe(this, new ObserverAdapter(new SignInObserver()));

        liveData = this.getViewModel().getSignInErrorLive();
        final class SignInErrorObserver extends Lambda implements Function1 {
            SignInErrorObserver() {
                super(1);
            }

            /**
             * The toast appears only for true, which is then set back to false so that a
             * recreated screen does not show it again. Null throws NullPointerException.
             */
            public final void update(Boolean showError) {
                Intrinsics.checkNotNullExpressionValue(showError, "showError");
                if (showError) {
                    AppUtilsKt.showToast(
                            SettingsActivity.this,
                            SettingsActivity.this.getString(R.string.sign_in_other_error)
                    );
                    // Writing false re-delivers false to this observer, and false shows nothing.
                    MenuViewModel.getSignInErrorMutable(SettingsActivity.getViewModelOf(SettingsActivity.this)).setValue(Boolean.FALSE);
                }
            }

            @Override
            public Object invoke(Object value) {
                this.update((Boolean) value);
                return Unit.INSTANCE;
            }
        }
        liveData.observe(this, new ObserverAdapter(new SignInErrorObserver()));
    }

    private final void bindShareRateButtons() {
        // The local button variable is reused below for the rate and coffee views.
        TextView button = getBinding().shareApp;
        Intrinsics.checkNotNullExpressionValue(button, "binding.shareApp");
        final class ShareAppAction extends Lambda implements Function0 {
            ShareAppAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                onClick();
                return Unit.INSTANCE;
            }

            public final void onClick() {
                SettingsActivity.getViewModelOf(SettingsActivity.this).onShareAppClicked();
                // The view model hears of the click before the share itself is started.
                AppUtilsKt.shareApp(SettingsActivity.this);
            }
        }
        AppUtilsKt.setDebouncedClickListener(button, new ShareAppAction());

        button = getBinding().rateApp;
        Intrinsics.checkNotNullExpressionValue(button, "binding.rateApp");
        final class RateAppAction extends Lambda implements Function0 {
            RateAppAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                onClick();
                return Unit.INSTANCE;
            }

            public final void onClick() {
                SettingsActivity.getViewModelOf(SettingsActivity.this).onRateAppClicked();
                Intent intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.colorblind")
                );
                // If no installed app handles ACTION_VIEW for this address, startActivity throws
                // ActivityNotFoundException. By then the view model has already been told of the
                // click.
                SettingsActivity.this.startActivity(intent);
            }
        }
        AppUtilsKt.setDebouncedClickListener(button, new RateAppAction());

        button = getBinding().coffee;
        Intrinsics.checkNotNullExpressionValue(button, "binding.coffee");
        final class BuyCoffeeAction extends Lambda implements Function0 {
            BuyCoffeeAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                onClick();
                return Unit.INSTANCE;
            }

            public final void onClick() {
                // Unlike the share and rate actions, this report also passes the activity to the
                // view model.
                SettingsActivity.getViewModelOf(SettingsActivity.this)
                        .onBuyCoffeeClicked(SettingsActivity.this);
                Intent intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://buymeacoffee.com/sampleauthor")
                );
                // Same ACTION_VIEW launch and the same ActivityNotFoundException case as the rate
                // action.
                SettingsActivity.this.startActivity(intent);
            }
        }
        AppUtilsKt.setDebouncedClickListener(button, new BuyCoffeeAction());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        int itemId = item.getItemId();
        switch (itemId) {
            // home is the up arrow enabled in setupToolbarAndVersion. Routing it through the back
            // dispatcher lets any registered back callbacks run, just as for the back button.
            case android.R.id.home:
                this.getOnBackPressedDispatcher().onBackPressed();
                return true;
            case R.id.achievements:
                // Achievements and leaderboard hand the activity to the view model and consume the
                // click.
                this.getViewModel().onAchievementsClicked(this);
                return true;
            case R.id.leaderboard:
                this.getViewModel().onLeaderboardClicked(this);
                return true;
            default:
                // Any other id is left to the superclass.
                return super.onOptionsItemSelected(item);
        }
    }

    // Accessors used by the observer and action classes
    public static final ActivityResultLauncher getLeaderboardLauncher(SettingsActivity act) {
        return act.leaderboardLauncher;
    }

    public static final ActivityResultLauncher getAchievementsLauncher(SettingsActivity act) {
        return act.achievementsLauncher;
    }

    public static final ActivityResultLauncher getSignInLauncher(SettingsActivity act) {
        return act.signInLauncher;
    }

    /**
     * Lets the helper classes in this package reach the private binding; it returns the single
     * lazily inflated instance.
     */
    public static final SettingsBinding getActivityBinding(SettingsActivity act) {
        return act.getBinding();
    }

    public static final RadioGroup.OnCheckedChangeListener getGameModeListener(SettingsActivity act) {
        return act.gameModeListener;
    }

    public static final RadioGroup.OnCheckedChangeListener getShapeListener(SettingsActivity act) {
        return act.shapeListener;
    }

    public static final CompoundButton.OnCheckedChangeListener getSoundListener(SettingsActivity act) {
        return act.soundListener;
    }

    public static final CompoundButton.OnCheckedChangeListener getVibrationListener(SettingsActivity act) {
        return act.vibrationListener;
    }

    public static final MenuViewModel getViewModelOf(SettingsActivity act) {
        return act.getViewModel();
    }

    public SettingsActivity() {
        // Launchers are registered at construction because registerForActivityResult throws
        // IllegalStateException once the activity is started. Keep their order the same, since
        // pending results are matched to callbacks by registration order.
        this.leaderboardLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                (ActivityResult it) -> {}
        );
        this.achievementsLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                (ActivityResult it) -> {}
        );
        // Only a successful sign-in result with data is passed on to the view model
        this.signInLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                (ActivityResult result) -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            this.getViewModel().handleSignInResult(this, data);
                        }
                    }
                }
        );
    }

    /**
     * Works as the inverse of GameModeChecker: the checked id becomes a Difficulty, and any id
     * other than chaos_mode or easy_mode, including -1 when the group is cleared, becomes MEDIUM.
     * For example, easy_mode leads to setGameMode(EASY).
     */
    private static final void onGameModeChecked(SettingsActivity activity, RadioGroup group, int checkedId) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Difficulty gameMode;
        switch (checkedId) {
            case R.id.chaos_mode:
                gameMode = Difficulty.CHAOS;
                break;
            case R.id.easy_mode:
                gameMode = Difficulty.EASY;
                break;
            default:
                gameMode = Difficulty.MEDIUM;
        }
        activity.getViewModel().setGameMode(gameMode);
        // Marks the activity's result as RESULT_OK for whoever started it; the sound and vibration
        // handlers set no result.
        activity.setResult(Activity.RESULT_OK);
    }

    /**
     * Works as the inverse of ShapeChecker: shape_hexagon and shape_square map to their shapes,
     * and any other id, -1 included, maps to CIRCLE. For example, shape_square leads to
     * setGameShape(SQUARE).
     */
    private static final void onShapeChecked(SettingsActivity activity, RadioGroup group, int checkedId) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        GameShape shape;
        switch (checkedId) {
            case R.id.shape_hexagon:
                shape = GameShape.HEXAGON;
                break;
            case R.id.shape_square:
                shape = GameShape.SQUARE;
                break;
            default:
                shape = GameShape.CIRCLE;
        }
        activity.getViewModel().setGameShape(shape);
        // Same result marking as for the game mode.
        activity.setResult(Activity.RESULT_OK);
    }

    private static final void onSoundToggled(SettingsActivity activity, CompoundButton buttonView, boolean isChecked) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The new switch state goes straight to the view model, with no result set.
        activity.getViewModel().setSound(isChecked);
    }

    private static final void onVibrationToggled(SettingsActivity activity, CompoundButton buttonView, boolean isChecked) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.getViewModel().setVibration(isChecked);
    }
}
