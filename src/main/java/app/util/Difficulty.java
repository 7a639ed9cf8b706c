package app.util;

/**
 * Game modes. The key is what preferences store, the label what analytics logs for a mode choice
 * and the name what it logs beside a score.
 */
public enum Difficulty {
    EASY("easy", "Easy", "easy_mode"),
    MEDIUM("medium", "Medium", "medium_mode"),
    CHAOS("chaos", "Chaos", "chaos_mode");

    private final String key;
    private final String label;
    private final String modeName;

    Difficulty(String key, String label, String modeName) {
        this.key = key;
        this.label = label;
        this.modeName = modeName;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getName() {
        return this.modeName;
    }
}
