package com.callabex.paymentapp.ui.activate

import android.view.View
import com.callabex.commonuilib.uicomponents.pin.PinView
import com.callabex.paymentapp.ProgramRun
import com.callabex.paymentapp.R
import com.callabex.paymentapp.dialogsOver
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
import com.callabex.commonuilib.R as UiR

/** Activation and provisioning (jobs.md A.2): welcome → activate → terminal login → session start → dashboard. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class ActivationTest {
    private val run = ProgramRun()

    @After
    fun stop() = run.stop()

    @Test
    fun activationWithTheTerminalPinStoresTheSessionAndProvisionsTheTerminal() {
        run.start().pressWelcome()
        // The activation code has six digits: five leave Activate disabled, the sixth enables it.
        run.waitFor("the activation screen") { run.fragment is ActivateFragment }
        val code = run.view<PinView>(UiR.id.pe_activation_code_layout)
        code.setText("24681")
        assertFalse(run.view<View>(UiR.id.btn_activate).isEnabled)
        code.setText("246810")
        assertTrue(run.view<View>(UiR.id.btn_activate).isEnabled)
        run.click(UiR.id.btn_activate)
        run.waitFor("the dashboard", 60) { run.fragment is DashboardFragment }

        assertEquals(
            listOf(R.id.loadingFragment, R.id.welcomeFragment, R.id.activateFragment, R.id.dashboardFragment),
            run.destinations.distinct()
        )
        // The session start fetched status and configuration, confirmed the EMV configuration,
        // took the keys of the remote key injection (after the test TMK, once a device has none), and confirmed them.
        val calls = run.gateway.requests().filter { ("/tms/" in it || "terminal-login" in it) && "/tmk/test-tmk" !in it }.map { it.substringBeforeLast(' ') to it.substringAfterLast(' ') }
        assertEquals(
            listOf(
                "POST /v/1/terminal-login", "POST /v/1/tms/status/STANDIN0001", "GET /v/1/tms/config/STANDIN0001",
                "PUT /v/1/tms/config/confirm/STANDIN0001",
                "POST /v/2/tms/rki/STANDIN0001", "POST /v/2/tms/rki/STANDIN0001/confirm"
            ),
            calls.map { it.first.replace(Regex("/cfg-[0-9a-f]+$"), "") }
        )
        assertTrue(calls.all { it.second == "200" })
        // The PIN and the session are kept for the next start; the merchant's name is shown.
        val prefs = run.activity.dataStorePref
        assertEquals("246810", runBlocking { prefs.getExiPin.first() })
        assertTrue(runBlocking { prefs.getExiSession.first() }.access_token.isNotEmpty())
        assertTrue(run.texts().contains("Stand-in Coffee Roasters"))
        // The session start's loader goes once the dashboard is up: nothing covers it.
        run.waitFor("the dashboard uncovered", 5) { dialogsOver(run.activity.window.decorView).isEmpty() }
    }

    @Test
    fun aWrongPinShowsTheGatewaysRefusal() {
        run.start().pressWelcome()
        run.activate("111111")
        run.waitFor("the error screen") { run.fragment?.javaClass?.simpleName == "ErrorFragment" }
        assertTrue(run.texts().toString(), run.texts().any { "Unknown terminal or wrong activation PIN" in it })
        assertEquals(listOf("POST /v/1/terminal-login 401"), run.gateway.requests().filter { "/v/1/terminal-login" in it })
        assertTrue(run.activity.dataStorePref.let { runBlocking { it.getExiPin.first() } }.isEmpty())
    }
}
