/*
 * Hosts a local HTML color explorer in a WebView and starts a BackgroundTask on a private
 * single-thread executor when the screen is created. The WebView runs JavaScript against the
 * bundled explorer.html with network loads and caching off, and ExplorerWebViewClient receives its
 * page events. Other code converts Person records into clamped ColorItems through toColorItem, and
 * pushes a target color into the page with setTargetColor, which does nothing until targetReady is
 * set and while the WebView exists. onDestroy tears down the WebView and interrupts the executor.
 */
package com.draratro;

import tasks.BackgroundTask;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.draratro.Adapter.Person;
import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.AppCompatActivity;

import ui.ColorItem;
import ui.ExplorerClickListener;
import ui.ExplorerWebViewClient;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class ColorExplorerActivity extends AppCompatActivity {
    public static final int DEFAULT_MODE = 0;

    /**
     * A single worker runs submitted tasks one at a time in submission order, and onDestroy shuts
     * it down.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final ArrayList colorItems = new ArrayList<>();

    public WebView webView;
    public MaterialButton actionButton;
    public ColorItem selectedColor;
    public boolean pageLoaded;
    public boolean targetReady;
    public boolean dataReady;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_explorer);
        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.explorer_toolbar);

        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        actionButton = findViewById(R.id.buttonUse);
        actionButton.setOnClickListener(new ExplorerClickListener(this, 0));

        View buttonCancel = findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(new ExplorerClickListener(this, 1));

        // The background task is queued before the WebView is configured, so it may run while the
        // page is still loading.
        executor.execute(new BackgroundTask(27, this));
        webView = findViewById(R.id.explorerWebView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        // Bloqueia carregamento de internet no WebView.
        settings.setBlockNetworkLoads(true);
        // No cache and no content-provider access; file access stays enabled.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);

        webView.setWebViewClient(new ExplorerWebViewClient(this));
        webView.loadUrl("file:///android_asset/explorer.html");
    }

    @Override
    public final void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            // The client is detached before destroy so no further page callbacks reach a finishing
            // activity.
            webView.setWebViewClient(null);
            webView.destroy();
            // Nulling the field makes later setTargetColor calls return at their null check.
            webView = null;
        }
        // shutdownNow interrupts a running task and discards any that are queued.
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean ans;
        // The home item finishes the activity and is consumed here; other items go to the
        // superclass.
        if ((ans = item.getItemId() == android.R.id.home)) finish();
        return ans || super.onOptionsItemSelected(item);
    }

    public final void setTargetColor(ColorItem color) {
        if (!targetReady || webView == null) return;

        int c = color.color;
        // The call passes the three channels plus true, so a color of 0xFF3366CC becomes
        // window.colorExplorerSetTarget(51,102,204,true);.
        String js = "window.colorExplorerSetTarget(" +
            Color.red(c) + "," + Color.green(c) + "," + Color.blue(c) + ",true);";
        webView.evaluateJavascript(js, null);
    }

    /**
     * Stores a localized string resource under the given key, letting JSONException pass to the
     * caller.
     */
    public final void putStringResource(JSONObject object, String key, int resourceId) throws JSONException {
        object.put(key, getString(resourceId));
    }

    public final ColorItem toColorItem(Person p) {
        try {
            // Converte dados internos para RGB usado no Android
            // Limita valores para evitar cores inválidas
            int r = Math.max(0, Math.min(255, Integer.parseInt(p.getRi2())));
            int g = Math.max(0, Math.min(255, Integer.parseInt(p.getGi2())));
            int b = Math.max(0, Math.min(255, Integer.parseInt(p.getBi2())));
            int color = Color.rgb(r, g, b);
            String displayName = p.getDisplayName();
            // A null or blank name falls back to the localized unnamed-color label.
            if (displayName == null || displayName.trim().isEmpty()) {
                displayName = getString(R.string.str_unnamed_color);
            }
            return new ColorItem(color, displayName);
        } catch (Exception ignored) {
            // Se algum dado vier incompleto/incorreto, retorna null
            return null;
        }
    }


}
