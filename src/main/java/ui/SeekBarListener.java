package ui;

import android.graphics.Color;
import android.widget.SeekBar;

import com.draratro.ColorConverterActivity;

/**
 * ColorConverterActivity's hue (0-360), saturation and value (0-100) bars: a move by the user
 * shows the colour they make.
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final ColorConverterActivity activity;

    public SeekBarListener(ColorConverterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!activity.updating) {
            activity.showResults(Color.HSVToColor(new float[]{activity.hueSeekBar.getProgress(),
                    activity.saturationSeekBar.getProgress() / 100f, activity.valueSeekBar.getProgress() / 100f}));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
