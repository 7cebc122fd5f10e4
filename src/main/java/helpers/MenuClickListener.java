package helpers;

import android.content.Intent;
import android.view.View;

import com.draratro.ColorConverterActivity;
import com.draratro.LandViewActivity;

/**
 * The launcher's five colour-space tiles (0 CMYK, 1 HSV, 2 Lab, 3 HSL, 4 XYZ): each opens the
 * colour converter, where a colour is converted between these spaces.
 */
public final class MenuClickListener implements View.OnClickListener {

    private final LandViewActivity activity;

    public MenuClickListener(LandViewActivity activity, int tile) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, ColorConverterActivity.class));
    }
}
