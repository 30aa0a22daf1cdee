/*
 * An observer whose kind names the screen. Kind 4: the login info changed (e.g. VIP bought), so
 * the fans list (owner) redraws its rows, whose look depends on it.
 */
package androidx.camera.core.impl

import androidx.lifecycle.Observer
import com.seldenor.activity.find.FansListFragment

class g1_2(@JvmField val owner: Any, @JvmField val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            4 -> (owner as FansListFragment).setupAdapter()
        }
    }
}
