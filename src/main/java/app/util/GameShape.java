package app.util;

/**
 * Cell shapes. The key is what preferences store, the name what analytics logs.
 */
public enum GameShape {
    CIRCLE("circle", "Circle"),
    SQUARE("square", "Square"),
    HEXAGON("hexagon", "Hexagon");

    private final String key;
    private final String shapeName;

    GameShape(String key, String shapeName) {
        this.key = key;
        this.shapeName = shapeName;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getName() {
        return this.shapeName;
    }
}
