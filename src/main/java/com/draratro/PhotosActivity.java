/*
 * Lets the user pick a photo, pan and zoom it, and read the colour under the centre of the view.
 * The colour is normalized by a white reference, shown in a chosen text format, and optionally
 * plotted as estimated spectra in a scientific panel. The usual flow is: pickImage starts the
 * system picker, onActivityResult hands the Uri to loadImage, and loadImage fills sourceBitmap and
 * its dimensions. pickCenterPixel then maps the view centre back through imageMatrix to a bitmap
 * pixel and passes it to showColor, which updates the swatches, the format text, the detail panel
 * and, in scientific mode, updateGraph. Saved entries come from the database through
 * reloadPersons; up to five of them can replace the current colour on the graph.
 */
package com.draratro;

import color.ColorGenerator;
import colors.ImageCallback;

import share.ColorShareHelper;

import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import colormath.SpectrumEstimator;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.util.Pair;

import com.draratro.Adapter.DatabaseHelper;
import com.draratro.Adapter.Person;
import com.jjoe64.graphview.GraphView;

import imaging.ImageLoader;

import validation.ColorValidator;

import layout.ActivityLayoutHelper;

import ui.AnalyticsHelper;
import com.jjoe64.graphview.DefaultLabelFormatter;
import ui.ActivityCallback;
import ui.ButtonClickListener;
import ui.MenuCallback;
import ui.AnimationEndListener;
import ui.ScaleListener;
import ui.PersonAdapter;
import ui.SpinnerSelectionListener;

import camera.CameraState;

import androidx.palette.graphics.Palette;

import callbacks.ApplicationsCallback;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import gesture.GestureListener;
import android.os.VibrationEffect;
import touch.TouchListener;

/**
 * All screen state lives in public fields, and the static helpers take the activity as a
 * parameter, so the listener classes built with this activity can read and change it.
 */
public class PhotosActivity extends AppCompatActivity {

    public ImageView imageView;
    public TextView colorText;

    public static final int INITIAL_INDEX = 0;
    public android.net.Uri imageUri;

    public ScaleGestureDetector scaleDetector;

    public float minZoom = 1f;
    public float maxZoom = 10f;
    /**
     * currentScale starts at 1, inside the 1 to 10 range of minZoom and maxZoom; none of the three
     * is read in this class.
     */
    public float currentScale = 1f;

    /**
     * selectedColor holds the pixel after white-reference normalization, while lastPickedColor
     * keeps the raw pixel so setScientificMode can run showColor again and normalize it with the
     * current reference.
     */
    public int selectedColor;
    public int lastPickedColor;
    /**
     * hasPicked means lastPickedColor holds a real sample and hasColor means selectedColor does;
     * showColor sets both together and loadImage clears both together.
     */
    public boolean hasColor;
    public boolean hasPicked;
    public boolean scientificMode;

    public View visualPanel;
    public View scientificPanel;
    public TextView sampleText;
    public TextView rgbText;
    public TextView hexText;
    public TextView cieText;
    public TextView hueText;
    public GraphView spectrumGraph;
    public RecyclerView listView;
    public final ArrayList<Person> personList = new ArrayList<Person>();
    public PersonAdapter personAdapter;
    /**
     * Ids of saved entries whose spectra are plotted instead of the current colour;
     * setPersonSelected caps it at five and reloadPersons drops ids no longer in the database.
     */
    public final HashSet<Integer> selectedIds = new HashSet<>();
    public GestureDetector gestureDetector;
    /**
     * Flipped on every right-panel menu tap, as soon as the animation starts.
     */
    public boolean panelExpanded = false;

    /**
     * Maps bitmap pixels to view coordinates; pickCenterPixel and clampTranslation read only its
     * scale and translation entries.
     */
    public final Matrix imageMatrix = new Matrix();

    public int imageWidth = 0;
    public int imageHeight = 0;

    public Bitmap sourceBitmap;

    public View primarySwatch;
    public View secondarySwatch;
    public View swatchOutline;
    public View swatchButton;

    // MARK-A / MARK-B TOOLS PANEL
    public View toolsPanel;
    public ImageButton setAButton;
    public ImageButton setBButton;
    public ImageButton compareButton;

    /**
     * Null until that slot has been marked; the compare button is enabled only when both slots are
     * set.
     */
    public Integer markedColorA;
    public Integer markedColorB;
    // White reference active at the time each color was marked.
    public Integer markedWhiteA;
    public Integer markedWhiteB;

    /**
     * Must match one of the case labels in showColor exactly; any other value displays "Unknown
     * format.".
     */
    public String colorFormat = "RGB";
    public Spinner formatSpinner;
    public Person selectedPerson;
    public final ColorGenerator personFinder = new ColorGenerator(28);
    /**
     * Its reference is null when no white reference is set; every sample passes through its apply
     * in showColor.
     */
    public final CameraState whiteReference = new CameraState();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // =========================
        // FIND VIEWS
        // =========================
        imageView = findViewById(R.id.imageView);
        // The MATRIX scale type makes the view draw with a custom image matrix instead of fitting
        // the bitmap itself.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        primarySwatch = findViewById(R.id.primary_swatch);
        secondarySwatch = findViewById(R.id.secondary_swatch);
        swatchOutline = findViewById(R.id.swatchOutline);
        swatchButton = findViewById(R.id.swatch_button);
        swatchButton.setOnClickListener(new ButtonClickListener(this, 0));
        toolsPanel = findViewById(R.id.toolbar_photos_bottom);
        setAButton = findViewById(R.id.btn_set_a);
        setBButton = findViewById(R.id.btn_set_b);
        compareButton = findViewById(R.id.btn_compare);
        setAButton.setOnClickListener(new ButtonClickListener(this, 3));
        setBButton.setOnClickListener(new ButtonClickListener(this, 4));
        compareButton.setOnClickListener(new ButtonClickListener(this, 1));
        // Must come after the three button lookups: updateMarkButtons returns at once while
        // setAButton is null and otherwise uses all three buttons.
        updateMarkButtons();
        visualPanel = findViewById(R.id.card_color_info);
        scientificPanel = findViewById(R.id.scientific_panel);
        sampleText = findViewById(R.id.text_sample);
        rgbText = findViewById(R.id.text_rgb);
        hexText = findViewById(R.id.text_hex);
        cieText = findViewById(R.id.text_cie);
        hueText = findViewById(R.id.text_hue);
        spectrumGraph = findViewById(R.id.spectrum_graph);
        listView = findViewById(R.id.list);
        listView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this));
        personAdapter = new PersonAdapter(this);
        listView.setAdapter(personAdapter);
        findViewById(R.id.add_person).setOnClickListener(new ButtonClickListener(this, 2));
        // Needs personAdapter to exist first, since reloadPersons notifies it and shows or hides
        // the list_empty view.
        reloadPersons();
        // A fresh start defaults to visual mode; a restore reads back the saved flag.
        scientificMode = savedInstanceState != null && savedInstanceState.getBoolean("scientific_mode");
        // Runs before colorText is looked up. This works only because hasPicked is still false
        // here, so showColor is not reached; fromUser false keeps the restore out of analytics.
        setScientificMode(scientificMode, false);

        colorText = findViewById(R.id.txtHexCode);
        formatSpinner = findViewById(R.id.formatSpinner);

        ArrayAdapter<CharSequence> formatAdapter = ArrayAdapter.createFromResource(
                this,
                R.array.color_formats,
                android.R.layout.simple_spinner_item);
        formatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        formatSpinner.setAdapter(formatAdapter);

        formatSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(4, this));

        scaleDetector = new ScaleGestureDetector(this, new ScaleListener(this, 0));
        gestureDetector = new GestureDetector(this, new GestureListener(2, this));

        // Touch handling for the photo is passed to the listener classes built here, each given
        // this activity.
        imageView.setOnTouchListener(new TouchListener(1, this));


        RecyclerView userFilterRecycler = findViewById(R.id.userFilterRecycler);
        userFilterRecycler.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this, androidx.recyclerview.widget.RecyclerView.HORIZONTAL, false));

        // A fresh start opens the picker; a restore brings back the white reference and the photo.
        if (savedInstanceState == null) {
            pickImage();
        } else {
            // Only a saved value that passes ColorValidator replaces the reference, but
            // loadWhiteReference runs whenever the key exists.
            if (savedInstanceState.containsKey("white_reference")) {
                int savedWhite = savedInstanceState.getInt("white_reference");
                if (ColorValidator.isValid(savedWhite)) {
                    whiteReference.reference = savedWhite;
                }
                ActivityLayoutHelper.loadWhiteReference(this, whiteReference);
            }
            String uriString = savedInstanceState.getString("image_uri");
            // A restore with no saved image reopens the picker, for example after the first pick
            // was cancelled, since imageUri was then never saved.
            if (uriString == null) {
                pickImage();
            } else {
                loadImage(android.net.Uri.parse(uriString), false);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate to restore the panel layout before any photo loads.
        outState.putBoolean("scientific_mode", scientificMode);
        if (imageUri != null) {
            outState.putString("image_uri", imageUri.toString());
        }
        // Keep the white reference across recreation.
        Integer white = whiteReference.reference;
        if (white != null) {
            outState.putInt("white_reference", white);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_photos_overflow, menu);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ActivityLayoutHelper.setupToolbarMenu(this, toolbar, whiteReference,
                new MenuCallback(this),
                new ActivityCallback(this, 1));
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the activity instead of going to a parent screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.menu_photos_new_image) {
            pickImage();
            return true;
        }
        if (item.getItemId() == R.id.menu_photos_scientific_mode) {
            setScientificMode(!scientificMode, true);
            return true;
        }
        if (item.getItemId() == R.id.menu_photos_copy) {
            copyColorToClipboard();
            return true;
        }
        if (item.getItemId() == R.id.menu_photos_side_panel) {
            // Toggles the A/B tools panel between VISIBLE and GONE.
            toolsPanel.setVisibility(
                    toolsPanel.getVisibility() == View.VISIBLE
                            ? View.GONE : View.VISIBLE
            );
            return true;
        }
        if (item.getItemId() == R.id.menu_photos_right_panel) {
            LinearLayout sidePanel = findViewById(R.id.filter_container);
            // When hidden, the panel is made visible before it slides in; when shown, the
            // slide-out gets an end listener holding the panel.
            if (!panelExpanded) {
                sidePanel.setVisibility(View.VISIBLE);
                sidePanel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
            } else {
                Animation slideOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
                slideOut.setAnimationListener(new AnimationEndListener(sidePanel));
                sidePanel.startAnimation(slideOut);
            }
            panelExpanded = !panelExpanded;
            return true;
        }

        // Every item, handled or not, is reported as consumed.
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Keeps the mode item's check state, title and icon in step with scientificMode whenever
        // the menu is about to show.
        updateScientificMenuItem();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches pickImage; a cancelled pick or a result without a Uri leaves the
        // current photo as it is.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            loadImage(data.getData(), true);
        }
    }

    // Opens the system photo picker; the chosen photo arrives in onActivityResult.
    public final void pickImage() {
        Intent intent;
        // On Android 13 (TIRAMISU) and later the dedicated photo picker is used; older versions
        // fall back to ACTION_PICK on external images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, 1);
    }

    // Loads and displays a photo. 'freshPick' is true for a freshly picked photo, which
    // also clears the white reference and reloads it before the photo is shown.
    public final void loadImage(android.net.Uri uri, boolean freshPick) {
        try {
            // The reference is cleared before the load is tried, so it stays cleared even if
            // loading then fails.
            if (freshPick) {
                whiteReference.reference = null;
                ActivityLayoutHelper.loadWhiteReference(this, whiteReference);
            }

            sourceBitmap =
                    ImageLoader.loadBitmap(
                            getContentResolver(),
                            uri
                    );

            // These fields are set only after loadBitmap returns, so a failed load keeps the
            // previous photo, Uri and dimensions.
            imageUri = uri;
            imageWidth = sourceBitmap.getWidth();
            imageHeight = sourceBitmap.getHeight();
            // Clearing both flags stops setScientificMode from showing a sample from the previous
            // photo again.
            hasPicked = false;
            hasColor = false;

            imageView.setImageBitmap(sourceBitmap);
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            // Posted to the view's queue, so it runs after this method returns rather than inline.
            imageView.post(new ActivityCallback(this, 0));

            // Extract a palette of up to 50 colors from the photo in the background.
            new Palette.Builder(sourceBitmap).maximumColorCount(50)
                    .generate(new ApplicationsCallback(19, new ImageCallback(this, 11, uri)));

        } catch (IOException | SecurityException e) {
            // Only IOException and SecurityException are caught here; any other exception
            // propagates.
            android.widget.Toast.makeText(this, R.string.image_load_failed, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    public final void reloadPersons() {
        // The list is rebuilt in place because personList is final and updateGraph reads this same
        // instance.
        ArrayList<Person> persons = personList;
        DatabaseHelper db = new DatabaseHelper(getApplicationContext());
        try {
            List<Person> savedPersons = db.GetDataPerson();
            persons.clear();
            if (savedPersons != null) {
                for (Person person : savedPersons) {
                    // Entries whose colour parsePersonColor cannot read are dropped, so every
                    // listed entry can be plotted.
                    if (parsePersonColor(person) != null) {
                        persons.add(person);
                    }
                }
            }
            // The list shows entries in the reverse of the order the database returned them.
            java.util.Collections.reverse(persons);
            HashSet<Integer> liveIds = new HashSet<>();
            for (Person p : persons) liveIds.add(p.getId());
            // Drops selections whose entries no longer exist, so the five-item cap counts only
            // live entries.
            selectedIds.retainAll(liveIds);
            if (personAdapter != null) personAdapter.notifyDataSetChanged();
            findViewById(R.id.list_empty).setVisibility(
                    persons.isEmpty() ? View.VISIBLE : View.GONE);
            // Redraws the graph, since the selected entries may have changed.
            if (scientificMode && hasColor) updateGraph(selectedColor);
        } finally {
            // The database helper is closed even if the query throws.
            db.close();
        }
    }

    public final void copyColorToClipboard() {
        // Does nothing until showColor has set selectedPerson at least once.
        if (selectedPerson == null) return;

        DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
        Vibrator vibrator = (Vibrator) getSystemService(
                VIBRATOR_SERVICE
        );

        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(CLIPBOARD_SERVICE);
        // Copies whatever colorText shows at this moment, that is, the value in the selected
        // format.
        clipboard.setPrimaryClip(ClipData.newPlainText("Color: ", colorText.getText()));
        ColorShareHelper.shareColor(
                this,
                selectedPerson,
                whiteReference,
                new ActivityCallback(this, 2)
        );
        if (vibrator != null && vibrator.hasVibrator()) {
            // API 26 and later use a 200 ms VibrationEffect; older versions use the long-based
            // vibrate call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(200);
            }
        }
    }

    // Recolors an A/B tool button to its marked color (light gray when unmarked); the icon
    // is drawn black on a light color, white on a dark one.
    public final void tintButton(ImageButton button, int color) {
        // mutate() gives this button its own drawable state, so the tint does not reach other
        // users of the same resource. The cast requires the resource to be a GradientDrawable.
        Drawable background = getDrawable(R.drawable.photos_color_btn_bg).mutate();
        ((GradientDrawable) background).setColor(color);
        button.setBackground(background);
        // For pure red (255,0,0) the brightness is 76, so the icon turns white; for yellow
        // (255,255,0) it is 225, so the icon turns black.
        button.setColorFilter(isLightColor(color) ? Color.BLACK : Color.WHITE);
    }

    public final void updateMarkButtons() {
        if (setAButton == null) return;
        tintButton(setAButton, markedColorA != null ? markedColorA : Color.LTGRAY);
        tintButton(setBButton, markedColorB != null ? markedColorB : Color.LTGRAY);
        setAButton.setContentDescription(getString(markedColorA != null
                ? R.string.photos_tool_set_a_active : R.string.photos_tool_set_a));
        setBButton.setContentDescription(getString(markedColorB != null
                ? R.string.photos_tool_set_b_active : R.string.photos_tool_set_b));
        // Compare needs both slots marked.
        compareButton.setEnabled(markedColorA != null && markedColorB != null);
    }

    public final void markColor(boolean asA) {
        // Marking needs a sample first; otherwise only a toast is shown.
        if (!hasColor) {
            android.widget.Toast.makeText(this, R.string.photos_tool_pick_first, android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        if (asA) {
            // Stores the normalized colour, not the raw pixel.
            markedColorA = selectedColor;
            markedWhiteA = whiteReference.reference;
            android.widget.Toast.makeText(this, R.string.photos_tool_toast_a, android.widget.Toast.LENGTH_SHORT).show();
        } else {
            markedColorB = selectedColor;
            markedWhiteB = whiteReference.reference;
            android.widget.Toast.makeText(this, R.string.photos_tool_toast_b, android.widget.Toast.LENGTH_SHORT).show();
        }
        updateMarkButtons();
    }

    // Samples the bitmap pixel under the centre of the view.
    public final void pickCenterPixel() {
        if (sourceBitmap == null) return;
        float[] v = new float[9];
        imageMatrix.getValues(v);
        int vw = imageView.getWidth();
        int vh = imageView.getHeight();
        // Returns before layout (zero view size), before a photo loads (zero image size), or when
        // a zero scale would make the division below meaningless.
        if (vw <= 0 || vh <= 0 || imageWidth <= 0 || imageHeight <= 0
                || v[Matrix.MSCALE_X] == 0f || v[Matrix.MSCALE_Y] == 0f) return;
        // Inverts the matrix per axis: for a 1000x800 view, scale 2 and translation (-100, -50),
        // ix = (500 + 100) / 2 = 300 and iy = (400 + 50) / 2 = 225.
        int ix = (int) ((vw / 2f - v[Matrix.MTRANS_X]) / v[Matrix.MSCALE_X]);
        int iy = (int) ((vh / 2f - v[Matrix.MTRANS_Y]) / v[Matrix.MSCALE_Y]);
        // A centre that falls outside the bitmap leaves the current selection unchanged.
        if (ix < 0 || iy < 0 || ix >= imageWidth || iy >= imageHeight) return;
        showColor(sourceBitmap.getPixel(ix, iy));
    }

    // Keeps the image translation such that the centre of the view stays on the image.
    public static void clampTranslation(PhotosActivity activity) {
        float[] v = new float[9];
        Matrix matrix = activity.imageMatrix;
        matrix.getValues(v);
        float transX = v[Matrix.MTRANS_X];
        float transY = v[Matrix.MTRANS_Y];
        float scaledWidth = activity.imageWidth * v[Matrix.MSCALE_X];
        float scaledHeight = activity.imageHeight * v[Matrix.MSCALE_Y];
        float halfWidth = activity.imageView.getWidth() / 2f;
        float halfHeight = activity.imageView.getHeight() / 2f;
        // Bounds the translation to [half - scaled size, half]. With a 1000 px wide view and a 400
        // px image at scale 2, transX stays within [-300, 500], so a value of 600 becomes 500.
        v[Matrix.MTRANS_X] = Math.min(halfWidth, Math.max(transX, halfWidth - scaledWidth));
        v[Matrix.MTRANS_Y] = Math.min(halfHeight, Math.max(transY, halfHeight - scaledHeight));
        matrix.setValues(v);
    }

    // Adds or removes a saved color from the plotted set; at most five can be plotted at once.
    public static void setPersonSelected(PhotosActivity activity, Person person, boolean selected) {
        HashSet<Integer> ids = activity.selectedIds;
        // Only adding a new id past five is refused; deselecting, or selecting an id already
        // present, always goes through.
        if (selected && ids.size() >= 5 && !ids.contains(person.getId())) {
            Toast.makeText(activity, 2131821086, Toast.LENGTH_SHORT).show();
            // Refreshes the rows so the list matches the unchanged selection.
            activity.personAdapter.notifyDataSetChanged();
            return;
        }
        if (selected) {
            ids.add(person.getId());
        } else {
            ids.remove(person.getId());
        }
        activity.personAdapter.notifyDataSetChanged();
        // The graph is redrawn only when there is a current colour.
        if (activity.hasColor) {
            activity.updateGraph(activity.selectedColor);
        }
    }

    public static boolean isLightColor(int c) {
        // Integer-weighted brightness with truncating division: mid grey (128,128,128) gives
        // exactly 128, which is not above 128, so it counts as dark.
        return ((299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000) > 128;
    }

    // Reads a saved color from its clamped RGB channels, falling back to its HEX value.
    public static Integer parsePersonColor(Person person) {
        try {
            // Each channel string is parsed and clamped to 0..255, so "300" becomes 255. Any parse
            // failure, including a null channel, falls through to the HEX value.
            int r = Math.max(0, Math.min(255, Integer.parseInt(person.getRi2())));
            int g = Math.max(0, Math.min(255, Integer.parseInt(person.getGi2())));
            int b = Math.max(0, Math.min(255, Integer.parseInt(person.getBi2())));
            return Color.rgb(r, g, b);
        } catch (Exception ignored) {
        }
        try {
            // A HEX string that Color.parseColor rejects, or a null one, makes the entry
            // unreadable, and the method returns null.
            return Color.parseColor(person.getHEX());
        } catch (Exception ignored) {
            return null;
        }
    }

    public final void addCurve(int color) {
        Pair<double[], double[]> spectrum = SpectrumEstimator.estimate(Color.red(color), Color.green(color), Color.blue(color));
        double[] wavelengths = spectrum.first;
        double[] reflectances = spectrum.second;
        // The loop reads exactly 236 entries from each array the estimator returns; shorter arrays
        // would throw.
        DataPoint[] points = new DataPoint[236];
        for (int i = 0; i < 236; i++) {
            points[i] = new DataPoint(wavelengths[i], reflectances[i]);
        }
        LineGraphSeries<DataPoint> series = new LineGraphSeries<>(points);
        // Line color: each channel blended 45/55 with white.
        series.setColor(Color.rgb(
                Math.round(Color.red(color) * 0.45f + 140.25f),
                Math.round(Color.green(color) * 0.45f + 140.25f),
                Math.round(Color.blue(color) * 0.45f + 140.25f)));
        series.setThickness(5);
        spectrumGraph.addSeries(series);
    }

    public final void updateGraph(int color) {
        // Old curves are removed first so repeated calls do not pile up series.
        spectrumGraph.removeAllSeries();

        // When any saved entries are selected, only they are plotted and the current colour is
        // left out.
        if (!selectedIds.isEmpty()) {
            for (Person person : personList) {
                if (!selectedIds.contains(person.getId())) {
                    continue;
                }
                Integer c = parsePersonColor(person);
                if (c != null) addCurve(c);
            }
        } else {
            // With no selection, the current colour is the only curve.
            addCurve(color);
        }

        spectrumGraph.setBackgroundColor(Color.TRANSPARENT);
        spectrumGraph.getGridLabelRenderer().setHorizontalAxisTitle("nm");
        spectrumGraph.getGridLabelRenderer().setGridColor(0x66FFFFFF);
        spectrumGraph.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
        spectrumGraph.getGridLabelRenderer().setVerticalLabelsColor(Color.WHITE);
        spectrumGraph.getGridLabelRenderer().setHorizontalAxisTitleColor(Color.WHITE);
        // Both axes show whole-number labels.
        spectrumGraph.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter(NumberFormat.getIntegerInstance(), NumberFormat.getIntegerInstance()));

        // The x window is fixed at 450 to 685 nm; only the minimum y is set, at 0.
        spectrumGraph.getViewport().setXAxisBoundsManual(true);

        spectrumGraph.getViewport().setMinX(450.0);
        spectrumGraph.getViewport()
                .setMaxX(685.0);
        spectrumGraph.getViewport()
                .setMinY(0d);
    }

    // Shows a picked pixel, normalized by the white reference, in the chosen format.
    public final void showColor(int pixel) {
        // The raw pixel is stored before normalization so it can be shown again later under a
        // different reference.
        lastPickedColor = pixel;
        hasPicked = true;
        int color = whiteReference.apply(pixel);
        selectedColor = color;
        hasColor = true;
        colorText.setText(String.format(Locale.getDefault(), "RGB(%d, %d, %d)",
                Color.red(color), Color.green(color), Color.blue(color)));
        ((GradientDrawable) swatchOutline.getBackground()).setStroke(15, color);
        ((GradientDrawable) swatchButton.getBackground()).setColor(color);
        // The contrast colour is reused for the swatch icons and the format text.
        int contrastColor = isLightColor(color) ? Color.BLACK : Color.WHITE;
        if (primarySwatch instanceof ImageView) {
            ((ImageView) primarySwatch).setColorFilter(contrastColor, PorterDuff.Mode.SRC_ATOP);
            ((ImageView) secondarySwatch).setColorFilter(contrastColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            primarySwatch.getBackground().setColorFilter(contrastColor, PorterDuff.Mode.SRC_ATOP);
            secondarySwatch.getBackground().setColorFilter(contrastColor, PorterDuff.Mode.SRC_ATOP);
        }
        primarySwatch.setAlpha(0.9f);
        secondarySwatch.setAlpha(0.9f);
        // The lookup result drives the "Color" format, the detail panel and selectedPerson, which
        // sharing uses later.
        Person person = personFinder.lookup(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        String text;
        switch (colorFormat) {
            case "Wavelength(nm)":
                text = ColorGenerator.wavelength(red, green, blue) + " nm";
                break;
            case "Luminance":
                text = ColorGenerator.luminance(red, green, blue);
                break;
            case "Frequency(THz)":
                text = ColorGenerator.frequency(red, green, blue);
                break;
            case "HEX":
                text = ColorGenerator.hex(red, green, blue);
                break;
            case "HSL":
                text = ColorGenerator.hsl(red, green, blue);
                break;
            case "HSV":
                text = ColorGenerator.hsv(red, green, blue);
                break;
            case "LAB":
                text = ColorGenerator.lab(red, green, blue);
                break;
            case "LCh":
                text = ColorGenerator.lch(red, green, blue);
                break;
            case "RGB":
                text = String.format(Locale.getDefault(), "%d, %d, %d", red, green, blue);
                break;
            case "RYB":
                text = ColorGenerator.ryb(red, green, blue);
                break;
            case "XYZ":
                text = ColorGenerator.xyz(red, green, blue);
                break;
            case "CMYK":
                text = ColorGenerator.cmyk(red, green, blue);
                break;
            case "Color":
                text = person.getSample();
                break;
            case "Binary":
                // Prints the int's bits without leading zeros, so any alpha bits in the colour
                // appear too.
                text = Integer.toBinaryString(color);
                break;
            default:
                text = "Unknown format.";
                break;
        }
        colorText.setText(text);
        colorText.setTextColor(contrastColor);
        selectedPerson = person;
        // The detail panel is filled only when its views exist, and the graph is redrawn only in
        // scientific mode.
        if (sampleText != null) {
            sampleText.setText(person.getSample());
            rgbText.setText(getString(2131821092, red, green, blue));
            hexText.setText(getString(2131821085, ColorGenerator.hex(red, green, blue)));
            cieText.setText(getString(2131821090, person.getCieL(), person.getCieA(), person.getCieB()));
            hueText.setText(getString(2131821088, person.getHue(), person.getCroma()));
            ((GradientDrawable) sampleText.getBackground()).setColor(color);
            sampleText.setTextColor(isLightColor(color) ? Color.BLACK : Color.WHITE);
            if (scientificMode) {
                updateGraph(color);
            }
        }
    }

    public final void setScientificMode(boolean activate, boolean fromUser) {
        scientificMode = activate;
        // The visual card and the bottom panel are shown in exactly the opposite state to the
        // scientific panel.
        int colorVisibility = activate ? View.GONE : View.VISIBLE;
        int scientificVisibility = activate ? View.VISIBLE : View.GONE;
        visualPanel.setVisibility(colorVisibility);
        scientificPanel.setVisibility(scientificVisibility);
        findViewById(R.id.bottom_panel).setVisibility(colorVisibility);
        updateScientificMenuItem();
        // Shows the last raw sample again so the newly visible panel is filled and, in scientific
        // mode, plotted.
        if (hasPicked) {
            showColor(lastPickedColor);
        }
        // Only user toggles are logged, not restores from onCreate.
        if (fromUser) {
            android.os.Bundle params = new android.os.Bundle();
            params.putString("view_mode", activate ? "scientific" : "visual");
            AnalyticsHelper.getInstance(this)
                    .logEvent("gallery_view_mode_changed", params);
        }
    }

    public final void updateScientificMenuItem() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Returns quietly when the toolbar or the mode item is absent, for example before the menu
        // is inflated.
        if (toolbar == null) {
            return;
        }
        android.view.MenuItem item = toolbar.getMenu().findItem(R.id.menu_photos_scientific_mode);
        if (item == null) {
            return;
        }
        item.setChecked(scientificMode);
        item.setTitle(
                scientificMode
                        ? R.string.photos_scientific_mode
                        : R.string.photos_visual_mode
        );
        item.setIcon(
                scientificMode
                        ? R.drawable.photos_children_ic_baseline_art_track_24
                        : R.drawable.photos_children_ic_baseline_image_search_24
        );
    }

}
