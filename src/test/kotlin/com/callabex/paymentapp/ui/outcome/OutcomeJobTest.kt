/*
 * Runs a card sale of 4200 through the program to the outcome screen and checks what the receipt
 * buttons print or show. The first test sends the printer's output to a temporary file through the
 * stub.printer.out property and reads it back with printed. It checks that the merchant copy is
 * printed once before the customer-copy question and that the customer copy is printed only after
 * the positive answer. The second test sets stub.printer.status and expects an alert with no
 * buttons. Each test builds its own run after setting its properties, and stop clears every
 * property named in cardProperties.
 */
package com.callabex.paymentapp.ui.outcome

import com.callabex.paymentapp.ProgramRun
import com.callabex.paymentapp.shownTexts
import com.callabex.paymentapp.ui.cardpayment.cardProperties
import com.callabex.paymentapp.ui.cardpayment.clickInDialog
import com.callabex.paymentapp.ui.cardpayment.dataFile
import com.callabex.paymentapp.ui.cardpayment.printed
import com.callabex.paymentapp.ui.cardpayment.sale
import com.callabex.paymentapp.ui.cardpayment.screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import com.callabex.commonuilib.R as UiR

/**
 * The outcome screen of a card sale (job 16): the merchant copy, the question for the customer
 * copy and the customer copy, read back from the printer stand-in; a printer out of paper.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class OutcomeJobTest {
    /**
     * Assigned inside each test, after that test has set its printer properties, so the program
     * starts with them already in place.
     */
    private lateinit var run: ProgramRun
    /**
     * The file is deleted at once, so only its unique temporary path is kept, and nothing exists
     * there until the program prints.
     */
    private val printer = File.createTempFile("printer", ".txt").apply { delete() }

    @After
    fun stop() {
        run.stop()
        // Runs after the run stops so that no property set by one test is seen by the next test.
        cardProperties.forEach(System::clearProperty)
    }

    @Test
    fun printsTheMerchantCopyThenAsksAndPrintsTheCustomerCopy() {
        System.setProperty("stub.printer.out", printer.path)
        // Tips are switched off in the data file, so the sale goes to the outcome screen without a
        // tip step.
        run = ProgramRun(dataFile { it.addProperty("tips", false) }).start().toDashboard()
        // The amount is keyed as 4200, which the receipt shows as R42.00 at the end of the test.
        run.sale("4200")
        run.screen("OutcomeFragment")
        assertTrue(run.texts().toString(), "Reversal" !in run.texts())
        run.click(UiR.id.wantReceiptButton)
        run.waitFor("the customer-copy question") { "Do you want to print the customer receipt?" in run.texts() }
        // Exactly one merchant copy must be on paper while the customer-copy question is still
        // open.
        assertEquals(1, Regex("Merchant copy: Original").findAll(printed(printer)).count())
        assertTrue(printed(printer), "Customer copy" !in printed(printer))
        // Lets the program idle 20 × 300 ms, about 6 s, before the customer answers.
        repeat(20) { run.idle(300) }
        run.click(UiR.id.btn_positive)
        run.waitFor("the customer copy") { "Customer copy" in printed(printer) }
        assertTrue(printed(printer), "Customer copy" in printed(printer))
        assertTrue(printed(printer), Regex("TOTAL: R42.00").containsMatchIn(printed(printer)))
    }

    @Test
    fun aPrinterOutOfPaperIsReportedWithoutADeadClose() {
        // No output file is set here, because this test only reads the alert's texts.
        System.setProperty("stub.printer.status", "4")
        run = ProgramRun(dataFile { it.addProperty("tips", false) }).start().toDashboard()
        run.sale("4200")
        run.screen("OutcomeFragment")
        run.click(UiR.id.wantReceiptButton)
        run.waitFor("the printing error") { "Printing error" in run.texts() }
        // The alert offers no button: its Close would do nothing (ShowAlertDialogClickHandler).
        assertEquals(
            listOf("Printing error", "Failed to print due to out of paper. Please replace printing paper and try again"),
            shownTexts(ShadowDialog.getLatestDialog().window!!.decorView)
        )
    }
}
