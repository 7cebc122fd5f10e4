/*
 * Changes the palette studio's selection and deletes palettes. The in-memory list, the strip
 * adapter and the view change at once on the caller's thread, and the stored row is removed on a
 * separate thread.
 */
package palettes;

import android.widget.Toast;

import com.draratro.Adapter.PaletteAdapter;
import com.draratro.Models.Palette;
import com.draratro.PaletteStudioActivity;
import com.draratro.R;

/**
 * Palette strip of the palette studio: a tap selects the palette, delete removes it from the
 * strip and from the database (its colours go with it).
 */
public final class PaletteSelectListener implements PaletteAdapter.OnPaletteClickListener {

    private final PaletteStudioActivity activity;

    public PaletteSelectListener(PaletteStudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaletteClick(Palette palette) {
        activity.currentPalette = palette;
        activity.paletteAdapter.setSelectedPalette(palette);
        activity.updateView();
    }

    @Override
    public void onPaletteDeleted(Palette palette, int position) {
        // The palette is removed by position, so the caller must pass the palette's current index
        // in the list.
        activity.palettes.remove(position);
        activity.paletteAdapter.notifyItemRemoved(position);
        // Only deleting the current palette moves the selection: it goes to the first remaining
        // palette, or to none when the list is empty.
        if (activity.currentPalette == palette) {
            activity.currentPalette = activity.palettes.isEmpty() ? null : activity.palettes.get(0);
            activity.paletteAdapter.setSelectedPalette(activity.currentPalette);
        }
        activity.updateView();
        Toast.makeText(activity, R.string.studio_palette_deleted, Toast.LENGTH_SHORT).show();
        int id;
        // The database id is read under the same lock that the creating thread uses to set it.
        synchronized (palette) {
            id = palette.getDatabaseId();
        }
        // Only a palette whose id is above NO_ID gets a database delete.
        if (id > PaletteStudioActivity.NO_ID) {
            new Thread(() -> activity.database.paletteDao().deleteById(id)).start();
        }
    }
}
