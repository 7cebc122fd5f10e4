package callbacks;

/**
 * LiveProcess's white reference callback (id 15): nothing to redo, since the scan applies the new
 * reference to the next frame.
 */
public class ResultCallback implements Runnable {

    private final int id;

    public ResultCallback(int id) {
        this.id = id;
    }

    @Override
    public void run() {
    }
}
