/*
 * A one-argument callback on a target, chosen by kind. Kind 24: the login info changed while the
 * decor shop is open, so the shop's coin count (DecorShopViewModel) shows the honey balance again.
 */
package androidx.camera.core.impl.utils

import com.seldenor.activity.decor.viewmodel.DecorShopViewModel
import com.seldenor.data.login.LoginRepository

class q_2(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            // Logged out (no login info) shows 0.
            24 -> (target as DecorShopViewModel).mutableCount.value =
                if (p1 == null) 0 else LoginRepository.getInitEntity()?.honey ?: 0
        }
    }
}
