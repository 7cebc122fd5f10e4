package listeners;

import android.view.View;
import android.widget.ScrollView;

/** Scrolls a scroll view to its bottom (id 6: the season result dialog's more-palettes button). */
public class ScrollClickListener implements View.OnClickListener {

    public final Object owner;
    public final int id;
    public final ScrollView scrollView;

    public ScrollClickListener(Object owner, int id, ScrollView scrollView) {
        this.owner = owner;
        this.id = id;
        this.scrollView = scrollView;
    }

    @Override
    public void onClick(View view) {
        // FOCUS_DOWN scrolls to the end of the content, so the bottom of the scroll view's child
        // comes into view.
        scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
