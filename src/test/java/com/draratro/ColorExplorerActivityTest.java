package com.draratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.webkit.WebViewClient;

import com.draratro.Adapter.DatabaseHelper;
import com.draratro.Adapter.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ColorExplorerActivityTest {

    @Test
    public void pageGetsSavedColoursAndSendsASelectionBack() throws Exception {
        DatabaseHelper helper = new DatabaseHelper(org.robolectric.RuntimeEnvironment.getApplication());
        // Only the channel and hex values matter here. The page receives the name "Sample <id>"
        // rather than "Sky", as the pattern below expects.
        helper.addPerson(new Person("Sky", "0", "0", "0", "0", "0", "16", "192", "240", "#10C0F0"));
        helper.close();
        ColorExplorerActivity activity = Screens.start(ColorExplorerActivity.class);
        Screens.idleUntil(() -> activity.dataReady);
        ShadowWebView web = shadowOf(activity.webView);
        WebViewClient client = web.getWebViewClient();

        // Robolectric does not run the page, so onPageFinished is called by hand to make the
        // activity inject its data.
        client.onPageFinished(activity.webView, web.getLastLoadedUrl());
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript()
                .matches("window\\.colorExplorerSetData\\(.*\"name\":\"Sample \\d+\",\"r\":16,\"g\":192,\"b\":240.*"));

        // Returning true means the client handles the address itself, so the web view never
        // navigates away.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://example.com/"));
        // Index 0 is the single seeded colour, and its channels come back in the target call.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "explorer://select?index=0"));
        assertEquals("window.colorExplorerSetTarget(16,192,240,true);", web.getLastEvaluatedJavascript());

        activity.findViewById(R.id.buttonUse).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Color.rgb(16, 192, 240), result.getIntExtra("explorer_color", 0));
        assertTrue(activity.isFinishing());
    }
}
