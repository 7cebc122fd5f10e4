/*
 * Toggles which of the owner activity's two panels is visible and sets its toolbar title to match
 * the selected tab. Only listener id 1 reacts; any other id ignores every event, and unselect and
 * reselect events are ignored as well.
 */
package comparison;

import androidx.appcompat.widget.Toolbar;

import com.draratro.ColorComparisonActivity;
import com.draratro.R;
import com.google.android.material.tabs.TabLayout;

import android.view.View;

/**
 * Tab listeners picked by id: 1 switches ColorComparisonActivity between its comparison tab (0)
 * and its history tab (1), showing that tab's panel and title.
 */
public class ComparisonTabListener implements TabLayout.OnTabSelectedListener {

    public final ColorComparisonActivity owner;
    public final int id;

    public ComparisonTabListener(ColorComparisonActivity owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Any position other than 1 counts as the comparison tab, so position 0 shows exportLayout
        // and hides historyLayout.
        if (id == 1) {
            boolean history = tab.getPosition() == 1;
            owner.exportLayout.setVisibility(history ? View.GONE : View.VISIBLE);
            owner.historyLayout.setVisibility(history ? View.VISIBLE : View.GONE);
            Toolbar toolbar = owner.findViewById(R.id.toolbar_comparison);
            toolbar.setTitle(history ? R.string.comparison_history_title : R.string.comparison_title);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
