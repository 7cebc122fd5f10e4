package ui;

/**
 * A saved colour as the colour explorer shows it: an opaque colour int and its display name.
 */
public final class ColorItem {

    /**
     * Sent to the page as separate red, green and blue values; alpha is not sent.
     */
    public final int color;
    public final String name;

    public ColorItem(int color, String name) {
        this.color = color;
        this.name = name;
    }
}
