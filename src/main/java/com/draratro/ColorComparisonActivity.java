/*
 * Shows a side-by-side comparison of two colors, A and B, taken from intent extras, with white and
 * black used when they are absent, each with an optional white reference. refreshComparison
 * recomputes the color difference and redraws the swatches, labels, white-reference chip, Lab and
 * LCh deltas and estimated spectrum curves, then the model prediction. Saved regression models
 * load asynchronously into models, and updateModelPrediction applies the one picked in the spinner
 * to both colors. Background work runs as ComparisonTask on a single-thread executor that is shut
 * down in onDestroy. Static helpers format the same values for a spreadsheet export.
 */
package com.draratro;

import color.ColorGenerator;

import colormath.ColorDifferenceCalculator;

import com.jjoe64.graphview.series.LineGraphSeries;

import comparison.ComparisonTabListener;

import colormath.SpectrumEstimator;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.util.Pair;

import jxl.write.Label;
import jxl.write.WriteException;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import com.draratro.Adapter.ApplicationsEntityAdapter;
import com.draratro.Adapter.ComparisonHistoryAdapter;
import com.draratro.Adapter.Person;
import com.draratro.Models.ApplicationModel;
import com.draratro.Models.ComparisonEntity;
import com.draratro.Models.LinearRegressionModel;
import com.google.android.material.tabs.TabLayout;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;

import androidx.appcompat.app.AppCompatActivity;

import com.jjoe64.graphview.DefaultLabelFormatter;
import comparison.ComparisonClickListener;
import comparison.ComparisonTask;
import comparison.HistoryItemCallback;
import comparison.ModelsLoadedCallback;
import ui.AnalyticsHelper;

import colormath.ColorDifference;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ColorComparisonActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    public int colorA;
    public int colorB;
    /**
     * Null means no white reference was supplied for that color; refreshComparison chooses the
     * chip text from which of the two are non-null.
     */
    public Integer whiteReferenceA;
    public Integer whiteReferenceB;
    public ColorDifference comparisonResult;

    public View swatchA;
    public View swatchB;
    public TextView labelA;
    public TextView labelB;
    public TextView deltaEText;
    public TextView whiteReferenceText;
    public TextView deltaComponentsText;
    public TextView modelPredictionText;
    public TextView summaryText;
    public View exportLayout;
    public View historyLayout;
    public TabLayout tabLayout;
    public GraphView graphView;
    public Spinner modelSpinner;
    public ComparisonHistoryAdapter historyAdapter;
    /**
     * True only between onResume and onPause.
     */
    public boolean resumed;
    /**
     * Set elsewhere when the history tab should open; onResume consumes it once.
     */
    public boolean pendingHistoryTab;
    /**
     * One worker thread, so tasks submitted from onCreate and from the history menu item run one
     * at a time, in submission order.
     */
    public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    /**
     * Spinner position n above 0 maps to models.get(n - 1); position 0 stands for no model.
     */
    public final ArrayList<ApplicationModel> models = new ArrayList<>();
    /**
     * Null when no model is selected or the chosen position is past the loaded models.
     */
    public Double predictedA;
    public Double predictedB;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_comparison_layout);

        Toolbar toolbar = findViewById(R.id.toolbar_comparison);
        toolbar.setTitle(R.string.comparison_title);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        colorA = getIntent().getIntExtra("comparison_color_a", Color.WHITE);
        colorB = getIntent().getIntExtra("comparison_color_b", Color.BLACK);
        // hasExtra is checked first so a missing reference stays null instead of becoming the
        // getIntExtra default of 0.
        if (getIntent().hasExtra("comparison_white_reference_a")) {
            whiteReferenceA = getIntent().getIntExtra("comparison_white_reference_a", 0);
        }
        if (getIntent().hasExtra("comparison_white_reference_b")) {
            whiteReferenceB = getIntent().getIntExtra("comparison_white_reference_b", 0);
        }

        swatchA = findViewById(R.id.comparison_swatch_a);
        swatchB = findViewById(R.id.comparison_swatch_b);
        labelA = findViewById(R.id.comparison_label_a);
        labelB = findViewById(R.id.comparison_label_b);
        deltaEText = findViewById(R.id.comparison_delta_e);
        whiteReferenceText = findViewById(R.id.comparison_white_reference);
        deltaComponentsText = findViewById(R.id.comparison_delta_components);
        modelPredictionText = findViewById(R.id.comparison_model_prediction);
        graphView = findViewById(R.id.comparison_graph);
        modelSpinner = findViewById(R.id.comparison_model_spinner);
        summaryText = findViewById(R.id.comparison_summary_text);
        exportLayout = findViewById(R.id.comparison_export_layout);
        historyLayout = findViewById(R.id.comparison_history_layout);
        tabLayout = findViewById(R.id.comparison_tabs);
        tabLayout.addOnTabSelectedListener(new ComparisonTabListener(this, 1));

        swatchA.setOnClickListener(new ComparisonClickListener(this, 0));
        swatchB.setOnClickListener(new ComparisonClickListener(this, 1));

        RecyclerView historyList = findViewById(R.id.comparison_history_list);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new ComparisonHistoryAdapter(new HistoryItemCallback(this));
        historyList.setAdapter(historyAdapter);

        findViewById(R.id.comparison_history_button).setOnClickListener(new ComparisonClickListener(this, 2));
        findViewById(R.id.comparison_export_button).setOnClickListener(new ComparisonClickListener(this, 3));
        findViewById(R.id.comparison_clear_button).setOnClickListener(new ComparisonClickListener(this, 4));

        // Runs before the models are requested, so models is still empty and this first pass shows
        // the model placeholder.
        refreshComparison();
        ApplicationsEntityAdapter.getAllApplicationsModel(
                AppDatabase.getInstance(this).applicationEntityDao(),
                new ModelsLoadedCallback(this));
        backgroundExecutor.execute(new ComparisonTask(this, 7));
        // Opening straight into history retitles the toolbar and selects tab 1, the position
        // onResume treats as the history tab.
        if (getIntent().getBooleanExtra("show_comparison_history", false)) {
            toolbar.setTitle(R.string.comparison_history_title);
            TabLayout.Tab historyTab = tabLayout.getTabAt(1);
            if (historyTab != null) {
                historyTab.select();
            }
        }
    }

    /**
     * Reads colorA, colorB and both white references, so callers change those fields first and
     * then call this to redraw. It can be repeated, because the graph is cleared before new series
     * are added.
     */
    public final void refreshComparison() {
        comparisonResult = ColorDifferenceCalculator.calculate(colorA, colorB);

        swatchA.setBackgroundColor(colorA);
        swatchB.setBackgroundColor(colorB);
        labelA.setText(describeColor(colorA, "A"));
        labelB.setText(describeColor(colorB, "B"));
        // Four cases: both references, only A, only B, or none. For example, with only
        // whiteReferenceB set, the B-only string is filled with that color's red, green and blue.
        boolean hasWhiteReference = whiteReferenceA != null || whiteReferenceB != null;
        whiteReferenceText.setText(whiteReferenceA != null && whiteReferenceB != null
                ? getString(R.string.comparison_white_reference_both,
                Color.red(whiteReferenceA), Color.green(whiteReferenceA), Color.blue(whiteReferenceA),
                Color.red(whiteReferenceB), Color.green(whiteReferenceB), Color.blue(whiteReferenceB))
                : whiteReferenceA != null
                ? getString(R.string.comparison_white_reference_a,
                Color.red(whiteReferenceA), Color.green(whiteReferenceA), Color.blue(whiteReferenceA))
                : whiteReferenceB != null
                ? getString(R.string.comparison_white_reference_b,
                Color.red(whiteReferenceB), Color.green(whiteReferenceB), Color.blue(whiteReferenceB))
                : getString(R.string.comparison_white_reference_none));
        // The chip uses blue tones when any reference is present and grey tones otherwise.
        whiteReferenceText.setTextColor(hasWhiteReference ? 0xFF2F4BA5 : 0xFF626975);
        GradientDrawable whiteReferenceBackground = new GradientDrawable();
        // A radius far larger than the view height gives the chip fully rounded ends.
        whiteReferenceBackground.setCornerRadius(999);
        whiteReferenceBackground.setColor(hasWhiteReference ? 0xFFE8EDFF : 0xFFF0F1F3);
        whiteReferenceBackground.setStroke(1, hasWhiteReference ? 0xFFAEBCFF : 0xFFC8CCD3);
        whiteReferenceText.setBackground(whiteReferenceBackground);
        // Uses the default locale for on-screen numbers, unlike the export, which forces
        // Locale.US.
        deltaEText.setText(String.format(Locale.getDefault(), "ΔE*  %.2f", comparisonResult.deltaE));
        double[] labA = toLab(colorA);
        double[] labB = toLab(colorB);
        deltaComponentsText.setText(String.format(Locale.getDefault(),
                "ΔL*: %+.2f   Δa*: %+.2f   Δb*: %+.2f\nΔC*: %+.2f   Δh°: %+.2f\n\nA — Lab %.1f, %.1f, %.1f | LCh %s\nB — Lab %.1f, %.1f, %.1f | LCh %s",
                comparisonResult.deltaL, comparisonResult.deltaA, comparisonResult.deltaB, comparisonResult.deltaC,
                comparisonResult.deltaHue,
                labA[0], labA[1], labA[2],
                ColorGenerator.lch(Color.red(colorA), Color.green(colorA), Color.blue(colorA)),
                labB[0], labB[1], labB[2],
                ColorGenerator.lch(Color.red(colorB), Color.green(colorB), Color.blue(colorB))));

        // Without this, each refresh would stack another pair of curves on the graph.
        graphView.removeAllSeries();

        LineGraphSeries<DataPoint> seriesA = buildSpectrumSeries(colorA);
        LineGraphSeries<DataPoint> seriesB = buildSpectrumSeries(colorB);
        seriesA.setTitle("A");
        seriesB.setTitle("B");
        seriesA.setColor(0xFFE53935);
        seriesB.setColor(0xFF1E88E5);
        seriesA.setThickness(4);
        seriesB.setThickness(4);
        graphView.addSeries(seriesA);
        graphView.addSeries(seriesB);
        graphView.getLegendRenderer().setVisible(true);
        graphView.getGridLabelRenderer().setHorizontalAxisTitle("nm");
        graphView.getGridLabelRenderer().setLabelFormatter(
                new DefaultLabelFormatter(NumberFormat.getIntegerInstance(), NumberFormat.getIntegerInstance()));
        // The fixed x range from 450 to 685 nm spans exactly 236 integer wavelengths, the same as
        // the point count buildSpectrumSeries reads.
        graphView.getViewport().setXAxisBoundsManual(true);
        graphView.getViewport().setMinX(450);
        graphView.getViewport().setMaxX(685);
        graphView.getViewport().setMinY(0);
        graphView.getViewport().setScalable(true);

        // Called last so the prediction uses the colors just drawn.
        updateModelPrediction();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.comparison_actions_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_comparison_history) {
            // History loading runs off the main thread on the shared executor.
            backgroundExecutor.execute(new ComparisonTask(this, 0));
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;
        // Position 1 is the history tab, so the logged screen name follows the tab that is
        // currently selected.
        String selectedTitle = tabLayout.getSelectedTabPosition() == 1 ? "Comparison History" : "Color Comparison";
        AnalyticsHelper.getInstance(this).logScreen(selectedTitle, selectedTitle);
        // A history tab requested while the screen was hidden is shown once here, then the flag is cleared
        // so it is not repeated.
        if (pendingHistoryTab) {
            pendingHistoryTab = false;
            ComparisonTask.showHistory(this);
        }
    }

    @Override
    public final void onDestroy() {
        // shutdown accepts no new tasks but lets queued ones finish.
        backgroundExecutor.shutdown();
        super.onDestroy();
    }

    /**
     * A null spinner, position 0 or a position past the loaded models clears both predictions and
     * shows the placeholder. Otherwise the chosen model's input index picks a value from each
     * color, and the line slope_a * x + intercept_b gives the prediction; for example, slope 0.5,
     * intercept 10 and a red input of 200 give 110. A missing linear model, or an exception in the
     * arithmetic, yields 0.0 for that color.
     */
    public final void updateModelPrediction() {
        int selectedModel = modelSpinner == null ? 0 : modelSpinner.getSelectedItemPosition();
        // Example: with two models loaded, position 3 gives index 2, which is past the end, so the
        // placeholder is shown.
        if (selectedModel <= 0 || selectedModel - 1 >= models.size()) {
            predictedA = null;
            predictedB = null;
            if (modelPredictionText != null) {
                modelPredictionText.setText(R.string.comparison_model_placeholder);
            }
            return;
        }
        ApplicationModel model = models.get(selectedModel - 1);
        // Both colors go through the same input index and the same linear model.
        double inputA = channelOrHue(colorA, model.input_x_spinner_idx);
        LinearRegressionModel linearModelA = model.LinearModel;
        double valueB = 0.0;
        double valueA;
        if (linearModelA != null) {
            try {
                valueA = linearModelA.slope_a * inputA + linearModelA.intercept_b;
            } catch (Exception e) {
                e.printStackTrace();
                valueA = 0.0;
            }
        } else {
            valueA = 0.0;
        }
        predictedA = valueA;
        double inputB = channelOrHue(colorB, model.input_x_spinner_idx);
        LinearRegressionModel linearModelB = model.LinearModel;
        if (linearModelB != null) {
            try {
                valueB = linearModelB.slope_a * inputB + linearModelB.intercept_b;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        predictedB = valueB;
        String displayName = model.getDisplayName();
        // Δ is B minus A, so a higher prediction for B shows as a positive value.
        modelPredictionText.setText(String.format(Locale.getDefault(),
                "%s\nA: %.4f   B: %.4f   Δ: %+.4f",
                displayName == null ? "Model" : displayName,
                predictedA,
                predictedB,
                predictedB - predictedA));
    }

    /**
     * Index 1, 2 or 3 returns the red, green or blue value in 0 to 255. Any other index, including
     * 0, returns the HSV hue in degrees from 0 up to 360; for example, pure green 0xFF00FF00 with
     * index 0 gives 120.
     */
    public static double channelOrHue(int color, int componentIndex) {
        if (componentIndex == 1) {
            return Color.red(color);
        }
        if (componentIndex == 2) {
            return Color.green(color);
        }
        if (componentIndex == 3) {
            return Color.blue(color);
        }
        float[] hsv = new float[3];
        Color.RGBToHSV(Color.red(color), Color.green(color), Color.blue(color), hsv);
        return hsv[0];
    }

    /**
     * Writes a sheet named Comparisons at position 0 with one header row and one row per entity,
     * so list item r lands in sheet row r + 1. The header and value arrays both hold 22 entries in
     * the same order, so adding a column means changing both. Differences are recomputed from the
     * stored colors rather than read from the entity.
     */
    public static void writeComparisonsSheet(WritableWorkbook book, List<ComparisonEntity> comparisons) throws WriteException {
        WritableSheet sheet = book.createSheet("Comparisons", 0);
        String[] headers = new String[]{"ID", "Timestamp", "A HEX", "A RGB", "A Lab", "A white corrected",
                "A white reference", "B HEX", "B RGB", "B Lab", "B white corrected", "B white reference",
                "Delta E*", "Delta L", "Delta a", "Delta b", "Delta C", "Delta hue", "Model",
                "Prediction A", "Prediction B", "Prediction delta"};
        for (int column = 0; column < headers.length; column++) {
            sheet.addCell(new Label(column, 0, headers[column]));
        }
        // Data rows start below the header row
        for (int row = 0; row < comparisons.size(); row++) {
            ComparisonEntity item = comparisons.get(row);
            ColorDifference result = ColorDifferenceCalculator.calculate(item.colorA, item.colorB);
            double[] labA = toLab(item.colorA);
            double[] labB = toLab(item.colorB);
            // Missing white references, model name or predictions become empty cells; the
            // prediction delta stays empty unless both predictions exist.
            String[] values = new String[]{
                    String.valueOf(item.id),
                    String.valueOf(item.createdAt),
                    ColorGenerator.hex(Color.red(item.colorA), Color.green(item.colorA), Color.blue(item.colorA)),
                    rgbText(item.colorA),
                    formatLab(labA),
                    String.valueOf(item.whiteCorrectionA),
                    item.whiteReferenceA == null ? "" : rgbText(item.whiteReferenceA),
                    ColorGenerator.hex(Color.red(item.colorB), Color.green(item.colorB), Color.blue(item.colorB)),
                    rgbText(item.colorB),
                    formatLab(labB),
                    String.valueOf(item.whiteCorrectionB),
                    item.whiteReferenceB == null ? "" : rgbText(item.whiteReferenceB),
                    formatValue6(result.deltaE),
                    formatValue6(result.deltaL),
                    formatValue6(result.deltaA),
                    formatValue6(result.deltaB),
                    formatValue6(result.deltaC),
                    formatValue6(result.deltaHue),
                    item.modelName == null ? "" : item.modelName,
                    item.predictionA == null ? "" : String.format(Locale.US, "%.6f", item.predictionA),
                    item.predictionB == null ? "" : String.format(Locale.US, "%.6f", item.predictionB),
                    item.predictionA == null || item.predictionB == null ? "" : formatValue6(item.predictionB - item.predictionA)
            };
            for (int column = 0; column < values.length; column++) {
                sheet.addCell(new Label(column, row + 1, values[column]));
            }
        }
    }

    /**
     * Returns the three Lab values from ColorGenerator.labValues, in the L, a, b order that
     * formatLab and refreshComparison read.
     */
    public static double[] toLab(int color) {
        return ColorGenerator.labValues(Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Joins the three values into one cell with commas; for example, {50, -2.5, 10} becomes
     * 50.000000,-2.500000,10.000000.
     */
    public static String formatLab(double[] lab) {
        return formatValue6(lab[0]) + "," + formatValue6(lab[1]) + "," + formatValue6(lab[2]);
    }

    /**
     * Locale.US keeps the decimal separator a dot whatever the device locale; for example, 1.5
     * becomes 1.500000.
     */
    public static String formatValue6(double value) { return String.format(Locale.US, "%.6f", value); }

    /**
     * Produces two lines: the label and hex code, then the decimal RGB channels.
     */
    public static String describeColor(int color, String label) {
        return String.format(Locale.getDefault(), "%s  %s\nRGB %d, %d, %d", label,
                ColorGenerator.hex(Color.red(color), Color.green(color), Color.blue(color)),
                Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Comma-separated with no spaces, for example 255,128,0; alpha is dropped.
     */
    public static String rgbText(int color) {
        return Color.red(color) + "," + Color.green(color) + "," + Color.blue(color);
    }

    /**
     * Reads exactly 236 entries from each estimated array, so both must hold at least that many or
     * indexing throws.
     */
    public static LineGraphSeries<DataPoint> buildSpectrumSeries(int color) {
        Pair<double[], double[]> estimated = SpectrumEstimator.estimate(Color.red(color), Color.green(color), Color.blue(color));
        double[] wavelengths = estimated.first;
        double[] values = estimated.second;
        DataPoint[] points = new DataPoint[236];
        for (int i = 0; i < points.length; i++) {
            points[i] = new DataPoint(wavelengths[i], values[i]);
        }
        return new LineGraphSeries<>(points);
    }

    /**
     * Prefers the three numeric channel strings, each clamped to 0..255 with full alpha; for
     * example, 300, -5 and 12 give rgb(255, 0, 12). If any of them fails to parse, it falls back
     * to the HEX string, and it returns null when that also fails.
     */
    public static Integer colorFromPerson(Person person) {
        try {
            return Color.rgb(
                    Math.max(0, Math.min(255, Integer.parseInt(person.getRi2()))),
                    Math.max(0, Math.min(255, Integer.parseInt(person.getGi2()))),
                    Math.max(0, Math.min(255, Integer.parseInt(person.getBi2()))));
        } catch (Exception ignored) {
            try {
                return Color.parseColor(person.getHEX());
            } catch (Exception ignoredAgain) {
                return null;
            }
        }
    }

}
