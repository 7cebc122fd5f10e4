/*
 * Runs the live scan screen on a saved linear model and feeds it a camera frame by hand, checking
 * the predicted value, the plotted series and the alarm raised when a prediction leaves the limits
 * the user typed. The model is inserted on a worker thread, and the test waits until the screen
 * has loaded it as currentApplication. The camera surface is then created and sized by direct
 * calls, and a single grey bitmap is delivered as the frame. Later checks wait on the screen's
 * scanCount, so they only look at frames processed after the limits were edited.
 */
package com.draratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;

import com.draratro.Adapter.ApplicationsEntityAdapter;
import com.draratro.Models.ApplicationModel;
import com.draratro.Models.LinearRegressionModel;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.jjoe64.graphview.series.DataPoint;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import camera.FrameSource;
import ui.CameraSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class LiveProcessTest {

    private ActivityController<LiveProcess> controller;

    @After
    public void stop() {
        controller.destroy();
        LiveProcess.currentApplication = null;
        AppDatabase.INSTANCE = null; // not closed: a screen's worker may still be opening it
    }

    @Test
    public void frameIsPredictedPlottedAndCheckedAgainstTheLimits() throws Exception {
        // A saved model on the red channel: 0.5 × red + 2, given an empty name in the labelling popup.
        ApplicationModel model = new ApplicationModel();
        model.Name = "";
        model.input_x_spinner_idx = 1;
        model.LinearModel = new LinearRegressionModel();
        model.LinearModel.slope_a = 0.5;
        model.LinearModel.intercept_b = 2;
        // The insert runs off the main thread, and join makes it finish before the screen opens
        // and reads the models.
        Thread save = new Thread(() -> AppDatabase.getInstance(RuntimeEnvironment.getApplication())
                .applicationEntityDao().insert(ApplicationsEntityAdapter.applicationModelToEntity(model)));
        save.start();
        save.join();
        // Every media source gets an empty MediaInfo, so the screen's alarm player can be set up
        // under Robolectric's ShadowMediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        controller = Robolectric.buildActivity(LiveProcess.class).setup();
        LiveProcess activity = controller.get();
        Screens.idleUntil(() -> LiveProcess.currentApplication != null);
        // A model saved with an empty name is offered in the spinner as "Model" plus its id.
        assertEquals("Model " + LiveProcess.currentApplication.id, activity.inputSpinner.getSelectedItem());

        // No limits yet: both limit lines are plotted at 0.
        CameraSurfaceView camera = (CameraSurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        camera.surfaceCreated(camera.surfaceHolder);
        camera.surfaceChanged(camera.surfaceHolder, 0, 640, 480);
        Bitmap frame = Bitmap.createBitmap(camera.previewWidth, camera.previewHeight, Bitmap.Config.ARGB_8888);
        // The red channel reads 100, so the prediction is 0.5 × 100 + 2 = 52.
        frame.eraseColor(Color.rgb(100, 100, 100));
        FrameSource.deliver(camera, frame);
        Screens.idleUntil(() -> activity.scanCount > 0);
        assertEquals("52.0000", activity.predictedValueView.getText().toString());
        assertEquals(52, last(activity.rawSeries), 0);
        assertEquals(0, last(activity.upperLimitSeries), 0);
        assertEquals(0, last(activity.lowerLimitSeries), 0);

        activity.lowerLimitInput.setText("10");
        activity.upperLimitInput.setText("60");
        int seen = activity.scanCount;
        // Waiting for two more scans past seen ensures at least one frame is handled wholly after
        // the new limits were typed.
        Screens.idleUntil(() -> activity.scanCount > seen + 1);
        assertEquals(60, last(activity.upperLimitSeries), 0);
        // 52 lies between 10 and 60, so the alarm stays silent.
        assertFalse(activity.alarmPlayer.isPlaying());

        // 52 is now above the upper limit of 50, which should start the alarm.
        activity.upperLimitInput.setText("50");
        Screens.idleUntil(() -> activity.alarmPlayer.isPlaying());
        assertTrue(activity.rawSeries.getHighestValueX() > seen);
    }

    /**
     * Returns the Y value at the series' highest X, which is the point plotted most recently.
     */
    private static double last(LineGraphSeries<DataPoint> series) {
        double x = series.getHighestValueX();
        return series.getValues(x, x).next().getY();
    }
}
