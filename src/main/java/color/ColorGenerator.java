package color;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.draratro.Adapter.Person;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's colour core: formats an sRGB colour in every colour space the screens show, parses a
 * typed colour in any entry of {@code color_formats}, and names a colour after the nearest entry
 * (CIE L*a*b* distance) of the named colour table, shipped as the data file color_names.csv (the
 * names and values that LoginActivity.attemptLogin puts in its map).
 */
public class ColorGenerator {

    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

    private static final List<String> names = new ArrayList<>();
    private static final List<Integer> colors = new ArrayList<>();
    private static final List<double[]> labs = new ArrayList<>();

    static {
        InputStream in = ColorGenerator.class.getResourceAsStream("color_names.csv");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            // The first line is the header "hex,name".
            String line = reader.readLine();
            while ((line = reader.readLine()) != null) {
                int comma = line.indexOf(',');
                int color = Color.parseColor(line.substring(0, comma));
                names.add(line.substring(comma + 1));
                colors.add(color);
                labs.add(labValues(Color.red(color), Color.green(color), Color.blue(color)));
            }
        } catch (IOException e) {
            throw new IllegalStateException("color_names.csv", e);
        }
    }

    /**
     * The code creates it only as {@code new ColorGenerator(28)}: 28 is the named-colour lookup.
     */
    public ColorGenerator(int kind) {
    }

    /**
     * The colour as a Person: the name of the nearest table colour in sample, and the colour's own
     * RGB, HEX, CIE L*a*b*, chroma and hue (two decimals).
     */
    public Person lookup(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        double[] lab = labValues(r, g, b);
        int nearest = 0;
        double best = Double.MAX_VALUE;
        for (int i = 0; i < labs.size(); i++) {
            double[] other = labs.get(i);
            double distance = Math.pow(lab[0] - other[0], 2) + Math.pow(lab[1] - other[1], 2)
                    + Math.pow(lab[2] - other[2], 2);
            if (distance < best) {
                best = distance;
                nearest = i;
            }
        }
        return new Person(names.get(nearest), decimal(lab[0]), decimal(lab[1]), decimal(lab[2]),
                decimal(Math.hypot(lab[1], lab[2])), decimal(hueAngle(lab)),
                String.valueOf(r), String.valueOf(g), String.valueOf(b), hex(r, g, b));
    }

    public static String hex(int r, int g, int b) {
        return String.format(Locale.US, "#%02X%02X%02X", r, g, b);
    }

    public static String cmyk(int r, int g, int b) {
        double k = 1 - Math.max(r, Math.max(g, b)) / 255.0;
        double rest = k == 1 ? 1 : 1 - k;
        return String.format(Locale.US, "%.0f%%, %.0f%%, %.0f%%, %.0f%%",
                100 * (1 - r / 255.0 - k) / rest, 100 * (1 - g / 255.0 - k) / rest,
                100 * (1 - b / 255.0 - k) / rest, 100 * k);
    }

    public static String hsv(int r, int g, int b) {
        float[] hsv = new float[3];
        Color.RGBToHSV(r, g, b, hsv);
        return String.format(Locale.US, "%.0f°, %.0f%%, %.0f%%", hsv[0], hsv[1] * 100, hsv[2] * 100);
    }

    public static String hsl(int r, int g, int b) {
        float[] hsl = new float[3];
        ColorUtils.RGBToHSL(r, g, b, hsl);
        return String.format(Locale.US, "%.0f°, %.0f%%, %.0f%%", hsl[0], hsl[1] * 100, hsl[2] * 100);
    }

    public static String xyz(int r, int g, int b) {
        double[] xyz = new double[3];
        ColorUtils.RGBToXYZ(r, g, b, xyz);
        return String.format(Locale.US, "%.2f, %.2f, %.2f", xyz[0], xyz[1], xyz[2]);
    }

    public static String lab(int r, int g, int b) {
        double[] lab = labValues(r, g, b);
        return String.format(Locale.US, "%.2f, %.2f, %.2f", lab[0], lab[1], lab[2]);
    }

    public static String lch(int r, int g, int b) {
        double[] lab = labValues(r, g, b);
        return String.format(Locale.US, "%.2f, %.2f, %.2f°", lab[0], Math.hypot(lab[1], lab[2]), hueAngle(lab));
    }

    /**
     * Relative luminance, 0 (black) to 1 (white).
     */
    public static String luminance(int r, int g, int b) {
        return String.format(Locale.US, "%.3f", ColorUtils.calculateLuminance(Color.rgb(r, g, b)));
    }

    public static String ryb(int r, int g, int b) {
        // RGB to RYB after Sugita and Takahashi: remove the white, move green into yellow and blue.
        double white = Math.min(r, Math.min(g, b));
        double red = r - white;
        double green = g - white;
        double blue = b - white;
        double maxGreen = Math.max(red, Math.max(green, blue));
        double yellow = Math.min(red, green);
        red -= yellow;
        green -= yellow;
        if (blue > 0 && green > 0) {
            blue /= 2;
            green /= 2;
        }
        yellow += green;
        blue += green;
        double maxYellow = Math.max(red, Math.max(yellow, blue));
        if (maxYellow > 0) {
            double n = maxGreen / maxYellow;
            red *= n;
            yellow *= n;
            blue *= n;
        }
        return String.format(Locale.US, "%d, %d, %d",
                Math.round(red + white), Math.round(yellow + white), Math.round(blue + white));
    }

    /**
     * Dominant wavelength in nm (380 to 645) read from the hue, the inverse of the spectral colour
     * that parse gives for a wavelength.
     */
    public static int wavelength(int r, int g, int b) {
        float[] hsv = new float[3];
        Color.RGBToHSV(r, g, b, hsv);
        float h = hsv[0];
        double nm;
        if (h <= 60) {
            nm = 645 - 65 * h / 60;
        } else if (h <= 120) {
            nm = 510 + 70 * (120 - h) / 60;
        } else if (h <= 180) {
            nm = 510 - 20 * (h - 120) / 60;
        } else if (h <= 240) {
            nm = 440 + 50 * (240 - h) / 60;
        } else if (h <= 300) {
            nm = 440 - (h - 240);
        } else {
            // Purples are not spectral: the nearer end of the spectrum.
            nm = h < 330 ? 380 : 645;
        }
        return (int) Math.round(nm);
    }

    public static String frequency(int r, int g, int b) {
        return String.format(Locale.US, "%.2f THz", 299792.458 / wavelength(r, g, b));
    }

    /**
     * CIE L*a*b* (D65) as {L, a, b}.
     */
    public static double[] labValues(int r, int g, int b) {
        double[] lab = new double[3];
        ColorUtils.RGBToLAB(r, g, b, lab);
        return lab;
    }

    /**
     * The opaque colour written as input in mode (an entry of color_formats), for example
     * parse("255, 0, 0", "RGB"); throws IllegalArgumentException on input it cannot read.
     */
    public static int parse(String input, String mode) {
        double[] n;
        switch (mode) {
            case "HEX":
                return Color.parseColor(input.startsWith("#") ? input : "#" + input);
            case "RGB":
                n = numbers(input, 3, 255);
                return Color.rgb((int) Math.round(n[0]), (int) Math.round(n[1]), (int) Math.round(n[2]));
            case "RYB":
                n = numbers(input, 3, 255);
                return rybToColor(n[0], n[1], n[2]);
            case "CMYK":
                n = numbers(input, 4, 100);
                double k = 1 - n[3] / 100;
                return Color.rgb((int) Math.round(255 * (1 - n[0] / 100) * k),
                        (int) Math.round(255 * (1 - n[1] / 100) * k), (int) Math.round(255 * (1 - n[2] / 100) * k));
            case "HSV":
                n = numbers(input, 3, 360);
                return Color.HSVToColor(new float[]{(float) n[0], percent(n[1]), percent(n[2])});
            case "HSL":
                n = numbers(input, 3, 360);
                return ColorUtils.HSLToColor(new float[]{(float) n[0], percent(n[1]), percent(n[2])});
            case "XYZ":
                n = numbers(input, 3, Double.MAX_VALUE);
                return ColorUtils.XYZToColor(n[0], n[1], n[2]);
            case "LAB":
                n = numbers(input, 3, Double.MAX_VALUE);
                return ColorUtils.LABToColor(n[0], n[1], n[2]);
            case "LCh":
                n = numbers(input, 3, Double.MAX_VALUE);
                double h = Math.toRadians(n[2]);
                return ColorUtils.LABToColor(n[0], n[1] * Math.cos(h), n[1] * Math.sin(h));
            case "Luminance":
                n = numbers(input, 1, 1);
                return ColorUtils.XYZToColor(95.047 * n[0], 100 * n[0], 108.883 * n[0]);
            case "Wavelength(nm)":
                return spectral(numbers(input, 1, Double.MAX_VALUE)[0]);
            case "Frequency(THz)":
                return spectral(299792.458 / numbers(input, 1, Double.MAX_VALUE)[0]);
            case "Color":
                for (int i = 0; i < names.size(); i++) {
                    if (names.get(i).equalsIgnoreCase(input)) {
                        return colors.get(i);
                    }
                }
                throw new IllegalArgumentException("No colour named " + input);
            case "Binary":
                String bits = input.replace(" ", "");
                int value = Integer.parseUnsignedInt(bits, 2);
                // Up to 24 bits are RGB; 32 bits carry their own alpha.
                return bits.length() <= 24 ? value | 0xFF000000 : value;
            default:
                throw new IllegalArgumentException("Unknown format " + mode);
        }
    }

    /**
     * Exactly count numbers from the text, each from 0 to max.
     */
    private static double[] numbers(String input, int count, double max) {
        List<Double> found = new ArrayList<>();
        Matcher matcher = NUMBER.matcher(input);
        while (matcher.find()) {
            found.add(Double.parseDouble(matcher.group()));
        }
        if (found.size() != count) {
            throw new IllegalArgumentException("Expected " + count + " numbers: " + input);
        }
        double[] values = new double[count];
        for (int i = 0; i < count; i++) {
            values[i] = found.get(i);
            if (values[i] < 0 && max != Double.MAX_VALUE || values[i] > max) {
                throw new IllegalArgumentException("Out of range: " + input);
            }
        }
        return values;
    }

    private static float percent(double value) {
        if (value > 100) {
            throw new IllegalArgumentException("Out of range: " + value);
        }
        return (float) (value / 100);
    }

    /**
     * The spectral colour of a wavelength from 380 to 780 nm (Bruton's approximation, full
     * intensity).
     */
    private static int spectral(double nm) {
        if (nm < 380 || nm > 780) {
            throw new IllegalArgumentException("Not a visible wavelength: " + nm);
        }
        double r = 0;
        double g = 0;
        double b = 0;
        if (nm < 440) {
            r = (440 - nm) / 60;
            b = 1;
        } else if (nm < 490) {
            g = (nm - 440) / 50;
            b = 1;
        } else if (nm < 510) {
            g = 1;
            b = (510 - nm) / 20;
        } else if (nm < 580) {
            r = (nm - 510) / 70;
            g = 1;
        } else if (nm < 645) {
            r = 1;
            g = (645 - nm) / 65;
        } else {
            r = 1;
        }
        return Color.rgb((int) Math.round(255 * r), (int) Math.round(255 * g), (int) Math.round(255 * b));
    }

    /**
     * The inverse of ryb.
     */
    private static int rybToColor(double r, double y, double b) {
        double white = Math.min(r, Math.min(y, b));
        double red = r - white;
        double yellow = y - white;
        double blue = b - white;
        double maxYellow = Math.max(red, Math.max(yellow, blue));
        double green = Math.min(yellow, blue);
        yellow -= green;
        blue -= green;
        if (blue > 0 && green > 0) {
            blue *= 2;
            green *= 2;
        }
        red += yellow;
        green += yellow;
        double maxGreen = Math.max(red, Math.max(green, blue));
        if (maxGreen > 0) {
            double n = maxYellow / maxGreen;
            red *= n;
            green *= n;
            blue *= n;
        }
        return Color.rgb((int) Math.round(red + white), (int) Math.round(green + white),
                (int) Math.round(blue + white));
    }

    private static double hueAngle(double[] lab) {
        double h = Math.toDegrees(Math.atan2(lab[2], lab[1]));
        return h < 0 ? h + 360 : h;
    }

    private static String decimal(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
