package camera;

import android.view.View;

/**
 * The click of CameraPickerActivity's capture button: the capture itself happens on press
 * (CaptureTouchListener), so the click does nothing.
 */
public class CaptureClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
    }
}
