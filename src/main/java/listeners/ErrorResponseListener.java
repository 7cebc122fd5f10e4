package listeners;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener of the startup probe that the login and register screens send to the auth service
 * (18 is its only id): the probe only checks that the service answers, so this logs the error.
 */
public final class ErrorResponseListener implements Response.ErrorListener {

    private final int id;

    public ErrorResponseListener(int id) {
        this.id = id;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The id only appears in the log line; the probe's outcome is never acted on.
        Log.d("AuthProbe", "service error (" + id + "): " + error);
    }
}
