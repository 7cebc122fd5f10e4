/*
 * Starts a paint database search when the keyboard's search action is pressed in the field this
 * listener is attached to.
 */
package paints;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.draratro.PaintDbComparisonActivity;

/**
 * The keyboard's search key in the paint name field starts a search.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {

    private final PaintDbComparisonActivity activity;

    public EditorActionListener(PaintDbComparisonActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.searchColors();
            // Returning true marks the action as handled; any other action returns false and keeps
            // its default keyboard behaviour.
            return true;
        }
        return false;
    }
}
