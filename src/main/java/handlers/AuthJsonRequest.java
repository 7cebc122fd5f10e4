package handlers;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * A Volley JSON request to the account backend (method 1 is POST). The last argument tells apart
 * the places that build it: 1 and 2 the login screen's probe and login, 4 and 3 the register
 * screen's probe and registration; all of them send and receive alike.
 */
public class AuthJsonRequest extends JsonObjectRequest {

    /**
     * variant is not kept or read, so every variant builds the same request. In Volley, method 1
     * is POST.
     */
    public AuthJsonRequest(int method, String url, JSONObject body, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener, int variant) {
        super(method, url, body, listener, errorListener);
    }
}
