package paints;

import android.content.Context;
import android.net.Uri;


import common.AppSingleton;

/**
 * Paint database requests of the paint database screen: adds optional query parameters and
 * cancels the searches still running.
 */
public final class ApiClient {

    public static final String SEARCH_TAG = "paintdb-search";

    /**
     * context must be set before cancelAll is called.
     */
    public Context context;

    public void cancelAll() {
        // Only requests tagged SEARCH_TAG are cancelled; other queued requests keep running.
        AppSingleton.getInstance(context).requestQueue.cancelAll(SEARCH_TAG);
    }

    /** Appends key=value unless the value is empty or blank. */
    public static void appendQueryParam(Uri.Builder builder, String key, String value) {
        if (value != null && !value.trim().isEmpty()) {
            // The trimmed value is sent, so "  red " is added as key=red.
            builder.appendQueryParameter(key, value.trim());
        }
    }
}
