/*
 * Drives the main launcher screen and the older Listagem list under Robolectric, checking which
 * screen each drawer item and tile starts, what the .xls export writes and shares, and how
 * Listagem lists, exports and clears saved colours. Each test begins signed out, with no cached
 * database and an empty FileProvider root cache, so nothing carries over from an earlier test.
 * Colours are stored with DatabaseHelper before a screen starts, so the screen reads them on its
 * first load. Intents are read from the activity's shadow queue in the order the screen started
 * them.
 */
package com.draratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.draratro.Adapter.DatabaseHelper;
import com.draratro.Adapter.Person;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import jxl.Sheet;
import jxl.Workbook;

/** The launcher (drawer, tiles, .xls export and share) and the old list screen Listagem. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Before
    public void startStubServer() throws Exception {
        backend.StubServer.start();
        // Reset before each test as well as after, so a test never starts signed in or on a
        // database left by another test class.
        LoginActivity.currentUser = null;
        AppDatabase.INSTANCE = null; // another test's database, with its signed-in user
        // FileProvider keeps its roots per process; each test here has new app folders
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void closeDatabase() throws Exception {
        LoginActivity.currentUser = null;
        AppDatabase.INSTANCE = null; // not closed: a screen's worker may still be opening it
    }

    /**
     * Starts the screen and drops the intents it fired while opening, so the first
     * getNextStartedActivity a test makes returns what its own action started.
     */
    private static <T extends android.app.Activity> T started(Class<T> type) {
        T activity = Screens.start(type);
        shadowOf(activity).clearNextStartedActivities(); // the permission request
        return activity;
    }

    /**
     * Stores two rows, Red (255, 0, 0) and Blue (0, 0, 255), then closes the helper so the screen
     * opens the database on its own.
     */
    private static void saveTwoColours() throws Exception {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        helper.addPerson(new Person("Red", "53", "80", "67", "104", "40", "255", "0", "0", "#FF0000"));
        helper.addPerson(new Person("Blue", "32", "79", "-108", "134", "306", "0", "0", "255", "#0000FF"));
        helper.close();
    }

    @Test
    public void drawerItemsAndTilesOpenTheirScreens() {
        LandViewActivity activity = started(LandViewActivity.class);
        // A LinkedHashMap keeps insertion order, so each item is tapped in turn and each started
        // intent is matched to the item just tapped.
        Map<Integer, Class<?>> screens = new LinkedHashMap<>();
        screens.put(R.id.nav_gallery, PhotosActivity.class);
        screens.put(R.id.nav_self_analysis, SelfColorAnalysis.class);
        screens.put(R.id.nav_comparison_history, ColorComparisonActivity.class);
        screens.put(R.id.nav_camera_picker, CameraPickerActivity.class);
        screens.put(R.id.nav_live_scan, LiveProcess.class);
        screens.put(R.id.nav_color_picker, ColorPickerActivity.class);
        screens.put(R.id.nav_converter, ColorConverterActivity.class);
        screens.put(R.id.nav_explorer, ColorExplorerActivity.class);
        screens.put(R.id.nav_palettes, PaletteStudioActivity.class);
        screens.put(R.id.nav_paint_db, PaintDbComparisonActivity.class);
        screens.put(R.id.nav_applications, ApplicationActivity.class);
        screens.put(R.id.nav_store, AmazonStoreActivity.class);
        screens.put(R.id.nav_account, LoginActivity.class);
        screens.put(R.id.nav_support_info, SupportInfoActivity.class);
        screens.put(R.id.nav_support_purchase, DirectSupportPurchaseActivity.class);
        for (Map.Entry<Integer, Class<?>> screen : screens.entrySet()) {
            activity.navigationView.getMenu().performIdentifierAction(screen.getKey(), 0);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screen.getValue().getName(), started.getComponent().getClassName());
            // Only these two items also pass a flag, telling the target screen which mode to open
            // in.
            if (screen.getKey() == R.id.nav_comparison_history) {
                assertTrue(started.getBooleanExtra("show_comparison_history", false));
            }
            if (screen.getKey() == R.id.nav_support_purchase) {
                assertTrue(started.getBooleanExtra("direct_support_purchase", false));
            }
        }
        // With a valid user signed in, the same account item leads to the user's home screen
        // instead of LoginActivity.
        com.draratro.Models.UserEntity user = new com.draratro.Models.UserEntity();
        user.isValid = true;
        user.Email = "ana@example.com";
        LoginActivity.currentUser = user;
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_account, 0);
        assertEquals(UserHomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.imageViewMenuHSV).performClick();
        Intent tile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ColorConverterActivity.class.getName(), tile.getComponent().getClassName());
        // The tile's intent is fed to a real converter so the test can check that it opens with
        // HSV already chosen.
        ColorConverterActivity converter = Robolectric.buildActivity(ColorConverterActivity.class, tile).setup().get();
        Screens.idle();
        assertEquals("HSV", converter.colorSpinner.getSelectedItem());
        // HSV 200, 50, 80 gives V = 0.8 × 255 = 204 and a minimum of 204 × 0.5 = 102; hue 200 lies
        // in the 180–240 sector, so green falls a third of the way from 204 toward 102, which is
        // 170.
        converter.inputText.setText("200, 50, 80");
        Screens.idle();
        assertEquals("RGB: 102, 170, 204", String.valueOf(((TextView) converter.resultsLayout.getChildAt(0)).getText()));
    }

    @Test
    public void exportWritesBothSheetsAndSharesTheContentUri() throws Exception {
        // The export only writes a file when at least one colour is saved; the next test covers
        // the empty case.
        saveTwoColours();
        LandViewActivity activity = started(LandViewActivity.class);
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_export, 0);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getData();
        // The space in the "Excel Files" folder is percent-encoded in the content URI.
        assertEquals("content://com.draratro.fileprovider/external_files/Excel%20Files/LabToolsDraratroData.xls",
                uri.toString());
        // The file URI is carried both as the intent's data and as its stream extra.
        assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM));

        // jxl's getCell takes the column first and the row second; row 0 holds the headers.
        Workbook workbook = Workbook.getWorkbook(new File(activity.getExternalFilesDir("Excel Files"), "LabToolsDraratroData.xls"));
        Sheet colours = workbook.getSheet(0);
        assertEquals("Sample name", colours.getCell(0, 0).getContents());
        assertEquals("Frequency(THz)", colours.getCell(20, 0).getContents());
        assertEquals("Red", colours.getCell(1, 1).getContents());
        assertEquals("255", colours.getCell(10, 2).getContents());
        // One header row plus one row for each of the two saved colours.
        assertEquals(3, colours.getRows());
        Sheet graphs = workbook.getSheet(1);
        assertEquals("X nm", graphs.getCell(0, 0).getContents());
        // The graph sheet has wavelengths in column 0 and one spectrum column per colour, in save
        // order: Red in column 1, Blue in column 2.
        assertEquals("450.0", graphs.getCell(0, 1).getContents());
        // The header shifts every spectrum point down one row, so point 215 sits in row 216.
        assertEquals(Listagem.getAbsorptionSpectrum(255, 0, 0).get(215).toString(), graphs.getCell(1, 216).getContents());
        assertEquals(Listagem.getAbsorptionSpectrum(0, 0, 255).get(20).toString(), graphs.getCell(2, 21).getContents());
        assertEquals(1 + Listagem.getWavelengths(0, 0, 0).size(), graphs.getRows());
    }

    @Test
    public void exportWithNoColoursShowsTheHelpDialog() {
        LandViewActivity activity = started(LandViewActivity.class);
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_export, 0);
        // With nothing saved, no share is started and the Help dialog appears instead.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Help", shadowOf(help).getTitle().toString());
        // The workbook is not written at all in this case.
        assertTrue(!new File(activity.getExternalFilesDir("Excel Files"), "LabToolsDraratroData.xls").exists());
    }

    @Test
    public void listagemListsExportsAndDeletesAll() throws Exception {
        saveTwoColours();
        Listagem activity = started(Listagem.class);
        ListView list = activity.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the second saved colour, so rows follow save order.
        TextView sample = list.getAdapter().getView(1, null, list).findViewById(R.id.tvSample);
        assertEquals("Blue", sample.getText().toString());

        // Menu item 6 is the export; it starts two activities and only the second carries the
        // FileProvider URI.
        shadowOf(activity).clickMenuItem(6);
        shadowOf(activity).getNextStartedActivity(); // the later "Export" chooser, whose file:// stream API 24+ refuses
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.draratro.fileprovider", share.getData().getAuthority());
        assertTrue(new File(activity.getExternalFilesDir("Excel Files"), "LabToolsDraratroData.xls").length() > 0);

        // Menu item 0 deletes every colour, and only after its confirmation is accepted.
        shadowOf(activity).clickMenuItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        ListView emptied = activity.findViewById(R.id.listView);
        assertEquals(0, emptied.getAdapter().getCount());

        // Once the list is empty, the same export item falls back to the Help dialog.
        shadowOf(activity).clickMenuItem(6);
        assertEquals("Help", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void listagemShowsARowWhoseColourIsEmpty() throws Exception {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Every field but the name is empty, and the list must still build a row for it.
        helper.addPerson(new Person("Unread", "", "", "", "", "", "", "", "", ""));
        helper.close();
        ListView list = started(Listagem.class).findViewById(R.id.listView);
        TextView sample = list.getAdapter().getView(0, null, list).findViewById(R.id.tvSample);
        assertEquals("Unread", sample.getText().toString());
    }
}
