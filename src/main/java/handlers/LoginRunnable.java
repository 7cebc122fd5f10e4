package handlers;

import com.draratro.AppDatabase;
import com.draratro.LoginActivity;
import com.draratro.Models.UserEntity;

/**
 * Background work of the login screen on the user kept in Room (the last one logged in):
 * 0 (on creation) restores it as the signed-in user, 1 (on every resume) takes its last position,
 * which the next login sends.
 */
public final class LoginRunnable implements Runnable {

    private final LoginActivity activity;
    private final int action;

    public LoginRunnable(LoginActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        // When no user is stored, neither action changes anything.
        UserEntity stored = AppDatabase.getInstance(activity).userEntityDao().getLastLoggedUser();
        if (stored == null) {
            return;
        }
        if (action == 0) {
            LoginActivity.currentUser = stored;
        } else {
            // Action 1 only takes the position and leaves the signed-in user as it is.
            activity.lastPosition = stored.last_pos;
        }
    }
}
