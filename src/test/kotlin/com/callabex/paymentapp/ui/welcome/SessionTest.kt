package com.callabex.paymentapp.ui.welcome

import com.callabex.paymentapp.ProgramRun
import com.callabex.paymentapp.R
import com.callabex.paymentapp.ui.activate.ActivateFragment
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

    private fun logins() = run.gateway.requests().count { it.startsWith("POST /v/1/terminal-login") }

    @Test
    fun aStoredSessionIsResumedAndAnExpiredOneLogsInAgainWithTheStoredPin() {
        run.start().toDashboard()
        run.restart().pressWelcome()
        run.waitFor("the dashboard") { run.fragment is DashboardFragment }
        assertFalse(R.id.activateFragment in run.destinations)
        assertEquals(1, logins())

        val prefs = run.activity.dataStorePref
        runBlocking { prefs.storeExiSession(prefs.getExiSession.first().copy(expires_at = "2020-01-01T00:00:00.000Z")) }
        run.restart().pressWelcome()
        run.waitFor("the dashboard") { run.fragment is DashboardFragment }
        assertFalse(R.id.activateFragment in run.destinations)
        assertEquals(2, logins())
    }
}
