/*
 * Checks that the support screen titles its action bar and that each of its two buttons opens an
 * AlertDialog showing the matching help text.
 */
package com.draratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SupportInfoActivityTest {

    @Test
    public void eachButtonOpensItsHelpTopic() {
        SupportInfoActivity activity = Screens.start(SupportInfoActivity.class);
        assertEquals("Support information", String.valueOf(activity.getSupportActionBar().getTitle()));

        activity.findViewById(R.id.what_is_processing_unit_button).performClick();
        // Idling lets the dialog be shown before it is looked up.
        Screens.idle();
        assertTopic(activity, R.string.what_is_processing_unit_text);

        activity.findViewById(R.id.what_you_can_do_button).performClick();
        Screens.idle();
        assertTopic(activity, R.string.what_you_can_do_text);
    }

    /**
     * Takes the latest dialog as an AppCompat AlertDialog, checks that its message matches the
     * string resource, then dismisses it before the next click.
     */
    private static void assertTopic(SupportInfoActivity activity, int text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(text), String.valueOf(message.getText()));
        dialog.dismiss();
    }
}
