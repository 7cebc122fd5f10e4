/*
 * Feeds each touch on the photo to the owning screen's scale detector first and then to its
 * gesture detector. The id decides which screen type the owner is cast to, so owner and id must
 * match.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

import com.draratro.PhotosActivity;
import com.draratro.SelfColorAnalysis;

/**
 * Hands the photo's touches to the screen's pinch and drag detectors: 1 for PhotosActivity, 2 for
 * SelfColorAnalysis.
 */
public class TouchListener implements View.OnTouchListener {

    public final int id;
    public final Object owner;

    public TouchListener(int id, Object owner) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Any id other than 1 is taken as SelfColorAnalysis, so a mismatched owner fails with a
        // ClassCastException on the first touch.
        if (id == 1) {
            PhotosActivity activity = (PhotosActivity) owner;
            activity.scaleDetector.onTouchEvent(event);
            activity.gestureDetector.onTouchEvent(event);
        } else {
            SelfColorAnalysis activity = (SelfColorAnalysis) owner;
            activity.scaleDetector.onTouchEvent(event);
            activity.gestureDetector.onTouchEvent(event);
        }
        // Returning true claims the whole gesture, so the view keeps receiving the move and up
        // events that follow the down event.
        return true;
    }
}
