/*
 * Hands a post photo's touches to its GestureDetector, so the photo reports single and double
 * taps (PostGestureListener) instead of plain clicks.
 */
package timeline

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class DoubleTapTouchListener(private val gestureDetector: GestureDetector) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean = gestureDetector.onTouchEvent(event)
}
