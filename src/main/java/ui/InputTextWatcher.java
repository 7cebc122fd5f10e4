/*
 * Re-runs ColorConverterActivity's conversion after every edit of its input. The id is stored but
 * every id behaves the same.
 */
package ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.draratro.ColorConverterActivity;

/**
 * Text watchers picked by id: 0 converts ColorConverterActivity's input after each change.
 */
public class InputTextWatcher implements TextWatcher {

    public final int id;
    public final ColorConverterActivity activity;

    public InputTextWatcher(int id, ColorConverterActivity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Acting only here means the conversion sees the finished text, including text set by code.
     */
    @Override
    public void afterTextChanged(Editable s) {
        ColorConverterActivity.updateFromInput(activity);
    }
}
