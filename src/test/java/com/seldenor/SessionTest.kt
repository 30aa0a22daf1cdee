/*
 * Runs LoginRepository and the network calls against StubServer, which the @Before method starts
 * if none is running. One test checks that a refused login returns an ERROR result with the
 * server's code and leaves no session. The other logs in, checks that the token is sent, then logs
 * out and sees the next call refused.
 */
package com.seldenor

import androidx.camera.core.impl.utils.p_2
import com.seldenor.data.login.LoginRepository
import com.seldenor.webservice.api.init.InitApi2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.Status

/** The session and the network core against the server stand-in: envelope, error codes, token header. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    @Before
    fun server() {
        StubServerRule.server()
    }

    @Test
    fun wrongPasswordIsAnErrorWithTheServersCodeAndKeepsNoSession() = runBlocking {
        // value!! expects login to have filled its result by the time it returns inside
        // runBlocking.
        val result = LoginRepository.login("912345678", "wrong1234", "TW").value!!
        assertEquals(Status.ERROR, result.status)
        assertEquals(-3, result.code)
        assertFalse(LoginRepository.isLoggedIn())
    }

    @Test
    fun loginKeepsTheSessionSendsItsTokenAndLogoutClearsIt() = runBlocking {
        assertEquals(Status.SUCCESS, LoginRepository.login("912345678", "demo1234", "TW").value!!.status)
        assertTrue(LoginRepository.isLoggedIn())
        // The token of the stored login must equal the LOGINTOKEN entry of the map returned by
        // p_2.t().
        assertEquals(LoginRepository.getLoginInfo()!!.loginToken, p_2.t()["LOGINTOKEN"])
        assertEquals(Status.SUCCESS, InitApi2().info().status)

        assertEquals(Status.SUCCESS, LoginRepository.logout().value!!.status)
        assertFalse(LoginRepository.isLoggedIn())
        // The same info call that succeeded while logged in is repeated after logout and must now
        // fail with code -999.
        val afterLogout = InitApi2().info()
        assertEquals(Status.ERROR, afterLogout.status)
        assertEquals(-999, afterLogout.code)
    }
}
