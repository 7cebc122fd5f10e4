/*
 * Database work runs on the activity's background executor, and after an insert or delete
 * ComparisonTask with action 7 runs right away on that same thread. Saving and picking both go
 * through the activity's colorA/colorB fields and their white references, which pickSavedColor
 * changes on the UI thread and currentComparison reads there.
 */
package comparison;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.draratro.Adapter.DatabaseHelper;
import com.draratro.Adapter.Person;
import com.draratro.AppDatabase;
import com.draratro.ColorComparisonActivity;
import com.draratro.Models.ComparisonEntity;
import com.draratro.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

import jxl.Workbook;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * ColorComparisonActivity's buttons, picked by id: 0 and 1 replace colour A or B with a saved
 * measured colour; 2 saves the current comparison to the history; 3 exports the history to an
 * .xls file and shares it; 4 clears the history.
 */
public class ComparisonClickListener implements View.OnClickListener {

    public final ColorComparisonActivity activity;
    public final int id;

    public ComparisonClickListener(ColorComparisonActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0:
            case 1:
                pickSavedColor();
                break;
            case 2:
                // The row is built on the UI thread before the hand-off, so a colour changed while
                // the insert waits is not written into it.
                ComparisonEntity entity = currentComparison();
                activity.backgroundExecutor.execute(() -> {
                    AppDatabase.getInstance(activity).comparisonDao().insert(entity);
                    // Runs after the insert on the same thread, so the task finds the new row.
                    new ComparisonTask(activity, 7).run();
                });
                // Shown at once, before the background insert has finished.
                Toast.makeText(activity, R.string.comparison_saved, Toast.LENGTH_SHORT).show();
                break;
            case 3:
                activity.backgroundExecutor.execute(this::exportHistory);
                break;
            case 4:
                activity.backgroundExecutor.execute(() -> {
                    AppDatabase.getInstance(activity).comparisonDao().deleteAll();
                    new ComparisonTask(activity, 7).run();
                });
                break;
        }
    }

    /** Lists the saved measured colours; the chosen one replaces A (id 0) or B (id 1). */
    private void pickSavedColor() {
        // The helper closes as soon as the list is read; GetDataPerson's null on a read failure
        // gets the same toast as an empty table.
        DatabaseHelper helper = new DatabaseHelper(activity);
        List<Person> people = helper.GetDataPerson();
        helper.close();
        if (people == null || people.isEmpty()) {
            Toast.makeText(activity, R.string.comparison_no_saved_colors, Toast.LENGTH_SHORT).show();
            return;
        }
        String[] names = new String[people.size()];
        for (int i = 0; i < names.length; i++) {
            // Row i of the dialog is people.get(i), so the index handed to the listener maps
            // straight back to a saved colour.
            names[i] = people.get(i).getDisplayName() + "  " + people.get(i).getHEX();
        }
        new AlertDialog.Builder(activity)
                .setTitle(id == 0 ? "A" : "B")
                .setItems(names, (dialog, which) -> {
                    // A null colour leaves A and B as they were.
                    Integer color = ColorComparisonActivity.colorFromPerson(people.get(which));
                    if (color == null) {
                        return;
                    }
                    // A saved colour carries no white reference of its own.
                    if (id == 0) {
                        activity.colorA = color;
                        activity.whiteReferenceA = null;
                    } else {
                        activity.colorB = color;
                        activity.whiteReferenceB = null;
                    }
                    activity.refreshComparison();
                })
                .show();
    }

    private ComparisonEntity currentComparison() {
        ComparisonEntity entity = new ComparisonEntity();
        entity.createdAt = System.currentTimeMillis();
        entity.colorA = activity.colorA;
        entity.colorB = activity.colorB;
        entity.deltaE76 = activity.comparisonResult.deltaE;
        entity.deltaE2000 = activity.comparisonResult.deltaE2000;
        entity.whiteReferenceA = activity.whiteReferenceA;
        entity.whiteReferenceB = activity.whiteReferenceB;
        // The correction flag follows the reference: a saved colour, whose reference is cleared
        // when picked, is stored uncorrected.
        entity.whiteCorrectionA = activity.whiteReferenceA != null;
        entity.whiteCorrectionB = activity.whiteReferenceB != null;
        // Without a prediction for A, modelName and both predictions stay null in the row.
        if (activity.predictedA != null) {
            // The spinner position is one ahead of the models index: position 3 reads
            // models.get(2).
            entity.modelName = activity.models.get(activity.modelSpinner.getSelectedItemPosition() - 1).getDisplayName();
            entity.predictionA = activity.predictedA;
            entity.predictionB = activity.predictedB;
        }
        return entity;
    }

    /** Writes the whole history to Excel Files/ColorComparisons.xls, then offers to share it. */
    private void exportHistory() {
        List<ComparisonEntity> history = AppDatabase.getInstance(activity).comparisonDao().getAll();
        // The same file name every time, so each export replaces the previous one.
        File file = new File(activity.getExternalFilesDir("Excel Files"), "ColorComparisons.xls");
        try {
            WritableWorkbook book = Workbook.createWorkbook(file);
            ColorComparisonActivity.writeComparisonsSheet(book, history);
            book.write();
            book.close();
        } catch (IOException | WriteException e) {
            e.printStackTrace();
            activity.runOnUiThread(() ->
                    Toast.makeText(activity, R.string.comparison_export_failed, Toast.LENGTH_SHORT).show());
            return;
        }
        // The authority has to be the one the app's FileProvider is registered under, or no
        // content URI is returned for the file.
        Uri uri = FileProvider.getUriForFile(activity, "com.draratro.fileprovider", file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("application/vnd.ms-excel");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // The receiving app can read the content URI only through this grant.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.runOnUiThread(() ->
                activity.startActivity(Intent.createChooser(share, activity.getString(R.string.comparison_export_title))));
    }
}
