/*
 * Handles the two ColorPickerActivity clicks. Id 0 opens a new colour wheel dialog that reports
 * back to the activity through callback 15. Any other id returns currentColor as the result and
 * finishes.
 */
package ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import callbacks.ApplicationsCallback;

import com.draratro.ColorPickerActivity;
import com.draratro.R;

import colorwheel.ColorWheelDialog;

/**
 * ColorPickerActivity's clicks: 0 (the preview) opens the colour wheel again, 1 (apply) returns
 * the current colour as the "color" extra and closes the screen.
 */
public class ColorPickerClickListener implements View.OnClickListener {

    public final ColorPickerActivity activity;
    public final int id;

    public ColorPickerClickListener(ColorPickerActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        if (id == 0) {
            // The wheel gets the activity wrapped in the ScrollbarTheme style, and a new dialog is
            // built on every click instead of being reused.
            ColorWheelDialog colorWheel = new ColorWheelDialog(new ContextThemeWrapper(activity, R.style.ScrollbarTheme));
            colorWheel.title = "Color Wheel";
            colorWheel.listener = new ApplicationsCallback(15, activity);
            colorWheel.show();
        } else {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("color", activity.currentColor));
            activity.finish();
        }
    }
}
