/*
 * Gives every item half the spacing on each side, so neighbours end up one full spacing apart and
 * the grid's outer edge gets half.
 */
package common;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same gap around every item of a grid.
 */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Integer division: a spacing of 15 gives 7 per side, leaving neighbours 14 apart.
        int half = spacing / 2;
        outRect.set(half, half, half, half);
    }
}
