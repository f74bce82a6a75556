/*
 * Opens the QR scanner from the dashboard's sale screen, feeds it scanned JSON payloads, and then
 * checks the outcome screen text and the transactions the gateway recorded. toScanner runs before
 * each test, so every test begins with the scanner open. The refund test builds its refund QR from
 * the id the gateway gave the sale. The rotation test checks what is left after the activity is
 * recreated under the scanner.
 */
package com.callabex.paymentapp.utils

import android.Manifest
import android.widget.EditText
import com.callabex.commonuilib.uicomponents.pin.PinView
import com.callabex.paymentapp.ProgramRun
import com.callabex.paymentapp.dialogsOver
import com.callabex.paymentapp.R
import com.callabex.paymentapp.ui.apms.ApmsMerchant
import com.callabex.paymentapp.ui.cardpayment.clickInDialog
import com.callabex.paymentapp.ui.cardpayment.dialogView
import com.callabex.paymentapp.ui.cardpayment.gatewayTransactions
import com.callabex.paymentapp.ui.cardpayment.screen
import com.callabex.paymentapp.ui.cardpayment.str
import org.junit.After
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.callabex.commonuilib.R as UiR

/** Payments and refunds that a scanned QR starts from the sale screen's QR button. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class PaymentViaQrTest {
    /**
     * One ProgramRun per test instance. toScanner starts it, stop ends it, and every helper call
     * in the tests goes through it.
     */
    private val run = ProgramRun(ApmsMerchant.dataFile())

    @Before
    fun toScanner() {
        run.start().toDashboard()
        // The camera permission is granted before openScanner clicks the QR button, so the
        // permission is already held when the scanner opens.
        shadowOf(run.activity.application).grantPermissions(Manifest.permission.CAMERA)
        openScanner()
    }

    @After
    fun stop() = run.stop()

    /**
     * Called again after the sale's outcome is closed, so the refund starts from the dashboard
     * along the same path as the sale.
     */
    private fun openScanner() {
        run.click(UiR.id.btn_sale)
        run.screen("FragmentSale")
        run.click(UiR.id.btn_qr)
    }

    @Test
    fun paymentQrChargesTheCardItsAmountAndTipAndARefundQrRefundsThatSale() {
        // The amount 2500 plus the tipAmount "100" gives the 2600 the gateway must hold as amount,
        // with the tip alone kept as otherAmount.
        run.scanQr("""{"type":"PAYMENT","amount":2500,"posData":{"tipAmount":"100","merchantTransactionId":"INV-7"}}""")
        run.screen("OutcomeFragment")
        assertTrue(run.texts().toString(), "APPROVED (00)" in run.texts())
        val sale = run.gatewayTransactions().single()
        assertEquals(2600L, sale.get("amount").asLong)
        assertEquals(100L, sale.get("otherAmount").asLong)
        assertEquals("INV-7", sale.getAsJsonObject("posData").str("merchantTransactionId"))

        // The refund QR names that sale: looked up, its balance checked, the supervisor verifies.
        run.click(UiR.id.closeButton)
        run.screen("DashboardFragment")
        openScanner()
        // The refund asks for the whole sale, 2600, and originalTransactionId takes the id the
        // gateway gave the sale.
        run.scanQr("""{"type":"REFUND","amount":2600,"originalTransactionId":"${sale.str("id")}","posData":{"merchantTransactionId":"INV-7"}}""")
        // Waits until the child fragment tagged multiUserLogin exists before its PIN and reason
        // fields are filled.
        run.waitFor("the supervisor") { run.fragment!!.childFragmentManager.findFragmentByTag("multiUserLogin") != null }
        run.dialogView<PinView>(R.id.pin1).setText("2468")
        run.dialogView<EditText>(R.id.reasonEditText).setText("Returned")
        run.clickInDialog(R.id.btn_continue)
        run.screen("OutcomeFragment")
        assertTrue(run.texts().toString(), "Total amount refunded" in run.texts())
        assertTrue(run.gateway.requests().toString(), "POST /v/1/transactions/${sale.str("id")}/cnp-refund 200" in run.gateway.requests())
        // The assertion expects the refund at the head of the gateway's list, ahead of the sale.
        val refund = run.gatewayTransactions().first()
        assertEquals("refund" to 2600L, refund.str("transactionType") to refund.get("amount").asLong)
    }

    @Test
    fun qrWithoutAmountShowsTheAlert() {
        run.scanQr("""{"type":"PAYMENT","posData":{"tableNumber":"4"}}""")
        assertTrue(run.texts().toString(),
            "QR amount is not valid, please reach out to your platform administrator" in run.texts())
    }

    @Test
    fun aRotationUnderTheScannerStartsAgainAtTheWelcomeScreen() {
        // A new activity starts at the welcome screen; the scanner it restores has lost its callbacks.
        run.controller.recreate()
        // The recreated activity has its own nav host, so the run's reference is replaced before
        // the next screen check.
        run.navHost = run.activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        run.screen("WelcomeFragment")
        run.idle()
        // An empty list means no dialog from the lost scanner is left over the new window.
        assertEquals(emptyList<Any>(), dialogsOver(run.activity.window.decorView))
    }

    @Test
    fun refundQrOfAnUnknownSaleIsNotFoundAtTheGateway() {
        run.scanQr("""{"type":"REFUND","amount":1000,"originalTransactionId":"unknown-sale","posData":{"merchantTransactionId":"INV-7"}}""")
        // The unknown id is looked up with a GET; the wait ends once the not-found text appears.
        run.waitFor("the gateway's answer") { "Transaction not found" in run.texts() }
        assertTrue(run.gateway.requests().toString(), "GET /v/1/transactions 200" in run.gateway.requests())
    }
}
