package palettes;

import com.draratro.Models.ColorItem;
import com.draratro.PaletteStudioActivity;

import java.util.List;

/**
 * Stores palette colours off the main thread: 1 saves one ColorItem, 2 saves a list of them, both
 * into the palette with the given database id.
 */
public final class SaveTask implements Runnable {

    private final PaletteStudioActivity activity;
    /**
     * colors is a ColorItem for mode 1 and a List of ColorItem for mode 2; any other type fails
     * the cast.
     */
    private final Object colors;
    private final int paletteId;
    private final int mode;

    public SaveTask(PaletteStudioActivity activity, Object colors, int paletteId, int mode) {
        this.activity = activity;
        this.colors = colors;
        this.paletteId = paletteId;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Other modes save nothing.
        if (mode == 1) {
            activity.saveColor((ColorItem) colors, paletteId);
        } else if (mode == 2) {
            // Items are saved one at a time, in list order.
            for (Object color : (List<?>) colors) {
                activity.saveColor((ColorItem) color, paletteId);
            }
        }
    }
}
