/*
 * Lets the user pick a photo, pan and zoom it under a fixed centre point, and collect three
 * colours sampled at the view centre into slots, then classifies them into a seasonal colour type
 * and shows matching palettes in a dialog. The image position lives in imageMatrix, which
 * clampTranslation bounds and which sampleCenterColor and the add-slot menu action invert to find
 * the bitmap pixel under the view centre. Each sampled pixel passes through colorMatcher.apply
 * before it is shown or stored. slotColors and selectedSlot carry the slot state between clicks,
 * and analyzeSeason runs once the third slot is filled. The picker result arrives in
 * onActivityResult under request code 1, which both onCreate and the upload menu item use.
 */
package com.draratro;

import palettes.ColorGenerator;
import palettes.ResultCallback;

import callbacks.ApplicationsCallback;

import colormath.ColorMath;

import listeners.ScrollClickListener;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draratro.Adapter.ColorPaletteAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import imaging.ImageLoader;

import layout.ActivityLayoutHelper;

import gesture.GestureListener;

import handlers.ActionClickListener;
import handlers.ActivityCallback;
import handlers.DialogCloseListener;
import handlers.HintRunnable;
import handlers.LoadTask;
import handlers.LuminanceMapper;
import ui.ScaleListener;

import camera.CameraState;

import touch.TouchListener;

import android.os.VibrationEffect;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelfColorAnalysis extends AppCompatActivity
{
    /**
     * History of displayed colours, built with a size argument of 28; applyColor adds each mapped
     * colour to it.
     */
    public final ColorGenerator recentColors;
    /**
     * Scale-and-translate transform shared by the image view, clampTranslation and both
     * centre-sampling paths; reset to identity each time a new picture loads.
     */
    public final Matrix imageMatrix;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    /**
     * Current zoom factor, starting at 1; the minZoom and maxZoom bounds of 1 and 10 are set in
     * the constructor.
     */
    public float zoomScale = 1.0f;
    public final float minZoom, maxZoom;
    /**
     * Pixel size of the loaded bitmap, used as the bounds when the view centre is mapped back into
     * the image.
     */
    public int imageWidth, imageHeight;
    /**
     * Raw pixel last sampled at the centre; volatile, so a write on one thread is visible to a
     * read on another.
     */
    public volatile int selectedColor;
    public View tintView;
    public View tintSecondaryView;
    public View strokeView;
    /**
     * Maps each sampled pixel to the colour that is shown and stored; its result, not the raw
     * pixel, reaches the slots, the border and the history.
     */
    public final CameraState colorMatcher;
    public ImageView imageView;
    public Bitmap bitmap;
    public View slotView0;
    public View slotView1;
    public View slotView2;
    /**
     * Index 0 to 2 of the slot the next sample fills, or -1 after the third slot is filled, which
     * disables the add-slot action and leaves every slot border grey.
     */
    public int selectedSlot;

    /**
     * Stored colour per slot; 0 means empty, so setSlotBackground paints such a slot white and
     * analyzeSeason refuses to run while any entry is 0.
     */
    public final int[] slotColors;

    /**
     * Four base seasons keyed Spring, Summer, Autumn and Winter, filled in onCreate and read by
     * the quick estimate in analyzeSeason; the keys must match the strings that estimate builds.
     */
    public final HashMap<String, List<String>> seasonPalettes;
    /**
     * Accent lists for the same four keys, read alongside seasonPalettes by the quick estimate.
     */
    public final HashMap<String, List<String>> seasonAccents;

    /**
     * Only plain objects are built here; views are bound later in onCreate, so anything that
     * touches the layout must not run before that.
     */
    public SelfColorAnalysis()
    {
        imageMatrix = new Matrix();
        colorMatcher = new CameraState();
        minZoom = 1.0f;
        maxZoom = 10.0f;
        recentColors = new ColorGenerator(28);
        selectedSlot = FIRST_SLOT;
        slotColors = new int[3];
        seasonPalettes = new HashMap<>();
        seasonAccents = new HashMap<>();
    }
    /**
     * The first slot, selected at start.
     */
    public static final int FIRST_SLOT = 0;

    /**
     * Keeps the view centre inside the scaled image by bounding the translation of imageMatrix,
     * for example with a 1000 px wide view and an 800 px image at scale 2 the scaled width is
     * 1600, so transX is held between 500 - 1600 = -1100 and 500.
     */
    public static void clampTranslation(SelfColorAnalysis analysis)
    {
        float[] matrixValues = new float[9];
        analysis.imageMatrix.getValues(matrixValues);

        // Only scale and translation entries are read, so the bounds take no account of any
        // rotation or skew the matrix might hold.
        float transX = matrixValues[Matrix.MTRANS_X];
        float transY = matrixValues[Matrix.MTRANS_Y];
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float scaleY = matrixValues[Matrix.MSCALE_Y];

        float imageScaledWidth = analysis.imageWidth * scaleX;
        float imageScaledHeight = analysis.imageHeight * scaleY;
        int viewWidth = analysis.imageView.getWidth();
        int viewHeight = analysis.imageView.getHeight();

        // Clampear traslación para que el centro de la vista quede dentro de la imagen
        float minTransX = viewWidth / 2.0f - imageScaledWidth;
        // At the maximum the image's left edge sits at the view centre; at the minimum its right
        // edge does.
        float maxTransX = viewWidth / 2.0f;
        transX = Math.max(minTransX, transX);
        transX = Math.min(maxTransX, transX);

        float minTransY = viewHeight / 2.0f - imageScaledHeight;
        float maxTransY = viewHeight / 2.0f;
        transY = Math.max(minTransY, transY);
        transY = Math.min(maxTransY, transY);

        // Scale entries are written back unchanged; the caller must still hand imageMatrix to the
        // image view for the move to show.
        matrixValues[Matrix.MTRANS_X] = transX;
        matrixValues[Matrix.MTRANS_Y] = transY;
        analysis.imageMatrix.setValues(matrixValues);
    }

    /**
     * Reads the bitmap pixel under the view centre and passes it to applyColor as a live preview;
     * with no bitmap loaded it does nothing.
     */
    public final void sampleCenterColor() {
        if (bitmap != null) {
            float[] matrixValues = new float[9];
            imageMatrix.getValues(matrixValues);

            float scaleX = matrixValues[Matrix.MSCALE_X];
            float scaleY = matrixValues[Matrix.MSCALE_Y];
            float transX = matrixValues[Matrix.MTRANS_X];
            float transY = matrixValues[Matrix.MTRANS_Y];

            int viewW = imageView.getWidth();
            int viewH = imageView.getHeight();

            float centerX = viewW / 2f;
            float centerY = viewH / 2f;

            // Inverts the matrix for the centre point: with scale 2 and translation (-300, -100)
            // in a 1000 by 800 view, the centre (500, 400) maps to bitmap pixel (400, 250).
            float x = (centerX - transX) / scaleX;
            float y = (centerY - transY) / scaleY;

            // Points outside the bitmap are skipped, so nothing changes when the centre lies off
            // the image, and getPixel is never called with out-of-range coordinates.
            if (x >= 0 && y >= 0 && x < imageWidth && y < imageHeight) {
                applyColor(bitmap.getPixel((int) x, (int) y));
            }
        }
    }

    /**
     * Rebuilds one slot's oval background from the stored value in slotColors, outlining the
     * selected slot in blue and the others in grey.
     */
    public final void setSlotBackground(int slotIndex, View slotView) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);

        int color = slotColors[slotIndex];
        // A stored 0 marks an empty slot and is drawn white.
        if (color != 0)
        {
            drawable.setColor(color);  // Figura rellena con el color elegido.
        }
        else
        {
            drawable.setColor(getResources().getColor(android.R.color.white));
        }
        // When selectedSlot is -1 no index matches, so every slot gets the grey border.
        int strokeColor = (slotIndex == selectedSlot)
                ? getResources().getColor(android.R.color.holo_blue_light)  // Color del borde.
                : getResources().getColor(android.R.color.darker_gray);
        drawable.setStroke(4, strokeColor);  // El borde con un grosor de 4px.

        slotView.setBackground(drawable);
    }
    /**
     * Paints one slot's view with the given colour without touching slotColors, so the next
     * refreshSlots redraws it from the stored value. A slot outside 0 to 2, including -1, matches
     * no case and leaves every view as it is.
     */
    public final void setSlotColor(int slot, int color)
    {
        View slotViewForColor = null;

        switch (slot)
        {
            case 0:
                slotViewForColor = slotView0;
                break;
            case 1:
                slotViewForColor = slotView1;
                break;
            case 2:
                slotViewForColor = slotView2;
                break;
        }

        if (slotViewForColor != null)
        {
            // Creación del drawable
            GradientDrawable slotDrawable = new GradientDrawable();
            slotDrawable.setShape(GradientDrawable.OVAL);
            slotDrawable.setColor(color); // Color seleccionado

            // Borde resaltado si es el slot actualmente seleccionado
            int strokeColor = (slot == selectedSlot)
                    ? getResources().getColor(android.R.color.holo_blue_light)
                    : getResources().getColor(android.R.color.darker_gray);

            slotDrawable.setStroke(4, strokeColor); // Grosor fijo de 4px

            slotViewForColor.setBackground(slotDrawable);
        }
    }
    /**
     * Redraws all three slots from slotColors; called after selectedSlot changes so the blue
     * border moves to the new slot.
     */
    public final void refreshSlots() {
        setSlotBackground(0, slotView0);
        setSlotBackground(1, slotView1);
        setSlotBackground(2, slotView2);
    }
    /**
     * Shows a sampled colour: maps it through colorMatcher, draws the result as a thick border,
     * picks black or white for the icons by brightness, records it in the history and previews it
     * in the selected slot.
     */
    public final void applyColor(int color)
    {
        selectedColor = color;
        int closest = colorMatcher.apply(color);
        ((GradientDrawable) strokeView.getBackground()).setStroke(15, closest);
        int r = Color.red(closest);
        int g = Color.green(closest);
        int b = Color.blue(closest);
        // Weighted brightness on a 0 to 255 scale: pure red (255, 0, 0) gives 76245 / 1000 = 76,
        // so icons turn white; grey (200, 200, 200) gives 200, so they turn black.
        int brightness = (r * 299 + g * 587 + b * 114) / 1000;
        int textColor = brightness > 128 ? Color.BLACK : Color.WHITE;
        // Image views are tinted directly; any other view type has its background drawable tinted,
        // which needs a non-null background.
        if ((tintView instanceof ImageView))
        {
            ((ImageView) tintView).setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
            ((ImageView) tintSecondaryView).setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
        }
        else
        {
            tintView.getBackground().setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
            tintSecondaryView.getBackground().setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
        }
        tintView.setAlpha(0.9f);
        tintSecondaryView.setAlpha(0.9f);
        // The mapped colour, not the raw pixel, is recorded in recentColors.
        recentColors.add(closest);
        int avgR = Color.red(closest);
        int avgG = Color.green(closest);
        int avgB = Color.blue(closest);
        // Only the selected slot's view is recoloured as a preview; slotColors changes only
        // through the add-slot action, and with selectedSlot at -1 nothing is painted.
        setSlotColor(selectedSlot, closest);

    }

    /**
     * Receives the picked image, loads it at identity transform, samples its centre and starts
     * palette generation behind a loading overlay.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Matrix matrix = imageMatrix;
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the one used by both picker launches; a cancelled pick or a result
        // without a URI is ignored.
        if ((requestCode == 1) && (resultCode == RESULT_OK) && (
                data != null) && (data.getData() != null))
        {
            Uri imageUri = data.getData();
            try
            {
                this.bitmap = ImageLoader.loadBitmap(getContentResolver(), imageUri);
                this.imageWidth = this.bitmap.getWidth();
                this.imageHeight = this.bitmap.getHeight();
                this.imageView.setImageBitmap(this.bitmap);
                this.imageView.setScaleType(ImageView.ScaleType.MATRIX);
                // Resetting to identity draws the new image at 1:1 from the top-left corner, so
                // the centre sample that follows reads the pixel at half the view's width and
                // height if the image covers that point.
                matrix.reset();
                this.imageView.setImageMatrix(matrix);
                sampleCenterColor();

                if (this.bitmap != null)
                {
                    // Palette generation with up to 50 colours runs asynchronously and reports to
                    // the callback chain, while the loading overlay is shown at once.
                    new Palette.Builder(this.bitmap)
                            .maximumColorCount(50)
                            .generate(new ApplicationsCallback(19, new ActivityCallback(this)));
                    showLoadingOverlay();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                Toast.makeText(this, "Erro ao carregar imagem", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Binds views and listeners, draws the empty slots, asks for storage permission, opens the
     * image picker and fills the four base season maps.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_color_analysis);

        Toolbar toolbar = findViewById(R.id.activityToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.imageView = findViewById(R.id.colorImageView);
        this.imageView.setScaleType(ImageView.ScaleType.MATRIX);
        this.tintView = findViewById(R.id.colorTintView);
        this.tintSecondaryView = findViewById(R.id.colorTintSecondaryView);
        this.strokeView = findViewById(R.id.colorTextView);

        this.slotView0 = findViewById(R.id.slot0);
        this.slotView1 = findViewById(R.id.slot1);
        this.slotView2 = findViewById(R.id.slot2);

        // Slot indices 0 to 2 go to the click listeners; the floating button below uses 3 with the
        // same listener class.
        this.slotView0.setOnClickListener(new ActionClickListener(this, 0));
        this.slotView1.setOnClickListener(new ActionClickListener(this, 1));
        this.slotView2.setOnClickListener(new ActionClickListener(this, 2));

        // Draws the starting state: all slots white, slot 0 outlined blue.
        refreshSlots();

        this.scaleDetector = new ScaleGestureDetector(this, new ScaleListener(this, 1));

        this.gestureDetector = new GestureDetector(this, new GestureListener(3, this));

        this.imageView.setOnTouchListener(new TouchListener(2, this));

        // Storage permission is requested under code 1 only when write access is not yet granted;
        // any exception is printed and setup continues.
        try{
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // The picker opens at once, so the activity starts by asking for an image; the choice
        // comes back in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, 1);

        // Only a horizontal layout manager is set on this list here; no adapter is attached in
        // this class.
        RecyclerView recyclerView = findViewById(R.id.recyclerSlots);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Primavera hard coded
        List<String> paletaPrincipalPrim = Arrays.asList(
                "#FB645D",
                "#F6AC3F",
                "#F9CD60",
                "#70AB4D",
                "#016DB5",
                "#FFFEEC"
        );
        List<String> paletaAcentoPrim = Arrays.asList("#000000", "#800020", "#708090");
        // These keys must match the quickEstimate strings in analyzeSeason, or that method shows
        // the no-match toast.
        this.seasonPalettes.put("Spring", paletaPrincipalPrim);
        this.seasonAccents.put("Spring", paletaAcentoPrim);

        // Verano hard coded
        List<String> paletaPrincipalVer = Arrays.asList(
                "#F8A5B7",
                "#F6EABA",
                "#257D6F",
                "#3E6397",
                "#FAF9F6"
        );
        List<String> paletaAcentoVer = Arrays.asList("#FF6700", "#FFC300", "#A52A2A");
        this.seasonPalettes.put("Summer", paletaPrincipalVer);
        this.seasonAccents.put("Summer", paletaAcentoVer);

        // Otoño hard coded
        List<String> paletaPrincipalOto = Arrays.asList(
                "#BB6163",
                "#F4BB74",
                "#347744",
                "#156A89",
                "#FAF9F6"
        );
        List<String> paletaAcentoOto = Arrays.asList("#87CEFA", "#6495ED", "#00CED1");
        this.seasonPalettes.put("Autumn", paletaPrincipalOto);
        this.seasonAccents.put("Autumn", paletaAcentoOto);

        // Invierno hard coded
        List<String> paletaPrincipalInv = Arrays.asList(
                "#BD4C90",
                "#F1ED6D",
                "#0B9456",
                "#3144A2",
                "#F5F4F2"
        );
        List<String> paletaAcentoInv = Arrays.asList("#FFA500", "#FFD700", "#8B4513");
        this.seasonPalettes.put("Winter", paletaPrincipalInv);
        this.seasonAccents.put("Winter", paletaAcentoInv);

        // The result button uses action index 3 of the same listener class as the slots.
        FloatingActionButton fab = findViewById(R.id.analysisResultBtn);
        fab.setOnClickListener(new ActionClickListener(this, 3));
    }

    /**
     * Inflates the menu and hands the toolbar, colorMatcher and two callbacks to
     * ActivityLayoutHelper for setup.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_color_analysis, menu);
        Toolbar toolbar = findViewById(R.id.activityToolbar);
        ActivityLayoutHelper.setupToolbarMenu(
                this,
                toolbar,
                this.colorMatcher,
                new ActivityCallback(this),
                new LoadTask(3, this)
        );
        return true;
    }

    /**
     * Handles back navigation, re-opening the picker and storing the centre colour into the next
     * slot.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.uploadImg)
        {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, 1);
            return true;
        }

        // The add-slot action needs a loaded bitmap and an open slot; after the third fill
        // selectedSlot is -1 and the item falls through to return true.
        if (item.getItemId() == R.id.addSlot && bitmap != null && selectedSlot >= 0)
        {
            // 1. Calcular el color central real en la imagen
            float[] matrixValues = new float[9];
            imageMatrix.getValues(matrixValues);

            float scaleX = matrixValues[Matrix.MSCALE_X];
            float scaleY = matrixValues[Matrix.MSCALE_Y];
            float transX = matrixValues[Matrix.MTRANS_X];
            float transY = matrixValues[Matrix.MTRANS_Y];

            float viewWidth = imageView.getWidth();
            float viewHeight = imageView.getHeight();
            float centerX = viewWidth / 2.0f;
            float centerY = viewHeight / 2.0f;

            // Same inversion as sampleCenterColor, but the mapped colour is stored instead of just
            // previewed.
            float x = (centerX - transX) / scaleX;
            float y = (centerY - transY) / scaleY;

            if (x >= 0 && y >= 0 && x < imageWidth && y < imageHeight) {
                selectedColor = bitmap.getPixel((int) x, (int) y);
                int mapped = colorMatcher.apply(selectedColor);

                // Storing into slotColors is what makes the colour count for analyzeSeason.
                slotColors[selectedSlot] = mapped;
                setSlotColor(selectedSlot, mapped);

                // 2. Avanzar de slot o analizar si ya están todos
                if (selectedSlot < 2) {
                    selectedSlot++;
                    refreshSlots();
                } else {
                    analyzeSeason();
                    selectedSlot = -1;
                    refreshSlots();
                }
            }

            // 3. Vibración
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                // VibrationEffect exists from API 26; older devices use the millisecond overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(200);
                }
            }
        }

        // Every item, handled or not, is reported as consumed.
        return true;
    }

    /**
     * Classifies the three stored colours twice: a detailed season from hue, luminance and the
     * mapped HSV value, and a quick four-way estimate from red, blue and brightness; both results
     * and their palettes go into one dialog.
     */
    public final void analyzeSeason() {
        int color1 = slotColors[0];
        int color2 = slotColors[1];
        int color3 = slotColors[2];

        // Any empty slot stops the analysis with a toast before any maths runs.
        if (color1 == 0 || color2 == 0 || color3 == 0) {
            Toast.makeText(this, R.string.analysis_incomplete_text, Toast.LENGTH_SHORT).show();
            return;
        }

        float[] hsv1 = ColorMath.toHsv(color1);
        float[] hsv2 = ColorMath.toHsv(color2);
        float[] hsv3 = ColorMath.toHsv(color3);

        // Only the first slot's hue decides warmth: a hue value of 100 is warm, while 20 or 200 is
        // cool.
        String temperature = (hsv1[0] >= 30 && hsv1[0] <= 180) ? "warm" : "cool";

        double avgLuminance = (ColorMath.luminance(color1)
                + ColorMath.luminance(color2)
                + ColorMath.luminance(color3)) / 3;

        // Average of the three luminance values: above 0.7 is light, below 0.3 deep, anything else
        // medium, including exactly 0.7 or 0.3.
        String contrast = (avgLuminance > 0.7) ? "light" : (avgLuminance < 0.3) ? "deep" : "medium";

        // Each HSV array is reduced to one number by LuminanceMapper and the three are averaged;
        // above 0.5 counts as clear, otherwise soft.
        double avgSaturation = Arrays.stream(new float[][]{hsv1, hsv2, hsv3})
                .mapToDouble(new LuminanceMapper(1))
                .average().orElse(0);
        String clarity = (avgSaturation > 0.5) ? "clear" : "soft";

        // Clarity matters only for light and deep results: warm, light and clear gives Clear
        // Spring, warm and medium gives Warm Spring whatever the clarity, cool, deep and soft
        // gives Deep Winter.
        String season = temperature.equals("warm")
                ?
                contrast.equals("light") ? (clarity.equals("clear") ? "Clear Spring" : "Light Spring") :
                        contrast.equals("medium") ? "Warm Spring" : (clarity.equals("clear") ? "Deep Autumn" : "Warm Autumn")
                :
                contrast.equals("light") ? (clarity.equals("clear") ? "Cool Summer" : "Light Summer") :
                        contrast.equals("medium") ? "Soft Summer" : (clarity.equals("clear") ? "Clear Winter" : "Deep Winter");

        // These locals shadow the fields of the same names; the field maps with the four base
        // seasons are reached below through this.
        Map<String, List<String>> seasonPalettes = new HashMap<>();
        Map<String, List<String>> seasonAccents = new HashMap<>();

        seasonPalettes.put("Light Spring", Arrays.asList("#FB7E8E", "#F8DE8A", "#95CA6E", "#89D7ED", "#FFFEEC"));
        seasonAccents.put("Light Spring", Arrays.asList("#000000", "#800020", "#808080"));

        seasonPalettes.put("Warm Spring", Arrays.asList("#FB645D", "#F9CD60", "#70AB4D", "#08987F", "#FFFEEC"));
        seasonAccents.put("Warm Spring", Arrays.asList("#A9A9A9", "#2F4F4F", "#4682B4"));

        seasonPalettes.put("Clear Spring", Arrays.asList("#DF4B97", "#F6AC3F", "#81AD3A", "#016DB5", "#FFFEEC"));
        seasonAccents.put("Clear Spring", Arrays.asList("#000000", "#800000", "#808080"));

        seasonPalettes.put("Light Summer", Arrays.asList("#F8A5B7", "#F6EABA", "#79C5AB", "#89C8EB", "#F4F5F6"));
        seasonAccents.put("Light Summer", Arrays.asList("#FF4500", "#000000", "#FFD700"));

        seasonPalettes.put("Soft Summer", Arrays.asList("#AD4B62", "#CBC287", "#457E75", "#305D72", "#F4F5F6"));
        seasonAccents.put("Soft Summer", Arrays.asList("#FF6700", "#000000", "#FFC300"));

        seasonPalettes.put("Cool Summer", Arrays.asList("#A44A70", "#D4CE94", "#257D6F", "#3E6397", "#FAF9F6"));
        seasonAccents.put("Cool Summer", Arrays.asList("#FFA07A", "#DAA520", "#A0522D"));

        seasonPalettes.put("Soft Autumn", Arrays.asList("#BB6163", "#D8BB7F", "#567D6A", "#4A7EA5", "#FAF9F6"));
        seasonAccents.put("Soft Autumn", Arrays.asList("#ADD8E6", "#DDA0DD", "#FFE4E1"));

        seasonPalettes.put("Warm Autumn", Arrays.asList("#C84D50", "#F4BB74", "#347744", "#127379", "#FAF9F6"));
        seasonAccents.put("Warm Autumn", Arrays.asList("#AFEEEE", "#E0FFFF", "#FAEBD7"));

        seasonPalettes.put("Deep Autumn", Arrays.asList("#9C3536", "#DFA754", "#69722F", "#156A89", "#FAF9F6"));
        seasonAccents.put("Deep Autumn", Arrays.asList("#F5F5F5", "#ADD8E6", "#FFEFD5"));

        seasonPalettes.put("Deep Winter", Arrays.asList("#00008B", "#8B0000", "#008B8B", "#FFFFFF"));
        seasonAccents.put("Deep Winter", Arrays.asList("#FFFFE0", "#F5DEB3", "#FFDEAD"));

        seasonPalettes.put("Clear Winter", Arrays.asList("#D32596", "#FBEE64", "#00A85B", "#3F44AC", "#F5F4F2"));
        seasonAccents.put("Clear Winter", Arrays.asList("#DEB887", "#BC8F8F", "#CD853F"));

        // A season missing from the maps yields empty lists, which leave the wheel and the two
        // main palette rows empty instead of failing.
        List<String> primaryColors = seasonPalettes.getOrDefault(season, Collections.emptyList());
        List<String> accentColors = seasonAccents.getOrDefault(season, Collections.emptyList());

        int A = slotColors[0];
        int B = slotColors[1];
        int C = slotColors[2];

        int redA = Color.red(A);
        int blueA = Color.blue(A);
        // Slot A is warm when red exceeds blue by more than 15: red 200 and blue 150 is warm, red
        // 160 and blue 150 is not.
        boolean warmA = redA > blueA + 15;

        // Weighted brightness of slot B on a 0 to 255 scale; (100, 100, 100) gives 100, not above
        // 120, so the estimate falls to Autumn or Winter.
        double lumB = 0.299 * Color.red(B) + 0.587 * Color.green(B) + 0.114 * Color.blue(B);
        boolean lightMain = lumB > 120;

        String quickEstimate;
        if (warmA) {
            if (lightMain) {
                quickEstimate = "Spring";
            } else {
                quickEstimate = "Autumn";
            }
        } else {
            if (lightMain) {
                quickEstimate = "Summer";
            } else {
                quickEstimate = "Winter";
            }
        }

        // Estimación rápida a partir de las paletas por estación de la actividad
        List<String> estimatePrim = this.seasonPalettes.get(quickEstimate);
        List<String> estimateAcc = this.seasonAccents.get(quickEstimate);

        // The no-match path returns before any dialog is built.
        if (estimatePrim == null || estimatePrim.isEmpty()) {
            Toast.makeText(this, "No match found. " + quickEstimate, Toast.LENGTH_SHORT).show();
            return;
        }

        // Inflated with a null parent because the dialog supplies the container.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.results_layout, null);

        TextView resultText = dialogView.findViewById(R.id.resultTextView);
        resultText.setText(this.getString(R.string.demotitle_text)+" "+season);

        ColorWheelView colorWheel = dialogView.findViewById(R.id.colorWheel);
        // Color.parseColor throws on malformed strings, so every map entry must be a valid #
        // colour string.
        int[] colorsArray = new int[primaryColors.size()];
        for (int i = 0; i < primaryColors.size(); i++) {
            colorsArray[i] = Color.parseColor(primaryColors.get(i));
        }
        colorWheel.setColors(colorsArray);

        RecyclerView regularPaletteRecycler = dialogView.findViewById(R.id.recyclerRegularPalette);
        regularPaletteRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        List<Integer> mainColors = new ArrayList<>();
        for (String hex : primaryColors) {
            mainColors.add(Color.parseColor(hex));
        }
        regularPaletteRecycler.setAdapter(new ColorPaletteAdapter(mainColors, new ResultCallback(16)));

        RecyclerView accentPaletteRecycler = dialogView.findViewById(R.id.recyclerAccentPalette);
        accentPaletteRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        List<Integer> secondaryColors = new ArrayList<>();
        for (String hex : accentColors) {
            secondaryColors.add(Color.parseColor(hex));
        }
        accentPaletteRecycler.setAdapter(new ColorPaletteAdapter(secondaryColors, new ResultCallback(16)));

        // The quick estimate is labelled separately beneath the detailed season.
        TextView altGuess = dialogView.findViewById(R.id.altGuessTextView);
        altGuess.setText(this.getString(R.string.altGuess_text) +" "+ quickEstimate);

        ColorWheelView altWheel = dialogView.findViewById(R.id.altColorWheel);
        int[] altWheelColors = new int[estimatePrim.size()];
        for (int i = 0; i < estimatePrim.size(); i++) {
            altWheelColors[i] = Color.parseColor(estimatePrim.get(i));
        }
        altWheel.setColors(altWheelColors);

        RecyclerView quickRegPal = dialogView.findViewById(R.id.quickpaletteRecycler);
        quickRegPal.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        List<Integer> quickColors = new ArrayList<>();
        for (String hex : estimatePrim) {
            quickColors.add(Color.parseColor(hex));
        }
        quickRegPal.setAdapter(new ColorPaletteAdapter(quickColors, new ResultCallback(16)));

        RecyclerView quickAccentPal = dialogView.findViewById(R.id.quickAccentPaletteRecycler);
        quickAccentPal.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        List<Integer> quickAltColors = new ArrayList<>();
        for (String hex : estimateAcc) {
            quickAltColors.add(Color.parseColor(hex));
        }
        quickAccentPal.setAdapter(new ColorPaletteAdapter(quickAltColors, new ResultCallback(16)));

        Button scrollDownBtn = dialogView.findViewById(R.id.scrollDownBtn);
        ScrollView scrollView = dialogView.findViewById(R.id.resultsScrollView);
        // The scroll button's listener gets the activity, the value 6 and the dialog's scroll
        // view.
        scrollDownBtn.setOnClickListener(new ScrollClickListener(
                this,
                6,
                scrollView)
        );

        // The dialog is shown without a kept reference; its Close button uses DialogCloseListener.
        new AlertDialog.Builder(this).setView(dialogView)
                .setTitle(R.string.analysis_incomplete_title)
                .setPositiveButton("Close", new DialogCloseListener())
                .show();
    }

    /**
     * Shows the loading overlay, fades in the first hint over 500 ms and schedules HintRunnable 3
     * seconds later to carry on from there.
     */
    public final void showLoadingOverlay() {
        FrameLayout overlay = findViewById(R.id.loadingOverlay);
        TextView hintText = findViewById(R.id.loadingHintText);

        overlay.setVisibility(View.VISIBLE);

        String[] hints = {getString(R.string.loading_hint_1), getString(R.string.loading_hint_2)};
        // One-element array so HintRunnable shares and can advance the same index used for the
        // first hint.
        final int[] index = {0};

        hintText.setText(hints[index[0]]);
        hintText.setAlpha(0f);
        hintText.animate()
                .alpha(1f)
                .setDuration(500)
                .start();

        // A Handler built without a Looper binds to the calling thread's looper, here the main
        // thread that runs onActivityResult, so the runnable later runs on the UI thread.
        android.os.Handler handler = new android.os.Handler();
        Runnable hintRunnable = new HintRunnable(hintText, index, hints, overlay, 0);

        handler.postDelayed(hintRunnable, 3000);
    }

}
