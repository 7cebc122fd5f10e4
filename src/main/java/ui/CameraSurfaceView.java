package ui;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * LiveProcess's camera surface: it runs the camera preview on this surface and reads the centre of
 * each NV21 preview frame into the colour overlay. The int is the id of the camera opened.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "CameraSurfaceView";

    public ColorOverlayView overlay;
    public boolean previewing;
    public SurfaceHolder surfaceHolder;
    public Camera camera;
    public int previewWidth;
    public int previewHeight;
    private final int cameraId;

    public CameraSurfaceView(Context context, int cameraId) {
        super(context);
        this.cameraId = cameraId;
        setId(com.draratro.R.id.surfaceView);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // An id beyond the number of cameras falls back to camera 0.
            camera = Camera.open(cameraId < Camera.getNumberOfCameras() ? cameraId : 0);
            camera.setPreviewDisplay(holder);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "camera unavailable", e);
            release();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera == null) {
            return;
        }
        // Every surface change restarts the preview; a running one is stopped first.
        if (previewing) {
            camera.stopPreview();
        }
        // The frame layout read in onPreviewFrame follows this preview size.
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        // The callback is set before the preview starts, so the first frame already reaches
        // onPreviewFrame.
        camera.setPreviewCallback(this);
        camera.startPreview();
        previewing = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    private void release() {
        if (camera != null) {
            // The callback is cleared before release, so no frame arrives for a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Reset even when no camera was open.
        previewing = false;
    }

    /** Reads the centre pixel of the NV21 frame (Y plane, then V and U interleaved). */
    @Override
    public void onPreviewFrame(byte[] data, Camera unused) {
        // previewWidth and previewHeight must come from surfaceChanged before any frame is read.
        int x = previewWidth / 2;
        int y = previewHeight / 2;
        // The V/U pairs follow the Y plane, one pair per 2×2 block, with a row of previewWidth
        // bytes. For 640×480: x=320, y=240, Y at 153920, V at 307200 + 120·640 + 160·2 = 384320, U
        // at 384321.
        int uv = previewWidth * previewHeight + (y / 2) * previewWidth + (x / 2) * 2;
        // & 0xFF turns Java's signed bytes into 0 to 255.
        overlay.setFrameColor(yuvToColor(data[y * previewWidth + x] & 0xFF, data[uv + 1] & 0xFF, data[uv] & 0xFF));
    }

    /** A camera's full-range BT.601 YUV as an opaque RGB colour. */
    public static int yuvToColor(int y, int u, int v) {
        // 128 is zero chroma: y=u=v=128 gives grey (128, 128, 128). v=255 with y=128 gives red
        // 306, which is clamped to 255.
        return Color.rgb(clamp(y + 1.402 * (v - 128)),
                clamp(y - 0.344136 * (u - 128) - 0.714136 * (v - 128)),
                clamp(y + 1.772 * (u - 128)));
    }

    private static int clamp(double value) {
        // Rounded first, then held to 0 to 255.
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }
}
