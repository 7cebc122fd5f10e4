/*
 * Groups a season name with color ints to favor and color ints to avoid. The constructor keeps the
 * caller's lists rather than copies.
 */
package com.draratro.Models;

import java.util.List;

public class RecommendedPalette {
    public String seasonName;
    public List<Integer> bestColors; // Color ints
    public List<Integer> avoidColors; // Color ints

    public RecommendedPalette(String seasonName, List<Integer> bestColors, List<Integer> avoidColors) {
        this.seasonName = seasonName;
        this.bestColors = bestColors;
        this.avoidColors = avoidColors;
    }
}
