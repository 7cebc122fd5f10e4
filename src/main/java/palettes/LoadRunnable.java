/*
 * Builds the in-memory palettes from the stored palette and colour rows on a background thread,
 * then hands them to the palette studio on the UI thread.
 */
package palettes;

import com.draratro.Models.ColorEntity;
import com.draratro.Models.ColorItem;
import com.draratro.Models.Palette;
import com.draratro.Models.PaletteEntity;
import com.draratro.PaletteStudioActivity;

import java.util.ArrayList;

/**
 * Loads on a background thread. 0: reads the stored palettes with their colours for the palette
 * studio, then shows them and selects the first one.
 */
public final class LoadRunnable implements Runnable {

    private final PaletteStudioActivity activity;
    private final int job;

    public LoadRunnable(PaletteStudioActivity activity, int job) {
        this.activity = activity;
        this.job = job;
    }

    @Override
    public void run() {
        if (job != 0) {
            return;
        }
        ArrayList<Palette> loaded = new ArrayList<>();
        // Each stored palette costs one extra colour query for its own rows.
        for (PaletteEntity entity : activity.database.paletteDao().getAll()) {
            Palette palette = new Palette(entity.name);
            palette.setDatabaseId(entity.id);
            for (ColorEntity color : activity.database.colorDao().getByPalette(entity.id)) {
                palette.addColor(new ColorItem(color.name, color.hexCode));
            }
            loaded.add(palette);
        }
        activity.runOnUiThread(() -> {
            // The loaded palettes are inserted at the front, ahead of any palette already in the
            // list, for example one created while the load was running.
            activity.palettes.addAll(0, loaded);
            activity.paletteAdapter.notifyDataSetChanged();
            // The first palette is selected only when nothing is selected yet; otherwise the
            // current selection stays and only the view is refreshed.
            if (activity.currentPalette == null && !activity.palettes.isEmpty()) {
                new PaletteSelectListener(activity).onPaletteClick(activity.palettes.get(0));
            } else {
                activity.updateView();
            }
        });
    }
}
