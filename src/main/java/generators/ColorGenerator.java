package generators;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draratro.R;
import com.draratro.RegisterActivity;

/**
 * Error listener of a registration (25 is its only id; no colour work despite the name): closes
 * the progress dialog and tells the user whether the email is taken or the backend failed.
 */
public final class ColorGenerator implements Response.ErrorListener {

    private final RegisterActivity activity;

    /**
     * id is not kept, so every instance behaves alike.
     */
    public ColorGenerator(int id, RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        // Without a network response, for example on a timeout, the error counts as a failed
        // registration. Only HTTP 409 means the email is taken.
        boolean taken = error.networkResponse != null && error.networkResponse.statusCode == 409;
        Toast.makeText(activity, taken ? R.string.reg_email_taken : R.string.reg_failed, Toast.LENGTH_LONG).show();
    }
}
