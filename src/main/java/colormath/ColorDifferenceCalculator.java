package colormath;

import android.graphics.Color;

import color.ColorGenerator;

/**
 * Compares two sRGB colours in CIE L*a*b* (D65): ΔE*76, CIEDE2000 and their components.
 */
public final class ColorDifferenceCalculator {

    private ColorDifferenceCalculator() {
    }

    public static ColorDifference calculate(int colorA, int colorB) {
        double[] a = ColorGenerator.labValues(Color.red(colorA), Color.green(colorA), Color.blue(colorA));
        double[] b = ColorGenerator.labValues(Color.red(colorB), Color.green(colorB), Color.blue(colorB));
        ColorDifference difference = new ColorDifference();
        difference.deltaL = b[0] - a[0];
        difference.deltaA = b[1] - a[1];
        difference.deltaB = b[2] - a[2];
        difference.deltaE = Math.sqrt(difference.deltaL * difference.deltaL
                + difference.deltaA * difference.deltaA + difference.deltaB * difference.deltaB);
        difference.deltaC = Math.hypot(b[1], b[2]) - Math.hypot(a[1], a[2]);
        double hue = hue(b[1], b[2]) - hue(a[1], a[2]);
        difference.deltaHue = hue > 180 ? hue - 360 : hue < -180 ? hue + 360 : hue;
        difference.deltaE2000 = deltaE2000(a, b);
        return difference;
    }

    private static double hue(double a, double b) {
        double h = Math.toDegrees(Math.atan2(b, a));
        return h < 0 ? h + 360 : h;
    }

    /**
     * CIEDE2000 with kL = kC = kH = 1 (Sharma, Wu and Dalal 2005).
     */
    private static double deltaE2000(double[] lab1, double[] lab2) {
        double meanC = (Math.hypot(lab1[1], lab1[2]) + Math.hypot(lab2[1], lab2[2])) / 2;
        double c7 = Math.pow(meanC, 7);
        double g = 0.5 * (1 - Math.sqrt(c7 / (c7 + Math.pow(25, 7))));
        double a1 = (1 + g) * lab1[1];
        double a2 = (1 + g) * lab2[1];
        double c1 = Math.hypot(a1, lab1[2]);
        double c2 = Math.hypot(a2, lab2[2]);
        double h1 = c1 == 0 ? 0 : hue(a1, lab1[2]);
        double h2 = c2 == 0 ? 0 : hue(a2, lab2[2]);

        double dL = lab2[0] - lab1[0];
        double dC = c2 - c1;
        double dh = 0;
        if (c1 * c2 != 0) {
            dh = h2 - h1;
            dh = dh > 180 ? dh - 360 : dh < -180 ? dh + 360 : dh;
        }
        double dH = 2 * Math.sqrt(c1 * c2) * Math.sin(Math.toRadians(dh / 2));

        double meanL = (lab1[0] + lab2[0]) / 2;
        double meanC2 = (c1 + c2) / 2;
        double meanH = h1 + h2;
        if (c1 * c2 != 0) {
            meanH = Math.abs(h1 - h2) <= 180 ? meanH / 2 : meanH < 360 ? (meanH + 360) / 2 : (meanH - 360) / 2;
        }
        double t = 1 - 0.17 * Math.cos(Math.toRadians(meanH - 30)) + 0.24 * Math.cos(Math.toRadians(2 * meanH))
                + 0.32 * Math.cos(Math.toRadians(3 * meanH + 6)) - 0.20 * Math.cos(Math.toRadians(4 * meanH - 63));
        double dTheta = 30 * Math.exp(-Math.pow((meanH - 275) / 25, 2));
        double c7m = Math.pow(meanC2, 7);
        double rC = 2 * Math.sqrt(c7m / (c7m + Math.pow(25, 7)));
        double l50 = Math.pow(meanL - 50, 2);
        double sL = 1 + 0.015 * l50 / Math.sqrt(20 + l50);
        double sC = 1 + 0.045 * meanC2;
        double sH = 1 + 0.015 * meanC2 * t;
        double rT = -Math.sin(Math.toRadians(2 * dTheta)) * rC;
        return Math.sqrt(Math.pow(dL / sL, 2) + Math.pow(dC / sC, 2) + Math.pow(dH / sH, 2)
                + rT * (dC / sC) * (dH / sH));
    }
}
