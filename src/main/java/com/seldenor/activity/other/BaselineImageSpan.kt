/*
 * Custom ImageSpan drawing that ignores the line's baseline and bottom and places the
 * drawable by the line's top and the text's bounds instead.
 */
package com.seldenor.activity.other

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.style.ImageSpan

/**
 * Draws the drawable at the given x, moved down from the line's top by the height of the text's bounds.
 */
class BaselineImageSpan(context: Context, resourceId: Int) : ImageSpan(context, resourceId) {

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        canvas.save()
        val rect = Rect()
        paint.getTextBounds(text.toString(), start, end, rect)
        // For example, text bounds 30 pixels tall put the drawable's origin at x and 30 below the
        // line's top. Save and restore keep this shift from reaching later drawing.
        canvas.translate(x, (top + rect.height()).toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

}
