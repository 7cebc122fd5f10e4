package handlers;

import android.view.View;

import com.draratro.SelfColorAnalysis;

/** SelfColorAnalysis clicks by id: 0, 1 and 2 select that colour slot, 3 runs the season analysis. */
public class ActionClickListener implements View.OnClickListener {

    public final SelfColorAnalysis activity;
    public final int id;

    public ActionClickListener(SelfColorAnalysis activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        if (id == 3) {
            activity.analyzeSeason();
        } else {
            // Ids 0 to 2 are stored as the slot number itself, so they must stay equal to the slot
            // indexes.
            activity.selectedSlot = id;
            activity.refreshSlots();
        }
    }
}
