package tasks;

import com.draratro.LiveProcess;

/**
 * LiveProcess's scan loop (id 23): while the screen is active, hands the white-normalised centre
 * colour of the latest frame to processColor on the UI thread, a few times a second. Nothing is
 * handed on before the first frame.
 */
public class ScanTask implements Runnable {

    private static final long PERIOD_MS = 250;

    private final int id;
    private final LiveProcess activity;

    public ScanTask(int id, LiveProcess activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The loop ends when isActive turns false or the thread is interrupted.
        while (activity.isActive) {
            // Read once into a local, so the null check and the posted value are the same colour.
            Integer color = activity.cameraOverlay.centerColor;
            if (color != null) {
                activity.runOnUiThread(() -> activity.processColor(color));
            }
            try {
                // 250 ms gives about four colours a second.
                Thread.sleep(PERIOD_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
