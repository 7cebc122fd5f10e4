package common;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.draratro.ApplicationActivity;
import com.draratro.StudioActivity;

/**
 * Item clicks of ApplicationActivity's list. 0: the tapped model becomes the current one and opens
 * in the studio.
 */
public class ApplicationItemClickListener implements AdapterView.OnItemClickListener {

    private final ApplicationActivity activity;
    private final int action;

    public ApplicationItemClickListener(ApplicationActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any other action value ignores the click.
        if (action == 0) {
            // position indexes activity.models directly, so the list must show that list in the
            // same order. The model is stored before StudioActivity starts.
            ApplicationActivity.currentModel = activity.models.get(position);
            activity.startActivity(new Intent(activity, StudioActivity.class));
        }
    }
}
