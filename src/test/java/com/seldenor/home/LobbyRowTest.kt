/*
 * Drives the call lobby as a logged-in male user against the stub server and checks what each
 * control on one female user's row does. calleeRow seeds both accounts, logs in the caller, opens
 * home on its third tab, finds the UserListFragment whose users include the callee, lays out its
 * RecyclerView and returns that row's view. It also fills the home, list and callee fields, so
 * every test must call it before reading them. The tests then click the voice button, the call
 * button or the whole row, and check the player's media item or the started activity's extras.
 */
package com.seldenor.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.call.CallActivity
import com.seldenor.activity.home.HomeActivity
import com.seldenor.activity.home.lobby.UserListFragment
import com.seldenor.activity.profile.ProfileActivity
import com.seldenor.chat.ChatDriver
import com.seldenor.data.login.LoginRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Jobs C2, C3 and C4: the buttons of a user's row in the call lobby, as a man (offered the call list) sees them. */
@RunWith(RobolectricTestRunner::class)
class LobbyRowTest {
    /**
     * Set only by calleeRow; reading any of these three before it runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var home: HomeActivity
    private lateinit var list: UserListFragment
    private lateinit var callee: String

    /** Starts the app as a man and shows the lobby tab; the row of a woman with a voice intro. */
    private fun calleeRow(): View {
        val server = StubServerRule.server()
        server.addAccount("987650501", "pass1234", "Caller", "M")
        // addAccount returns the server's user number, which is used to find the row and to check
        // the intent extras.
        callee = server.addAccount("987650502", "pass1234", "Callee", "F")
        // Giving the callee a voice intro is what makes her row carry the voiceBrief that
        // voiceButtonPlaysTheIntro reads back.
        server.setVoiceIntro(callee, byteArrayOf(1, 2, 3, 4), 4)
        runBlocking { LoginRepository.login("987650501", "pass1234", "TW") }
        home = AppDriver.start() as HomeActivity
        home.findViewById<TabLayout>(R.id.activityHome_tabLayout).getTabAt(2)!!.select()
        // The lobby's user lists have to be loaded before its child fragments are searched below.
        AppDriver.idle(3000)
        val lobby = home.supportFragmentManager.findFragmentById(R.id.activityHome_lobbyFragment)!!
        // The lobby can hold several UserListFragment children, so the one whose users contain the
        // callee is picked; first throws NoSuchElementException if none does.
        list = lobby.childFragmentManager.fragments.filterIsInstance<UserListFragment>().first { l -> l.users.any { it.userNO == callee } }
        val recycler = list.binding!!.recyclerView as RecyclerView
        // Without a layout pass the RecyclerView binds no view holders, and the lookup below would
        // return null.
        ChatDriver.layout(recycler)
        // The callee's index in list.users serves as the adapter position; the !! fails the test
        // if no holder is bound there.
        return recycler.findViewHolderForAdapterPosition(list.users.indexOfFirst { it.userNO == callee })!!.itemView
    }

    @Test
    fun voiceButtonPlaysTheIntro() {
        val row = calleeRow()
        row.findViewById<View>(R.id.adapterUserItem_voiceBriefImageView).performClick()
        AppDriver.idle()
        val path = list.users.first { it.userNO == callee }.voiceBrief!!.path!!
        assertTrue(path.isNotEmpty())
        // The intro counts as played when the player's current item points at the same path as the
        // callee's voiceBrief; the non-empty check above stops two empty values from matching.
        assertEquals(path, home.exoPlayer.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    @Test
    fun callButtonAsksToConfirmThePriceThenCalls() {
        calleeRow().findViewById<View>(R.id.adapterUserItem_callImageView).performClick()
        AppDriver.idle()
        // The call button first shows the app's alert dialog, and only its positive button goes on
        // to start the call.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogAppAlert_positiveButton).performClick()

        val call = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(CallActivity::class.java.name, call.component!!.className)
        assertEquals(callee, call.getStringExtra("INPUT_STRING_USER_NO"))
        // This button is expected to send call type 1, with 0 as the default if the extra is
        // missing.
        assertEquals(1, call.getIntExtra("INPUT_INT_CALL_TYPE", 0))
    }

    @Test
    fun tappingTheRowOpensTheProfile() {
        calleeRow().performClick()
        // AppDriver.follow yields the activity the row click started.
        val profile = AppDriver.follow() as ProfileActivity
        assertEquals(callee, profile.intent.getStringExtra("INPUT_STRING_USER_NO"))
    }
}
