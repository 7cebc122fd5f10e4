package handlers;

import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.draratro.Adapter.ColorPaletteAdapter;
import com.draratro.R;
import com.draratro.SelfColorAnalysis;

import java.util.ArrayList;
import java.util.List;

/**
 * SelfColorAnalysis's callback: takes the palette of a loaded photo and shows its swatches
 * (recyclerSlots); as the white-reference callback it reads the centre colour again.
 */
public class ActivityCallback implements Palette.PaletteAsyncListener, Runnable {

    public final SelfColorAnalysis activity;

    public ActivityCallback(SelfColorAnalysis activity) {
        this.activity = activity;
    }

    @Override
    public void onGenerated(Palette palette) {
        // A null palette leaves the swatches already shown.
        if (palette == null) {
            return;
        }
        List<Integer> colors = new ArrayList<>();
        // A palette without swatches still replaces the adapter, which then has an empty list.
        for (Palette.Swatch swatch : palette.getSwatches()) {
            colors.add(swatch.getRgb());
        }
        RecyclerView recycler = activity.findViewById(R.id.recyclerSlots);
        recycler.setAdapter(new ColorPaletteAdapter(colors, null));
    }

    @Override
    public void run() {
        // Reading the centre colour again shows it under the changed white reference.
        activity.sampleCenterColor();
    }
}
