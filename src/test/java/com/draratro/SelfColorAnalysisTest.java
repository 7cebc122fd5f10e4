/*
 * Drives the self colour analysis screen with native graphics. Pressing the result button before
 * any photo gives the incomplete toast. A picked one-colour photo shows a loading overlay whose
 * hint changes after 3 s, and the overlay hides after 6 s. After three add-slot menu actions, the
 * latest dialog holds the season, a quick estimate and a five-swatch regular palette.
 */
package com.draratro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelfColorAnalysisTest {

    @Test
    public void threeFilledSlotsGiveTheSeasonDialogAndFewerGiveAToast() throws Exception {
        SelfColorAnalysis activity = Screens.start(SelfColorAnalysis.class);
        activity.findViewById(R.id.analysisResultBtn).performClick();
        // With no photo yet, the button answers with a toast rather than a dialog.
        assertEquals(activity.getString(R.string.analysis_incomplete_text), ShadowToast.getTextOfLatestToast());

        Screens.pickPhoto(activity, 0xFF96C864);
        View overlay = activity.findViewById(R.id.loadingOverlay);
        TextView hint = activity.findViewById(R.id.loadingHintText);
        // The first hint is already showing when the photo result has just been delivered.
        assertEquals(activity.getString(R.string.loading_hint_1), hint.getText().toString());
        RecyclerView swatches = activity.findViewById(R.id.recyclerSlots);
        // The swatch adapter is set by work that finishes outside the main looper, so the test
        // polls for up to 10 s.
        Screens.idleUntil(() -> swatches.getAdapter() != null);
        assertEquals(1, swatches.getAdapter().getItemCount());
        // This advances the main looper's clock instead of sleeping: 3 s swaps the hint, and
        // another 3 s removes the overlay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(activity.getString(R.string.loading_hint_2), hint.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, overlay.getVisibility());

        Toolbar toolbar = activity.findViewById(R.id.activityToolbar);
        for (int slot = 0; slot < 3; slot++) {
            // This runs the add-slot item's action directly, as a tap on that menu item would.
            toolbar.getMenu().performIdentifierAction(R.id.addSlot, 0);
        }
        Screens.idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // (150, 200, 100): hue 90° is warm, luminance medium; red over blue and a light second slot.
        assertEquals("Your season: Warm Spring", ((TextView) dialog.findViewById(R.id.resultTextView)).getText());
        assertEquals("Quick estimate: Spring", ((TextView) dialog.findViewById(R.id.altGuessTextView)).getText());
        RecyclerView palette = dialog.findViewById(R.id.recyclerRegularPalette);
        // The regular palette shows five colours for the season.
        assertEquals(5, palette.getAdapter().getItemCount());
    }
}
