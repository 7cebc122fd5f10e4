package handlers;

import java.util.function.ToDoubleFunction;

/** Takes one component of an HSV triple (the index given: 1 is saturation). */
public class LuminanceMapper implements ToDoubleFunction<float[]> {

    public final int index;

    public LuminanceMapper(int index) {
        this.index = index;
    }

    @Override
    public double applyAsDouble(float[] hsv) {
        // The index must lie within the array; for an HSV triple that is 0 to 2.
        return hsv[index];
    }
}
