package model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.util.GameShape;

/**
 * What one board cell shows: its size in pixels, shape and colour, and whether it is the
 * different one.
 */
public final class CellItem {
    private final int size;
    private final GameShape shape;
    private final boolean isDifferent;
    private int color;

    public CellItem(int size, GameShape shape, boolean isDifferent, int color) {
        Intrinsics.checkNotNullParameter(shape, "shape");
        this.size = size;
        this.shape = shape;
        this.isDifferent = isDifferent;
        this.color = color;
    }

    // Default-argument variant: bit 8 of the mask leaves color at 0.
    public CellItem(int size, GameShape shape, boolean isDifferent, int color, int mask, DefaultConstructorMarker marker) {
        this(size, shape, isDifferent, (mask & 8) != 0 ? 0 : color);
    }

    public final int getSize() {
        return this.size;
    }

    public final GameShape getShape() {
        return this.shape;
    }

    public final boolean isDifferent() {
        return this.isDifferent;
    }

    public final int getColor() {
        return this.color;
    }

    public final void setColor(int color) {
        this.color = color;
    }
}
