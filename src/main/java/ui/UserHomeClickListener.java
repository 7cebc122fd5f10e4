package ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.draratro.AppDatabase;
import com.draratro.LoginActivity;
import com.draratro.UserHomeActivity;

import java.util.concurrent.Executors;

/**
 * The user home screen's buttons: 0 signs out (forgets the signed-in user, also in Room, and
 * closes the screen), 1 opens the app's notification settings, 2 starts the support purchase.
 */
public final class UserHomeClickListener implements View.OnClickListener {

    private final UserHomeActivity activity;
    private final int action;

    public UserHomeClickListener(UserHomeActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                LoginActivity.currentUser = null;
                final AppDatabase database = AppDatabase.getInstance(activity);
                Executors.newSingleThreadExecutor().execute(() -> database.userEntityDao().deleteAll());
                activity.finish();
                break;
            case 1:
                activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
                break;
            case 2:
                activity.startSupportPurchase();
                break;
            default:
                break;
        }
    }
}
