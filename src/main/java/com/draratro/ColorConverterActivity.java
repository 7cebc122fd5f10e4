/*
 * Converts a color typed in one notation into many other color models and shows each result as a
 * text row. Text edits and spinner changes are handed to listeners built with this activity, while
 * updateFromInput parses the trimmed text using the selected format name and passes the color to
 * showResults. showResults tints the preview, moves the three HSV seek bars, then rebuilds the
 * results list. The public updating flag is shared state: showResults raises it while it moves the
 * bars, and updateFromInput returns at once while it is set.
 */
package com.draratro;

import color.ColorGenerator;

import handlers.ClickHandler;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ui.InputTextWatcher;
import ui.SeekBarListener;
import ui.SpinnerSelectionListener;

import java.text.DecimalFormat;
import java.util.Objects;

public class ColorConverterActivity extends AppCompatActivity {

    public EditText inputText;

    public Spinner colorSpinner;

    public LinearLayout resultsLayout;

    public View previewView;

    public SeekBar hueSeekBar;
    public SeekBar saturationSeekBar;
    public SeekBar valueSeekBar;

    /**
     * True only while showResults is moving the seek bars; updateFromInput checks it and does
     * nothing during that window.
     */
    public boolean updating = false;

    public static final int DEFAULT_MODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_converter);

        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        colorSpinner = findViewById(R.id.color_spinner);
        inputText = findViewById(R.id.input_text);
        resultsLayout = findViewById(R.id.results_layout);

        // Adapter
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.color_formats, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        colorSpinner.setAdapter(adapter);
        // The starting format comes from the launching intent's "converter_mode" extra, and is 0
        // (the first entry of color_formats) when the extra is absent.
        colorSpinner.setSelection(getIntent().getIntExtra("converter_mode", DEFAULT_MODE));

        inputText.addTextChangedListener(new InputTextWatcher(0, this));

        colorSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(2, this));

        // Initialize views for color wheel
        previewView = findViewById(R.id.converter_preview);
        hueSeekBar = findViewById(R.id.hue_bar);
        saturationSeekBar = findViewById(R.id.saturation_bar);
        valueSeekBar = findViewById(R.id.value_bar);

        SeekBarListener wheelListener = new SeekBarListener(this);
        hueSeekBar.setOnSeekBarChangeListener(wheelListener);
        saturationSeekBar.setOnSeekBarChangeListener(wheelListener);
        valueSeekBar.setOnSeekBarChangeListener(wheelListener);

        Button applyBtn = findViewById(R.id.apply_button);
        applyBtn.setOnClickListener(new ClickHandler(4, this));
    }

    // ===== MENU =====
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen, and the item is still passed to the superclass, whose
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Appends one "label: value" TextView at text size 16 with 8 px top and bottom padding, so
     * rows appear in call order.
     */
    public final void addResultRow(String label, String value) {
        TextView tv = new TextView(this);
        tv.setText(label + ": " + value);
        tv.setTextSize(16);
        tv.setPadding(0, 8, 0, 8);

        resultsLayout.addView(tv);
    }

    public final void showResults(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        // Apply to preview view
        previewView.setBackgroundTintList(ColorStateList.valueOf(color));

        // Update wheel (without triggering update)
        float[] hsv = new float[3];
        // RGBToHSV fills hue in 0–360 and saturation and value in 0–1, so the last two are scaled
        // by 100 for the bars; for example, pure red (255, 0, 0) gives (0, 1, 1) and bars 0, 100,
        // 100, with the int casts truncating any fractions.
        Color.RGBToHSV(r, g, b, hsv);

        // Raised before setProgress so that any update these bar moves lead to finds
        // updateFromInput returning early, instead of re-parsing the text box.
        updating = true;
        hueSeekBar.setProgress((int) hsv[0]);
        saturationSeekBar.setProgress((int) (hsv[1] * 100));
        valueSeekBar.setProgress((int) (hsv[2] * 100));
        updating = false;

        // Clears earlier rows so the list holds only this color's results, in the fixed order
        // below.
        resultsLayout.removeAllViews();

        addResultRow("RGB", String.format("%d, %d, %d", r, g, b));
        addResultRow("HEX", ColorGenerator.hex(r,g,b));
        addResultRow("CMYK", ColorGenerator.cmyk(r,g,b));
        addResultRow("HSV", ColorGenerator.hsv(r, g, b));
        addResultRow("HSL", ColorGenerator.hsl(r, g, b));
        addResultRow("CIE XYZ", ColorGenerator.xyz(r, g, b));
        addResultRow("CIE LAB", ColorGenerator.lab(r, g, b));
        addResultRow("CIE LCh", ColorGenerator.lch(r, g, b));
        addResultRow("Luminance", ColorGenerator.luminance(r, g, b));
        double[] labCroma = ColorGenerator.labValues(r, g, b);
        // Chroma is the length of the (a, b) vector, for example a = 3 and b = 4 gives 5.00.
        double clab = Math.sqrt(Math.pow(labCroma[1], 2) + Math.pow(labCroma[2], 2));
        addResultRow("CIE Croma", new DecimalFormat("#,##0.00").format(clab));
        double[] lab = ColorGenerator.labValues(r, g, b);
        double a = lab[1];
        double bb = lab[2];

        double c = Math.sqrt(a * a + bb * bb);
        // atan2 yields −180 to 180 degrees, and negatives are shifted into 0–360, so −90 is shown
        // as 270.0°.
        double h = Math.toDegrees(Math.atan2(bb, a));

        if (h < 0) h += 360;
        addResultRow("CIE ºHue", "h= " + new DecimalFormat("#,##0.0").format(h) + "°");
        addResultRow("Wavelenght(nm)", String.valueOf(ColorGenerator.wavelength(r, g, b)));
        addResultRow("Frequency(THz)", ColorGenerator.frequency(r, g, b));
        // The full ARGB int is printed, so the alpha byte forms the leading bits; toBinaryString
        // drops leading zeros only, which makes an opaque color 32 digits long.
        addResultRow("Binary", Integer.toBinaryString(color));
        addResultRow("RYB", ColorGenerator.ryb(r, g, b));

    }

    /**
     * Static entry point that takes the activity explicitly, so listeners holding only the
     * activity can trigger a refresh.
     */
    public static void updateFromInput(ColorConverterActivity activity) {
        if (activity.updating) return;

        String input = activity.inputText.getText().toString().trim();
        String mode = activity.colorSpinner.getSelectedItem().toString();

        // Cleared before parsing so a failed parse leaves only the error row, not stale results.
        activity.resultsLayout.removeAllViews();

        try {
            // Any exception from parsing or from building the rows is turned into a single error
            // row.
            activity.showResults(ColorGenerator.parse(input, mode));
        } catch (Exception e) {
            activity.addResultRow(activity.getString(R.string.str_error), activity.getString(R.string.str_invaild));
        }
    }
}
