package data;

/**
 * One game mode's stored record, kept as JSON by GameSettings: the last attempt reached, the best
 * one (score) and whether that score still waits to be sent to the leaderboard.
 */
public final class GameData {
    private Boolean pendingSubmit;
    private final int last;
    private final Integer score;

    public GameData(boolean pendingSubmit, int last, int score) {
        this.pendingSubmit = pendingSubmit;
        this.last = last;
        this.score = score;
    }

    public final Integer getScore() {
        return this.score;
    }

    public final Boolean getPendingSubmit() {
        return this.pendingSubmit;
    }

    public final void setPendingSubmit(Boolean pendingSubmit) {
        this.pendingSubmit = pendingSubmit;
    }
}
