/*
 * Binds the views of the game layout once, when it is inflated, so the activity reads them as
 * fields instead of calling findViewById repeatedly. bind() looks up each view by its R.id, and
 * inflate() inflates the layout and then calls bind().
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galronex.colorblind.R;

/**
 * View binding for res/layout/game.xml.
 */
public final class GameBinding {
    private final FrameLayout rootView;
    public final FrameLayout background;
    public final TextView gameMode;
    public final TextView attempt;
    public final RecyclerView board;
    public final LinearLayout gameOver;
    public final TextView gameOverTitle;
    public final TextView gameOverAttempt;
    public final TextView restart;
    public final TextView continueGame;

    private GameBinding(FrameLayout rootView, TextView gameMode, TextView attempt, RecyclerView board,
                        LinearLayout gameOver, TextView gameOverTitle, TextView gameOverAttempt,
                        TextView restart, TextView continueGame) {
        this.rootView = rootView;
        // The background field is the root FrameLayout itself, so setting its colour colours the
        // whole screen.
        this.background = rootView;
        this.gameMode = gameMode;
        this.attempt = attempt;
        this.board = board;
        this.gameOver = gameOver;
        this.gameOverTitle = gameOverTitle;
        this.gameOverAttempt = gameOverAttempt;
        this.restart = restart;
        this.continueGame = continueGame;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static GameBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes are not applied; setContentView later
        // gives it the window's layout params.
        return bind(inflater.inflate(R.layout.game, null, false));
    }

    public static GameBinding bind(View rootView) {
        // The cast throws ClassCastException if the layout's root is not a FrameLayout. A view
        // whose id is missing from the layout leaves its field null.
        return new GameBinding(
                (FrameLayout) rootView,
                rootView.findViewById(R.id.gameMode),
                rootView.findViewById(R.id.attempt),
                rootView.findViewById(R.id.board),
                rootView.findViewById(R.id.gameOver),
                rootView.findViewById(R.id.gameOverTitle),
                rootView.findViewById(R.id.gameOverAttempt),
                rootView.findViewById(R.id.restart),
                rootView.findViewById(R.id.continueGame));
    }
}
