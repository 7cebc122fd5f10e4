package common;

import android.content.Intent;
import android.view.View;

import com.draratro.ApplicationActivity;
import com.draratro.Models.ApplicationModel;
import com.draratro.StudioActivity;

/**
 * The buttons of ApplicationActivity's labelling popup. 0 (OK): a new model named as typed becomes
 * the current one and opens in the studio; 1 (cancel): the popup closes.
 */
public class DialogButtonListener implements View.OnClickListener {

    private final ApplicationActivity activity;
    private final int action;

    public DialogButtonListener(ApplicationActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // An empty name is kept; the model is then listed as "Model" and its id.
                ApplicationModel model = new ApplicationModel();
                // The field is read when OK is tapped, so the name is whatever it holds then.
                model.Name = activity.inputEditText.getText().toString();
                // The model is made current before StudioActivity starts.
                ApplicationActivity.currentModel = model;
                activity.dialog.dismiss();
                activity.startActivity(new Intent(activity, StudioActivity.class));
                break;
            case 1:
                activity.dialog.dismiss();
                break;
            // Any other action does nothing.
            default:
                break;
        }
    }
}
