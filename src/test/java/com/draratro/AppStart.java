/*
 * Resolves which activity to run, starts it through Screens.start and lays its window out at a
 * fixed 1080×1920 pixels. It then walks the view tree printing visible, non-empty texts, and
 * renders the same tree into a bitmap saved as target/screen.png. The measure and layout calls
 * must come before both printTexts and draw, because an unlaid tree has zero size and draws
 * nothing. Native graphics mode is what lets the bitmap hold real drawn pixels.
 */
package com.draratro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Not a test: the README's start command. Starts the launcher activity, or the one named by
 * -Dactivity=Name, with the stub servers running (backend.StubServer), prints the texts on its
 * screen and writes a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        backend.StubServer.start();
        // An empty value means no -Dactivity was given, and the class named by the package's
        // launcher intent is used instead.
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            name = launcher.getComponent().getClassName();
        }
        // A bare name such as ColorPickerActivity gets the com.draratro prefix, while any name
        // containing a dot is taken as fully qualified. asSubclass throws ClassCastException if
        // the class is not an Activity.
        Class<?> type = Class.forName(name.contains(".") ? name : "com.draratro." + name);
        Activity activity = Screens.start(type.asSubclass(Activity.class));
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, so the target folder must
        // already exist or FileOutputStream throws.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden or gone view returns before its children are visited, so texts inside invisible
        // containers are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
