/*
 * Starts the picker, which opens a colour wheel dialog straight away. The test touches the wheel
 * at a computed point, confirms, and checks the sample name, hex text and harmony swatches.
 * Tapping the first complement swatch picks its colour, and tapping the preview opens a new wheel
 * dialog. Apply finishes the screen with the colour in the "color" extra.
 */
package com.draratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerActivityTest {

    @Test
    public void wheelPicksAColourSwatchesShowTheirsAndApplyReturnsIt() {
        ColorPickerActivity activity = Screens.start(ColorPickerActivity.class);
        assertEquals("White", text(activity, R.id.text_sample));

        AlertDialog wheelDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(wheelDialog.isShowing());
        View wheel = find(wheelDialog.getWindow().getDecorView());
        // Up and to the left of the centre, 240° clockwise from 3 o'clock: blue.
        float x = wheel.getWidth() / 2f - 50;
        float y = wheel.getHeight() / 2f - 86.6f;
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN is enough for the wheel to pick a colour before the positive button
        // confirms it.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        wheelDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals("Blue", text(activity, R.id.text_sample));
        assertEquals("HEX: #0000FF", text(activity, R.id.text_hex));
        assertEquals(2, activity.triadicLayout.getChildCount());

        // The complement of blue is yellow.
        ((LinearLayout) activity.findViewById(R.id.complement_layout)).getChildAt(0).performClick();
        assertEquals("Yellow", text(activity, R.id.text_sample));
        assertEquals("LAB: 97.14, -21.56, 94.48", text(activity, R.id.text_lab));

        activity.findViewById(R.id.color_preview).performClick();
        Screens.idle();
        // A different dialog object shows that tapping the preview built a new wheel dialog rather
        // than reusing the first.
        assertNotSame(wheelDialog, ShadowAlertDialog.getLatestDialog());

        activity.findViewById(R.id.apply_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Color.YELLOW, shadowOf(activity).getResultIntent().getIntExtra("color", 0));
    }

    private static String text(ColorPickerActivity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    /**
     * A depth-first search that returns the first ColorWheelView in the tree, or null if there is
     * none.
     */
    private static View find(View view) {
        if (view instanceof ColorWheelView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
