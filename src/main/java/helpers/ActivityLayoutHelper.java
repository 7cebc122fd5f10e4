package helpers;

import android.content.Context;
import android.view.Menu;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.draratro.CameraPickerActivity;
import com.draratro.LiveProcess;
import com.draratro.R;

import java.util.function.IntSupplier;

import camera.CameraState;

/**
 * The white reference controls of the camera screens: "set white" takes the colour read now as the
 * white reference, "clear white" removes it; after either, onChange runs so the screen shows its
 * colour again.
 */
public final class ActivityLayoutHelper {

    private ActivityLayoutHelper() {
    }

    /**
     * Adds the two white reference items to the toolbar menu. The white sample is the one given, or
     * with none the colour CameraPickerActivity read last.
     */
    public static void setupToolbarMenu(CameraPickerActivity activity, Toolbar toolbar, CameraState state,
                                        Runnable onChange, IntSupplier sample) {
        IntSupplier white = sample != null ? sample : () -> activity.previewState;
        Menu menu = toolbar.getMenu();
        menu.add(Menu.NONE, R.id.menu_white_set, Menu.NONE, R.string.white_reference_set)
                .setOnMenuItemClickListener(item -> set(activity, state, white.getAsInt(), onChange));
        menu.add(Menu.NONE, R.id.menu_white_clear, Menu.NONE, R.string.white_reference_clear)
                .setOnMenuItemClickListener(item -> set(activity, state, null, onChange));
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
        setWhite.setOnClickListener(v -> set(activity, state, activity.cameraOverlay.rawColor, onChange));
        Button clearWhite = new Button(activity);
        clearWhite.setText(R.string.white_reference_clear);
        clearWhite.setOnClickListener(v -> set(activity, state, null, onChange));
        buttons.addView(setWhite);
        buttons.addView(clearWhite);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        box.addView(buttons, params);
    }

    private static boolean set(Context context, CameraState state, Integer white, Runnable onChange) {
        state.reference = white;
        Toast.makeText(context, white == null ? R.string.white_reference_cleared : R.string.white_reference_taken,
                Toast.LENGTH_SHORT).show();
        onChange.run();
        return true;
    }
}
