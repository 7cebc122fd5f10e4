package palettes;

import java.util.ArrayList;
import java.util.List;

/**
 * The colours SelfColorAnalysis recently matched, newest last; it keeps at most the given number.
 */
public class ColorGenerator {

    public final int capacity;
    public final List<Integer> colors = new ArrayList<>();

    public ColorGenerator(int capacity) {
        this.capacity = capacity;
    }

    public void add(int color) {
        // Each add past capacity drops the oldest: with capacity 3, a fourth add removes index 0.
        colors.add(color);
        if (colors.size() > capacity) {
            colors.remove(0);
        }
    }
}
