package camera;

import com.draratro.CameraPickerActivity;

/**
 * Called when CameraPickerActivity's white reference changes: the last colour read is shown again
 * against the new reference.
 */
public class CameraMenuCallback implements Runnable {

    private final CameraPickerActivity activity;

    public CameraMenuCallback(CameraPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.currentPerson != null) {
            CameraPickerListener.show(activity, activity.previewColor);
        }
    }
}
