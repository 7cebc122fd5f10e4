/*
 * Each test opens the comparison screen with colour extras and idles the looper so background work
 * can post its results. It then reads text views, tabs, the history adapter or the exported
 * workbook. History rows and stored models live in the Room database behind AppDatabase. The
 * @After hook drops that singleton, so the next test gets a new instance. Export writes a workbook
 * under the app's external files folder and starts a share chooser.
 */
package com.draratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draratro.Adapter.ApplicationsEntityAdapter;
import com.draratro.Models.ApplicationModel;
import com.draratro.Models.LinearRegressionModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Executors;

import jxl.Sheet;
import jxl.Workbook;

/** Colour comparison: ΔE of two colours, the model prediction, the history in Room and its .xls export. */
@RunWith(RobolectricTestRunner.class)
public class ColorComparisonActivityTest {

    @After
    public void closeDatabase() {
        AppDatabase.INSTANCE = null; // not closed: a screen's worker may still be opening it
    }

    /**
     * Puts both colours and a fixed white reference for colour A into the intent, runs the full
     * lifecycle with setup(), and idles so posted work has finished before anything is read.
     */
    private static ColorComparisonActivity start(int a, int b) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColorComparisonActivity.class)
                .putExtra("comparison_color_a", a).putExtra("comparison_color_b", b)
                .putExtra("comparison_white_reference_a", Color.rgb(250, 248, 245));
        ColorComparisonActivity activity = Robolectric.buildActivity(ColorComparisonActivity.class, intent).setup().get();
        Screens.idle();
        return activity;
    }

    private static String text(ColorComparisonActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void twoKnownColoursShowDeltaE() {
        ColorComparisonActivity activity = start(Color.WHITE, Color.BLACK);

        // White against black gives a ΔE of exactly 100, the whole lightness range, shown with two
        // decimals.
        assertEquals("ΔE*  100.00", text(activity, R.id.comparison_delta_e));
        // The sign shows the difference is taken from A to B: black's L* of 0 minus white's 100
        // gives -100.
        assertTrue(text(activity, R.id.comparison_delta_components).startsWith("ΔL*: -100.00"));
        assertEquals("White reference A: 250, 248, 245", text(activity, R.id.comparison_white_reference));
        assertEquals(2, activity.graphView.getSeries().size());
    }

    @Test
    public void historyExtraOpensTheHistoryTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColorComparisonActivity.class)
                .putExtra("show_comparison_history", true);
        ColorComparisonActivity activity = Robolectric.buildActivity(ColorComparisonActivity.class, intent).setup().get();

        // The extra selects tab 1, the history tab, as soon as setup finishes, with no idling
        // needed.
        assertEquals(1, activity.tabLayout.getSelectedTabPosition());
        assertEquals(View.GONE, activity.findViewById(R.id.comparison_export_layout).getVisibility());
    }

    @Test
    public void historySaveOpenDeleteClear() throws Exception {
        ColorComparisonActivity activity = start(Color.RED, Color.BLUE);
        RecyclerView list = activity.findViewById(R.id.comparison_history_list);
        // Each click saves one comparison, so two clicks give two rows. The count is polled
        // because the saving runs off the main thread.
        activity.findViewById(R.id.comparison_history_button).performClick();
        activity.findViewById(R.id.comparison_history_button).performClick();
        Screens.idleUntil(() -> activity.historyAdapter.getItemCount() == 2);
        assertEquals("2 saved comparisons", text(activity, R.id.comparison_summary_text));

        activity.tabLayout.getTabAt(1).select();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.comparison_history_layout).getVisibility());
        // The list is measured and laid out by hand so that getChildAt(0) returns a real row to
        // click.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // colorA is set to green first, so reading red afterwards proves that tapping the saved
        // row reloaded colour A and switched back to tab 0.
        activity.colorA = Color.GREEN;
        list.getChildAt(0).performClick();
        assertEquals(Color.RED, activity.colorA);
        assertEquals(0, activity.tabLayout.getSelectedTabPosition());

        // The row's delete button and then the clear button take the adapter count from 2 to 1 to
        // 0. Each step is polled because the database work is asynchronous.
        list.getChildAt(0).findViewById(R.id.ch_delete).performClick();
        Screens.idleUntil(() -> activity.historyAdapter.getItemCount() == 1);
        activity.findViewById(R.id.comparison_clear_button).performClick();
        Screens.idleUntil(() -> activity.historyAdapter.getItemCount() == 0);
    }

    @Test
    public void exportWritesXlsWithRowsAndSharesIt() throws Exception {
        // The stored model maps x to 0.5·x + 2. It is inserted on a worker thread and awaited with
        // get(), because Room refuses main-thread queries.
        ApplicationModel model = new ApplicationModel();
        model.Name = "Brix";
        model.input_x_spinner_idx = 1;
        model.LinearModel = new LinearRegressionModel();
        model.LinearModel.slope_a = 0.5;
        model.LinearModel.intercept_b = 2;
        Executors.newSingleThreadExecutor().submit(() -> AppDatabase.getInstance(RuntimeEnvironment.getApplication())
                .applicationEntityDao().insert(ApplicationsEntityAdapter.applicationModelToEntity(model))).get();
        ColorComparisonActivity activity = start(Color.rgb(100, 0, 0), Color.rgb(200, 0, 0));
        // The spinner reaches two entries once the stored model has loaded, and index 1 then
        // selects that model.
        Screens.idleUntil(() -> activity.modelSpinner.getCount() == 2);
        activity.modelSpinner.setSelection(1);
        Screens.idle();
        // Worked numbers: the inputs 100 and 200, the red values of A and B, give 0.5·100+2 = 52
        // and 0.5·200+2 = 102, a difference of +50.
        assertEquals("Brix\nA: 52.0000   B: 102.0000   Δ: +50.0000", text(activity, R.id.comparison_model_prediction));

        activity.findViewById(R.id.comparison_history_button).performClick();
        Screens.idleUntil(() -> activity.historyAdapter.getItemCount() == 1);
        activity.findViewById(R.id.comparison_export_button).performClick();
        // A one-element array lets the lambda keep the started intent, since locals captured by a
        // lambda must be effectively final.
        Intent[] chooser = new Intent[1];
        Screens.idleUntil(() -> (chooser[0] = shadowOf(activity).getNextStartedActivity()) != null);

        // The chooser wraps the real share intent in EXTRA_INTENT, and the stream URI inside it
        // must carry the file provider's authority.
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.draratro.fileprovider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        Sheet sheet = Workbook.getWorkbook(new File(activity.getExternalFilesDir("Excel Files"), "ColorComparisons.xls"))
                .getSheet("Comparisons");
        // There are two rows: a header and the one saved comparison. Column 2 holds colour A as
        // #640000 (100 is 0x64), column 18 the model name, and column 21 the predicted difference
        // with six decimals.
        assertEquals(2, sheet.getRows());
        assertEquals("#640000", sheet.getCell(2, 1).getContents());
        assertEquals("Brix", sheet.getCell(18, 1).getContents());
        assertEquals("50.000000", sheet.getCell(21, 1).getContents());
    }
}
