/*
 * Handles the copy and delete actions of the palette studio's colour rows, changing the clipboard,
 * the current palette in memory, the on-screen views and the stored colour rows.
 */
package palettes;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.draratro.Adapter.ColorAdapter;
import com.draratro.Models.ColorItem;
import com.draratro.Models.Palette;
import com.draratro.PaletteStudioActivity;
import com.draratro.R;

/**
 * Colour rows of the palette studio: copy puts the hex code on the clipboard, delete removes the
 * colour from the current palette and from the database.
 */
public final class ColorSelectListener implements ColorAdapter.ColorActionListener {

    private final PaletteStudioActivity activity;

    public ColorSelectListener(PaletteStudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCopy(ColorItem item) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The colour's name is the clip label and its hex code is the copied text.
        clipboard.setPrimaryClip(ClipData.newPlainText(item.getName(), item.getHexCode()));
        Toast.makeText(activity, R.string.studio_color_copied, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDelete(ColorItem item) {
        Palette palette = activity.currentPalette;
        // Without a current palette, a delete does nothing.
        if (palette == null) {
            return;
        }
        int id;
        // This uses the same lock that the palette-creating thread holds while it stores the new
        // database id, so the id read here is a consistent value.
        synchronized (palette) {
            palette.removeColor(item);
            id = palette.getDatabaseId();
        }
        activity.updateView();
        activity.paletteAdapter.refreshSelectedPalette();
        // Only a palette whose id is above NO_ID gets a database delete; otherwise only the
        // in-memory change happens.
        if (id > PaletteStudioActivity.NO_ID) {
            // The stored row is matched by name, hex code and palette id, and it is deleted on a
            // separate thread.
            new Thread(() -> activity.database.colorDao()
                    .deleteExactMatch(item.getName(), item.getHexCode(), id)).start();
        }
    }
}
