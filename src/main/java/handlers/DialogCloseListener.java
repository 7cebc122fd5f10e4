package handlers;

import android.content.DialogInterface;

/** Closes the dialog whose button was pressed. */
public class DialogCloseListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every button, whatever the value of which, only dismisses the dialog.
        dialog.dismiss();
    }
}
