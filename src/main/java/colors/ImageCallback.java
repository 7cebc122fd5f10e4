package colors;

import android.net.Uri;

import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.draratro.Adapter.ColorPaletteAdapter;
import com.draratro.PhotosActivity;
import com.draratro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the palette of a photo loaded in PhotosActivity (id 11) and shows its swatches in the
 * side panel (userFilterRecycler); a palette of a photo no longer shown is dropped.
 */
public class ImageCallback implements Palette.PaletteAsyncListener {

    public final PhotosActivity activity;
    public final int id;
    public final Uri uri;

    public ImageCallback(PhotosActivity activity, int id, Uri uri) {
        this.activity = activity;
        this.id = id;
        this.uri = uri;
    }

    @Override
    public void onGenerated(Palette palette) {
        // The palette arrives asynchronously, so the activity may already show another photo; a
        // result for any other uri is dropped, as is a null palette.
        if (palette == null || !uri.equals(activity.imageUri)) {
            return;
        }
        List<Integer> colors = new ArrayList<>();
        for (Palette.Swatch swatch : palette.getSwatches()) {
            colors.add(swatch.getRgb());
        }
        RecyclerView recycler = activity.findViewById(R.id.userFilterRecycler);
        // Each palette replaces the panel's adapter as a whole, so swatches of an earlier photo
        // never stay behind.
        recycler.setAdapter(new ColorPaletteAdapter(colors, null));
    }
}
