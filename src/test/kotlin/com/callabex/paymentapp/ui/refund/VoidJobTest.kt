/*
 * Voids a past sale of 4250 from its detail screen. Before each test the default time zone is set
 * to GMT+00:00, and afterwards the zone saved at construction is put back. toTheSupervisorSheet
 * starts the run, records the sale, opens its detail and presses Void. The void test then enters
 * the supervisor PIN twice: first on the PIN sheet, then on the void sheet together with a reason.
 * The rotation test recreates the activity under the sheet and expects the welcome screen with no
 * dialog left over it.
 */
package com.callabex.paymentapp.ui.refund

import android.widget.EditText
import com.callabex.commonuilib.R
import com.callabex.commonuilib.uicomponents.pin.PinView
import com.callabex.paymentapp.ProgramRun
import com.callabex.paymentapp.dialogsOver
import com.callabex.paymentapp.pastSale
import com.callabex.paymentapp.ui.welcome.WelcomeFragment
import com.callabex.paymentapp.ui.transactionDetail.TransactionDetailFragment
import java.util.TimeZone
import org.junit.After
import org.junit.Before
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Void of a past sale from its detail: the supervisor PIN, then the supervisor's PIN and reason for
 * the void, which the gateway carries out.
 */
@RunWith(RobolectricTestRunner::class)
class VoidJobTest {
    private val run = ProgramRun()
    /**
     * Read when the test instance is built, which is before androidZoneName changes the default
     * zone.
     */
    private val zone = TimeZone.getDefault()

    /** Android's Date.toString names the zone as GMT+hh:mm, which the void deadline check parses. */
    @Before
    fun androidZoneName() = TimeZone.setDefault(TimeZone.getTimeZone("GMT+00:00"))

    @After
    fun stop() {
        run.stop()
        // Put back after the run stops, so the next test class starts with the JVM's own zone.
        TimeZone.setDefault(zone)
    }

    private fun toTheSupervisorSheet() {
        run.start().toDashboard()
        run.pastSale(4250)
        run.click(R.id.history_card_view)
        run.waitFor("the sale in the history") { run.texts().any { "42.50" in it } }
        run.click(R.id.cl_main_outer)
        // The detail counts as ready only once its Void button text is shown.
        run.waitFor("the void button") { run.fragment is TransactionDetailFragment && run.texts().contains("Void") }

        run.click(R.id.voidButton)
        run.waitFor("the supervisor PIN sheet") { run.texts().contains("supervisor") }
    }

    @Test
    fun voidOfAPastSaleAfterTheSupervisorPin() {
        toTheSupervisorSheet()
        run.view<PinView>(com.callabex.paymentapp.R.id.pin1).setText("2468")
        run.click(com.callabex.paymentapp.R.id.btn_continue)
        // The void sheet also shows "supervisor" text, which is what this wait looks for.
        run.waitFor("the void sheet with its reason") { run.texts().contains("supervisor") }
        run.view<EditText>(com.callabex.paymentapp.R.id.reasonEditText).setText("wrong amount")
        run.view<PinView>(com.callabex.paymentapp.R.id.pin1).setText("2468")
        run.click(com.callabex.paymentapp.R.id.btn_continue)
        // Taken before the void completes, so the wait below reads transItem from this same
        // fragment instance.
        val detail = run.fragment as TransactionDetailFragment
        run.waitFor("the void outcome") { detail.transItem.transResult == "voided" }
        assertTrue(run.texts().contains("Transaction successfully voided"))
    }

    @Test
    fun aRotationUnderTheSupervisorSheetStartsAgainAtTheWelcomeScreen() {
        toTheSupervisorSheet()
        // A new activity starts at the welcome screen; the sheet it restores has lost its callbacks.
        run.controller.recreate()
        // Recreation builds a new fragment manager, so navHost is looked up again before
        // run.fragment is used.
        run.navHost = run.activity.supportFragmentManager.findFragmentById(com.callabex.paymentapp.R.id.nav_host_fragment) as NavHostFragment
        run.waitFor("the welcome screen") { run.fragment is WelcomeFragment }
        run.idle()
        // After the program has idled, no dialog must remain over the new activity's window.
        assertEquals(emptyList<Any>(), dialogsOver(run.activity.window.decorView))
    }
}
