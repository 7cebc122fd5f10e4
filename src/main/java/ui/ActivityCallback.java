package ui;

import android.graphics.Matrix;
import android.widget.Toast;

import com.draratro.PhotosActivity;
import com.draratro.R;

import java.util.function.IntSupplier;

/**
 * PhotosActivity's callbacks picked by id: 0 fits a newly loaded photo into the view once it is
 * laid out and reads the centre colour; 1 gives the raw colour last picked (the white-reference
 * sample); 2 tells that the colour was copied.
 */
public class ActivityCallback implements Runnable, IntSupplier {

    public final PhotosActivity activity;
    public final int id;

    public ActivityCallback(PhotosActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        // Id 1 has no run action; it only serves getAsInt.
        if (id == 0) {
            fitImage();
        } else if (id == 2) {
            Toast.makeText(activity, R.string.photos_copied, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getAsInt() {
        return activity.lastPickedColor;
    }

    private void fitImage() {
        int viewWidth = activity.imageView.getWidth();
        int viewHeight = activity.imageView.getHeight();
        // Before layout the view's size is 0, and a photo may have no size. Either way the fit is
        // skipped and the matrix stays as it was.
        if (viewWidth <= 0 || viewHeight <= 0 || activity.imageWidth <= 0 || activity.imageHeight <= 0) {
            return;
        }
        // The smaller ratio fits the whole photo. For example, a 1080×1920 view and a 4000×3000
        // photo give scale 0.27 and a 1080×810 image. It is centred with a vertical offset of
        // (1920 − 810) / 2 = 555.
        float scale = Math.min(viewWidth / (float) activity.imageWidth, viewHeight / (float) activity.imageHeight);
        Matrix matrix = activity.imageMatrix;
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - activity.imageWidth * scale) / 2f,
                (viewHeight - activity.imageHeight * scale) / 2f);
        // Zoom is counted from the fitted size.
        activity.currentScale = 1f;
        // Clamped before the matrix reaches the view, so the view never shows an unclamped
        // position.
        PhotosActivity.clampTranslation(activity);
        activity.imageView.setImageMatrix(matrix);
        // Read after the fit, so the centre colour matches the photo as now shown.
        activity.pickCenterPixel();
    }
}
