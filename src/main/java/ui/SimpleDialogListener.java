package ui;

import android.content.DialogInterface;

/**
 * Dialog buttons that only close their dialog. 1: "No" of the studio's delete confirmation.
 */
public class SimpleDialogListener implements DialogInterface.OnClickListener {

    private final int action;

    public SimpleDialogListener(int action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (action == 1) {
            dialog.dismiss();
        }
    }
}
