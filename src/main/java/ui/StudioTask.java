package ui;

import android.widget.Toast;

import com.draratro.Adapter.ApplicationsEntityAdapter;
import com.draratro.AppDatabase;
import com.draratro.ApplicationActivity;
import com.draratro.Models.ApplicationModel;
import com.draratro.R;
import com.draratro.StudioActivity;

/**
 * The studio's background work. 0: saves ApplicationActivity.currentModel as a new row of the local
 * database, gives it the new id and adds it to the shared model list, showing the progress dialog
 * meanwhile and a message when done.
 */
public class StudioTask implements Runnable {

    private final StudioActivity activity;
    private final int action;

    public StudioTask(StudioActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        if (action != 0) {
            return;
        }
        ApplicationModel model = ApplicationActivity.currentModel;
        activity.runOnUiThread(activity.progressDialog::show);
        long id = AppDatabase.getInstance(activity).applicationEntityDao()
                .insert(ApplicationsEntityAdapter.applicationModelToEntity(model));
        activity.runOnUiThread(() -> {
            model.id = id;
            ApplicationActivity.applicationModels.add(model);
            activity.progressDialog.dismiss();
            Toast.makeText(activity, R.string.studio_model_saved, Toast.LENGTH_SHORT).show();
        });
    }
}
