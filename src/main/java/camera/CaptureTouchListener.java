package camera;

import android.annotation.SuppressLint;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.draratro.Adapter.DatabaseHelper;
import com.draratro.Adapter.Person;
import com.draratro.CameraPickerActivity;

import java.sql.SQLException;

/**
 * The capture button of CameraPickerActivity: on press it vibrates and saves the colour read at the
 * centre, with its nearest name, as a measured colour.
 */
public class CaptureTouchListener implements View.OnTouchListener {

    private final CameraPickerActivity activity;
    private final Vibrator vibrator;

    public CaptureTouchListener(CameraPickerActivity activity, Vibrator vibrator) {
        this.activity = activity;
        this.vibrator = vibrator;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (vibrator != null) {
            vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
        }
        Person person = activity.currentPerson;
        if (person != null) {
            DatabaseHelper helper = new DatabaseHelper(activity);
            try {
                helper.addPerson(person);
                Toast.makeText(activity, person.getSample(), Toast.LENGTH_SHORT).show();
            } catch (SQLException e) {
                Log.e("CameraPicker", "saving the colour failed", e);
            } finally {
                helper.close();
            }
        }
        return false;
    }
}
