package tasks;

import com.draratro.AppDatabase;
import com.draratro.LandViewActivity;
import com.draratro.LoginActivity;
import com.draratro.Models.UserEntity;

/**
 * 26: the launcher's start-up work off the UI thread: the last user kept in Room becomes the
 * signed-in user, so the account item and the screens that read LoginActivity.currentUser find
 * the remembered user without opening the login first.
 */
public final class ActivityTask implements Runnable {

    private final LandViewActivity activity;

    public ActivityTask(int action, LandViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Room refuses queries on the main thread by default, so this runs on a background thread.
        UserEntity stored = AppDatabase.getInstance(activity).userEntityDao().getLastLoggedUser();
        // A user who is already signed in is not replaced, and with no stored user nothing
        // changes.
        if (stored != null && LoginActivity.currentUser == null) {
            LoginActivity.currentUser = stored;
        }
    }
}
