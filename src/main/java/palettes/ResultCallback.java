package palettes;

import com.draratro.Adapter.ColorPaletteAdapter;

/**
 * The swatch listener of the season result dialog's palettes (id 16). The swatches are only
 * shown: a tap does nothing.
 */
public class ResultCallback implements ColorPaletteAdapter.OnColorClickListener {

    public final int id;

    public ResultCallback(int id) {
        this.id = id;
    }

    @Override
    public void onColorClicked(int color) {
    }
}
