package ui;

import com.jjoe64.graphview.DefaultLabelFormatter;

import java.text.NumberFormat;

/**
 * LiveProcess's graph labels: the scan index on the x axis as a whole number, the predicted value
 * on the y axis with the given number of decimals.
 */
public class IndexLabelFormatter extends DefaultLabelFormatter {

    /**
     * The default locale sets the decimal separator.
     */
    private final NumberFormat valueFormat = NumberFormat.getInstance();

    public IndexLabelFormatter(int decimals) {
        // For example, with 2 decimals 3.14159 shows as "3.14".
        valueFormat.setMaximumFractionDigits(decimals);
    }

    @Override
    public String formatLabel(double value, boolean isValueX) {
        // x is rounded, so 3.0 shows as "3".
        return isValueX ? String.valueOf(Math.round(value)) : valueFormat.format(value);
    }
}
