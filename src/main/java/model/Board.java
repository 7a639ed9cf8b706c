package model;

import kotlin.jvm.internal.Intrinsics;

/**
 * One attempt's board: side × side cells, of which exactly one (true) is the different one.
 */
public final class Board {
    private final int side;
    private final boolean[] cells;

    public Board(int side, boolean[] cells) {
        Intrinsics.checkNotNullParameter(cells, "cells");
        this.side = side;
        this.cells = cells;
    }

    public final int getSide() {
        return this.side;
    }

    public final boolean[] getCells() {
        return this.cells;
    }

    public final int getDifferentIndex() {
        for (int i = 0; i < this.cells.length; i++) {
            if (this.cells[i]) {
                return i;
            }
        }
        return -1;
    }
}
