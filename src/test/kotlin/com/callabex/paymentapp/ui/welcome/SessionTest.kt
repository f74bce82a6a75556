/*
 * Checks how the program resumes a stored session and what it does when the gateway refuses one.
 * logins counts the terminal-login POSTs in the gateway's request log. The first test restarts
 * twice through the welcome button. With a valid session no new login is made; with an expired one
 * a second login happens, and neither ever reaches activation. The second test revokes the tokens
 * before a sale and expects a 401, a login and a retried sale. It then changes the terminal's PIN
 * so that the login fails and the program ends at activation.
 */
package com.callabex.paymentapp.ui.welcome

import com.callabex.paymentapp.ProgramRun
import com.callabex.paymentapp.R
import com.callabex.paymentapp.dialogsOver
import com.callabex.paymentapp.ui.activate.ActivateFragment
import com.callabex.paymentapp.ui.cardpayment.sale
import com.callabex.paymentapp.ui.cardpayment.clickText
import com.callabex.paymentapp.ui.cardpayment.screen
import com.callabex.commonuilib.R as UiR
import com.callabex.paymentapp.ui.dashboard.DashboardFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A stored session at the welcome button, and a session the gateway no longer accepts. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class SessionTest {
    private val run = ProgramRun()

    @After
    fun stop() = run.stop()

    /**
     * Counts only requests whose log line starts with the login path, whatever their status.
     */
    private fun logins() = run.gateway.requests().count { it.startsWith("POST /v/1/terminal-login") }

    @Test
    fun aStoredSessionIsResumedAndAnExpiredOneLogsInAgainWithTheStoredPin() {
        run.start().toDashboard()
        run.restart().pressWelcome()
        run.waitFor("the dashboard") { run.fragment is DashboardFragment }
        assertFalse(R.id.activateFragment in run.destinations)
        // The single login is the one made when the program first started.
        assertEquals(1, logins())

        val prefs = run.activity.dataStorePref
        // Stores the session again with expires_at set in the past, keeping all its other fields.
        runBlocking { prefs.storeExiSession(prefs.getExiSession.first().copy(expires_at = "2020-01-01T00:00:00.000Z")) }
        run.restart().pressWelcome()
        run.waitFor("the dashboard") { run.fragment is DashboardFragment }
        assertFalse(R.id.activateFragment in run.destinations)
        // The expired session adds exactly one login, made with the stored PIN.
        assertEquals(2, logins())
    }

    @Test
    fun aRefusedSessionIsRenewedWithTheStoredPinOrEndsInActivation() {
        run.start().toDashboard()
        // The gateway signs the terminal out: the sale's 401 brings a new login with the stored PIN.
        run.gateway.revokeTokens()
        run.sale("1000")
        run.screen("TipFragment")
        run.click(UiR.id.button)
        run.screen("OutcomeFragment")
        assertEquals(
            listOf("POST /v/1/transactions 401", "POST /v/1/terminal-login 200", "POST /v/1/transactions 200"),
            run.gateway.requests().filter { (it.startsWith("POST /v/1/transactions ") || "terminal-login" in it) }.drop(1)
        )
        // Once the PIN is no longer valid either, the session has expired for good.
        run.gateway.revokeTokens()
        // The terminal's PIN on the gateway no longer matches the one the app has stored.
        run.gateway.setPin("STANDIN0001", "999999")
        // Leaves the first sale's outcome screen before the second sale.
        run.click(UiR.id.closeButton)
        run.sale("1000")
        run.screen("TipFragment")
        run.click(UiR.id.button)
        // The wait allows up to 60 for the failed renewal to reach the dialog.
        run.waitFor("the session-expired dialog", 60) { "Session expired" in run.texts() }
        run.clickText("Ok")
        run.screen("ActivateFragment")
        // Activation is reached once no dialog is left over the activity's window, with a limit of
        // 5.
        run.waitFor("the activation screen uncovered", 5) { dialogsOver(run.activity.window.decorView).isEmpty() }
    }
}
