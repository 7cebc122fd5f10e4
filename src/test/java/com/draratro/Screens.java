package com.draratro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** The one helper the tests share: start a screen and let its main looper run. */
final class Screens {

    private Screens() {
    }

    static <T extends Activity> T start(Class<T> type) {
        // setup() runs create, start, post-create, resume and makes the window visible. idle()
        // then runs what those steps posted to the main looper.
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until done holds (network and background callbacks), at most 10 s. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Real time passes between polls, so callbacks from other threads, such as the stub
        // server, can be posted. The looper is idled before each check.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** Answers the screen's photo picker with an 800×800 photo of one colour (a PNG file). */
    static void pickPhoto(Activity activity, int color) throws IOException {
        // Fails with a NullPointerException if the screen started no activity for a result.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        Bitmap bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The colour is part of the file name, so a repeated colour overwrites its file. For
        // example, 0xFF96C864 is -6895516 as an int, giving photo-6895516.png.
        File file = new File(activity.getCacheDir(), "photo" + color + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }
}
