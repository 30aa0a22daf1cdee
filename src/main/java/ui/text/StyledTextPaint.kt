/*
 * Extends TextPaint to apply brush, colour, shadow, decoration and draw-style values, keeping the
 * last value of each so that a repeated call with the same value returns early. A lazily created
 * f_2 wrapper around this paint handles alpha, shader and stroke settings. Setting a solid colour
 * clears any brush and shader, and applying a shader brush clears the stored colour, so only one
 * of them drives the fill at a time.
 */
package ui.text

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint

import androidx.camera.core.c_2
import androidx.compose.runtime.b_2
import androidx.compose.runtime.f0_2
import androidx.compose.ui.graphics.drawscope.d_2
import androidx.compose.ui.graphics.drawscope.g_2
import androidx.compose.ui.graphics.drawscope.h_2
import androidx.compose.ui.graphics.f_2
import androidx.compose.ui.graphics.h0_2
import androidx.compose.ui.graphics.m0
import androidx.compose.ui.graphics.n0_2
import androidx.compose.ui.graphics.p_2
import androidx.compose.ui.graphics.q0_2
import androidx.compose.ui.graphics.s_2
import androidx.compose.ui.graphics.y_2

internal class StyledTextPaint(flags: Int) : TextPaint(flags) {
    var brush: p_2? = null
        private set
    private var shaderSize: i1.d_2? = null
    private var shaderState: f0_2<Shader?>? = null
    private var color: s_2? = null
    var shadow: n0_2? = null
        private set
    var textDecoration: z1.k_2? = null
        private set
    private var drawStyle: d_2? = null

    private var nativePaint: f_2? = null

    private var cachedAlpha = 0

    /**
     * The wrapper is created on first use and reused afterwards, and it is passed this same paint.
     */
    fun getNativePaint(): h0_2 = nativePaint ?: f_2(this).also { nativePaint = it }

    /**
     * cachedAlpha starts at 0, so a first call with alpha 0 changes nothing.
     */
    fun setNativeAlpha(alpha: Int) {
        if (alpha == cachedAlpha) {
            return
        }
        (getNativePaint() as f_2).c(alpha)
        cachedAlpha = alpha
    }

    /**
     * A null brush clears the brush, size and shader. A q0_2 brush becomes a plain colour with
     * alpha applied.
     */
    fun setBrush(brush: p_2?, size: Long, alpha: Float) {
        if (brush == null) {
            shaderState = null
            this.brush = null
            this.shaderSize = null
            setShader(null)
            return
        }
        when (brush) {
            is q0_2 -> {
                setColorValue(c_2.P(brush.a, alpha))
            }

            is m0 -> {
                // A new shader state is made only when the brush or size has changed and size is
                // not the literal tested below. Otherwise the previous shaderState is kept and
                // applied again.
                if (this.brush != brush || this.shaderSize?.a != size) {
                    if (size != 9205357640488583168L) {
                        this.brush = brush
                        this.shaderSize = i1.d_2(size)
                        shaderState = b_2.h(ShaderFactory(brush, size))
                    }
                }
                (getNativePaint() as f_2).f(shaderState?.value)
                // The colour is cleared so that a later setColorValue call with the old colour is
                // not skipped by its equality check.
                color = null
                GiftClickListener.a(this, alpha)
            }

        }

    }

    /**
     * A colour equal to the current one returns early, and 16UL is ignored without touching any
     * state. Any other colour also drops the brush and shader so that the colour is what gets
     * drawn.
     */
    fun setColorValue(color: ULong) {
        if (this.color?.a == color) {
            return
        }
        if (color != 16UL) {
            this.color = s_2(color)
            setColor(y_2.t(color))
            shaderState = null
            this.brush = null
            this.shaderSize = null
            setShader(null)
        }
    }

    /**
     * A null or unchanged style is ignored. g_2.b selects FILL, an h_2 style copies its stroke
     * width, miter and its e and d values onto the native paint, and any other style throws.
     */
    fun setDrawStyle(style: d_2?) {
        if (style == null || drawStyle == style) {
            return
        }
        drawStyle = style
        if (style == g_2.b) {
            setStyle(Paint.Style.FILL)
        } else if (style is h_2) {
            (getNativePaint() as f_2).i(1)
            ((getNativePaint() as f_2).b as Paint).strokeWidth = style.b
            ((getNativePaint() as f_2).b as Paint).strokeMiter = style.c
            (getNativePaint() as f_2).h(style.e)
            (getNativePaint() as f_2).g(style.d)
            ((getNativePaint() as f_2).b as Paint).pathEffect = null
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    /**
     * A shadow radius of 0 is replaced by Float.MIN_VALUE, because setShadowLayer removes the
     * shadow layer when the radius is 0. The n0_2.d value clears the shadow instead.
     */
    fun setShadowValue(shadow: n0_2?) {
        if (shadow == null || this.shadow == shadow) {
            return
        }
        this.shadow = shadow
        if (shadow == n0_2.d) {
            clearShadowLayer()
        } else {
            // The offset packs x in the high 32 bits and y in the low 32 bits.
            setShadowLayer(
                if (shadow.c == 0.0f) Float.MIN_VALUE else shadow.c,
                Float.fromBits((shadow.b shr 32).toInt()),
                Float.fromBits((shadow.b and 0xffffffffL).toInt()),
                y_2.t(shadow.a)
            )
        }
    }

    /**
     * (a or 1) == a is true exactly when bit 1 of a is set, and the same test applies to bit 2.
     * For example, a = 3 turns on both underline and strikethrough, while a = 2 turns on only
     * strikethrough.
     */
    fun setTextDecorationValue(textDecoration: z1.k_2?) {
        if (textDecoration == null || this.textDecoration == textDecoration) {
            return
        }
        this.textDecoration = textDecoration
        isUnderlineText = (textDecoration.a or 1) == textDecoration.a
        isStrikeThruText = (textDecoration.a or 2) == textDecoration.a
    }
}
