/*
 * Runs a live camera screen for picking colors. onCreate wires the toolbar, preview, buttons and a
 * color-space spinner filled from a string-array resource. It then starts the camera at once when
 * CAMERA permission is already held, or asks for it and starts the camera from the permission
 * callback after a grant. Starting the camera fetches the process camera provider and hands it to
 * a listener on the main thread. The toolbar menu reads the latest preview color through a
 * supplier lambda and shares the whiteReference object, and a single-thread executor lives from
 * onCreate until onDestroy.
 */
package com.draratro;

import camera.CameraPickerListener;

import color.ColorGenerator;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.common.util.concurrent.ListenableFuture;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;

import com.draratro.Adapter.DatabaseHelper;
import com.draratro.Adapter.Person;

import layout.ActivityLayoutHelper;

import androidx.appcompat.app.AppCompatActivity;

import camera.CameraMenuCallback;
import camera.CaptureClickListener;
import camera.CaptureTouchListener;
import ui.SpinnerSelectionListener;

import camera.CameraState;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.appcompat.app.ActionBar;

public class CameraPickerActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    public PreviewView previewView;
    public String colorSpaceName = "RGB";
    public Person currentPerson;
    public TextView statusLabel;
    public View touchPad, switchButton, gridButton, captureButton;
    public Spinner colorSpaceSpinner;
    /**
     * Volatile so the supplier given to the toolbar menu reads the latest value written from any
     * thread; it stays 0 until something stores a color.
     */
    public volatile int previewColor = 0;
    public final ColorGenerator colorLookup = new ColorGenerator(28);
    public Toolbar toolbar;
    public ExecutorService cameraExecutor;
    /**
     * One instance for the whole activity, handed to the toolbar menu setup so the menu works on
     * this same object.
     */
    public final CameraState whiteReference = new CameraState();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_capture_layout);

        DatabaseHelper dbHelper = new DatabaseHelper(getApplicationContext());

        Vibrator mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Throws NullPointerException if no action bar was installed; the next line relies on this
        // check having passed.
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        previewView = findViewById(R.id.previewView);
        touchPad = findViewById(R.id.touchPad);
        switchButton = findViewById(R.id.switchButton);
        gridButton = findViewById(R.id.gridButton);
        captureButton = findViewById(R.id.captureButton);
        statusLabel = findViewById(R.id.statusText);
        colorSpaceSpinner = findViewById(R.id.colorSpaceSpinner);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this,
                R.array.color_spaces_array,
                android.R.layout.simple_spinner_item
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        colorSpaceSpinner.setAdapter(adapter);

        colorSpaceSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(0, this));

        int cameraPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        // Request code 100 must match the check in onRequestPermissionsResult; if permission is
        // denied, the camera is never started.
        if (cameraPermissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    100);
        } else {
            startCamera();
        }

        // Created unconditionally, so it exists whichever permission branch ran and onDestroy can
        // always shut it down.
        cameraExecutor = Executors.newSingleThreadExecutor();

        captureButton.setOnTouchListener(new CaptureTouchListener(this, mVibrator));

        captureButton.setOnClickListener(new CaptureClickListener());
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.actions_menu, menu);
        // The menu reads previewColor lazily through the lambda, so it sees the value current when
        // it asks, not the one at menu creation.
        ActivityLayoutHelper.setupToolbarMenu(this, toolbar, whiteReference, new CameraMenuCallback(this), () -> previewColor);
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        cameraExecutor.shutdown();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation closes the screen, but the item is still passed on to the superclass
        // handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // An empty result array means the request was interrupted, so the length is checked
            // before reading index 0.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Camera permission was granted
                startCamera();
            }
        }
    }

    /**
     * Called from onCreate when permission is already held and from the permission callback after
     * a grant; it returns at once, and the camera work happens when the future completes.
     */
    public final void startCamera() {
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(this);

        // The preview binding runs only after the provider future completes, on the main thread.
        future.addListener(new CameraPickerListener(this, 17, future), ContextCompat.getMainExecutor(this));

    }
}
