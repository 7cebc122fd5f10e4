package tasks;

import com.draratro.Adapter.DatabaseHelper;
import com.draratro.Adapter.Person;
import com.draratro.ColorExplorerActivity;

import java.util.ArrayList;
import java.util.List;

import ui.ColorItem;
import ui.ExplorerWebViewClient;

/**
 * Background jobs by number. 27: reads the saved colours for the colour explorer, keeps those
 * with valid RGB values and hands them to the page once it has loaded.
 */
public final class BackgroundTask implements Runnable {

    private final int job;
    private final Object owner;

    public BackgroundTask(int job, Object owner) {
        this.job = job;
        this.owner = owner;
    }

    @Override
    public void run() {
        // Only job 27 does anything; any other number makes run() return at once.
        if (job == 27) {
            loadExplorerColors((ColorExplorerActivity) owner);
        }
    }

    private static void loadExplorerColors(ColorExplorerActivity activity) {
        // The database is read here, on the background thread; the helper is closed before the
        // entries are turned into items.
        DatabaseHelper helper = new DatabaseHelper(activity);
        List<Person> people = helper.GetDataPerson();
        helper.close();
        ArrayList<ColorItem> items = new ArrayList<>();
        for (Person person : people) {
            ColorItem item = activity.toColorItem(person);
            // A null item is an entry without valid RGB values and is left out.
            if (item != null) {
                items.add(item);
            }
        }
        // colorItems and the flags change only on the UI thread. Whichever comes second, the
        // colours or the loaded page, sends the colours.
        activity.runOnUiThread(() -> {
            activity.colorItems.clear();
            activity.colorItems.addAll(items);
            activity.dataReady = true;
            if (activity.pageLoaded) {
                ExplorerWebViewClient.sendColors(activity);
            }
        });
    }
}
