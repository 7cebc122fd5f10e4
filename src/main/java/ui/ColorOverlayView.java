package ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import camera.CameraState;

/**
 * Drawn over LiveProcess's camera surface: a reticle at the centre, filled with the centre colour of
 * the last frame after white normalisation. centerColor, that colour, is what the scan reads; it
 * is null until the first frame.
 */
public class ColorOverlayView extends View {

    private final CameraState cameraState;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** The raw centre colour of the last frame, the sample for a white reference. */
    public volatile int rawColor;
    /**
     * Written on the camera's frame thread and read by the scan thread and onDraw, hence volatile.
     */
    public volatile Integer centerColor;

    public ColorOverlayView(Context context, CameraState cameraState) {
        super(context);
        this.cameraState = cameraState;
    }

    /** Takes the centre colour of a new frame (any thread). */
    public void setFrameColor(int raw) {
        // rawColor is written first, so a reader that sees the new centerColor also sees its raw
        // colour.
        rawColor = raw;
        centerColor = cameraState.apply(raw);
        // postInvalidate, because this runs off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        // For example, a 1080×1920 view gives a radius of 54.
        float radius = Math.min(getWidth(), getHeight()) / 20f;
        // Read once, so a frame arriving during the draw cannot change the colour between check
        // and use.
        Integer color = centerColor;
        if (color != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            canvas.drawCircle(x, y, radius, paint);
        }
        // The white ring is drawn even before the first frame.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, radius, paint);
    }
}
