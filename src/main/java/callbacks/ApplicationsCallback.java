package callbacks;

import androidx.palette.graphics.Palette;

import com.draratro.Adapter.ApplicationsEntityAdapter;
import com.draratro.Adapter.ApplicationsListAdapter;
import com.draratro.ApplicationActivity;
import com.draratro.ColorPickerActivity;
import com.draratro.Models.ApplicationModel;

import common.ApplicationItemClickListener;

import colorwheel.ColorWheelDialog;

import java.util.ArrayList;

/**
 * Callbacks picked by id. 12: receives the saved models on the main thread; ApplicationActivity
 * keeps them, lists those with a linear model and references, and sets the list's adapter and click
 * listener. 15: takes the colour picked in ColorPickerActivity's colour wheel. 19: hands a photo's
 * generated palette to the screen's own palette listener (the owner).
 */
public class ApplicationsCallback implements ApplicationsEntityAdapter.OnDatabaseQueryCallback<ArrayList<ApplicationModel>>,
        ColorWheelDialog.ColorListener, Palette.PaletteAsyncListener {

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

    @Override
    public void onColorSelected(int color, String colorHex) {
        if (action == 15) {
            ColorPickerActivity activity = (ColorPickerActivity) owner;
            activity.currentColor = color;
            activity.showColor(color);
        }
    }

    @Override
    public void onGenerated(Palette palette) {
        if (action == 19) {
            ((Palette.PaletteAsyncListener) owner).onGenerated(palette);
        }
    }
}
