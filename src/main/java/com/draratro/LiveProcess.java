/*
 * Shows a live camera preview, turns each sampled colour into a value predicted by the current
 * application's linear model, and plots that value with upper and lower limit lines on a scrolling
 * graph, sounding an alarm when it leaves the range. onCreate stacks the camera surface, a colour
 * overlay and the liveview controls, sets up the graph series, requests permissions, loads
 * applications from the database and starts a scan thread. processColor is the per-colour entry:
 * it updates the preview swatch and the text, then passes the prediction to recordValue. The
 * static currentApplication gates prediction, and isActive is true only between onCreate and
 * onDestroy.
 */
package com.draratro;

import com.jjoe64.graphview.DefaultLabelFormatter;
import com.jjoe64.graphview.Viewport;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.draratro.Adapter.ApplicationsEntityAdapter;
import com.draratro.Models.ApplicationModel;
import com.draratro.Models.LinearRegressionModel;
import com.jjoe64.graphview.GraphView;

import loaders.ApplicationsCallback;
import callbacks.ResultCallback;
import tasks.ScanTask;

import layout.ActivityLayoutHelper;

import ui.CameraSurfaceView;
import ui.ColorOverlayView;
import ui.IndexLabelFormatter;
import common.CloudLoadRunnable;
import ui.SpinnerSelectionListener;

import camera.CameraState;

import regression.ModelPredictor;

import java.text.NumberFormat;
import java.util.ArrayList;

public class LiveProcess extends Activity {

    /**
     * The same CameraState instance is handed to both the colour overlay and
     * ActivityLayoutHelper.attach, so they share it.
     */
    public final CameraState cameraState;
    public ArrayList savedModels;
    public ColorOverlayView cameraOverlay;
    public TextView predictedValueView;
    public EditText upperLimitInput;
    public EditText lowerLimitInput;
    public TextView colorPreview;
    public Spinner inputSpinner;
    public GraphView graphView;

    /**
     * All three series use scanCount as x, so each limit point sits directly under its raw point.
     */
    public LineGraphSeries<DataPoint> rawSeries;
    public LineGraphSeries<DataPoint> lowerLimitSeries;
    public LineGraphSeries<DataPoint> upperLimitSeries;

    public MediaPlayer alarmPlayer;

    /** The points each series keeps; older scans scroll off the graph. */
    private static final int MAX_POINTS = 100;

    /**
     * Starts at 0 and is incremented before plotting, so the first point is drawn at x = 1.
     */
    public int scanCount;
    public boolean isActive = false;

    /**
     * Static, so every instance reads the same application; processColor predicts nothing while it
     * is null.
     */
    public static ApplicationModel currentApplication = null;

    public final ArrayList points = new ArrayList();
    public final ArrayList history = new ArrayList();

    public final ModelPredictor predictor;

    public LiveProcess() {
        cameraState = new CameraState();
        new ArrayList<>();
        new ArrayList<>();
        predictor = new ModelPredictor(19);
    }


    /**
     * Appends one point to every series; with scrollToEnd false and MAX_POINTS 100, appendData
     * discards the oldest point once a series holds 100.
     */
    public final void recordValue(double value) {

        try {
            scanCount++;
            this.rawSeries.appendData(new DataPoint((double) this.scanCount, value), false, MAX_POINTS);
            // If either limit field is empty, both limit lines get 0 at this x so they stay as
            // long as the raw line, and no alarm check is made.
            if ((this.upperLimitInput.getText() == null || this.upperLimitInput.getText().length() == 0) || (this.lowerLimitInput.getText() == null || this.lowerLimitInput.getText().length() == 0)) {
                this.upperLimitSeries.appendData(new DataPoint((double) this.scanCount, 0.0d), false, MAX_POINTS);
                this.lowerLimitSeries.appendData(new DataPoint((double) this.scanCount, 0.0d), false, MAX_POINTS);
            } else {
                // Text such as "-" makes parseDouble throw, so that scan ends in the catch with
                // the raw point already added but no limit points and no alarm.
                double upperLimit = Double.parseDouble(this.upperLimitInput.getText().toString());
                double lowerLimit = Double.parseDouble(this.lowerLimitInput.getText().toString());
                this.upperLimitSeries.appendData(new DataPoint((double) this.scanCount, upperLimit), false, MAX_POINTS);
                this.lowerLimitSeries.appendData(new DataPoint((double) this.scanCount, lowerLimit), false, MAX_POINTS);
                // sound the alarm when the value leaves the allowed range
                if (value > upperLimit || value < lowerLimit) {
                    this.alarmPlayer.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses only the low 24 RGB bits of the colour; alpha is ignored when predicting.
     */
    public final void processColor(int color) {
        try {
            int r, g, b;
            double predictedValue;
            this.colorPreview.setBackgroundColor(color);
            // For 0xFF336699 the masks and shifts give r = 51, g = 102, b = 153.
            r = (16711680 & color) >> 16;
            g = (65280 & color) >> 8;
            b = 255 & color;
            if (currentApplication != null) {
                // RGBToHSV yields hue in degrees from 0 to 360, so the hue model is fed degrees,
                // not a 0 to 1 fraction.
                float[] hsv = new float[3];
                Color.RGBToHSV(r, g, b, hsv);
                int inputIndex = currentApplication.getInput_x_spinner_idx();
                ModelPredictor modelPredictor = this.predictor;

                // the selected input is hue, red, green or blue
                if (inputIndex == 0) {
                    // Any spinner index other than 0 to 3 falls through to 0, which is still shown
                    // and recorded against the limits.
                    predictedValue = modelPredictor.predict(hsv[0], currentApplication.LinearModel);
                } else if (currentApplication.getInput_x_spinner_idx() == 1) {
                    predictedValue = modelPredictor.predict(r, currentApplication.LinearModel);
                } else if (currentApplication.getInput_x_spinner_idx() == 2) {
                    predictedValue = modelPredictor.predict(g, currentApplication.LinearModel);
                } else if (currentApplication.getInput_x_spinner_idx() == 3) {
                    predictedValue = modelPredictor.predict(b, currentApplication.LinearModel);
                } else {
                    predictedValue = 0;
                }
                // %.4f follows the default locale, so 3.14159 may become "3,1416"; the replace
                // turns it into "3.1416".
                this.predictedValueView.setText(String.format("%.4f", predictedValue).replace(",", "."));
                recordValue(predictedValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            this.isActive = true;
            // fullscreen without a title bar
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // requestWindowFeature has to come before the first setContentView just below, or the
            // platform rejects it.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // This layout is replaced once the camera surface becomes the content view further
            // down.
            setContentView(R.layout.app_select_dialog);

            // With no logged-in user, the shared application lists are replaced by empty ones
            // before the background cloud load starts.
            if (LoginActivity.currentUser == null) {
                ApplicationActivity.cloudApps = new ArrayList<>();
                ApplicationActivity.applicationModels = new ArrayList<>();
                new Thread(new CloudLoadRunnable(this, 0)).start();
            }

            this.cameraOverlay = new ColorOverlayView(this, this.cameraState);
            CameraSurfaceView cameraView = new CameraSurfaceView(this, 1);
            cameraView.overlay = this.cameraOverlay;
            cameraView.previewing = false;

            SurfaceView surfaceView = cameraView.findViewById(R.id.surfaceView);
            cameraView.surfaceHolder = cameraView.getHolder();
            SurfaceHolder surfaceHolder = cameraView.surfaceHolder;
            // Registering the view as its own holder callback lets it react to surface creation,
            // change and destruction.
            surfaceHolder.addCallback(cameraView);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // The camera surface becomes the content view first, then the colour overlay and the
            // liveview controls are stacked over it at full size, in that
            // drawing order.
            setContentView(cameraView);
            addContentView(this.cameraOverlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Inflated with no parent, so its size comes from the MATCH_PARENT params given to
            // addContentView.
            View overlayView = LayoutInflater.from(getBaseContext()).inflate(R.layout.liveview, null);
            addContentView(overlayView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            ActivityLayoutHelper.attach(this, (RelativeLayout) overlayView, this.cameraState, new ResultCallback(15));

            this.colorPreview = overlayView.findViewById(R.id.color_preview);

            this.graphView = overlayView.findViewById(R.id.graph);
            NumberFormat numberFormat = NumberFormat.getInstance();
            // Zero fraction digits make axis labels whole numbers, matching the integer scan
            // counts on x.
            numberFormat.setMaximumFractionDigits(0);

            this.graphView.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter(numberFormat, numberFormat));

            this.graphView.getGridLabelRenderer().setLabelFormatter(new IndexLabelFormatter(2));
            this.graphView.getViewport().setScalable(false);
            // Both axes auto-adjust, so the view follows the data as old points scroll off and
            // values change.
            this.graphView.getViewport().setYAxisBoundsStatus(Viewport.AxisBoundsStatus.AUTO_ADJUSTED);
            this.graphView.getViewport().setXAxisBoundsStatus(Viewport.AxisBoundsStatus.AUTO_ADJUSTED);
            this.graphView.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
            this.graphView.getGridLabelRenderer().setVerticalLabelsColor(Color.WHITE);
            this.graphView.getGridLabelRenderer().setVerticalAxisTitleColor(Color.WHITE);
            this.graphView.getGridLabelRenderer().setVerticalLabelsSecondScaleColor(Color.WHITE);
            this.graphView.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
            this.graphView.getGridLabelRenderer().setGridColor(Color.WHITE);
            this.graphView.getGridLabelRenderer().setHorizontalAxisTitle("Scans");
            this.graphView.getGridLabelRenderer().setVerticalAxisTitle("Predicted value");

            // recordValue appends to these; until they are assigned, its first appendData throws
            // and its catch absorbs it.
            this.rawSeries = new LineGraphSeries<>();
            this.lowerLimitSeries = new LineGraphSeries<>();
            this.upperLimitSeries = new LineGraphSeries<>();
            this.points.clear();
            this.rawSeries.setThickness(3);
            this.lowerLimitSeries.setThickness(3);
            this.upperLimitSeries.setThickness(3);
            // limit lines are drawn in red
            this.lowerLimitSeries.setColor(Color.RED);
            this.upperLimitSeries.setColor(Color.RED);

            this.graphView.addSeries(this.rawSeries);
            this.graphView.addSeries(this.lowerLimitSeries);
            this.graphView.addSeries(this.upperLimitSeries);

            try {
                // Request codes 1 and 2 identify the two separate permission requests in the
                // result callback.
                if (checkSelfPermission("android.permission.WAKE_LOCK") != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{"android.permission.WAKE_LOCK"}, 1);
                }
                if (checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{"android.permission.CAMERA"}, 2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.inputSpinner = overlayView.findViewById(R.id.input_x_spinner);

            // The callback receives every stored application model once the database query
            // completes.
            ApplicationsEntityAdapter.getAllApplicationsModel(AppDatabase.getInstance(this).applicationEntityDao(), new ApplicationsCallback(16, this));

            inputSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(3, this));

            this.predictedValueView = overlayView.findViewById(R.id.predicted_value);
            // MediaPlayer.create returns null if the sound cannot be prepared, which is why
            // onDestroy checks for null.
            this.alarmPlayer = MediaPlayer.create(this, R.raw.alarm);
            this.upperLimitInput = overlayView.findViewById(R.id.upper_limit_input);
            // Every view read by processColor and recordValue is assigned before the scan thread
            // starts just below.
            this.lowerLimitInput = overlayView.findViewById(R.id.lower_limit_input);

            try {
                new Thread(new ScanTask(23, this)).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears isActive and releases the alarm player's native resources when the activity is
     * destroyed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.isActive = false;
        if (this.alarmPlayer != null) this.alarmPlayer.release();
    }
}
