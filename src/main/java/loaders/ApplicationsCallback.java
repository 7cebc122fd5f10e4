package loaders;

import android.widget.ArrayAdapter;

import com.draratro.Adapter.ApplicationsEntityAdapter;
import com.draratro.LiveProcess;
import com.draratro.Models.ApplicationModel;

import java.util.ArrayList;

/**
 * Receives the saved models on the UI thread (id 16): LiveProcess keeps them in savedModels and
 * lists their names in its model spinner, in the same order.
 */
public class ApplicationsCallback implements ApplicationsEntityAdapter.OnDatabaseQueryCallback<ArrayList<ApplicationModel>> {

    private final int id;
    private final LiveProcess activity;

    public ApplicationsCallback(int id, LiveProcess activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void onQueryResult(ArrayList<ApplicationModel> models) {
        // savedModels and the spinner's names are built from the same list, so spinner position i
        // matches savedModels.get(i).
        activity.savedModels = models;
        ArrayList<String> names = new ArrayList<>();
        // An empty list leaves the spinner with no entries.
        for (ApplicationModel model : models) {
            names.add(model.getDisplayName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, names);
        // The dropdown layout only styles the open list; the closed spinner uses
        // simple_spinner_item.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activity.inputSpinner.setAdapter(adapter);
    }
}
