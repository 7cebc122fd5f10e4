package predictor;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Answer listener of the startup probe that the login and register screens send to the auth
 * service (17 is its only id): the probe only checks that the service answers, so this logs it.
 */
public final class ModelPredictor implements Response.Listener<JSONObject> {

    private final int id;

    public ModelPredictor(int id) {
        this.id = id;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The response is only logged, not parsed; any JSON answer counts as the service
        // answering.
        Log.d("AuthProbe", "service answered (" + id + "): " + response);
    }
}
