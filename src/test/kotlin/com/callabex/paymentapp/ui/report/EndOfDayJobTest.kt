package com.callabex.paymentapp.ui.report

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.callabex.commonuilib.R
import com.callabex.paymentapp.ProgramRun
import com.callabex.paymentapp.pastSale
import com.callabex.paymentapp.repository.localstorage.db.database.PeachDB
import java.io.File
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * End of day: a new report totals the day's transactions the gateway lists, is kept in Room
 * (peach_db, table eod), shows its detail sheet and prints.
 */
@RunWith(RobolectricTestRunner::class)
class EndOfDayJobTest {
    private val printer = File.createTempFile("printer", ".txt")
    private val run = ProgramRun()
    private val zone = TimeZone.getDefault()

    @After
    fun stop() {
        run.stop()
        System.clearProperty("stub.printer.out")
        TimeZone.setDefault(zone)
    }

    @Test
    fun newReportTotalsTheDayKeepsItInRoomAndPrints() {
        System.setProperty("stub.printer.out", printer.path)
        run.start().toDashboard()
        run.pastSale(4250)
        run.pastSale(1000)
        run.click(R.id.history_card_view)
        run.waitFor("the history") { run.texts().any { "42.50" in it } }
        run.click(R.id.eod_layout)
        run.waitFor("the end-of-day screen") { run.fragment is EndOfDayReportFragment }

        run.click(R.id.ll_new_report)
        run.waitFor("the report's detail sheet") { run.texts().contains("Print new end of day report") }
        assertTrue(run.texts().any { "52.50" in it })

        run.click(R.id.btn_print)
        run.waitFor("the printed report") { printer.readText().contains("52.50") }
        // The sheet ends its print job 4 s after printing (EodDetailBottomFragment.prepareReceiptData); the person
        // stays until then, as a sheet gone before that crashes the app.
        val printJobEnd = System.currentTimeMillis() + 4500
        run.waitFor("the print job's end") { System.currentTimeMillis() > printJobEnd }

        val db = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), PeachDB::class.java, "peach_db").build()
        val stored = runBlocking { db.eodDao().getEodTransItemsById(1) }
        db.close()
        assertEquals(true, stored?.eodJson?.contains("R52.50"))
    }

    @Test
    fun firstReportInAZoneBehindUtcHasTheSaleJustMade() {
        run.start().toDashboard()
        // The terminal's clock runs five hours behind UTC (set once the session is up: the stand-in
        // merchant's zone is UTC, and the session start compares the two).
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"))
        run.pastSale(1500)
        run.click(R.id.history_card_view)
        run.waitFor("the history") { run.texts().any { "15.00" in it } }
        run.click(R.id.eod_layout)
        run.waitFor("the end-of-day screen") { run.fragment is EndOfDayReportFragment }

        // No report was made before on this terminal: the first one covers yesterday 00:00 up to now.
        run.click(R.id.ll_new_report)
        run.waitFor("the report or the alert that it is empty") {
            "Print new end of day report" in run.texts() ||
                "There are no transactions available to create the end of day report." in run.texts()
        }
        assertTrue(run.texts().toString(), run.texts().any { "15.00" in it })
    }
}
