package android.support.v4.view;

import android.view.View;

/**
 * Replacement for the one pre-AndroidX support-library call that GraphView 4.2.2 makes (the old
 * support-v4 artifact is not served and clashes with AndroidX).
 */
public final class ViewCompat {

    private ViewCompat() {
    }

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }
}
