/*
 * Sends the web-pos broadcast with a transaction_data bundle while the dashboard is up. A numeric
 * value starts a card sale that runs to the outcome, after which the last web-pos-postback
 * broadcast the shadow application recorded must echo the value and order and be approved. A
 * non-numeric value, or no bundle at all, must leave the visited destinations and the dashboard
 * unchanged.
 */
package com.callabex.paymentapp.ui.dashboard

import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.callabex.paymentapp.ProgramRun
import com.callabex.paymentapp.ui.outcome.OutcomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A web POS within the app sends the "web-pos" broadcast while the dashboard is up: the app charges
 * the card for transaction_value and answers with the "web-pos-postback" broadcast.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class WebPosBroadcastTest {

    private val run = ProgramRun()

    @After
    fun stop() = run.stop()

    @Test
    fun webPosSaleIsChargedAndAnsweredWithThePostback() {
        run.start().toDashboard()
        val app = ApplicationProvider.getApplicationContext<Application>()

        // The amount is sent as text in major units, "12.50", and comes back as the same string.
        app.sendBroadcast(Intent("web-pos").putExtra("transaction_data", Bundle().apply {
            putString("transaction_value", "12.50")
            putString("order", "WEB-77")
        }))
        // Allows 60 seconds, since the broadcast runs a whole card sale through authorisation.
        run.waitFor("the outcome", 60) { run.fragment is OutcomeFragment }
        run.waitFor("the postback") { shadowOf(app).broadcastIntents.any { it.action == "web-pos-postback" } }

        // last picks the most recent postback; !! fails the test if it carries no transaction_data
        // bundle.
        val answer = shadowOf(app).broadcastIntents.last { it.action == "web-pos-postback" }.getBundleExtra("transaction_data")!!
        assertTrue(answer.getBoolean("isApproved"))
        assertEquals("12.50", answer.getString("transaction_value"))
        assertEquals("WEB-77", answer.getString("order"))
    }

    @Test
    fun webPosBroadcastWithoutANumberOrDataStartsNothing() {
        run.start().toDashboard()
        run.waitFor("the dashboard") { run.fragment is DashboardFragment }
        val app = ApplicationProvider.getApplicationContext<Application>()
        // toList copies the destinations, so the later comparison is against the state before the
        // broadcasts.
        val shown = run.destinations.toList()

        app.sendBroadcast(Intent("web-pos").putExtra("transaction_data", Bundle().apply { putString("transaction_value", "abc") }))
        app.sendBroadcast(Intent("web-pos"))
        // A fixed wait of 2000, since there is no event to wait for when nothing should happen.
        run.idle(2000)

        assertEquals(shown, run.destinations)
        assertTrue(run.fragment is DashboardFragment)
    }
}
