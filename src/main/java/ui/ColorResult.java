package ui;

/**
 * One row of a colour picker list: the colour, what it came from (a saved colour entry, or null),
 * its label and a second line.
 */
public final class ColorResult {

    /**
     * A colour int as android.graphics.Color reads it.
     */
    public final int color;
    /**
     * Check for null before using it as a saved entry.
     */
    public final Object source;
    public final String label;
    public final String subtitle;

    public ColorResult(int color, Object source, String label, String subtitle) {
        this.color = color;
        this.source = source;
        this.label = label;
        this.subtitle = subtitle;
    }
}
