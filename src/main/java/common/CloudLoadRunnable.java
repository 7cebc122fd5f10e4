package common;

import android.app.Activity;

import com.draratro.AppDatabase;
import com.draratro.ApplicationActivity;
import com.draratro.Adapter.ApplicationsEntityAdapter;
import com.draratro.Models.ApplicationModel;

import callbacks.ApplicationsCallback;

import java.util.ArrayList;

/**
 * The load that runs when no user is signed in (ApplicationActivity and LiveProcess, case 0). No
 * backend address exists for it, so it reads the saved models from the local database off the UI
 * thread, then hands them to the shared lists on the UI thread. ApplicationActivity also gets the
 * set-up its onCreate skipped without a user: the list and its click listener.
 */
public class CloudLoadRunnable implements Runnable {

    private final Activity owner;
    private final int action;

    public CloudLoadRunnable(Activity owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void run() {
        // Only action 0 loads anything; other values leave the lists as they are.
        if (action != 0) {
            return;
        }
        // This is a database query, so the runnable must run off the UI thread.
        ArrayList<ApplicationModel> loaded = ApplicationsEntityAdapter.getAllApplicationsCloudToModel(
                new ArrayList<>(AppDatabase.getInstance(owner).applicationEntityDao().getAllApplications()));
        owner.runOnUiThread(() -> {
            // Both static lists get the same list object, so a change made through one shows
            // through the other.
            ApplicationActivity.cloudApps = loaded;
            ApplicationActivity.applicationModels = loaded;
            if (owner instanceof ApplicationActivity) {
                new ApplicationsCallback(12, (ApplicationActivity) owner).onQueryResult(loaded);
            }
        });
    }
}
