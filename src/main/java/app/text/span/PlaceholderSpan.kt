/*
 * Reserves an empty replacement slot. getSize copies the paint's font metrics into the line
 * metrics, raises the ascent so it covers the span height, and reports the width, while draw
 * paints nothing. getSize also marks the span as laid out, which heightOrFind checks.
 */
package app.text.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * ReplacementSpan for used to reserve space for special purpose.
 */

public class PlaceholderSpan : ReplacementSpan() {

	/**
	 * The width of the span, computed in [getSize].
	 */
	public var width: Int = 0

	/**
	 * The height of the span, computed in [getSize].
	 */
	public var height: Int = 0

	lateinit var fontMetrics: Paint.FontMetricsInt

	var laidOut = false

	val heightOrFind: Int
		get() {
			if (!laidOut) {
				error("PlaceholderSpan is not laid out yet.")
			}
			return height
		}

	public override fun getSize(
		paint: Paint,
		text: CharSequence?,
		start: Int,
		end: Int,
		fm: Paint.FontMetricsInt?
	): Int {
		// Set first so that the heightOrFind reads later in this method pass the laid-out check.
		laidOut = true

		paint.textSize
		fontMetrics = paint.fontMetricsInt
		if (fontMetrics.descent <= fontMetrics.ascent) {
			throw IllegalArgumentException("Invalid fontMetrics: line height can not be negative.")
		}
		// ceil(0f) is 0, so width and height both come out as 0 here.
		width = ceil(0f).toInt()
		height = ceil(0f).toInt()
		if (fm != null) {
			fm.ascent = fontMetrics.ascent
			fm.descent = fontMetrics.descent
			fm.leading = fontMetrics.leading
			// Keeps the ascent reaching at least the span height above the baseline: with height
			// 40, an ascent of -30 becomes -40; with height 0, only a positive ascent is lowered
			// to 0.
			if (fm.ascent > -heightOrFind) fm.ascent = -heightOrFind
			fm.top = min(fontMetrics.top, fm.ascent)
			fm.bottom = max(fontMetrics.bottom, fm.descent)
		}
		if (!laidOut) {
			error("PlaceholderSpan is not laid out yet.")
		}
		return width
	}

	public override fun draw(
		canvas: Canvas?,
		text: CharSequence?,
		start: Int,
		end: Int,
		x: Float,
		top: Int,
		y: Int,
		bottom: Int,
		paint: Paint?
	) {
		// Nothing to do. Empty implementation.
	}
}
