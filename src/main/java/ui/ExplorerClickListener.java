/*
 * Ends the colour explorer according to the action. Action 0 sets RESULT_OK with the selected
 * colour's int and name; any other action just finishes without setting a result.
 */
package ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.draratro.ColorExplorerActivity;

/**
 * Buttons of the colour explorer: 0 returns the selected colour to the caller
 * ("explorer_color", "explorer_name") and closes; 1 closes without a result.
 */
public final class ExplorerClickListener implements View.OnClickListener {

    public static final String EXTRA_COLOR = "explorer_color";
    public static final String EXTRA_NAME = "explorer_name";

    private final ColorExplorerActivity activity;
    private final int action;

    public ExplorerClickListener(ColorExplorerActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            ColorItem selected = activity.selectedColor;
            // With nothing selected, the apply button does nothing and the screen stays open, so a
            // result is never returned without a colour.
            if (selected == null) {
                return;
            }
            activity.setResult(Activity.RESULT_OK, new Intent()
                    .putExtra(EXTRA_COLOR, selected.color)
                    .putExtra(EXTRA_NAME, selected.name));
        }
        activity.finish();
    }
}
