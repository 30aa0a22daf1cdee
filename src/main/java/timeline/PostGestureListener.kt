/*
 * Turns gestures on a post photo into calls to owner.listener with entity: a double tap reports
 * "ACTION_LIKE", and a single tap reports "ACTION_CLICK_POST_PHOTO" only once a second tap is
 * ruled out.
 */
package timeline

import android.view.GestureDetector
import android.view.MotionEvent
import com.seldenor.webservice.api.dynamic.TimelineItemEntity

class PostGestureListener(
    val entity: TimelineItemEntity,
    val owner: TimelineItemAdapter
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(e: MotionEvent): Boolean {
        owner.listener.invoke(entity, "ACTION_LIKE")
        return true
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        return true
    }

    /**
     * GestureDetector keeps tracking a gesture only if its down event is consumed, so returning
     * true here lets the tap callbacks fire.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        owner.listener.invoke(entity, "ACTION_CLICK_POST_PHOTO")
        return true
    }
}
