/*
 * Runs the palette studio's button actions by action code. It creates, deletes and selects
 * palettes, and adds saved or generated colours to the current one. New palettes appear and are
 * selected at once, and their database row is inserted on a separate thread. Saved colours are
 * also read on a separate thread, and the UI thread shows them in a picker. The two popup menus
 * reuse the same actions: the palettes menu creates another listener with the item id as its
 * action code.
 */
package palettes;

import android.graphics.Color;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.draratro.Adapter.DatabaseHelper;
import com.draratro.Adapter.Person;
import com.draratro.Models.Palette;
import com.draratro.Models.PaletteEntity;
import com.draratro.PaletteStudioActivity;
import com.draratro.R;

import color.ColorGenerator;

import ui.ColorResult;
import ui.PickerDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Buttons of the palette studio: 0 creates a palette, 1 deletes the current one, 2 adds a saved
 * measured colour to it, 3 opens the palettes menu (new, delete, select one) and 4 the colours
 * menu (add a saved colour, add generated colours).
 */
public final class PaletteClickListener implements View.OnClickListener {

    private final PaletteStudioActivity activity;
    private final int action;

    public PaletteClickListener(PaletteStudioActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                createPalette();
                break;
            case 1:
                deletePalette();
                break;
            case 2:
                pickSavedColor();
                break;
            case 3:
                showPalettesMenu(view);
                break;
            case 4:
                showColorsMenu(view);
                break;
            default:
                break;
        }
    }

    private void createPalette() {
        // The name is numbered from the current list size plus one, so with three palettes the new
        // one gets the number 4.
        String name = activity.getString(R.string.studio_palette_name, activity.palettes.size() + 1);
        Palette palette = new Palette(name);
        activity.palettes.add(palette);
        activity.paletteAdapter.notifyItemInserted(activity.palettes.size() - 1);
        // The palette is selected before its database id exists; the id is set later by the thread
        // below.
        new PaletteSelectListener(activity).onPaletteClick(palette);
        new Thread(() -> {
            PaletteEntity entity = new PaletteEntity();
            entity.name = name;
            // The id is written under the palette's lock, which the delete paths also take before
            // they read it. The inserted row id is narrowed to int.
            synchronized (palette) {
                palette.setDatabaseId((int) activity.database.paletteDao().insert(entity));
            }
        }).start();
    }

    private void deletePalette() {
        Palette palette = activity.currentPalette;
        if (palette == null) {
            Toast.makeText(activity, R.string.studio_no_current_palette, Toast.LENGTH_SHORT).show();
            return;
        }
        // The palette's list position is passed so that the shared delete path can remove it from
        // the strip.
        new PaletteSelectListener(activity).onPaletteDeleted(palette, activity.palettes.indexOf(palette));
    }

    /**
     * Reads the saved colours off the main thread and offers each distinct one in a picker.
     */
    private void pickSavedColor() {
        // Without a current palette, there is nothing to add a colour to.
        if (activity.currentPalette == null) {
            Toast.makeText(activity, R.string.studio_no_current_palette, Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(() -> {
            DatabaseHelper helper = new DatabaseHelper(activity);
            List<Person> people = helper.GetDataPerson();
            helper.close();
            // A LinkedHashMap keeps the first-seen order, while putUniqueColor folds repeated
            // colours into one entry.
            LinkedHashMap<String, ColorResult> unique = new LinkedHashMap<>();
            for (Person person : people) {
                Integer color = PaletteStudioActivity.toColor(person);
                if (color != null) {
                    PaletteStudioActivity.putUniqueColor(unique, color, person.getDisplayName(),
                            ColorGenerator.hex(Color.red(color), Color.green(color), Color.blue(color)));
                }
            }
            activity.runOnUiThread(() -> {
                // When no saved entry converts to a colour, a message is shown instead of an empty
                // picker.
                if (unique.isEmpty()) {
                    Toast.makeText(activity, R.string.studio_no_saved_colors, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The chosen colour and its label go to the current palette.
                PickerDialog.show(activity, activity.getString(R.string.studio_add_saved_color),
                        new ArrayList<>(unique.values()),
                        result -> activity.addColorToPalette(result.color, result.label));
            });
        }).start();
    }

    private void showPalettesMenu(View anchor) {
        PopupMenu popup = new PopupMenu(activity, anchor);
        Menu menu = popup.getMenu();
        menu.add(Menu.NONE, 0, 0, R.string.studio_new_palette);
        menu.add(Menu.NONE, 1, 1, R.string.studio_delete_palette);
        for (int i = 0; i < activity.palettes.size(); i++) {
            // Palette items get ids from 100 upward, kept apart from the two fixed items with ids
            // 0 and 1, and are ordered after them.
            menu.add(Menu.NONE, 100 + i, 2 + i, activity.palettes.get(i).getName());
        }
        popup.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            if (id < 100) {
                // Ids 0 and 1 match action codes 0 (create) and 1 (delete), so the fixed items
                // reuse this listener's own actions.
                new PaletteClickListener(activity, id).onClick(anchor);
            } else if (id - 100 < activity.palettes.size()) {
                new PaletteSelectListener(activity).onPaletteClick(activity.palettes.get(id - 100));
            }
            return true;
        });
        popup.show();
    }

    private void showColorsMenu(View anchor) {
        PopupMenu popup = new PopupMenu(activity, anchor);
        popup.getMenu().add(Menu.NONE, 0, 0, R.string.studio_add_saved_color);
        popup.getMenu().add(Menu.NONE, 1, 1, R.string.studio_add_generated);
        popup.setOnMenuItemClickListener(item -> {
            // Item 0 reuses the same saved-colour flow as action 2; any other item adds generated
            // colours.
            if (item.getItemId() == 0) {
                pickSavedColor();
            } else {
                activity.addGeneratedColors();
            }
            return true;
        });
        popup.show();
    }
}
