package handlers;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draratro.LoginActivity;
import com.draratro.R;

/**
 * A login the backend refused or could not answer (1 is its only id): closes the progress dialog
 * and tells the user.
 */
public final class LoginErrorListener implements Response.ErrorListener {

    private final LoginActivity activity;

    /**
     * id is not kept, so every instance behaves alike.
     */
    public LoginErrorListener(LoginActivity activity, int id) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        // A refusal and an unanswered request get the same message.
        Toast.makeText(activity, R.string.login_error, Toast.LENGTH_LONG).show();
    }
}
