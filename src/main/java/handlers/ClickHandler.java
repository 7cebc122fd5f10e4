package handlers;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;

import com.draratro.ColorConverterActivity;

/**
 * Click handlers picked by id: 4 is ColorConverterActivity's apply button, which returns the
 * colour shown in the preview as the "color" extra (none while nothing was converted) and closes
 * the screen.
 */
public class ClickHandler implements View.OnClickListener {

    /**
     * id is not read in onClick, so every instance acts as the apply button.
     */
    public final int id;
    public final ColorConverterActivity activity;

    public ClickHandler(int id, ColorConverterActivity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The preview's tint is the result. With no tint set, no result is given and the caller
        // receives RESULT_CANCELED.
        ColorStateList shown = activity.previewView.getBackgroundTintList();
        if (shown != null) {
            // The colour for the default state, as an ARGB int.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("color", shown.getDefaultColor()));
        }
        activity.finish();
    }
}
