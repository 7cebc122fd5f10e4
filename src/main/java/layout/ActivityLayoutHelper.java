package layout;

import android.graphics.Color;
import android.view.Menu;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.draratro.LiveProcess;
import com.draratro.R;

import java.util.function.IntSupplier;

import camera.CameraState;
import color.ColorGenerator;
import validation.ColorValidator;

/**
 * The white-reference controls of a screen: two toolbar menu items (take the current raw colour as
 * white, clear the white) and the toolbar subtitle that shows the white in use; on the live scan,
 * which has no toolbar, the same two controls as buttons in its overlay.
 */
public final class ActivityLayoutHelper {

    private ActivityLayoutHelper() {
    }

    /**
     * Adds the white-reference items to the toolbar's menu. sample gives the raw colour to take as
     * white (without it only clearing is offered); onChange runs after every change.
     */
    public static void setupToolbarMenu(AppCompatActivity activity, Toolbar toolbar, CameraState state,
                                        Runnable onChange, IntSupplier sample) {
        Menu menu = toolbar.getMenu();
        // Without a sample, only the clear item is added.
        if (sample != null) {
            menu.add(Menu.NONE, R.id.menu_white_set, Menu.NONE, R.string.white_reference_set)
                    .setOnMenuItemClickListener(item -> {
                        // The sample is read at click time, not when the menu is set up.
                        int white = sample.getAsInt();
                        // A sample that fails the check leaves the reference and the subtitle as
                        // they are, and onChange does not run.
                        if (ColorValidator.isValid(white)) {
                            state.reference = white;
                            changed(activity, state, onChange);
                        }
                        return true;
                    });
        }
        menu.add(Menu.NONE, R.id.menu_white_clear, Menu.NONE, R.string.white_reference_clear)
                .setOnMenuItemClickListener(item -> {
                    // Clearing is always accepted, even with no white set, and onChange still
                    // runs.
                    state.reference = null;
                    changed(activity, state, onChange);
                    return true;
                });
        // A white already held in state appears as soon as the menu is set up.
        loadWhiteReference(activity, state);
    }

    /** Shows the white in use as the toolbar subtitle, or none. */
    public static void loadWhiteReference(AppCompatActivity activity, CameraState state) {
        ActionBar bar = activity.getSupportActionBar();
        // Without a support action bar, no subtitle is shown and nothing else changes.
        if (bar == null) {
            return;
        }
        Integer white = state.reference;
        // The hex value is built from red, green and blue only, so alpha never appears in the
        // subtitle.
        bar.setSubtitle(white == null ? null : activity.getString(R.string.white_reference_subtitle,
                ColorGenerator.hex(Color.red(white), Color.green(white), Color.blue(white))));
    }

    /**
     * The subtitle is updated before onChange runs. Here onChange may be null, unlike in
     * setFromButton.
     */
    private static void changed(AppCompatActivity activity, CameraState state, Runnable onChange) {
        loadWhiteReference(activity, state);
        if (onChange != null) {
            onChange.run();
        }
    }

    /**
     * Places the two white reference buttons in LiveProcess's overlay, at the right above the graph;
     * the white sample is the raw centre colour of the last frame.
     */
    public static void attach(LiveProcess activity, RelativeLayout box, CameraState state, Runnable onChange) {
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.VERTICAL);
        Button setWhite = new Button(activity);
        setWhite.setText(R.string.white_reference_set);
        // rawColor is read at each click, so it is the latest frame's value.
        setWhite.setOnClickListener(v -> setFromButton(activity, state, activity.cameraOverlay.rawColor, onChange));
        Button clearWhite = new Button(activity);
        clearWhite.setText(R.string.white_reference_clear);
        clearWhite.setOnClickListener(v -> setFromButton(activity, state, null, onChange));
        buttons.addView(setWhite);
        buttons.addView(clearWhite);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // END follows the layout direction: right in left-to-right layouts, left in right-to-left
        // ones.
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        box.addView(buttons, params);
    }

    /**
     * onChange is required here because it runs without a null check. The subtitle is not touched,
     * since the live scan has no toolbar.
     */
    private static void setFromButton(LiveProcess activity, CameraState state, Integer white, Runnable onChange) {
        state.reference = white;
        // The toast is the only confirmation of the change on this screen.
        Toast.makeText(activity, white == null ? R.string.white_reference_cleared : R.string.white_reference_taken,
                Toast.LENGTH_SHORT).show();
        onChange.run();
    }
}
