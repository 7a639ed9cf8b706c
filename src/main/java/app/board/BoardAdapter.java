/*
 * Feeds a Board's cells to a RecyclerView, one BoardCellViewHolder per cell. setGameMode must run
 * before setBoard, because setBoard derives the two cell colors from the game mode. setBoard must
 * run before the RecyclerView asks for the item count or binds. Each bind builds a CellItem sized
 * to columnWidth, with a shape from pickShape and a flag that is set only at the board's different
 * index, and passes it with the listener to the holder. The holder bound at that index is kept so
 * that showHighlightedHolder can later reveal its marker.
 */
package app.board;

import callbacks.CellClickListener;

import kotlin.jvm.internal.Intrinsics;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtilsKt;
import app.util.Difficulty;
import app.util.GameShape;

import java.security.SecureRandom;

import kotlin.Pair;

import model.Board;
import model.CellItem;

public final class BoardAdapter extends RecyclerView.Adapter {
    private Board board;
    private int columnWidth;
    private int defaultColor;
    private Difficulty gameMode;
    private final CellClickListener listener;
    /**
     * Holds the last holder bound at the board's different index, and stays unset until such a
     * bind happens.
     */
    private RecyclerView.ViewHolder highlightedHolder;
    private GameShape shape;
    private int selectedColor;

    public BoardAdapter(CellClickListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
        this.shape = GameShape.CIRCLE;
    }

    /**
     * Throws UninitializedPropertyAccessException when no game mode is set. The pair's first value
     * becomes defaultColor and its second becomes selectedColor. Only setBoard calls this, so a
     * later setGameMode changes the colors only after the next setBoard.
     */
    private final void updateColors() {
        Difficulty difficulty = this.gameMode;
        Difficulty difficulty2;
        if (difficulty == null) {
            Intrinsics.throwUninitializedPropertyAccessException("gameMode");
            difficulty2 = null;
        } else {
            difficulty2 = difficulty;
        }
        Pair colorPair = AppUtilsKt.createColorPair(difficulty2);
        this.defaultColor = ((Number) colorPair.getFirst()).intValue();
        this.selectedColor = ((Number) colorPair.getSecond()).intValue();
    }

    private final GameShape pickShape() {
        Difficulty difficulty = this.gameMode;

        if (difficulty == null) {
            Intrinsics.throwUninitializedPropertyAccessException("gameMode");
            difficulty = null;
        }

        GameShape gameShapes;
        // In CHAOS mode each bind draws a fresh shape: nextInt(n) gives an index from 0 to n-1
        // over all GameShape values, so the same cell can change shape when it is rebound. Other
        // modes use the shape from setShape, which is CIRCLE by default.
        if (difficulty == Difficulty.CHAOS) {
            int nextInt = new SecureRandom().nextInt(GameShape.values().length);
            gameShapes = GameShape.values()[nextInt];
        } else {
            gameShapes = this.shape;
        }
        return gameShapes;
    }

    @Override
    public int getItemCount() {
        Board board1 = this.board;
        if (board1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("board");

            board1 = null;
        }
        return board1.getCells().length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Board board1_ = this.board;
        if (board1_ == null) {
            Intrinsics.throwUninitializedPropertyAccessException("board");

            board1_ = null;
        }

        // For example, with a different index of 5, binding position 5 sets the flag and stores
        // this holder, while every other position gets false.
        int position1 = board1_.getDifferentIndex();
        boolean highlighted;

        if (position == position1) {
            this.highlightedHolder = holder;
            highlighted = true;
        } else {
            highlighted = false;
        }

        CellItem cellItem = new CellItem(this.columnWidth, this.pickShape(), highlighted, 0, 8, null);

        // Highlighted cells take selectedColor and all others take defaultColor.
        cellItem.setColor(highlighted ? this.selectedColor : this.defaultColor);

        // Holders made by onCreateViewHolder are always BoardCellViewHolder, so this branch runs
        // for every bind here.
        if (holder instanceof BoardCellViewHolder) {
            BoardCellViewHolder cellViewHolder = (BoardCellViewHolder) holder;
            cellViewHolder.bind(cellItem, this.listener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        return BoardCellViewHolder.CREATOR.create(viewGroup);
    }

    /**
     * Throws UninitializedPropertyAccessException if no bind at the different index has happened
     * yet.
     */
    public final void showHighlightedHolder() {
        RecyclerView.ViewHolder highlightedHolder_ = this.highlightedHolder;
        if (highlightedHolder_ == null) {
            Intrinsics.throwUninitializedPropertyAccessException("differentHolder");
            highlightedHolder_ = null;
        }
        if (highlightedHolder_ instanceof BoardCellViewHolder) {
            BoardCellViewHolder boardCellViewHolder = (BoardCellViewHolder) highlightedHolder_;
            boardCellViewHolder.showCell();
        }
    }

    public final void setBoard(Board board, int columnWidth) {
        Intrinsics.checkNotNullParameter(board, "board");
        this.board = board;
        this.columnWidth = columnWidth;
        this.updateColors();
    }

    public final void setGameMode(Difficulty difficulty) {
        Intrinsics.checkNotNullParameter(difficulty, "gameMode");
        this.gameMode = difficulty;
    }

    public final void setShape(GameShape gameShape) {
        Intrinsics.checkNotNullParameter(gameShape, "shape");
        this.shape = gameShape;
    }
}
