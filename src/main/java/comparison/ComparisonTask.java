package comparison;

import com.draratro.AppDatabase;
import com.draratro.ColorComparisonActivity;
import com.draratro.Models.ComparisonEntity;
import com.draratro.R;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * Work ColorComparisonActivity runs on its background executor, picked by id: 7 reloads the
 * saved history into the list; 0 (the history menu item) reloads it and then shows the history
 * tab, or, when the screen is not resumed, leaves that for onResume.
 */
public class ComparisonTask implements Runnable {

    public final ColorComparisonActivity activity;
    public final int id;

    public ComparisonTask(ColorComparisonActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        // The query runs on the calling thread, so run is only handed to the background executor.
        // The views are touched only inside runOnUiThread.
        List<ComparisonEntity> history = AppDatabase.getInstance(activity).comparisonDao().getAll();
        activity.runOnUiThread(() -> {
            activity.historyAdapter.submitList(history);
            // The count is the size of the list just loaded. An empty history shows 0.
            activity.summaryText.setText(activity.getString(R.string.comparison_history_count, history.size()));
            if (id == 0) {
                // The tab is not selected while the screen is not resumed. The flag records the
                // request so that onResume can select it later.
                if (activity.resumed) {
                    showHistory(activity);
                } else {
                    activity.pendingHistoryTab = true;
                }
            }
        });
    }

    /** Selects the history tab. */
    public static void showHistory(ColorComparisonActivity activity) {
        // getTabAt gives null when no tab has that index, and then nothing is selected.
        TabLayout.Tab historyTab = activity.tabLayout.getTabAt(1);
        if (historyTab != null) {
            historyTab.select();
        }
    }
}
