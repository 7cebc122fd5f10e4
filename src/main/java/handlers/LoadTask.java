package handlers;

import com.draratro.SelfColorAnalysis;

import java.util.function.IntSupplier;

/** Gives SelfColorAnalysis's raw centre colour (id 3) as the white-reference sample. */
public class LoadTask implements IntSupplier {

    public final int id;
    public final SelfColorAnalysis activity;

    public LoadTask(int id, SelfColorAnalysis activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public int getAsInt() {
        // id is not read. The colour is taken when the call is made, not when this object is
        // created.
        return activity.selectedColor;
    }
}
