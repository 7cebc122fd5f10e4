package com.draratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.jjoe64.graphview.GraphView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotosActivityTest {

    /** Hands a photo of one colour to the screen as the system picker's result. */
    static void pick(Activity activity, int color) throws Exception {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.getAction());
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(activity.getCacheDir(), "photo" + color + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Screens.idle();
    }

    @Test
    public void pickedPhotoShowsItsCentreColourAndNameInTheChosenFormat() throws Exception {
        PhotosActivity activity = Screens.start(PhotosActivity.class);
        pick(activity, Color.rgb(255, 0, 0));
        TextView text = activity.findViewById(R.id.txtHexCode);
        assertEquals("255, 0, 0", text.getText().toString());
        Spinner formats = activity.findViewById(R.id.formatSpinner);
        formats.setSelection(1);
        Screens.idle();
        assertEquals("#FF0000", text.getText().toString());
        formats.setSelection(12);
        Screens.idle();
        assertEquals("Red", text.getText().toString());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_photos_scientific_mode, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scientific_panel).getVisibility());
        assertEquals("Red", ((TextView) activity.findViewById(R.id.text_sample)).getText().toString());
        assertEquals(1, ((GraphView) activity.findViewById(R.id.spectrum_graph)).getSeries().size());
    }
}
