package app.util;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.security.SecureRandom;

import model.Board;

/**
 * Builds the board of each attempt. The side starts at 2 and grows by one every third attempt up
 * to MAX_SIDE, which still leaves cells wide enough to tap.
 */
public final class GameSession {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private static final int MAX_SIDE = 7;
    /**
     * The different index of the last board, so that two boards in a row do not hide the
     * different cell at the same index. -1 when nothing is kept.
     */
    private static int lastDifferentIndex = -1;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Board createResult(int attempt, Difficulty gameMode) {
            Intrinsics.checkNotNullParameter(gameMode, "gameMode");
            int side = Math.min(2 + (Math.max(attempt, 1) - 1) / 3, MAX_SIDE);
            int count = AppUtilsKt.square(side);
            SecureRandom random = new SecureRandom();
            int index = random.nextInt(count);
            if (index == lastDifferentIndex) {
                index = (index + 1 + random.nextInt(count - 1)) % count;
            }
            lastDifferentIndex = index;
            boolean[] cells = new boolean[count];
            cells[index] = true;
            return new Board(side, cells);
        }

        public final void reset() {
            lastDifferentIndex = -1;
        }
    }
}
