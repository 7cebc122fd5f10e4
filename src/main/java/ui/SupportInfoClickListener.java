package ui;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.draratro.R;

/**
 * Opens one help topic of the support information screen: 0 explains what a processing unit is,
 * 1 what a user can do with it.
 */
public final class SupportInfoClickListener implements View.OnClickListener {

    private final Activity activity;
    private final int topic;

    public SupportInfoClickListener(Activity activity, int topic) {
        this.activity = activity;
        this.topic = topic;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(activity)
                .setTitle(topic == 0 ? R.string.what_is_processing_unit : R.string.what_you_can_do)
                .setMessage(topic == 0 ? R.string.what_is_processing_unit_text : R.string.what_you_can_do_text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
