package ui;

import android.widget.Toast;

import com.draratro.R;
import com.draratro.UserHomeActivity;

/**
 * Runs on the main thread after a failed support purchase (0 is its only id): tells the user, and
 * in direct purchase mode, which has no screen of its own, closes the activity.
 */
public final class UserHomeTask implements Runnable {

    private final UserHomeActivity activity;

    public UserHomeTask(UserHomeActivity activity, int id) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.support_failed, Toast.LENGTH_LONG).show();
        if (activity.pendingPurchaseFlowRequested) {
            activity.finish();
        }
    }
}
