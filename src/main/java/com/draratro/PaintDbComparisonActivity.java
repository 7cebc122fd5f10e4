/*
 * Lets the user compare one captured color against color entries fetched from a remote paint API.
 * onCreate sets up the views, a family spinner and a results list, reads an optional captured
 * color and name from the launching intent, and submits a LoadTask to a single-thread executor.
 * searchColors builds a GET URL from the name, brand and family inputs and queues a JSON request
 * on the shared request queue, with a ColorGenerator instance as the callback for the response.
 * The results list feeds showPickerDialog, and the static helpers turn API records and distances
 * into colors. onDestroy cancels client requests and stops the executor.
 */
package com.draratro;

import paints.ColorGenerator;

import paints.ApiClient;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draratro.Adapter.PaintDbColorAdapter;
import com.draratro.Adapter.Person;

import ui.PickerDialog;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import androidx.appcompat.app.AppCompatActivity;

import common.AppSingleton;
import paints.ClickListener;
import ui.ColorResult;
import paints.EditorActionListener;
import paints.LoadTask;
import paints.PaintEntry;
import paints.PickerListener;
import common.ResponseListener;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class PaintDbComparisonActivity extends AppCompatActivity {

    public static final int INITIAL_STATE = 0;
    /**
     * Runs background work one task at a time off the main thread. onCreate submits the load task,
     * and onDestroy shuts it down, after which further submissions are rejected.
     */
    public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    /**
     * Entries that showPickerDialog turns into dialog options. When this list is empty, a toast is
     * shown instead of the dialog.
     */
    public final ArrayList<PaintEntry> results = new ArrayList<>();

    public ApiClient apiClient;
    public PaintDbColorAdapter colorAdapter;
    /**
     * Null means no color has been captured, and showCapturedColor and searchColors both check for
     * that before using it.
     */
    public Integer capturedColor;
    public String capturedName;
    public EditText nameInput;
    public EditText brandInput;
    public Spinner familySpinner;
    public ProgressBar progressBar;
    public TextView statusText;
    public View colorSwatch;
    public TextView nameText;
    public TextView hexText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paintdb_comparison);

        Toolbar toolbar = findViewById(R.id.paintdb_toolbar);
        toolbar.setTitle(R.string.title_paintdb_comparison);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        colorSwatch = findViewById(R.id.paintdb_swatch);
        nameText = findViewById(R.id.paintdb_name);
        hexText = findViewById(R.id.paintdb_hex);
        statusText = findViewById(R.id.paintdb_status);
        nameInput = findViewById(R.id.name_input);
        brandInput = findViewById(R.id.brand_input);
        familySpinner = findViewById(R.id.family_spinner);
        progressBar = findViewById(R.id.paintdb_progress);

        ArrayAdapter<CharSequence> familyAdapter = ArrayAdapter.createFromResource(
                this,
                R.array.paintdb_families,
                android.R.layout.simple_spinner_item);
        familyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        familySpinner.setAdapter(familyAdapter);

        RecyclerView colorList = findViewById(R.id.paintdb_list);
        colorList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        colorAdapter = new PaintDbColorAdapter(new PickerListener(this));
        colorList.setAdapter(colorAdapter);

        apiClient = new ApiClient();
        // searchColors reads this context to reach the shared request queue, so it has to be set
        // before any search runs.
        apiClient.context = getApplicationContext();

        findViewById(R.id.paintdb_pick_btn).setOnClickListener(new ClickListener(this, 0));

        findViewById(R.id.paintdb_search_btn).setOnClickListener(new ClickListener(this, 1));
        nameInput.setOnEditorActionListener(new EditorActionListener(this));
        // capturedColor is read only when the extra is present and otherwise stays null. The -1 is
        // the fallback getIntExtra returns if the value cannot be read as an int.
        if (getIntent().hasExtra("paintdb_captured_color")) {
            capturedColor = getIntent().getIntExtra("paintdb_captured_color", -1);
            capturedName = getIntent().getStringExtra("paintdb_captured_name");
            showCapturedColor();
        }

        backgroundExecutor.execute(new LoadTask(2, this));
    }

    @Override
    public final void onDestroy() {
        // Cancels client requests before the activity goes away, then shuts down the executor,
        // which lets an already queued task finish but accepts no new ones.
        apiClient.cancelAll();
        backgroundExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Fills the header with the captured color: the swatch background, the name (or a placeholder
     * when the name is null or blank), and a hex plus channel string. For 0xFF3366CC the hex is
     * #3366CC with channels 51, 102 and 204, and alpha is not shown.
     */
    public final void showCapturedColor() {
        // Returns without touching any view when nothing is captured.
        if (capturedColor == null) {
            return;
        }

        colorSwatch.setBackgroundColor(capturedColor);
        nameText.setText(capturedName == null || capturedName.trim().isEmpty()
                ? getString(R.string.no_picked_color)
                : capturedName);
        hexText.setText(getString(
                R.string.hex_rgb,
                String.format(Locale.US, "#%02X%02X%02X", Color.red(capturedColor), Color.green(capturedColor), Color.blue(capturedColor)),
                Color.red(capturedColor),
                Color.green(capturedColor),
                Color.blue(capturedColor)));
    }

    /**
     * Offers the current results as a choice dialog. Each option gets a label (the name or a
     * placeholder) and a hex/RGB subtitle, and the choice is reported to a PickerListener bound to
     * this activity.
     */
    public final void showPickerDialog() {
        if (results.isEmpty()) {
            Toast.makeText(this, R.string.no_matching_colors, Toast.LENGTH_LONG).show();
            return;
        }
        ArrayList<ColorResult> options = new ArrayList<>();
        for (PaintEntry result : results) {
            String label = result.name == null || result.name.trim().isEmpty()
                    ? getString(R.string.no_picked_color)
                    : result.name;

            String subtitle = getString(R.string.hex_rgb,
                    color.ColorGenerator.hex(Color.red(result.color), Color.green(result.color), Color.blue(result.color)),
                    Color.red(result.color), Color.green(result.color), Color.blue(result.color));

            options.add(new ColorResult(
                    result.color,
                    result,
                    label,
                    subtitle));
        }
        PickerDialog.show(this, getString(R.string.choose_paintdb_match), options, new PickerListener(this));
    }

    /**
     * Returns an em dash for null, empty or whitespace-only text, and otherwise returns the value
     * unchanged.
     */
    public static String valueOrDash(String value) {
        return value == null || value.trim().isEmpty() ? "—" : value;
    }

    /**
     * Converts an API record to a color, trying the three channel strings first and the hex string
     * second. Each channel is clamped to 0–255, so "300" becomes 255 and "-5" becomes 0. A missing
     * or non-numeric channel throws and drops through to the hex attempt, and a hex string that
     * parseColor rejects yields null.
     */
    public static Integer toColor(Person color) {
        try {
            return Color.rgb(
                    Math.max(0, Math.min(255, Integer.parseInt(color.getRi2()))),
                    Math.max(0, Math.min(255, Integer.parseInt(color.getGi2()))),
                    Math.max(0, Math.min(255, Integer.parseInt(color.getBi2()))));
        } catch (Exception ignored) {
        }

        try {
            return Color.parseColor(color.getHEX());
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Maps a distance to one of four fixed colors by band: below 1.0, below 3.0, below 6.0, and
     * 6.0 or more. For example, 2.5 falls in the second band and 6.0 in the last, while negative
     * values land in the first.
     */
    public static int colorForDistance(double distance) {
        if (distance < 1.0) {
            return Color.rgb(35, 120, 70);
        }
        if (distance < 3.0) {
            return Color.rgb(38, 89, 170);
        }
        if (distance < 6.0) {
            return Color.rgb(180, 105, 0);
        }
        return Color.rgb(170, 45, 45);
    }

    /**
     * Shows the progress bar and disables the search button while loading. Turning loading off
     * hides the bar and re-enables the button but leaves the status text for the caller to set.
     */
    public final void setLoading(boolean isLoading) {
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        findViewById(R.id.paintdb_search_btn).setEnabled(!isLoading);
        if (isLoading) {
            statusText.setText(R.string.paintdb_searching);
        }
    }

    public final void searchColors() {
        // Without a captured color there is nothing to compare, so the method falls back to the
        // picker dialog over the existing results.
        if (capturedColor == null) {
            Toast.makeText(this, R.string.paintdb_no_captured_color, Toast.LENGTH_SHORT).show();
            showPickerDialog();
            return;
        }

        // Spinner position 0 means no family filter and gives an empty string. Any other choice is
        // lowercased with a fixed locale, so the parameter does not change with the device
        // language.
        String family = familySpinner.getSelectedItemPosition() == 0
                ? ""
                : familySpinner.getSelectedItem().toString().toLowerCase(Locale.US);
        setLoading(true);
        // The same cancelAll call that onDestroy makes runs here before the new search is queued.
        apiClient.cancelAll();
        ApiClient client = apiClient;
        String name = nameInput.getText().toString();
        String brand = brandInput.getText().toString();
        ColorGenerator callback = new ColorGenerator(24, this);
        // Every search asks for the same fixed page, limit 100 and offset 0. Name, brand and
        // family are then added through appendQueryParam.
        Uri.Builder builder = Uri.parse("https://paintdb.com/api/v1/colors").buildUpon()
                .appendQueryParameter("limit", "100")
                .appendQueryParameter("offset", "0");
        ApiClient.appendQueryParam(builder, "q", name);
        ApiClient.appendQueryParam(builder, "brand", brand);
        ApiClient.appendQueryParam(builder, "family", family);
        // One ResponseListener wraps the callback for the success slot and another for the error
        // slot, so the ColorGenerator instance receives either outcome.
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, builder.build().toString(), null,
                new ResponseListener(callback), new ResponseListener(callback));
        // The tag labels this request on the shared Volley queue, where tagged requests can be
        // cancelled as a group.
        request.setTag("paintdb-search");
        AppSingleton.getInstance(client.context).requestQueue.add(request);
    }
}
