package callbacks;

import com.draratro.Adapter.ApplicationsEntityAdapter;
import com.draratro.Adapter.ApplicationsListAdapter;
import com.draratro.ApplicationActivity;
import com.draratro.Models.ApplicationModel;

import common.ApplicationItemClickListener;

import java.util.ArrayList;

/**
 * Receivers of the saved models, delivered on the main thread. 12: ApplicationActivity keeps them,
 * lists those with a linear model and references, and sets the list's adapter and click listener.
 */
public class ApplicationsCallback implements ApplicationsEntityAdapter.OnDatabaseQueryCallback<ArrayList<ApplicationModel>> {

    private final int action;
    private final Object owner;

    public ApplicationsCallback(int action, Object owner) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onQueryResult(ArrayList<ApplicationModel> result) {
        if (action == 12) {
            ApplicationActivity activity = (ApplicationActivity) owner;
            ApplicationActivity.applicationModels = result;
            activity.models.clear();
            ApplicationActivity.applicationNames = new ArrayList<>();
            for (ApplicationModel model : result) {
                // describeModel reads both the linear model and the references.
                if (model == null || model.LinearModel == null || model.References == null) {
                    continue;
                }
                activity.models.add(model);
                ApplicationActivity.applicationNames.add(ApplicationActivity.describeModel(model));
            }
            activity.applicationsListView.setAdapter(new ApplicationsListAdapter(activity, ApplicationActivity.applicationNames));
            activity.applicationsListView.setOnItemClickListener(new ApplicationItemClickListener(activity, 0));
        }
    }
}
