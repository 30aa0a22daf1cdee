/*
 * Answer to the FCM token request of AppNavigationHelper.refreshFcmToken (kind 2): a signed-in user's
 * token goes to the server (UpdatePushTokenTask) when it differs from the stored one, or always when
 * forceUpdate is set.
 */
package androidx.media3.exoplayer

import androidx.compose.ui.graphics.layer.a_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.seldenor.data.login.LoginRepository
import com.seldenor.webservice.TaskDispatcher
import com.seldenor.webservice.api.init.task.UpdatePushTokenTask

class u_2(@JvmField val forceUpdate: Boolean, @JvmField val kind: Int) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful) return
        val token = task.result ?: return
        if (LoginRepository.isLoggedIn() && (forceUpdate || token != a_2.b().c())) {
            TaskDispatcher.getInstance().submit(UpdatePushTokenTask(token), "UPDATE FCM TOKEN")
        }
    }
}
