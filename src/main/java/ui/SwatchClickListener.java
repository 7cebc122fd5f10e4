package ui;

import android.view.View;

import com.draratro.ColorPickerActivity;

/**
 * A swatch of ColorPickerActivity (0: hue row, 1: harmony, tint, shade or tone): a click makes its
 * colour the current one.
 */
public class SwatchClickListener implements View.OnClickListener {

    public final int color;
    public final int id;
    public final ColorPickerActivity activity;

    public SwatchClickListener(int color, int id, ColorPickerActivity activity) {
        this.color = color;
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.currentColor = color;
        activity.showColor(color);
    }
}
