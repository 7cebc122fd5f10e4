package camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.Image;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;

import java.nio.ByteBuffer;

/**
 * Stand-in for the camera (CameraX and android.hardware.Camera): these machines have no camera
 * device, so a bitmap the test or the start command supplies is turned into the frame a camera
 * would give (a YUV_420_888 ImageProxy for a CameraX analyzer, an NV21 buffer for a preview
 * callback) and handed to the app's own frame-reading code. YUV is the BT.601 full range a camera
 * writes.
 */
public final class FrameSource {

    private FrameSource() {
    }

    /** Hands the frame to a CameraX analyzer, as ImageAnalysis does for each camera frame. */
    public static void deliver(ImageAnalysis.Analyzer analyzer, Bitmap frame) {
        analyzer.analyze(image(frame));
    }

    /** Hands the frame to a preview callback, as android.hardware.Camera does for each frame. */
    public static void deliver(Camera.PreviewCallback callback, Bitmap frame) {
        // The Camera argument is null here, whereas android.hardware.Camera passes itself.
        callback.onPreviewFrame(nv21(frame), null);
    }

    /** The frame as NV21: the Y plane, then V and U interleaved for each 2×2 block. */
    public static byte[] nv21(Bitmap frame) {
        int w = frame.getWidth();
        int h = frame.getHeight();
        byte[] data = new byte[w * h + 2 * ((w + 1) / 2) * ((h + 1) / 2)];
        byte[][] yuv = planes(frame);
        System.arraycopy(yuv[0], 0, data, 0, w * h);
        for (int i = 0; i < yuv[1].length; i++) {
            data[w * h + 2 * i] = yuv[2][i];
            data[w * h + 2 * i + 1] = yuv[1][i];
        }
        return data;
    }

    /** The frame as a YUV_420_888 image with three planes (pixel stride 1). */
    public static ImageProxy image(Bitmap frame) {
        byte[][] yuv = planes(frame);
        int w = frame.getWidth();
        int h = frame.getHeight();
        ImageProxy.PlaneProxy[] planes = {
                plane(yuv[0], w), plane(yuv[1], (w + 1) / 2), plane(yuv[2], (w + 1) / 2)};
        return new ImageProxy() {
            private Rect crop = new Rect(0, 0, w, h);

            // This does nothing. Unlike CameraX, an unclosed frame here does not hold back later
            // frames.
            @Override
            public void close() {
            }

            @Override
            public Rect getCropRect() {
                return crop;
            }

            @Override
            public void setCropRect(Rect rect) {
                crop = rect;
            }

            @Override
            public int getFormat() {
                return ImageFormat.YUV_420_888;
            }

            @Override
            public int getHeight() {
                return h;
            }

            @Override
            public int getWidth() {
                return w;
            }

            @Override
            public PlaneProxy[] getPlanes() {
                return planes;
            }

            @Override
            public ImageInfo getImageInfo() {
                return new ImageInfo() {
                    @Override
                    public TagBundle getTagBundle() {
                        return TagBundle.emptyBundle();
                    }

                    // Timestamp and rotation are fixed at 0. A CameraX frame carries its sensor
                    // time and the rotation that turns it upright.
                    @Override
                    public long getTimestamp() {
                        return 0;
                    }

                    @Override
                    public int getRotationDegrees() {
                        return 0;
                    }

                    @Override
                    public void populateExifData(ExifData.Builder builder) {
                    }
                };
            }

            // This is always null, whereas a CameraX camera frame wraps a media Image.
            @Override
            public Image getImage() {
                return null;
            }
        };
    }

    private static ImageProxy.PlaneProxy plane(byte[] bytes, int rowStride) {
        return new ImageProxy.PlaneProxy() {
            @Override
            public int getRowStride() {
                return rowStride;
            }

            @Override
            public int getPixelStride() {
                return 1;
            }

            @Override
            public ByteBuffer getBuffer() {
                return ByteBuffer.wrap(bytes);
            }
        };
    }

    /** Y at full size, U and V from the top-left pixel of each 2×2 block. */
    private static byte[][] planes(Bitmap frame) {
        int w = frame.getWidth();
        int h = frame.getHeight();
        int cw = (w + 1) / 2;
        byte[] y = new byte[w * h];
        byte[] u = new byte[cw * ((h + 1) / 2)];
        byte[] v = new byte[u.length];
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                int c = frame.getPixel(col, row);
                int r = Color.red(c);
                int g = Color.green(c);
                int b = Color.blue(c);
                y[row * w + col] = clamp(0.299 * r + 0.587 * g + 0.114 * b);
                if (row % 2 == 0 && col % 2 == 0) {
                    u[row / 2 * cw + col / 2] = clamp(128 - 0.168736 * r - 0.331264 * g + 0.5 * b);
                    v[row / 2 * cw + col / 2] = clamp(128 + 0.5 * r - 0.418688 * g - 0.081312 * b);
                }
            }
        }
        return new byte[][]{y, u, v};
    }

    private static byte clamp(double value) {
        return (byte) Math.max(0, Math.min(255, Math.round(value)));
    }
}
