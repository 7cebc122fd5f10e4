/*
 * Turns a drag into a pan of the owner's image: the scroll is applied to its imageMatrix and the
 * matrix is clamped. The result is pushed to the imageView and the centre colour is sampled again.
 * Any id other than 2 is treated as SelfColorAnalysis.
 */
package gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.draratro.PhotosActivity;
import com.draratro.SelfColorAnalysis;

/**
 * Drag to pan the photo, kept so that the view centre stays on the image, then the centre colour
 * is read again: 2 for PhotosActivity, 3 for SelfColorAnalysis.
 */
public class GestureListener implements GestureDetector.OnGestureListener {

    public final int id;
    public final Object owner;

    public GestureListener(int id, Object owner) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public boolean onScroll(MotionEvent first, MotionEvent current, float distanceX, float distanceY) {
        if (id == 2) {
            PhotosActivity activity = (PhotosActivity) owner;
            // Scroll distances are the previous position minus the current one, so they are
            // negated to move the image with the finger.
            activity.imageMatrix.postTranslate(-distanceX, -distanceY);
            // Clamping comes before setImageMatrix and sampling, so neither the drawn image nor
            // the sampled colour uses an unclamped offset.
            PhotosActivity.clampTranslation(activity);
            activity.imageView.setImageMatrix(activity.imageMatrix);
            activity.pickCenterPixel();
        } else {
            SelfColorAnalysis activity = (SelfColorAnalysis) owner;
            activity.imageMatrix.postTranslate(-distanceX, -distanceY);
            SelfColorAnalysis.clampTranslation(activity);
            activity.imageView.setImageMatrix(activity.imageMatrix);
            activity.sampleCenterColor();
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // Returning true here lets the detector keep delivering the rest of the gesture, including
        // the scrolls.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public boolean onFling(MotionEvent first, MotionEvent current, float velocityX, float velocityY) {
        return false;
    }
}
