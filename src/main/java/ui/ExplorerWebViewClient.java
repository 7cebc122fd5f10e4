package ui;

import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draratro.ColorExplorerActivity;
import com.draratro.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web client of the colour explorer page. When the page has loaded it hands the page the saved
 * colours (as soon as they are read), takes a tapped colour back through the
 * explorer://select?index=N address the page loads, and keeps every other address outside the
 * bundled page from loading.
 */
public final class ExplorerWebViewClient extends WebViewClient {

    public static final String PAGE = "file:///android_asset/explorer.html";

    private final ColorExplorerActivity activity;

    public ExplorerWebViewClient(ColorExplorerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Both flags are set before the check. Whichever of the page and the colours is ready
        // second sends the colours, and both run on the main thread.
        activity.pageLoaded = true;
        activity.targetReady = true;
        if (activity.dataReady) {
            sendColors(activity);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handle(request.getUrl());
    }

    /**
     * The String overload serves older WebViews; both overloads share handle().
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handle(Uri.parse(url));
    }

    /**
     * Returns false only for the bundled page itself; a selection address picks the saved colour
     * at its index and shows it as the page's target.
     */
    private boolean handle(Uri uri) {
        // explorer: addresses never load; returning true blocks them.
        if ("explorer".equals(uri.getScheme())) {
            if ("select".equals(uri.getHost())) {
                try {
                    // A missing index makes parseInt(null) throw NumberFormatException, and a
                    // wrong one throws IndexOutOfBoundsException. Both are ignored.
                    int index = Integer.parseInt(uri.getQueryParameter("index"));
                    activity.selectedColor = (ColorItem) activity.colorItems.get(index);
                    activity.setTargetColor(activity.selectedColor);
                } catch (RuntimeException ignored) {
                    // An index the page did not get from the app is ignored.
                }
            }
            // Other explorer: hosts are blocked and change nothing.
            return true;
        }
        // true blocks the load: asset files load inside the WebView, and every other address,
        // https included, does not.
        return !uri.toString().startsWith("file:///android_asset/");
    }

    /**
     * Hands the page the saved colours with the labels it shows; called on the main thread once
     * both the page and the colours are ready.
     */
    public static void sendColors(ColorExplorerActivity activity) {
        // Without a WebView there is nothing to send to.
        if (activity.webView == null) {
            return;
        }
        try {
            // For example, 0xFF336699 named "Sea" becomes {"name":"Sea","r":51,"g":102,"b":153}.
            JSONArray colors = new JSONArray();
            for (Object item : activity.colorItems) {
                ColorItem color = (ColorItem) item;
                colors.put(new JSONObject()
                        .put("name", color.name)
                        .put("r", Color.red(color.color))
                        .put("g", Color.green(color.color))
                        .put("b", Color.blue(color.color)));
            }
            JSONObject labels = new JSONObject();
            activity.putStringResource(labels, "title", R.string.explorer_saved_colors);
            activity.putStringResource(labels, "empty", R.string.explorer_no_colors);
            activity.putStringResource(labels, "hint", R.string.explorer_pick_hint);
            JSONObject data = new JSONObject().put("colors", colors).put("labels", labels);
            // The object's JSON text is also a valid JavaScript literal, so it is passed as the
            // function's argument.
            activity.webView.evaluateJavascript("window.colorExplorerSetData(" + data + ");", null);
        } catch (JSONException ignored) {
            // Strings and numbers always make valid JSON.
        }
    }
}
