package com.draratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import backend.StubServer;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import paintdb.PaintDbHandler;

@RunWith(RobolectricTestRunner.class)
public class PaintDbComparisonActivityTest {

    @Before
    public void startStubServer() throws Exception {
        StubServer.start();
    }

    private static PaintDbComparisonActivity searchBlue() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaintDbComparisonActivity.class)
                .putExtra("paintdb_captured_color", Color.rgb(34, 60, 100))
                .putExtra("paintdb_captured_name", "Denim");
        PaintDbComparisonActivity activity = Robolectric.buildActivity(PaintDbComparisonActivity.class, intent).setup().get();
        activity.familySpinner.setSelection(8);
        activity.findViewById(R.id.paintdb_search_btn).performClick();
        Screens.idleUntil(() -> activity.progressBar.getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void searchListsTheFamilysPaintsClosestFirst() throws Exception {
        PaintDbComparisonActivity activity = searchBlue();
        assertEquals(3, activity.colorAdapter.getItemCount());
        assertTrue(String.valueOf(activity.statusText.getText()),
                activity.statusText.getText().toString().startsWith("3 paints, closest: Navy Harbor (ΔE "));
    }

    @Test
    public void serverErrorShowsItsStatus() throws Exception {
        File data = PaintDbHandler.dataFile;
        PaintDbHandler.dataFile = new File("missing.json");
        try {
            PaintDbComparisonActivity activity = searchBlue();
            assertEquals("Search failed (HTTP 500)", activity.statusText.getText().toString());
        } finally {
            PaintDbHandler.dataFile = data;
        }
    }

    @Test
    public void searchWithoutCapturedColourAsksForOne() {
        PaintDbComparisonActivity activity = Screens.start(PaintDbComparisonActivity.class);
        activity.findViewById(R.id.paintdb_search_btn).performClick();
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.paintdb_no_captured_color)));
        assertEquals(0, activity.colorAdapter.getItemCount());
    }
}
