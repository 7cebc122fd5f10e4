package handlers;

import android.widget.Toast;

import com.android.volley.Response;
import com.draratro.AppDatabase;
import com.draratro.LoginActivity;
import com.draratro.Models.UserEntity;
import com.draratro.R;

import org.json.JSONObject;

import java.util.concurrent.Executors;

/**
 * Answer of the backend to a login (0 is its only id): the user record it sends becomes the
 * signed-in user, kept in Room so the next start restores it; then the login screen closes.
 */
public final class LoginResponseListener implements Response.Listener<JSONObject> {

    private final LoginActivity activity;

    public LoginResponseListener(LoginActivity activity, int id) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.progressDialog.dismiss();
        final UserEntity user = new UserEntity();
        // optString gives "" for a missing key. The fields read with a null fallback stay null
        // when their key is missing.
        user.Name = response.optString("Name");
        user.Email = response.optString("Email");
        // A missing key gives 0 here and false below. The key spelling must match the backend's
        // field exactly.
        user.avaialableProcessingUnits = response.optInt("avaialableProcessingUnits");
        user.isValid = response.optBoolean("isValid");
        user.PartitionKey = response.optString("PartitionKey", null);
        user.RowKey = response.optString("RowKey", null);
        user.last_login = response.optString("last_login", null);
        user.last_pos = response.optString("last_pos", null);
        // The user is signed in at once, before the insert below has finished.
        LoginActivity.currentUser = user;
        final AppDatabase database = AppDatabase.getInstance(activity);
        // The insert runs off the main thread, on a new executor created for each login.
        Executors.newSingleThreadExecutor().execute(() -> database.userEntityDao().insert(user));
        Toast.makeText(activity, activity.getString(R.string.login_welcome, user.Name), Toast.LENGTH_LONG).show();
        // The toast is shown before finish and stays visible after the screen closes.
        activity.finish();
    }
}
