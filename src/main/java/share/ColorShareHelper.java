/*
 * Builds a plain-text description of a picked colour and hands it to the system share chooser,
 * then runs the callback.
 */
package share;

import android.content.Intent;
import android.graphics.Color;

import com.draratro.Adapter.Person;
import com.draratro.PhotosActivity;
import com.draratro.R;

import camera.CameraState;
import color.ColorGenerator;
import ui.ActivityCallback;

/**
 * Shares a picked colour as text (name, HEX, RGB, CIE L*a*b* and the white reference it was read
 * under) through the system share sheet, then runs the callback.
 */
public final class ColorShareHelper {

    /**
     * The private constructor means the class is used only through its static method.
     */
    private ColorShareHelper() {
    }

    public static void shareColor(PhotosActivity activity, Person person, CameraState whiteReference,
                                  ActivityCallback callback) {
        // The name, HEX, RGB and L*a*b* values go on separate lines, in that order.
        StringBuilder text = new StringBuilder()
                .append(person.getSample()).append('\n')
                .append(person.getHEX()).append('\n')
                .append("RGB ").append(person.getRi2()).append(", ").append(person.getGi2()).append(", ")
                .append(person.getBi2()).append('\n')
                .append("L*a*b* ").append(person.getCieL()).append(", ").append(person.getCieA()).append(", ")
                .append(person.getCieB());
        Integer white = whiteReference.reference;
        // The white-reference line is added only when a reference has been set, and it is written
        // as a hex code.
        if (white != null) {
            text.append('\n').append(activity.getString(R.string.white_reference_subtitle,
                    ColorGenerator.hex(Color.red(white), Color.green(white), Color.blue(white))));
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        // The chooser's title is the share title string.
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.photos_share_title)));
        // The callback runs as soon as the chooser is started, not after the user finishes
        // sharing.
        callback.run();
    }
}
