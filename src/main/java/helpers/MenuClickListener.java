package helpers;

import android.content.Intent;
import android.view.View;

import com.draratro.ColorConverterActivity;
import com.draratro.LandViewActivity;

/**
 * The launcher's five colour-space tiles (0 CMYK, 1 HSV, 2 Lab, 3 HSL, 4 XYZ): each opens the
 * colour converter on its own space, given as its position in R.array.color_formats.
 */
public final class MenuClickListener implements View.OnClickListener {

    /**
     * Indexed by tile, for example tile 2 (Lab) opens mode 4. The values are positions in
     * R.array.color_formats, so reordering that array needs this table changed too. A tile outside
     * 0 to 4 throws.
     */
    private static final int[] FORMAT_POSITIONS = {8, 3, 4, 2, 6};

    private final LandViewActivity activity;
    private final int tile;

    public MenuClickListener(LandViewActivity activity, int tile) {
        this.activity = activity;
        this.tile = tile;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, ColorConverterActivity.class)
                .putExtra("converter_mode", FORMAT_POSITIONS[tile]));
    }
}
