/*
 * Stands in for small listener lambdas: each instance holds a target object and an integer kind,
 * and the callback casts target to the type that kind expects, so the kind given to the
 * constructor must match the target's real type or the cast throws ClassCastException. The
 * callback kept here is the app's pull-to-refresh of the find lists (ActionCallback, handed to
 * SwipeRefreshLayout). The first commit's other interfaces and bodies (activity-result, Material,
 * Coil, Media3, datatransport, Crashlytics, Remote Config and CameraX internals, and the find tab
 * titles that FindFragment now sets itself) are left out of this build; the README lists them.
 */
package app.callback

import com.seldenor.activity.find.AttentionListFragment
import com.seldenor.activity.find.FansListFragment

import app.widget.swipe.ActionCallback

/**
 * 弱类型回调
 */
class TaggedCallback(@JvmField val target: Any, @JvmField val kind: Int) : ActionCallback {

    // region FindFragment

    override fun onComplete2() {
        // Kind 14 selects the attention list. Every other kind is treated as the fans list, so any
        // other kind paired with a target that is not a FansListFragment fails at the cast.
        when (kind) {
            14 -> (target as AttentionListFragment).run {
                // nextParams is cleared before the request, so the request runs without the
                // previously stored value.
                nextParams = null
                requestAttentionListTask()
            }
            else -> (target as FansListFragment).run {
                nextParams = null
                requestFansList()
            }
        }
    }

    // endregion
}
