package app.color;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;

/**
 * A {@link DoubleFunction} that applies a power curve, either with the exponent or with its inverse
 */
public final class PowerCurveFunction implements DoubleFunction {

    /**
     * 0 applies the inverse of the exponent, any other value the exponent itself
     */
    public final int kind;
    /**
     * Exponent value
     */
    public final double exponent;

    public PowerCurveFunction(int i, double d) {
        kind = i;
        exponent = d;
    }

    /**
     * Given a direct or inverse curve function, the method applies the exponent to the x, and returns the value.
     * The resulting y depends on the curve type and the given x.
     *
     * @param x Value of x for which the function will be applied. Negative values are treated as 0.
     * @return Computed y value
     */
    @Override
    public final double invoke(double x) {
        return switch (kind) {
            // Negative inputs are clamped to 0 before pow. With exponent 2.2 and x 0.5, kind 0
            // gives about 0.73; any other kind gives about 0.218.
            case 0 -> Math.pow(x < 0.0 ? 0.0 : x, 1.0 / exponent);
            default -> Math.pow(x < 0.0 ? 0.0 : x, exponent);
        };
    }
}
