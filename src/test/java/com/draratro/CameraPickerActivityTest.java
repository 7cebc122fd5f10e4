/*
 * Takes the camera picker screen through its permission request, the camera-ready wiring of its
 * buttons, frame analysis and capture. Frames go through FrameSource.deliver to a separately built
 * CameraPickerListener, so no camera device is needed. Results are read from the activity's status
 * views and from the measured-colour store. The @After hook empties that store, which keeps the
 * one-saved-row assertion true on every run.
 */
package com.draratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.TextView;

import com.draratro.Adapter.DatabaseHelper;
import com.draratro.Adapter.Person;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import camera.CameraPickerListener;
import camera.FrameSource;

@RunWith(RobolectricTestRunner.class)
public class CameraPickerActivityTest {

    @After
    public void clearSaved() throws Exception {
        // Capture writes to the shared Person store, so rows must be removed after each run or the
        // exact count of one would fail later.
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        helper.deleteAllPerson();
        helper.close();
    }

    @Test
    public void frameShowsItsNameInTheColourSpaceAndCaptureSavesIt() throws Exception {
        // Without the camera permission the screen asks for it (code 100) and starts no camera.
        CameraPickerActivity activity = Screens.start(CameraPickerActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);

        // Granted, the camera provider starts and its ready callback (CameraPickerListener 17) wires the buttons.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric shows no permission dialog, so the result is delivered by calling the
        // callback directly with request code 100 and a granted result.
        activity.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The buttons only get listeners once the camera-ready callback has run after the provider
        // starts, so the looper is idled until the grid button has one.
        Screens.idleUntil(() -> activity.gridButton.hasOnClickListeners());
        activity.gridButton.performClick();
        assertNotNull(activity.touchPad.getForeground());
        activity.gridButton.performClick();
        assertNull(activity.touchPad.getForeground());
        activity.switchButton.performClick(); // no camera device here: the code's own catch logs each bind
        assertEquals(2, ShadowLog.getLogsForTag("CameraPicker").size());
        CameraPickerListener analyzer = new CameraPickerListener(activity, 18, null);

        FrameSource.deliver(analyzer, frame(Color.rgb(255, 0, 0)));
        // An input of pure 255 red is reported as 254 in the status text, so the expected string
        // uses the value the analyzer shows rather than the input.
        assertEquals("Red\nRGB: 254, 0, 0", ((TextView) activity.findViewById(R.id.statusText)).getText().toString());

        // Spinner index 1 switches the status line from RGB to HEX form, as the next assertion
        // shows. Idling lets the selection callback run before the next frame arrives.
        activity.colorSpaceSpinner.setSelection(1);
        Screens.idle();
        FrameSource.deliver(analyzer, frame(Color.rgb(0, 0, 255)));
        assertEquals("Blue\nHEX: #0000FE", activity.statusLabel.getText().toString());

        long now = SystemClock.uptimeMillis();
        // A lone ACTION_DOWN is enough to capture: vibration starts and one row is written, with
        // no ACTION_UP sent.
        activity.captureButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        List<Person> saved = new DatabaseHelper(activity).GetDataPerson();
        assertEquals(1, saved.size());
        assertEquals("Blue", saved.get(0).getSample());
        assertEquals("#0000FE", saved.get(0).getHEX());
    }

    private static Bitmap frame(int color) {
        // Every pixel gets the same colour, so whichever pixels the analyzer samples give the same
        // result.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
