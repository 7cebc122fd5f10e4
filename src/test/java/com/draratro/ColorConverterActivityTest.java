/*
 * Drives the converter screen by choosing the HEX input format, typing a colour, and checking that
 * the result rows and the hue and value seek bars follow. An invalid entry collapses the results
 * to a single error row. Moving the hue bar afterwards rewrites the rows again. Apply then
 * finishes the screen with the chosen colour in the "color" extra.
 */
package com.draratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorConverterActivityTest {

    @Test
    public void typedColourFillsEveryRowAndTheBars() {
        ColorConverterActivity activity = Screens.start(ColorConverterActivity.class);
        activity.colorSpinner.setSelection(1);
        Screens.idle();
        assertEquals("HEX", activity.colorSpinner.getSelectedItem());

        activity.inputText.setText("#FF8000");
        Screens.idle();
        assertEquals("RGB: 255, 128, 0", row(activity, 0));
        assertEquals("HEX: #FF8000", row(activity, 1));
        assertEquals("CIE LAB: 67.05, 42.83, 74.03", row(activity, 6));
        assertEquals(15, activity.resultsLayout.getChildCount());
        // Worked numbers for #FF8000: the hue is 60·(128−0)/255 ≈ 30.1, which rounds to 30, and
        // the value is 255/255, so the bar sits at 100.
        assertEquals(30, activity.hueSeekBar.getProgress());
        assertEquals(100, activity.valueSeekBar.getProgress());

        activity.inputText.setText("#GG");
        Screens.idle();
        // The fifteen result rows are replaced by a single error row.
        assertEquals(1, activity.resultsLayout.getChildCount());
        assertEquals("Error: Invalid input for this format", row(activity, 0));

        // Moving the seek bar sets a colour even after the invalid text. Hue 120 at full value
        // gives pure green, which apply then returns.
        activity.hueSeekBar.setProgress(120);
        assertEquals("HEX: #00FF00", row(activity, 1));

        activity.findViewById(R.id.apply_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Color.GREEN, shadowOf(activity).getResultIntent().getIntExtra("color", 0));
    }

    private static String row(ColorConverterActivity activity, int index) {
        return String.valueOf(((TextView) activity.resultsLayout.getChildAt(index)).getText());
    }
}
