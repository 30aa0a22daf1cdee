/*
 * Reserves no leading margin and draws nothing itself. When the layout draws the margin of its
 * last line and that line is ellipsized, it translates the canvas horizontally by the sum of two
 * offsets that p_2 computes from the layout, line and paint, which shifts whatever is drawn
 * afterwards.
 */
package app.text.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import androidx.camera.core.impl.utils.p_2
import s1.g_2
import s1.i_2

/**
 * A span that shifts the canvas for the last line when that line is ellipsized.
 */
public class EllipsisMarginSpan : LeadingMarginSpan {
	override fun getLeadingMargin(first: Boolean): Int {
		return 0
	}

	public override fun drawLeadingMargin(
		canvas: Canvas?,
		paint: Paint?,
		x: Int,
		dir: Int,
		top: Int,
		baseline: Int,
		bottom: Int,
		text: CharSequence?,
		start: Int,
		end: Int,
		first: Boolean,
		layout: Layout?
	) {
		if (layout == null || paint == null) return
		val lineIndex = layout.getLineForOffset(start)
		// Every earlier line returns here, so at most one line per layout is shifted.
		if (lineIndex != layout.lineCount - 1) return
		val config: g_2 = i_2.a

		if (layout.getEllipsisCount(lineIndex) <= 0) return
		val shiftOffsetBasedOnText = p_2.q(layout, lineIndex, paint)
		val ellipsizeShiftOffset = p_2.r(layout, lineIndex, paint) + shiftOffsetBasedOnText
		// A zero total skips the translate, so the canvas is touched only when there is a real
		// shift.
		if (ellipsizeShiftOffset == 0f) return
		canvas!!.translate(ellipsizeShiftOffset, 0f /* dy */)
	}
}
