package handlers;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The loading hints of SelfColorAnalysis (id 0): every 3 s the next hint fades in; after the last
 * one the loading overlay is hidden.
 */
public class HintRunnable implements Runnable {

    public final TextView hintText;
    /**
     * This is a one-element array, so every run, and whoever else holds it, sees the same
     * position.
     */
    public final int[] index;
    public final String[] hints;
    public final FrameLayout overlay;
    public final int id;

    public HintRunnable(TextView hintText, int[] index, String[] hints, FrameLayout overlay, int id) {
        this.hintText = hintText;
        this.index = index;
        this.hints = hints;
        this.overlay = overlay;
        this.id = id;
    }

    @Override
    public void run() {
        // The index is incremented before use, so the hint at the starting index must already be
        // on screen. With 3 hints and a start of 0, the runs show hints 1 and 2, and the third run
        // hides the overlay.
        index[0]++;
        if (index[0] >= hints.length) {
            overlay.setVisibility(View.GONE);
            return;
        }
        hintText.setText(hints[index[0]]);
        hintText.setAlpha(0f);
        hintText.animate().alpha(1f).setDuration(500).start();
        // The runnable reposts itself and stops once the overlay is hidden.
        hintText.postDelayed(this, 3000);
    }
}
