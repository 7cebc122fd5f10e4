/*
 * Checks the colour library without a screen. ColorGenerator must format red in each colour space,
 * parse those strings back and reject bad input. It must also find the nearest named colour for a
 * lookup. The remaining tests cover ΔE through ColorDifferenceCalculator, the RGB-to-spectrum
 * estimate, and CameraState's white-reference scaling.
 */
package com.draratro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Color;

import androidx.core.util.Pair;

import com.draratro.Adapter.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import colormath.ColorDifferenceCalculator;
import colormath.SpectrumEstimator;
import camera.CameraState;
import color.ColorGenerator;
import colormath.ColorDifference;

@RunWith(RobolectricTestRunner.class)
public class ColorCoreTest {

    @Test
    public void formatsRedInEachSpaceAndParsesItBack() {
        // Each row holds the format name, the formatted red and the expected text. The loop also
        // parses the formatted text back under the same name and expects exactly Color.RED, so
        // every format must round-trip pure red without loss.
        String[][] cases = {
                {"HEX", ColorGenerator.hex(255, 0, 0), "#FF0000"},
                {"CMYK", ColorGenerator.cmyk(255, 0, 0), "0%, 100%, 100%, 0%"},
                {"HSV", ColorGenerator.hsv(255, 0, 0), "0°, 100%, 100%"},
                {"HSL", ColorGenerator.hsl(255, 0, 0), "0°, 100%, 50%"},
                {"XYZ", ColorGenerator.xyz(255, 0, 0), "41.24, 21.26, 1.93"},
                {"LAB", ColorGenerator.lab(255, 0, 0), "53.23, 80.11, 67.22"},
                {"LCh", ColorGenerator.lch(255, 0, 0), "53.23, 104.58, 40.00°"},
                {"RYB", ColorGenerator.ryb(255, 0, 0), "255, 0, 0"},
                {"Wavelength(nm)", String.valueOf(ColorGenerator.wavelength(255, 0, 0)), "645"},
                {"Frequency(THz)", ColorGenerator.frequency(255, 0, 0), "464.79 THz"},
        };
        for (String[] c : cases) {
            // The format name is passed as the assertion message, so a failure names the colour
            // space.
            assertEquals(c[0], c[2], c[1]);
            assertEquals(c[0], Color.RED, ColorGenerator.parse(c[1], c[0]));
        }
        // Red's relative luminance of 0.2126 is shown to three places.
        assertEquals("0.213", ColorGenerator.luminance(255, 0, 0));
        assertEquals(Color.WHITE, ColorGenerator.parse("1", "Luminance"));
        assertEquals(Color.YELLOW, ColorGenerator.parse("580", "Wavelength(nm)"));
        assertEquals(Color.RED, ColorGenerator.parse("255, 0, 0", "RGB"));
        assertEquals(0xFF000080, ColorGenerator.parse("navy", "Color"));
        assertEquals(Color.RED, ColorGenerator.parse("111111110000000000000000", "Binary"));
        // toBinaryString(Color.RED) has 32 digits including the alpha byte, yet it parses to the
        // same value as the 24-digit form.
        assertEquals(Color.RED, ColorGenerator.parse(Integer.toBinaryString(Color.RED), "Binary"));
        assertArrayEquals(new double[]{53.23, 80.11, 67.22}, ColorGenerator.labValues(255, 0, 0), 0.01);

        // Each pair must raise IllegalArgumentException: an RGB channel above 255, too few
        // components, non-hex digits, an unknown name, a 900 nm wavelength, an HSL saturation of
        // 150, and a binary string containing the digit 2.
        String[][] bad = {{"12, 300, 4", "RGB"}, {"1, 2", "RGB"}, {"zz", "HEX"}, {"No Such Colour", "Color"},
                {"900", "Wavelength(nm)"}, {"120, 150, 50", "HSL"}, {"102", "Binary"}};
        for (String[] c : bad) {
            assertThrows(c[0], IllegalArgumentException.class, () -> ColorGenerator.parse(c[0], c[1]));
        }
    }

    @Test
    public void namesTheNearestTableColour() {
        ColorGenerator lookup = new ColorGenerator(28);
        Person navy = lookup.lookup(0xFF000080);
        assertEquals("Navy", navy.getSample());
        assertEquals("#000080", navy.getHEX());
        assertEquals("128", navy.getBi2());
        assertEquals("12.98", navy.getCieL());
        // A later put of a name replaces its value: "Midnight Blue" is #191932.
        assertEquals("Midnight Blue", lookup.lookup(0xFF191933).getSample());
        Person salmon = lookup.lookup(0xFFFFA07B);
        assertEquals("Light Salmon", salmon.getSample());
        // 123 is the queried colour's last byte, 0x7B, so getBi2 carries the input's value.
        assertEquals("123", salmon.getBi2());
    }

    @Test
    public void deltaEOfRedAndGreen() {
        ColorDifference d = ColorDifferenceCalculator.calculate(Color.RED, Color.GREEN);
        assertEquals(170.58, d.deltaE, 0.01);
        assertEquals(86.62, d.deltaE2000, 0.01);
        assertEquals(34.50, d.deltaL, 0.01);
        assertEquals(96.02, d.deltaHue, 0.01);
        // White against black differs only in lightness, by 100, so ΔE2000 is exactly 100.
        assertEquals(100, ColorDifferenceCalculator.calculate(Color.WHITE, Color.BLACK).deltaE2000, 0.001);
    }

    @Test
    public void spectrumPeaksWhereEachChannelSits() {
        // The spline passes through each channel at its knot (665, 525, 470 nm) and overshoots
        // between knots, so each peak sits a little off its knot.
        Pair<double[], double[]> red = SpectrumEstimator.estimate(255, 0, 0);
        // Index 665−450 = 215 lands on the 665 nm knot, so the arrays start at 450 nm in 1 nm
        // steps. The 236 samples therefore run from 450 to 685 nm.
        assertEquals(255, red.second[665 - 450], 1e-9);
        assertEquals(637, peak(red), 0);
        assertEquals(523, peak(SpectrumEstimator.estimate(0, 255, 0)), 0);
        Pair<double[], double[]> blue = SpectrumEstimator.estimate(0, 0, 255);
        assertEquals(469, peak(blue), 0);
        assertEquals(236, blue.first.length);
        assertEquals(685, blue.first[235], 0);
        // Every estimated value must be at or above zero, despite the overshoot between knots.
        for (double value : blue.second) {
            assertEquals(true, value >= 0);
        }
    }

    @Test
    public void whiteReferenceMakesItsWhitePureWhite() {
        // With no reference set, apply returns the colour unchanged.
        CameraState state = new CameraState();
        assertEquals(0xFF648032, state.apply(0xFF648032));
        state.reference = Color.rgb(200, 100, 50);
        assertEquals(Color.WHITE, state.apply(Color.rgb(200, 100, 50)));
        // Worked numbers: each channel is scaled by 255 over the reference channel. 100·255/200 =
        // 127.5 rounds to 128, 50·255/100 = 127.5 rounds to 128, and 60·255/50 = 306 is capped at
        // 255.
        assertEquals(Color.rgb(128, 128, 255), state.apply(Color.rgb(100, 50, 60)));
    }

    /**
     * Returns the wavelength of the first maximum; the strict > keeps the earlier index when
     * values tie.
     */
    private static double peak(Pair<double[], double[]> spectrum) {
        int best = 0;
        for (int i = 0; i < spectrum.second.length; i++) {
            if (spectrum.second[i] > spectrum.second[best]) {
                best = i;
            }
        }
        return spectrum.first[best];
    }
}
