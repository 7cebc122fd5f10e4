package paints;

/**
 * A saved measured colour offered as the colour to compare on the paint database screen.
 */
public final class PaintEntry {

    /**
     * Both fields are final, so an entry never changes after it is built.
     */
    public final String name;
    public final int color;

    public PaintEntry(String name, int color) {
        this.name = name;
        this.color = color;
    }
}
