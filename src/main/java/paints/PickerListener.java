package paints;

import android.content.Intent;

import com.draratro.Adapter.PaintDbColorAdapter;
import com.draratro.ColorComparisonActivity;
import com.draratro.Models.PaintDbColor;
import com.draratro.PaintDbComparisonActivity;

import ui.ColorResult;
import ui.PickerDialog;

/**
 * Paint database screen: a colour picked from the saved colours becomes the captured colour and
 * is searched at once; an opened paint is compared with the captured colour on the comparison
 * screen.
 */
public final class PickerListener implements PickerDialog.Listener, PaintDbColorAdapter.Listener {

    private final PaintDbComparisonActivity activity;

    public PickerListener(PaintDbComparisonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPick(ColorResult result) {
        // The captured colour is set before searching because the search ranks paints by their
        // distance to it.
        activity.capturedColor = result.color;
        activity.capturedName = result.label;
        activity.showCapturedColor();
        activity.searchColors();
    }

    @Override
    public void onOpen(PaintDbColor color) {
        Intent intent = new Intent(activity, ColorComparisonActivity.class);
        // With no captured colour, only comparison_color_b is sent.
        if (activity.capturedColor != null) {
            // The cast unboxes the Integer, so the extra is stored as an int.
            intent.putExtra("comparison_color_a", (int) activity.capturedColor);
        }
        intent.putExtra("comparison_color_b", color.colorInt());
        activity.startActivity(intent);
    }
}
