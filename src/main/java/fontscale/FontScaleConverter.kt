/*
 * Holds paired sp and dp sample tables and converts a value in either direction by passing both
 * tables and the value to d1_2.i. The two directions differ only in which table goes first, so one
 * pair of tables serves both conversions.
 */
package fontscale

import androidx.lifecycle.d1_2

class FontScaleConverter(
    val fromSpValues: FloatArray,
    val toDpValues: FloatArray
) : ScaleConverter {
    init {
        // Each sp entry pairs with the dp entry at the same index, so the lengths must match.
        // Empty or mismatched tables throw IllegalArgumentException here, before any conversion
        // can run.
        require(fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()) {
            "Array lengths must match and be nonzero"
        }
    }

    override fun convertDpToSp(dp: Float): Float = d1_2.i(toDpValues, fromSpValues, dp)
    override fun convertSpToDp(sp: Float): Float = d1_2.i(fromSpValues, toDpValues, sp)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is FontScaleConverter) return false
        return fromSpValues.contentEquals(other.fromSpValues) &&
            toDpValues.contentEquals(other.toDpValues)
    }

    /**
     * Built from the contents of both arrays, so converters with equal tables hash alike, as
     * equals requires.
     */
    override fun hashCode(): Int {
        return 31 * fromSpValues.contentHashCode() + toDpValues.contentHashCode()
    }

    override fun toString(): String {
        return "FontScaleConverter{" +
            "fromSpValues=" + fromSpValues.contentToString() +
            ", toDpValues=" + toDpValues.contentToString() +
            '}'
    }
}
