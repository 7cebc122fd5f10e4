/*
 * Reads the saved measured colours off the UI thread, keeps those that convert to a colour, and
 * hands them to the paint database screen. The list and the status count are replaced on the UI
 * thread.
 */
package paints;

import com.draratro.Adapter.DatabaseHelper;
import com.draratro.Adapter.Person;
import com.draratro.PaintDbComparisonActivity;
import com.draratro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Background loads by number. 2: reads the saved measured colours that the paint database screen
 * offers to compare, and shows how many there are.
 */
public final class LoadTask implements Runnable {

    private final int job;
    private final PaintDbComparisonActivity activity;

    public LoadTask(int job, PaintDbComparisonActivity activity) {
        this.job = job;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (job != 2) {
            return;
        }
        // The helper is closed right after the read, before the list is converted.
        DatabaseHelper helper = new DatabaseHelper(activity);
        List<Person> people = helper.GetDataPerson();
        helper.close();
        ArrayList<PaintEntry> entries = new ArrayList<>();
        for (Person person : people) {
            // A null result means the saved entry has no usable colour, so it is left out and is
            // not counted.
            Integer color = PaintDbComparisonActivity.toColor(person);
            if (color != null) {
                entries.add(new PaintEntry(person.getDisplayName(), color));
            }
        }
        // The entries are built off the UI thread, and the shared results list is only changed
        // inside this block on the UI thread.
        activity.runOnUiThread(() -> {
            activity.results.clear();
            activity.results.addAll(entries);
            activity.statusText.setText(activity.getString(R.string.paintdb_saved_colors, entries.size()));
        });
    }
}
