/*
 * Turns paint database search results into a ranked list for PaintDbComparisonActivity, and builds
 * random palettes. For job 24, onResponse parses the JSON data array into PaintDbColor objects,
 * scores each against the activity's captured colour, sorts them and fills the colour adapter and
 * status text. onErrorResponse clears the list and reports the failure instead. generate() is
 * static and does not use the job: it converts five HSV triples to RGB and names each one through
 * a color.ColorGenerator lookup.
 */
package paints;

import colormath.ColorDifferenceCalculator;

import android.graphics.Color;

import com.android.volley.VolleyError;
import com.draratro.Models.ColorItem;
import com.draratro.Models.PaintDbColor;
import com.draratro.PaintDbComparisonActivity;
import com.draratro.R;

import common.ResponseListener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Jobs by number. 24: handles the paint database search of PaintDbComparisonActivity: parses the
 * paints, gives each its ΔE to the captured colour, lists them closest first and shows the
 * outcome (or the HTTP status of a failed search). generate() makes a palette of five harmonious
 * colours, each named after the nearest colour of the colour table.
 */
public final class ColorGenerator implements ResponseListener.Callback<JSONObject> {

    private final int job;
    /**
     * This is cast to PaintDbComparisonActivity for job 24; with any other job number both
     * callbacks do nothing.
     */
    private final Object owner;

    public ColorGenerator(int job, Object owner) {
        this.job = job;
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (job == 24) {
            showPaints((PaintDbComparisonActivity) owner, response);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (job == 24) {
            PaintDbComparisonActivity activity = (PaintDbComparisonActivity) owner;
            activity.setLoading(false);
            activity.colorAdapter.submitList(null);
            // A network response exists only when the server answered, so its status code goes
            // into the message; without one, the failure is shown as no connection.
            activity.statusText.setText(error.networkResponse != null
                    ? activity.getString(R.string.paintdb_error, error.networkResponse.statusCode)
                    : activity.getString(R.string.paintdb_no_connection));
        }
    }

    private static void showPaints(PaintDbComparisonActivity activity, JSONObject response) {
        ArrayList<PaintDbColor> paints = new ArrayList<>();
        JSONArray data = response.optJSONArray("data");
        // A missing data field leaves the list empty, which leads to the no-matching-colours
        // message below.
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject o = data.optJSONObject(i);
            if (o == null) {
                continue;
            }
            // JSON nulls become Java nulls through text(), and lrv stays null instead of becoming
            // NaN.
            PaintDbColor paint = new PaintDbColor(text(o, "id"), text(o, "name"), text(o, "code"),
                    text(o, "brand"), text(o, "slug"), text(o, "hex"),
                    o.isNull("lrv") ? null : o.optDouble("lrv"), text(o, "undertone"), text(o, "family"));
            paint.deltaE = deltaE(activity.capturedColor, paint.colorInt());
            paints.add(paint);
        }
        // Sorting by ascending ΔE puts the closest paint at index 0, which the summary below
        // reports.
        paints.sort(Comparator.comparingDouble(paint -> paint.deltaE));
        activity.colorAdapter.submitList(paints);
        activity.setLoading(false);
        if (paints.isEmpty()) {
            activity.statusText.setText(R.string.no_matching_colors);
        } else {
            PaintDbColor best = paints.get(0);
            activity.statusText.setText(activity.getString(R.string.paintdb_found, paints.size(),
                    PaintDbComparisonActivity.valueOrDash(best.name), best.deltaE));
            // The text colour follows the best paint's distance and is set only when at least one
            // paint was parsed.
            activity.statusText.setTextColor(PaintDbComparisonActivity.colorForDistance(best.deltaE));
        }
    }

    private static String text(JSONObject o, String key) {
        return o.isNull(key) ? null : o.optString(key);
    }

    private static double deltaE(int a, int b) {
        return ColorDifferenceCalculator.calculate(a, b).deltaE;
    }

    /**
     * Five colours around a random hue: the base, two neighbours 30° away, its complement and a
     * light tint of the base.
     */
    public static ArrayList<ColorItem> generate() {
        // The hue is a whole degree from 0 to 359; the offsets below can push it past 360, for
        // example 350 + 30 = 380.
        float hue = new Random().nextInt(360);
        float[][] hsv = {
                {hue, 0.70f, 0.80f},
                {hue + 30, 0.55f, 0.85f},
                {hue + 330, 0.55f, 0.70f},
                {hue + 180, 0.60f, 0.75f},
                {hue, 0.20f, 0.95f},
        };
        color.ColorGenerator names = new color.ColorGenerator(28);
        ArrayList<ColorItem> colors = new ArrayList<>();
        for (float[] c : hsv) {
            // This wraps each hue back into 0..360 before conversion. With a base of 350: 380
            // becomes 20, 680 becomes 320 and 530 becomes 170.
            c[0] %= 360;
            int rgb = Color.HSVToColor(c);
            colors.add(new ColorItem(names.lookup(rgb).getSample(), color.ColorGenerator.hex(Color.red(rgb), Color.green(rgb), Color.blue(rgb))));
        }
        return colors;
    }
}
