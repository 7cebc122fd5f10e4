package comparison;

import com.draratro.Adapter.ComparisonHistoryAdapter;
import com.draratro.AppDatabase;
import com.draratro.ColorComparisonActivity;
import com.draratro.Models.ComparisonEntity;
import com.google.android.material.tabs.TabLayout;

/**
 * The history rows' actions: open puts the saved pair back on the comparison tab; delete removes
 * the entry from the database off the UI thread and reloads the list.
 */
public class HistoryItemCallback implements ComparisonHistoryAdapter.Listener {

    public final ColorComparisonActivity activity;

    public HistoryItemCallback(ColorComparisonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen(ComparisonEntity entity) {
        // All four fields are replaced before refreshComparison, so it sees the whole saved pair
        // at once.
        activity.colorA = entity.colorA;
        activity.colorB = entity.colorB;
        activity.whiteReferenceA = entity.whiteReferenceA;
        activity.whiteReferenceB = entity.whiteReferenceB;
        activity.refreshComparison();
        // Without a tab at index 0, the restored pair is still set but the tab stays where it is.
        TabLayout.Tab comparisonTab = activity.tabLayout.getTabAt(0);
        if (comparisonTab != null) {
            comparisonTab.select();
        }
    }

    @Override
    public void onDelete(ComparisonEntity entity) {
        activity.backgroundExecutor.execute(() -> {
            AppDatabase.getInstance(activity).comparisonDao().delete(entity);
            // run is called directly on the same executor thread, so the reload always reads the
            // list after the delete.
            new ComparisonTask(activity, 7).run();
        });
    }
}
