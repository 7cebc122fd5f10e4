package colormath;

/**
 * The CIE L*a*b* difference of colour B from colour A: ΔE*76 (deltaE), ΔE00 (deltaE2000) and the
 * components ΔL*, Δa*, Δb*, ΔC* and the hue angle difference Δh° (-180 to 180).
 */
public class ColorDifference {

    public double deltaE;
    public double deltaE2000;
    public double deltaL;
    public double deltaA;
    public double deltaB;
    public double deltaC;
    public double deltaHue;
}
