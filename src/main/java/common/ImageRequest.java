package common;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * Fetches a product's page as text, from which the product's title, image and price are read.
 */
public final class ImageRequest extends StringRequest {

    public ImageRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Always a GET; the whole response body reaches the listener as one string.
        super(Method.GET, url, listener, errorListener);
    }
}
