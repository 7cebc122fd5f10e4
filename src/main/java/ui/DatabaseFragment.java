/*
 * Shows every saved colour in a multiple-choice list and keeps the ticks in step with the Samples
 * and References of InputsFragment.currentModel, which the other tabs read. onCreate picks and
 * prepares the model; onCreateView reads the database, restores the ticks, then edits both lists
 * on each tap. Samples are matched by id, not by object.
 */
package ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.draratro.Adapter.DatabaseHelper;
import com.draratro.Adapter.Person;
import com.draratro.ApplicationActivity;
import com.draratro.Models.ApplicationModel;
import com.draratro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The studio's "Database" tab: the measured colours, each ticked when it is a sample of the model.
 * Samples keep the order they were ticked in, and each keeps its reference value at the same index.
 * Being the first tab, it also takes the model the studio was opened with as the one under edit.
 */
public class DatabaseFragment extends Fragment {

    /**
     * Holds the saved entries in list-row order, so a row position indexes straight into this
     * list.
     */
    private final ArrayList<Person> persons = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a model from ApplicationActivity, the model already in InputsFragment stays
        // under edit and TrainFragment's regression model is left as it was.
        if (ApplicationActivity.currentModel != null) {
            InputsFragment.currentModel = ApplicationActivity.currentModel;
            TrainFragment.regressionModel = ApplicationActivity.currentModel.LinearModel;
        }
        ApplicationModel model = InputsFragment.currentModel;
        // A model may arrive without these lists. Creating them here lets every later add, remove
        // and lookup run without null checks.
        if (model.Samples == null) model.Samples = new ArrayList<>();
        if (model.References == null) model.References = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_database, container, false);
        ListView list = root.findViewById(R.id.database_list);

        DatabaseHelper helper = new DatabaseHelper(requireContext().getApplicationContext());
        List<Person> saved = helper.GetDataPerson();
        helper.close();
        persons.clear();
        ArrayList<String> rows = new ArrayList<>();
        // A null result from the helper leaves the list empty instead of failing.
        if (saved != null) {
            for (Person person : saved) {
                persons.add(person);
                rows.add(person.getDisplayName() + "  " + person.getHEX());
            }
        }
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_multiple_choice, rows));
        for (int i = 0; i < persons.size(); i++) {
            list.setItemChecked(i, indexOfSample(persons.get(i)) >= 0);
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            ApplicationModel model = InputsFragment.currentModel;
            int index = indexOfSample(persons.get(position));
            // Samples and References grow and shrink together at the same index, and a new sample
            // gets a null reference until the Inputs tab fills it in. For example, ticking a third
            // colour appends it at index 2 with References[2] null.
            if (list.isItemChecked(position) && index < 0) {
                model.Samples.add(persons.get(position));
                model.References.add(null);
            } else if (!list.isItemChecked(position) && index >= 0) {
                model.Samples.remove(index);
                // The size check keeps a References list shorter than Samples from throwing when
                // the removed sample has no reference slot.
                if (index < model.References.size()) model.References.remove(index);
            }
        });
        return root;
    }

    private static int indexOfSample(Person person) {
        ArrayList<Person> samples = InputsFragment.currentModel.Samples;
        for (int i = 0; i < samples.size(); i++) {
            if (samples.get(i).getId() == person.getId()) return i;
        }
        return -1;
    }
}
