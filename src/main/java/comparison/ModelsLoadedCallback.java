/*
 * Replaces the activity's shared models list with the query result and rebuilds the model spinner
 * from the same list. Selection is wired so the prediction follows the chosen entry. Because a
 * placeholder leads the names, spinner position p above 0 matches models index p - 1; position 0
 * matches no model.
 */
package comparison;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.draratro.Adapter.ApplicationsEntityAdapter;
import com.draratro.ColorComparisonActivity;
import com.draratro.Models.ApplicationModel;
import com.draratro.R;

import java.util.ArrayList;

/**
 * Receives the saved models (on the main thread) and lists them in the model spinner after a
 * placeholder entry; choosing an entry recomputes the prediction.
 */
public class ModelsLoadedCallback implements ApplicationsEntityAdapter.OnDatabaseQueryCallback<ArrayList<ApplicationModel>> {

    public final ColorComparisonActivity activity;

    public ModelsLoadedCallback(ColorComparisonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryResult(ArrayList<ApplicationModel> result) {
        // Clearing first means a repeated callback replaces the list instead of appending
        // duplicates.
        activity.models.clear();
        activity.models.addAll(result);
        ArrayList<String> names = new ArrayList<>();
        // An empty result still leaves this entry, so the spinner always has at least one item.
        names.add(activity.getString(R.string.comparison_model_none));
        for (ApplicationModel model : result) {
            names.add(model.getDisplayName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activity.modelSpinner.setAdapter(adapter);
        activity.modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                activity.updateModelPrediction();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Recomputes once here so the prediction matches the new list without waiting for a
        // selection event.
        activity.updateModelPrediction();
    }
}
