/*
 * When the animation ends, sets the view to GONE so it no longer takes space in the layout. The
 * start and repeat events do nothing.
 */
package ui;

import android.view.View;
import android.view.animation.Animation;

/** Hides a view once its slide-out animation ends. */
public class AnimationEndListener implements Animation.AnimationListener {

    public final View view;

    public AnimationEndListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
