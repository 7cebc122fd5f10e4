/*
 * Tests the photo screen with real bitmap decoding: the colour at the centre of a picked photo,
 * its shown formats and scientific panel, saving it to the list, and marking colours A and B for
 * the comparison screen. Screens.pickPhoto supplies a photo of one solid colour, so the centre
 * pixel is that colour. The second test also sets the colour as the white reference and checks
 * which references the comparison intent carries.
 */
package com.draratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.jjoe64.graphview.GraphView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;


/**
 * Native graphics mode makes Robolectric hold real pixels, so reading the photo's centre gives the
 * colour that was drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotosActivityTest {

    @Test
    public void pickedPhotoShowsItsCentreColourAndNameInTheChosenFormat() throws Exception {
        PhotosActivity activity = Screens.start(PhotosActivity.class);
        // Opening the screen starts the image picker straight away.
        assertEquals(MediaStore.ACTION_PICK_IMAGES, shadowOf(activity).peekNextStartedActivity().getAction());
        Screens.pickPhoto(activity, Color.RED);
        TextView text = activity.findViewById(R.id.txtHexCode);
        assertEquals("255, 0, 0", text.getText().toString());
        Spinner formats = activity.findViewById(R.id.formatSpinner);
        // Format index 0 shows decimal RGB, index 1 hex and index 12 the colour name.
        formats.setSelection(1);
        Screens.idle();
        assertEquals("#FF0000", text.getText().toString());
        formats.setSelection(12);
        Screens.idle();
        assertEquals("Red", text.getText().toString());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_photos_scientific_mode, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scientific_panel).getVisibility());
        assertEquals("Red", ((TextView) activity.findViewById(R.id.text_sample)).getText().toString());
        // The spectrum graph draws a single series, for the picked colour.
        assertEquals(1, ((GraphView) activity.findViewById(R.id.spectrum_graph)).getSeries().size());
    }

    @Test
    public void savedColourIsListedAndColoursMarkedAandBOpenTheComparison() throws Exception {
        PhotosActivity activity = Screens.start(PhotosActivity.class);
        activity.findViewById(R.id.btn_set_a).performClick();
        // Marking A before any photo is picked only shows a toast.
        assertEquals(activity.getString(R.string.photos_tool_pick_first), ShadowToast.getTextOfLatestToast());
        // 0xFFC86432 is RGB 200, 100, 50.
        Screens.pickPhoto(activity, 0xFFC86432);

        activity.findViewById(R.id.add_person).performClick();
        RecyclerView list = activity.findViewById(R.id.list);
        // Measuring and laying out the list creates its row views so the first row can be found.
        list.measure(0, 0);
        list.layout(0, 0, 400, 400);
        assertEquals(View.GONE, activity.findViewById(R.id.list_empty).getVisibility());
        CheckBox row = list.getChildAt(0).findViewById(R.id.person_check);
        assertTrue(row.getText().toString().endsWith("#C86432"));
        row.performClick();
        // Ticking a row adds that saved colour's id to the selection.
        assertTrue(activity.selectedIds.contains(activity.personList.get(0).getId()));

        activity.findViewById(R.id.btn_set_a).performClick();
        // Compare stays off while only A is marked.
        assertFalse(activity.findViewById(R.id.btn_compare).isEnabled());
        // The colour itself taken as white: the same pixel now reads as white, and is marked B.
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_white_set, 0);
        assertEquals("255, 255, 255", ((TextView) activity.findViewById(R.id.txtHexCode)).getText().toString());
        activity.findViewById(R.id.btn_set_b).performClick();
        activity.findViewById(R.id.btn_compare).performClick();

        Intent compare = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.draratro.ColorComparisonActivity", compare.getComponent().getClassName());
        assertEquals(0xFFC86432, compare.getIntExtra("comparison_color_a", 0));
        assertEquals(Color.WHITE, compare.getIntExtra("comparison_color_b", 0));
        // A was marked before any white was set, so it carries no white reference, while B carries
        // the colour taken as white.
        assertFalse(compare.hasExtra("comparison_white_reference_a"));
        assertEquals(0xFFC86432, compare.getIntExtra("comparison_white_reference_b", 0));
    }
}
