package camera;

import android.graphics.Color;

/**
 * The white reference of a reading: with a reference set, apply scales each channel so that the
 * reference becomes pure white (channel × 255 / reference channel, capped at 255, alpha kept).
 */
public class CameraState {

    /**
     * The colour read from a white sample, or null for none (apply then leaves colours as they are).
     */
    public Integer reference;

    public int apply(int color) {
        if (reference == null) {
            return color;
        }
        return Color.argb(Color.alpha(color),
                scale(Color.red(color), Color.red(reference)),
                scale(Color.green(color), Color.green(reference)),
                scale(Color.blue(color), Color.blue(reference)));
    }

    private static int scale(int channel, int white) {
        return Math.min(255, Math.round(channel * 255f / white));
    }
}
