package colorwheel;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.draratro.ColorWheelView;

/**
 * Stand-in for the colour wheel dialog library the picker was built with (a ColorPickerDialog
 * builder, not served by the registries here): set the title and the listener, show() shows the
 * dialog. The dialog is the app's own ColorWheelView with a preview below it: a touch on the wheel picks the hue at that angle (full saturation and value), OK
 * hands the picked colour to the listener.
 */
public class ColorWheelDialog {

    /**
     * Called with the picked colour and its "#RRGGBB" text.
     */
    public interface ColorListener {
        void onColorSelected(int color, String colorHex);
    }

    public final Context context;
    public String title;
    public ColorListener listener;

    /**
     * The colour shown in the preview, handed to the listener on OK.
     */
    public int picked = Color.RED;

    public ColorWheelDialog(Context context) {
        this.context = context;
    }

    public AlertDialog show() {
        int size = (int) (240 * context.getResources().getDisplayMetrics().density);
        ColorWheelView wheel = new ColorWheelView(context, null);
        View preview = new View(context);
        preview.setBackgroundColor(picked);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(wheel, new LinearLayout.LayoutParams(size, size));
        layout.addView(preview, new LinearLayout.LayoutParams(size, size / 5));
        wheel.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                // The sweep starts at 3 o'clock with red and runs clockwise, like the hue circle.
                double angle = Math.toDegrees(Math.atan2(event.getY() - view.getHeight() / 2f,
                        event.getX() - view.getWidth() / 2f));
                picked = Color.HSVToColor(new float[]{(float) ((angle + 360) % 360), 1f, 1f});
                preview.setBackgroundColor(picked);
            }
            return true;
        });
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onColorSelected(picked,
                        color.ColorGenerator.hex(Color.red(picked), Color.green(picked), Color.blue(picked))))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
