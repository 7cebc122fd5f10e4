package ui;

import com.draratro.PhotosActivity;

/** Runs when PhotosActivity's white reference changes: the last pick is shown again under it. */
public class MenuCallback implements Runnable {

    public final PhotosActivity activity;

    public MenuCallback(PhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.hasPicked) {
            activity.showColor(activity.lastPickedColor);
        }
    }
}
