package colormath;

import androidx.core.util.Pair;

import org.apache.commons.math3.analysis.interpolation.SplineInterpolator;
import org.apache.commons.math3.analysis.polynomials.PolynomialSplineFunction;

/**
 * Estimates a spectrum from an RGB colour as Listagem does: a cubic spline through 450:0, 470:B,
 * 490:0, 525:G, 550:0, 665:R and 685:0, sampled every nm from 450 to 685, negatives clamped to 0.
 */
public final class SpectrumEstimator {

    private SpectrumEstimator() {
    }

    /**
     * The wavelengths (first) and values (second), 236 of each.
     */
    public static Pair<double[], double[]> estimate(int r, int g, int b) {
        double[] x = {450, 470, 490, 525, 550, 665, 685};
        double[] y = {0, b, 0, g, 0, r, 0};
        PolynomialSplineFunction spline = new SplineInterpolator().interpolate(x, y);
        double[] wavelengths = new double[236];
        double[] values = new double[236];
        for (int i = 0; i < wavelengths.length; i++) {
            wavelengths[i] = 450 + i;
            values[i] = Math.max(0, spline.value(wavelengths[i]));
        }
        return new Pair<>(wavelengths, values);
    }
}
