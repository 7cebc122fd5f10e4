package validation;

import android.graphics.Color;

/**
 * Checks a colour meant as a white reference: every channel must be above zero, since the white
 * reference divides each channel by its own (camera.CameraState.apply).
 */
public final class ColorValidator {

    private ColorValidator() {
    }

    public static boolean isValid(int color) {
        return Color.red(color) > 0 && Color.green(color) > 0 && Color.blue(color) > 0;
    }
}
