/*
 * Manages named palettes of colors, shown as a horizontal list of palettes and a vertical list of
 * the selected palette's colors. onCreate wires five buttons to PaletteClickListener with distinct
 * action indexes, creates both adapters with selection listeners, draws the empty state, and
 * starts a LoadRunnable on a new thread. Colors added by hand or by the generator go into
 * currentPalette under a lock on that palette object. They are written to the database on a
 * separate thread only when the palette's database id is above zero. updateView rebuilds the
 * visible state from currentPalette and the palettes list.
 */
package com.draratro;

import paints.ColorGenerator;

import palettes.SaveTask;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draratro.Adapter.ColorAdapter;
import com.draratro.Adapter.DatabaseClient;
import com.draratro.Adapter.PaletteAdapter;
import com.draratro.Adapter.Person;
import com.draratro.Models.ColorEntity;
import com.draratro.Models.ColorItem;
import com.draratro.Models.Palette;

import androidx.appcompat.app.AppCompatActivity;

import ui.ColorResult;
import palettes.ColorSelectListener;
import palettes.LoadRunnable;
import palettes.PaletteClickListener;
import palettes.PaletteSelectListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class PaletteStudioActivity extends AppCompatActivity {

    /**
     * A database id at or below this value means the palette has not been stored, so its new
     * colors are kept in memory only.
     */
    public static final int NO_ID = 0;
    /**
     * Backs the palette adapter directly and supplies the number shown by updateCountLabel.
     */
    public final ArrayList<Palette> palettes = new ArrayList<>();
    public RecyclerView paletteList;
    public RecyclerView colorList;
    public PaletteAdapter paletteAdapter;
    public ColorAdapter colorAdapter;
    public AppDatabase database;

    /**
     * The palette whose colors are shown. Null means none is selected, and each method here checks
     * for that before use.
     */
    public Palette currentPalette;
    public TextView paletteNameText;
    public TextView countText;
    public View emptyView;
    public TextView selectionCountText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_palette_studio);
        colorLookup = new color.ColorGenerator(28);
        database = DatabaseClient
                .getInstance(this)
                .getAppDatabase();

        Toolbar toolbar = findViewById(R.id.palette_toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull fails fast if no action bar is present, and the next line relies on that
        // check.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        paletteList = findViewById(R.id.palette_list);
        colorList = findViewById(R.id.color_list);
        selectionCountText = findViewById(R.id.select_pallete);
        paletteNameText = findViewById(R.id.palette_name);
        countText = findViewById(R.id.count_text);
        emptyView = findViewById(R.id.empty_view);

        findViewById(R.id.add_pallete).setOnClickListener(new PaletteClickListener(this, 0));

        findViewById(R.id.delete_pallete).setOnClickListener(new PaletteClickListener(this, 1));

        findViewById(R.id.plus_palettes).setOnClickListener(new PaletteClickListener(this, 2));

        findViewById(R.id.menu_palettes).setOnClickListener(new PaletteClickListener(this, 3));

        findViewById(R.id.menu_colors).setOnClickListener(new PaletteClickListener(this, 4));

        paletteAdapter = new PaletteAdapter(palettes, new PaletteSelectListener(this));
        paletteList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        paletteList.setAdapter(paletteAdapter);

        colorAdapter = new ColorAdapter(new ArrayList<>(), new ColorSelectListener(this));
        colorList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        colorList.setAdapter(colorAdapter);

        // Draws the empty state right away, before the load thread has produced anything.
        updateView();

        new Thread(new LoadRunnable(this, 0)).start();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_palette_studio, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Finishes on the up button but still passes the item to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies a color's name and hex into a new entity tied to the given palette id and inserts it
     * on the calling thread.
     */
    public final void saveColor(ColorItem color, int paletteId) {
        ColorEntity e = new ColorEntity();
        e.name = color.getName();
        e.hexCode = color.getHexCode();
        e.paletteId = paletteId;
        database.colorDao().insert(e);
    }

    public final void addColorToPalette(int color, String name) {
        if (currentPalette == null) {
            return;
        }

        // Alpha is masked off before formatting, so 0x80FF8800 and 0xFFFF8800 both become #FF8800
        // and count as the same color.
        String hex = String.format(Locale.US, "#%06X", 0xFFFFFF & color);
        int dbId;
        // The lock on the palette object makes the duplicate check, the append and the id read one
        // step.
        synchronized (currentPalette) {
            for (ColorItem existing : currentPalette.getColors()) {
                // The comparison ignores case, so a stored #ff8800 blocks adding #FF8800.
                // Returning here releases the lock and skips the refresh.
                if (hex.equalsIgnoreCase(existing.getHexCode())) {
                    Toast.makeText(this, R.string.color_already_in_palette, Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            ColorItem colorItem = new ColorItem(
                    name == null || name.trim().isEmpty() ? hex : name,
                    hex);
            currentPalette.addColor(colorItem);
            dbId = currentPalette.getDatabaseId();
            // The new color is persisted on its own thread only for palettes with a stored id.
            // Unsaved palettes keep it in memory.
            if (dbId > NO_ID) {
                new Thread(new SaveTask(this, colorItem, dbId, 1)).start();
            }
        }

        // The UI refresh runs after the lock is released.
        updateView();
        paletteAdapter.refreshSelectedPalette();
        Toast.makeText(this, R.string.color_added_to_palette, Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing if the count view was not found in the layout.
     */
    public final void updateCountLabel() {
        if (selectionCountText != null) {
            selectionCountText.setText(
                    getString(R.string.studio_palette_count, palettes.size()));
        }
    }

    public final void updateView() {
        updateCountLabel();
        // The empty view and the color list always have opposite visibility, decided by whether
        // the palette has any colors.
        if (currentPalette != null) {
            List<ColorItem> colors = currentPalette.getColors();
            colorAdapter.setColors(colors);

            paletteNameText.setText(currentPalette.getName());
            countText.setText(getString(R.string.studio_color_count, colors.size()));
            emptyView.setVisibility(colors.isEmpty() ? View.VISIBLE : View.GONE);
            colorList.setVisibility(colors.isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            colorAdapter.setColors(new ArrayList<>());
            paletteNameText.setText(R.string.palette_studio_title);
            countText.setText(getString(R.string.studio_color_count, 0));
            emptyView.setVisibility(View.VISIBLE);
            colorList.setVisibility(View.GONE);
        }
    }

    public color.ColorGenerator colorLookup;

    /**
     * Same conversion as in the comparison screen: clamped channel strings first, then the hex
     * string, then null.
     */
    public static Integer toColor(Person color) {
        try {
            int red = Math.max(0, Math.min(255, Integer.parseInt(color.getRi2())));
            int green = Math.max(0, Math.min(255, Integer.parseInt(color.getGi2())));
            int blue = Math.max(0, Math.min(255, Integer.parseInt(color.getBi2())));
            return Color.rgb(red, green, blue);
        } catch (Exception ignored) {
        }

        try {
            return Color.parseColor(color.getHEX());
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Adds a result keyed by its alpha-free hex only if that key is absent, so the first entry
     * wins and insertion order is kept. For example, 0xFF112233 and 0x00112233 share the key
     * #112233.
     */
    public static void putUniqueColor(LinkedHashMap<String, ColorResult> output, int sourceColor, String name, String subtitle) {
        String hex = String.format(Locale.US, "#%06X", 0xFFFFFF & sourceColor);
        if (!output.containsKey(hex)) {
            output.put(hex, new ColorResult(sourceColor, null, name, subtitle));
        }
    }

    public final void addGeneratedColors() {
        if (currentPalette == null) {
            Toast.makeText(this, R.string.studio_no_current_palette, Toast.LENGTH_SHORT).show();
            return;
        }

        ArrayList<ColorItem> generated = ColorGenerator.generate();
        int dbId;
        synchronized (currentPalette) {
            // The generated batch is appended in a single call while the palette is locked.
            currentPalette.getColors().addAll(generated);
            dbId = currentPalette.getDatabaseId();
        }
        updateView();
        paletteAdapter.refreshSelectedPalette();
        Toast.makeText(this, R.string.studio_generated, Toast.LENGTH_SHORT).show();

        // The id is read under the lock but checked only after the UI refresh, so an unsaved
        // palette still shows the new colors.
        if (dbId <= NO_ID) {
            return;
        }

        // The whole generated list is handed to one save task on a new thread.
        new Thread(new SaveTask(this, generated, dbId, 2)).start();
    }
}
