package callbacks;

import androidx.palette.graphics.Palette;

import com.draratro.ColorPickerActivity;

import r.S_2;

/**
 * Callbacks picked by id: 15 takes the colour picked in ColorPickerActivity's colour wheel; 19
 * hands a photo's generated palette to the screen's own palette listener (the owner).
 */
public class ApplicationsCallback implements S_2.ColorListener, Palette.PaletteAsyncListener {

    public final int id;
    public final Object owner;

    public ApplicationsCallback(int id, Object owner) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public void onColorSelected(int color, String colorHex) {
        if (id == 15) {
            ColorPickerActivity activity = (ColorPickerActivity) owner;
            activity.currentColor = color;
            activity.showColor(color);
        }
    }

    @Override
    public void onGenerated(Palette palette) {
        if (id == 19) {
            ((Palette.PaletteAsyncListener) owner).onGenerated(palette);
        }
    }
}
