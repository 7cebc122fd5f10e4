package handlers;

import android.widget.Toast;

import com.android.volley.Response;
import com.draratro.R;
import com.draratro.RegisterActivity;

import org.json.JSONObject;

/**
 * The backend accepted a registration (26 is its only id): closes the progress dialog, tells the
 * user and closes the register screen.
 */
public final class ResponseHandler implements Response.Listener<JSONObject> {

    private final RegisterActivity activity;

    /**
     * id is not kept, so every instance behaves alike.
     */
    public ResponseHandler(int id, RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The response body is not read, so any successful reply counts as a registration. The
        // dialog is dismissed before the screen closes.
        activity.progressDialog.dismiss();
        Toast.makeText(activity, R.string.reg_success, Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
