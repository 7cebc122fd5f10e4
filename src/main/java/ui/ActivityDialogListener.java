package ui;

import android.content.DialogInterface;

import com.draratro.Adapter.ApplicationsEntityAdapter;
import com.draratro.AppDatabase;
import com.draratro.ApplicationActivity;
import com.draratro.StudioActivity;

import java.util.concurrent.Executors;

/**
 * Dialog buttons acting on the studio. 2: "Yes" of the delete confirmation: the stored current
 * model is deleted off the UI thread, then the studio resets and closes.
 */
public class ActivityDialogListener implements DialogInterface.OnClickListener {

    private final StudioActivity activity;
    private final int action;

    public ActivityDialogListener(StudioActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only action 2, the delete confirmation, does anything; other actions ignore the click.
        if (action != 2) {
            return;
        }
        // The delete runs on its own thread, away from the UI thread. resetState is posted back to
        // the UI thread only after the delete has returned.
        Executors.newSingleThreadExecutor().execute(() -> {
            AppDatabase.getInstance(activity).applicationEntityDao()
                    .delete(ApplicationsEntityAdapter.applicationModelToEntity(ApplicationActivity.currentModel));
            activity.runOnUiThread(activity::resetState);
        });
    }
}
