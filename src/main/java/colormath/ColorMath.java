package colormath;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

/** Colour measures of the season analysis. */
public final class ColorMath {

    private ColorMath() {
    }

    /** Hue in degrees, saturation and value in 0..1. */
    public static float[] toHsv(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv;
    }

    /** Relative luminance in 0..1. */
    public static double luminance(int color) {
        return ColorUtils.calculateLuminance(color);
    }
}
