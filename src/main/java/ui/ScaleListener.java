package ui;

import android.view.ScaleGestureDetector;

import com.draratro.PhotosActivity;
import com.draratro.SelfColorAnalysis;

/**
 * Pinch zoom about the fingers' focus, kept within the screen's zoom range, then the centre colour
 * is read again: 0 for PhotosActivity, 1 for SelfColorAnalysis.
 */
public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    public final Object owner;
    public final int id;

    public ScaleListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (id == 0) {
            PhotosActivity activity = (PhotosActivity) owner;
            float scale = Math.max(activity.minZoom, Math.min(activity.maxZoom, activity.currentScale * detector.getScaleFactor()));
            float factor = scale / activity.currentScale;
            activity.currentScale = scale;
            activity.imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            PhotosActivity.clampTranslation(activity);
            activity.imageView.setImageMatrix(activity.imageMatrix);
            activity.pickCenterPixel();
        } else {
            SelfColorAnalysis activity = (SelfColorAnalysis) owner;
            float scale = Math.max(activity.minZoom, Math.min(activity.maxZoom, activity.zoomScale * detector.getScaleFactor()));
            float factor = scale / activity.zoomScale;
            activity.zoomScale = scale;
            activity.imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            SelfColorAnalysis.clampTranslation(activity);
            activity.imageView.setImageMatrix(activity.imageMatrix);
            activity.sampleCenterColor();
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
