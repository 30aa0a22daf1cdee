/*
 * Function0 yielding numerator over denominator as a float, e.g. 3 and 4 give 0.75; a zero
 * denominator gives Infinity or NaN rather than an exception.
 */
package app.chat.compose;

import kotlin.jvm.functions.Function0;

public final class RatioProvider implements Function0 {
    public final long numerator;
    public final long denominator;

    public RatioProvider(long j, long j2) {
        this.numerator = j;
        this.denominator = j2;
    }

    @Override
    public final Object invoke() {
        return this.numerator / ((float) this.denominator);
    }
}
