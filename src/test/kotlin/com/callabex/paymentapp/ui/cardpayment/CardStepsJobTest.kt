/*
 * Drives the steps inside a card transaction through stub.card.* system properties: a wrong PIN, a
 * card with two applications, a signature CVM, and swiped cards. Every test starts at the
 * dashboard with tips off. Properties are set before sale(), so the card presented already carries
 * them; one changed mid-sale, such as the PIN, takes effect on the next attempt. Results are found
 * in the gateway's list by amount, so each sale uses its own amount.
 */
package com.callabex.paymentapp.ui.cardpayment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.callabex.paymentapp.ProgramRun
import com.github.gcacace.signaturepad.views.SignaturePad
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import com.callabex.commonuilib.R as UiR

/**
 * The steps inside a card transaction (jobs 12–14): the PIN pad, application selection, signature
 * capture, and the restart when a chip card is swiped. The card is the payment-SDK stand-in's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class CardStepsJobTest {
    private lateinit var run: ProgramRun

    @Before
    fun start() {
        // Runs before each test, so every test gets a fresh data file and program run.
        run = ProgramRun(dataFile { it.addProperty("tips", false) }).start().toDashboard()
    }

    @After
    fun stop() {
        run.stop()
        cardProperties.forEach(System::clearProperty)
    }

    private fun sale(amount: Long) = run.sale(amount.toString())
    /**
     * single() needs exactly one transaction with that amount, which is why no two sales in a test
     * share an amount.
     */
    private fun atGateway(amount: Long) = run.gatewayTransactions().single { it.get("amount").asLong == amount }

    @Test
    fun wrongPinIsDeclinedAndThePinPadAsksAgain() {
        // 9999 makes the first PIN attempt fail; the gateway records that attempt as declined with
        // code 55.
        System.setProperty("stub.card.pin", "9999")
        sale(1200)
        run.waitFor("the PIN pad") { "Enter PIN" in run.texts() }
        run.waitFor("the gateway's decline") { run.gatewayTransactions().any { it.get("amount").asLong == 1200L && it.str("isoResponseCode") == "55" } }
        // Switched only after the decline is seen at the gateway, so the second PIN entry uses
        // 1234 and is approved.
        System.setProperty("stub.card.pin", "1234")
        run.screen("OutcomeFragment")
        assertTrue(run.texts().toString(), "APPROVED (00)" in run.texts())
        // The retry goes through restartTransactionFragment, which is then in the visited
        // destinations.
        assertTrue(run.destinations.contains(com.callabex.paymentapp.R.id.restartTransactionFragment))
        // Of the two 1200 transactions, only the approved one (00) is picked, and its CVM must be
        // online_pin.
        assertEquals("online_pin", run.gatewayTransactions().single { it.get("amount").asLong == 1200L && it.str("isoResponseCode") == "00" }.str("cvmMethod"))
    }

    @Test
    fun cardWithTwoApplicationsAsksWhichOne() {
        // The two AIDs are comma-separated, which makes the card offer a choice; picking the entry
        // labelled MASTERCARD must send the second AID.
        System.setProperty("stub.card.aid", "A0000000031010,A0000000041010")
        sale(1300)
        run.screen("AppSelectionFragment")
        run.clickText("MASTERCARD")
        run.screen("OutcomeFragment")
        assertEquals("A0000000041010", atGateway(1300).str("applicationId"))
    }

    @Test
    fun signatureIsCapturedAndUploadedOrDeclinedToCancel() {
        // A terminal without a printer takes the signature on screen (one with a printer on the receipt).
        ShadowBuild.setModel("P2mini")
        System.setProperty("stub.card.cvm", "signature")
        sale(1400)
        run.screen("SignatureFragment")
        // The bitmap is set directly rather than drawn by touch, so the pad holds a non-blank
        // signature.
        run.view<SignaturePad>(UiR.id.signaturePad).signatureBitmap = scribble()
        run.click(UiR.id.positiveButton)
        run.screen("OutcomeFragment")
        assertEquals("signature", atGateway(1400).str("cvmMethod"))
        assertEquals("approved_confirmed", atGateway(1400).str("transactionResult"))

        // A swiped card is authorised first and signed after: declining the signature reverses the sale.
        run.click(UiR.id.closeButton)
        // The swipe entry stays set for the rest of this test; stop() clears it afterwards.
        System.setProperty("stub.card.entry", "swipe")
        sale(1500)
        run.screen("SignatureFragment")
        // While the signature is pending, the swiped sale is already at the gateway as approved,
        // not approved_confirmed.
        assertEquals("approved", atGateway(1500).str("transactionResult"))
        run.click(UiR.id.negativeButton)
        assertTrue(run.texts().toString(), "Do you want to cancel this transaction?" in run.texts())
        run.clickInDialog(UiR.id.btn_positive)
        // The reversal reaches the gateway some time after the dialog closes, so its status is
        // polled.
        run.waitFor("the reversal") { atGateway(1500).str("transactionResult") == "reversed" }
    }

    @Test
    fun swipedChipCardRestartsForTheChip() {
        System.setProperty("stub.card.entry", "swipe")
        // The sale is keyed as a swipe with this track 2. The assertion below expects chip as the
        // entry mode, so the swipe must lead to a restart that reads the chip.
        System.setProperty("stub.card.track2", "4761739001010010=30122010000000000")
        sale(1600)
        run.screen("OutcomeFragment")
        // Prints the visited destinations by resource name to the test output; no assertion uses
        // them.
        println("DESTS " + run.destinations.map { run.activity.resources.getResourceEntryName(it) })
        assertEquals("chip", atGateway(1600).str("panEntryMode"))
    }

    /**
     * A 300×120 bitmap with one black diagonal line of stroke 6, enough for the pad to hold a
     * non-empty signature.
     */
    private fun scribble(): Bitmap = Bitmap.createBitmap(300, 120, Bitmap.Config.ARGB_8888).apply {
        Canvas(this).drawLine(10f, 100f, 290f, 20f, Paint().apply { color = Color.BLACK; strokeWidth = 6f })
    }
}
