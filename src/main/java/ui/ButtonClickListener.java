/*
 * Dispatches a PhotosActivity button click by id. Copying and marking are delegated to the
 * activity, while the comparison launch and the save are built here. The owner is cast to
 * PhotosActivity for every id, so this listener only works on that screen.
 */
package ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.draratro.Adapter.DatabaseHelper;
import com.draratro.ColorComparisonActivity;
import com.draratro.PhotosActivity;
import com.draratro.R;

import java.sql.SQLException;

/**
 * Buttons picked by id. PhotosActivity: 0 the swatch copies and shares the colour, 1 opens the
 * comparison of the colours marked A and B, 2 saves the picked colour as a measured colour, 3 and
 * 4 mark the picked colour as A or B.
 */
public class ButtonClickListener implements View.OnClickListener {

    public final Object owner;
    public final int id;

    public ButtonClickListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        PhotosActivity activity = (PhotosActivity) owner;
        switch (id) {
            case 0:
                activity.copyColorToClipboard();
                break;
            case 1:
                compare(activity);
                break;
            case 2:
                save(activity);
                break;
            case 3:
                activity.markColor(true);
                break;
            case 4:
                activity.markColor(false);
                break;
            default:
                break;
        }
    }

    /**
     * Colours A and B are unboxed unconditionally, so both must be marked before this runs. The
     * white references are optional: their extras are added only when they were marked.
     */
    private static void compare(PhotosActivity activity) {
        Intent intent = new Intent(activity, ColorComparisonActivity.class);
        intent.putExtra("comparison_color_a", activity.markedColorA.intValue());
        intent.putExtra("comparison_color_b", activity.markedColorB.intValue());
        if (activity.markedWhiteA != null) {
            intent.putExtra("comparison_white_reference_a", activity.markedWhiteA.intValue());
        }
        if (activity.markedWhiteB != null) {
            intent.putExtra("comparison_white_reference_b", activity.markedWhiteB.intValue());
        }
        activity.startActivity(intent);
    }

    private static void save(PhotosActivity activity) {
        // Without a picked colour nothing is written, and the user is only told to pick one first.
        if (!activity.hasColor) {
            Toast.makeText(activity, R.string.photos_tool_pick_first, Toast.LENGTH_SHORT).show();
            return;
        }
        DatabaseHelper db = new DatabaseHelper(activity.getApplicationContext());
        try {
            // The picked colour is turned into a saved entry through the person finder before
            // insertion. A SQLException shows a generic error, and finally still closes the
            // helper.
            db.addPerson(activity.personFinder.lookup(activity.selectedColor));
        } catch (SQLException e) {
            Log.e("PhotosActivity", "Could not save the colour", e);
            Toast.makeText(activity, R.string.str_error, Toast.LENGTH_SHORT).show();
        } finally {
            db.close();
        }
        // Runs after both a successful and a failed insert, so the shown list is re-read either
        // way.
        activity.reloadPersons();
    }
}
