/*
 * Creates a palette, adds a saved colour to it, reopens the screen and deletes the colour and then
 * the palette, checking after each step both the screen's own lists and the Room tables. Screen
 * changes show at once, while Room writes finish on a worker thread, so each database check polls
 * through idleUntil with the query run off the main thread. A single saved colour, Sky (#10C0F0),
 * is the only choice in the add-colour dialog.
 */
package com.draratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.draratro.Adapter.DatabaseHelper;
import com.draratro.Adapter.Person;
import com.draratro.Models.Palette;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaletteStudioActivityTest {

    @After
    public void closeDatabase() {
        AppDatabase.INSTANCE = null; // not closed: a screen's worker may still be opening it
    }

    @Test
    public void paletteIsCreatedFilledAndDeletedInTheDatabase() throws Exception {
        DatabaseHelper helper = new DatabaseHelper(org.robolectric.RuntimeEnvironment.getApplication());
        helper.addPerson(new Person("Sky", "0", "0", "0", "0", "0", "16", "192", "240", "#10C0F0"));
        helper.close();
        PaletteStudioActivity activity = Screens.start(PaletteStudioActivity.class);

        activity.findViewById(R.id.add_pallete).performClick();
        Palette palette = activity.currentPalette;
        // The palette's database id is set once its insert finishes; only then can its colours be
        // queried by id.
        Screens.idleUntil(() -> palette.getDatabaseId() > PaletteStudioActivity.NO_ID);
        int id = palette.getDatabaseId();

        addSavedColor(activity);
        assertEquals(activity.getString(R.string.color_added_to_palette), ShadowToast.getTextOfLatestToast());
        addSavedColor(activity);
        // A second add of the same colour is refused with a toast, so the palette still holds one
        // colour.
        assertEquals(activity.getString(R.string.color_already_in_palette), ShadowToast.getTextOfLatestToast());
        assertEquals(1, palette.getColors().size());
        assertEquals("#10C0F0", palette.getColors().get(0).getHexCode());
        Screens.idleUntil(() -> off(() -> activity.database.colorDao().getByPalette(id).size() == 1));

        // Reopened, the screen loads the palette and its colour back from Room.
        PaletteStudioActivity reopened = Screens.start(PaletteStudioActivity.class);
        Screens.idleUntil(() -> reopened.currentPalette != null);
        assertEquals("#10C0F0", reopened.currentPalette.getColors().get(0).getHexCode());

        RecyclerView colors = reopened.findViewById(R.id.color_list);
        // Measuring and laying out the RecyclerView creates its row views, without which
        // findViewHolderForAdapterPosition has nothing to return.
        colors.measure(0, 0);
        colors.layout(0, 0, 1000, 1000);
        colors.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteButton).performClick();
        assertTrue(reopened.currentPalette.getColors().isEmpty());
        Screens.idleUntil(() -> off(() -> reopened.database.colorDao().getByPalette(id).isEmpty()));

        reopened.findViewById(R.id.delete_pallete).performClick();
        // The screen empties its list at once; the Room delete is checked after.
        assertTrue(reopened.palettes.isEmpty());
        Screens.idleUntil(() -> off(() -> reopened.database.paletteDao().getAll().isEmpty()));
    }

    /** Room refuses queries on the main thread. */
    private static boolean off(Callable<Boolean> query) {
        // Any failure of the query or of the wait is rethrown as an AssertionError and fails the
        // test.
        try {
            return Executors.newSingleThreadExecutor().submit(query).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void addSavedColor(PaletteStudioActivity activity) throws Exception {
        // Counts dialogs first so the wait below ends only when the add-colour dialog from this
        // click appears.
        int before = ShadowDialog.getShownDialogs().size();
        activity.findViewById(R.id.plus_palettes).performClick();
        Screens.idleUntil(() -> ShadowDialog.getShownDialogs().size() > before);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 0 is the only saved colour, Sky.
        list.performItemClick(null, 0, 0);
        Screens.idle();
    }
}
