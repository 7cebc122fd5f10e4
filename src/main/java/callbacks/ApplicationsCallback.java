package callbacks;

import com.draratro.ColorPickerActivity;

import r.S_2;

/**
 * Callbacks picked by id: 15 takes the colour picked in ColorPickerActivity's colour wheel.
 */
public class ApplicationsCallback implements S_2.ColorListener {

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
}
