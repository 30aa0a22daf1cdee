/*
 * Row click of a user list whose kind names the screen: the followed-users list (16) and the fans
 * list (17) both open the tapped user's profile.
 */
package androidx.compose.animation.core

import android.view.View
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.webservice.api.lobby.UserSimpleEntity

class f0_2(@JvmField val owner: Any, @JvmField val kind: Int) : (View, UserSimpleEntity) -> Unit {
    override fun invoke(view: View, user: UserSimpleEntity) {
        when (kind) {
            16, 17 -> AppNavigationHelper.openProfile(view.context, user.userNo)
        }
    }
}
