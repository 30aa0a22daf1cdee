/*
 * The straight line through two points (xs[0], ys[0]) and (xs[1], ys[1]): y = b * x + a.
 * A line through two equal x values is taken as flat.
 */
package math;

public final class LinearFunction {
    /** The value at x = 0. */
    public final double a;
    /** The slope. */
    public final double b;

    public LinearFunction(float[] xs, float[] ys) {
        float dx = xs[1] - xs[0];
        b = dx == 0f ? 0.0 : (ys[1] - ys[0]) / (double) dx;
        a = ys[0] - b * xs[0];
    }
}
