/*
 * Shows a full breakdown of a single color and a set of related colors. onCreate binds the views,
 * wires the preview and apply button to ColorPickerClickListener, renders white through showColor,
 * and then opens a ColorWheelDialog whose listener is an ApplicationsCallback. showColor fills the
 * text rows from the Person returned by colorLookup, builds a five-swatch hue strip, and fills the
 * harmony, tint, shade and tone rows. fillSwatches and mixColors supply those rows, and each
 * swatch carries a SwatchClickListener with its own color, so tapping it can feed a new color back
 * in.
 */
package com.draratro;

import color.ColorGenerator;

import callbacks.ApplicationsCallback;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draratro.Adapter.Person;

import androidx.appcompat.app.AppCompatActivity;

import ui.ColorPickerClickListener;
import ui.SwatchClickListener;

import java.util.Objects;

import colorwheel.ColorWheelDialog;

public class ColorPickerActivity extends AppCompatActivity {

    public View previewView;

    public TextView sampleText;
    public TextView hexText;
    public TextView rgbText;
    public TextView cmykText;
    public TextView hsvText;
    public TextView hslText;
    public TextView xyzText;
    public TextView labText;
    public TextView lchText;
    public TextView rybText;
    public TextView binaryText;

    public TextView luminanceText;
    public TextView wavelengthText;
    public TextView frequencyText;

    public Button applyButton;

    public LinearLayout complementLayout;
    public LinearLayout triadicLayout;
    public LinearLayout tetradicLayout;
    public LinearLayout analogousLayout;
    public LinearLayout tintsLayout;
    public LinearLayout shadesLayout;
    public LinearLayout tonesLayout;

    /**
     * Starts as white, which is also the first color shown before the wheel dialog opens.
     */
    public int currentColor = Color.WHITE;

    /**
     * Instance used by showColor to turn a color int into the Person record that supplies the
     * sample text and channel values.
     */
    public final ColorGenerator colorLookup = new ColorGenerator(28);
    public static final int DEFAULT_MODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colorpicker);

        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.picker_toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        previewView = findViewById(R.id.color_preview);

        sampleText = findViewById(R.id.text_sample);

        rgbText = findViewById(R.id.text_rgb);
        cmykText = findViewById(R.id.text_cmyk);
        hsvText = findViewById(R.id.text_hsv);
        hslText = findViewById(R.id.text_hsl);
        xyzText = findViewById(R.id.text_xyz);
        labText = findViewById(R.id.text_lab);
        lchText = findViewById(R.id.text_lch);
        binaryText = findViewById(R.id.text_binary);
        rybText = findViewById(R.id.text_ryb);

        hexText = findViewById(R.id.text_hex);

        luminanceText = findViewById(R.id.text_luminance);

        wavelengthText = findViewById(R.id.text_wavelength);
        frequencyText = findViewById(R.id.text_frequency);

        applyButton = findViewById(R.id.apply_button);

        complementLayout = findViewById(R.id.complement_layout);
        triadicLayout = findViewById(R.id.triadic_layout);
        tetradicLayout = findViewById(R.id.tetradic_layout);
        analogousLayout = findViewById(R.id.analogous_layout);

        tintsLayout = findViewById(R.id.tints_layout);
        shadesLayout = findViewById(R.id.shades_layout);
        tonesLayout = findViewById(R.id.tones_layout);

        if (previewView != null) {
            previewView.setOnClickListener(new ColorPickerClickListener(this, 0));
        } else {
            Log.e("ColorPickerActivity", "color_preview não encontrado!");
        }

        applyButton.setOnClickListener(new ColorPickerClickListener(this, 1));

        previewView.setBackgroundColor(currentColor);
        showColor(currentColor);
        // The dialog is built on a context wrapped with ScrollbarTheme, so that style applies
        // inside the dialog only.
        androidx.appcompat.view.ContextThemeWrapper context = new androidx.appcompat.view.ContextThemeWrapper(this, R.style.ScrollbarTheme);
        ColorWheelDialog colorWheel = new ColorWheelDialog(context);
        colorWheel.title = "Color Wheel";
        colorWheel.listener = new ApplicationsCallback(15, this);
        colorWheel.show();
    }

    // ===== MENU =====
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // ===== CORE FEATURE =====
    public final void showColor(int color) {

        // The sample text and the RGB strings come from this lookup result, not directly from the
        // color int.
        Person info = colorLookup.lookup(color);

        sampleText.setText(info.getSample());

        rgbText.setText("RGB: " + info.getRi2() + ", " + info.getGi2() + ", " + info.getBi2());

        // The channel strings are parsed back to ints for the converters below; a non-numeric
        // value throws NumberFormatException out of showColor.
        int r = Integer.parseInt(info.getRi2());
        int g = Integer.parseInt(info.getGi2());
        int b = Integer.parseInt(info.getBi2());

        cmykText.setText("CMYK: " + ColorGenerator.cmyk(r, g, b));
        hsvText.setText("HSV: " + ColorGenerator.hsv(r, g, b));
        hexText.setText("HEX: " + ColorGenerator.hex(r, g, b));
        hslText.setText("HSL: " + ColorGenerator.hsl(r, g, b));
        labText.setText("LAB: " + ColorGenerator.lab(r, g, b));
        xyzText.setText("XYZ: " + ColorGenerator.xyz(r, g, b));
        rybText.setText("RYB: " + ColorGenerator.ryb(r, g, b));
        lchText.setText("LCh: " + ColorGenerator.lch(r, g, b));
        luminanceText.setText("Luminance: " + ColorGenerator.luminance(r, g, b));
        // Unlike the other rows, the binary row uses the raw ARGB int, alpha included.
        binaryText.setText("Binary: " + Integer.toBinaryString(color));
        wavelengthText.setText("Wavelength: " + ColorGenerator.wavelength(r, g, b) + " nm");
        frequencyText.setText("Frequency: " + ColorGenerator.frequency(r, g, b));

        // ====== HUE WHEEL ======
        float[] hsv = new float[3];
        Color.RGBToHSV(r, g, b, hsv);

        // Pega layout do hue wheel
        LinearLayout hueLayout = findViewById(R.id.hue_wheel_layout);
        hueLayout.removeAllViews();

        // Offsets −20, −10, 0, 10 and 20 give five swatches centred on the current hue; adding 360
        // before % 360 keeps results positive, so hue 10 with offset −20 becomes 350.
        for (int i = -20; i <= 20; i += 10) {
            float h = (hsv[0] + i + 360) % 360;
            int hueColor = Color.HSVToColor(new float[]{h, hsv[1], hsv[2]});

            View swatch = new View(this);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(120, 120);
            params.setMargins(10, 0, 10, 0);

            swatch.setLayoutParams(params);
            swatch.setBackgroundColor(hueColor);

            swatch.setElevation(4);

            // Hue-strip swatches pass 0 as the listener's second argument, while swatches made by
            // fillSwatches pass 1.
            swatch.setOnClickListener(new SwatchClickListener(hueColor, 0, this));

            hueLayout.addView(swatch);
        }


        float[] hsvv = new float[3];
        // Each harmony below keeps s and v and rotates only the hue with % 360; for h = 200 the
        // complement is 20, the triadic pair is 320 and 80, the tetradic set is 290, 20 and 110,
        // and the analogous pair is 170 and 230.
        Color.colorToHSV(color, hsvv);

        float h = hsvv[0];
        float s = hsvv[1];
        float v = hsvv[2];

// ===== COMPLEMENT =====
        int[] comp = new int[]{
            Color.HSVToColor(new float[]{(h + 180) % 360, s, v})
        };
        fillSwatches(complementLayout, comp);

// ===== TRIADIC =====
        int[] tri = new int[]{
            Color.HSVToColor(new float[]{(h + 120) % 360, s, v}),
            Color.HSVToColor(new float[]{(h + 240) % 360, s, v})
        };
        fillSwatches(triadicLayout, tri);

// ===== TETRADIC =====
        int[] tetra = new int[]{
            Color.HSVToColor(new float[]{(h + 90) % 360, s, v}),
            Color.HSVToColor(new float[]{(h + 180) % 360, s, v}),
            Color.HSVToColor(new float[]{(h + 270) % 360, s, v})
        };
        fillSwatches(tetradicLayout, tetra);

// ===== ANALOGOUS =====
        int[] ana = new int[]{
            Color.HSVToColor(new float[]{(h - 30 + 360) % 360, s, v}),
            Color.HSVToColor(new float[]{(h + 30) % 360, s, v})
        };
        fillSwatches(analogousLayout, ana);

// ===== TINTS =====
        int[] tints = new int[4];
        // Factors 0.2, 0.4, 0.6 and 0.8 give four steps toward white; for pure red the first tint
        // is (255, 51, 51).
        for (int i = 0; i < 4; i++) {
            float factor = (i + 1) / 5f;
            tints[i] = mixColors(factor, color, Color.WHITE);
        }
        fillSwatches(tintsLayout, tints);

// ===== SHADES =====
        int[] shades = new int[4];
        for (int i = 0; i < 4; i++) {
            float factor = (i + 1) / 5f;
            // The same four factors step toward black, so red's first shade is (204, 0, 0).
            shades[i] = mixColors(factor, color, Color.BLACK);
        }
        fillSwatches(shadesLayout, shades);

// ===== TONES =====
        int[] tones = new int[4];
        for (int i = 0; i < 4; i++) {
            float factor = (i + 1) / 5f;
            // Tones blend toward Color.GRAY (136 per channel) with the same four factors.
            tones[i] = mixColors(factor, color, Color.GRAY);
        }
        fillSwatches(tonesLayout, tones);

        // The preview and the apply button both take the new color, so the button always matches
        // the color shown.
        previewView.setBackgroundColor(color);

        applyButton.setBackgroundColor(color);
    }


    // mistura duas cores com fator (0 a 1)
    public static int mixColors(float factor, int color1, int color2) {
        // Linear blend per channel, alpha included: factor 0 returns color1 and factor 1 returns
        // color2, and the int casts truncate, so mixing 200 with 0 at factor 0.4 gives 120.
        float inverse = 1f - factor;

        int r = (int) (Color.red(color1) * inverse + Color.red(color2) * factor);
        int g = (int) (Color.green(color1) * inverse + Color.green(color2) * factor);
        int b = (int) (Color.blue(color1) * inverse + Color.blue(color2) * factor);
        int a = (int) (Color.alpha(color1) * inverse + Color.alpha(color2) * factor);

        return Color.argb(a, r, g, b);
    }


    public final void fillSwatches(LinearLayout layout, int[] colors) {

        // Existing swatches are removed first, so repeated calls replace the row instead of
        // appending to it.
        layout.removeAllViews();

        for (int color : colors) {

            View swatch = new View(this);

            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(
                            120, // largura
                            120
                    );

            params.setMargins(10, 0, 10, 0);

            swatch.setLayoutParams(params);
            swatch.setBackgroundColor(color);

            // leve elevação
            swatch.setElevation(4);

            // Each listener receives the swatch's own color, which is captured at creation.
            swatch.setOnClickListener(new SwatchClickListener(color, 1, this));

            layout.addView(swatch);
        }
    }
}
