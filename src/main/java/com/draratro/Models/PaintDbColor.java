package com.draratro.Models;

import android.graphics.Color;

/**
 * A single paint shade.
 */
public final class PaintDbColor {
    public final String id;
    public final String brandName;
    public final String brandSlug;
    public final String name;
    public final String code;
    /** Hex color string, parsed by {@link #colorInt()}. */
    public final String hex;
    /** May be null. */
    public final Double lrv;
    public final String undertone;
    public final String family;

    /**
     * Mutable, unlike the other fields, so a match score can be written after construction.
     */
    public double deltaE;

    /**
     * The parameter order differs from the field order (brand fields come after code), so check
     * positions when calling.
     */
    public PaintDbColor(String id, String name, String code,
                        String brandName, String brandSlug, String hex,
                        Double lrv, String undertone, String family) {
        this.id        = id;
        this.brandName = brandName;
        this.brandSlug = brandSlug;
        this.name      = name;
        this.code      = code;
        this.hex       = hex;
        this.lrv       = lrv;
        this.undertone = undertone;
        this.family    = family;
    }

    /** Parse hex string to Android color int. Returns 0 on failure. */
    public int colorInt() {
        try {
            return Color.parseColor(hex);
        } catch (Exception e) {
            return 0;
        }
    }
}
