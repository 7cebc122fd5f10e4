package common;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Passes a Volley request's response and error on to one callback that handles both.
 */
public final class ResponseListener<T> implements Response.Listener<T>, Response.ErrorListener {

    /** Handles both outcomes of a request. */
    public interface Callback<T> extends Response.Listener<T>, Response.ErrorListener {
    }

    /**
     * Volley delivers either a response or an error for each request, and this forwards whichever
     * arrives, unchanged.
     */
    private final Callback<T> callback;

    public ResponseListener(Callback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(T response) {
        callback.onResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onErrorResponse(error);
    }
}
