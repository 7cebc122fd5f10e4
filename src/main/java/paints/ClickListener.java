package paints;

import android.view.View;

import com.draratro.PaintDbComparisonActivity;

/**
 * Buttons of the paint database screen: 0 picks the colour to compare from the saved colours,
 * 1 searches the paint database.
 */
public final class ClickListener implements View.OnClickListener {

    private final PaintDbComparisonActivity activity;
    private final int action;

    public ClickListener(PaintDbComparisonActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Any action other than 0 or 1 makes the click do nothing.
        if (action == 0) {
            activity.showPickerDialog();
        } else if (action == 1) {
            activity.searchColors();
        }
    }
}
