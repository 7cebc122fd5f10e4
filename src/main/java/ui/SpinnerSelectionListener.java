package ui;

import android.view.View;
import android.widget.AdapterView;

import com.draratro.CameraPickerActivity;
import com.draratro.ColorConverterActivity;
import com.draratro.LiveProcess;
import com.draratro.Models.ApplicationModel;
import com.draratro.PhotosActivity;

/**
 * Spinner listeners picked by id: 0 sets the colour space CameraPickerActivity shows; 2 converts
 * ColorConverterActivity's input again in the chosen format; 3 makes the chosen saved model
 * LiveProcess's current one; 4 shows PhotosActivity's last pick again in the chosen format.
 */
public class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    public final int id;
    public final Object owner;

    public SpinnerSelectionListener(int id, Object owner) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
        if (id == 0) {
            ((CameraPickerActivity) owner).colorSpaceName = String.valueOf(parent.getItemAtPosition(position));
        } else if (id == 2) {
            ColorConverterActivity.updateFromInput((ColorConverterActivity) owner);
        } else if (id == 3) {
            LiveProcess.currentApplication = (ApplicationModel) ((LiveProcess) owner).savedModels.get(position);
        } else if (id == 4) {
            PhotosActivity activity = (PhotosActivity) owner;
            activity.colorFormat = String.valueOf(parent.getItemAtPosition(position));
            if (activity.hasPicked) {
                activity.showColor(activity.lastPickedColor);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
