package com.callabex.paymentapp.ui.error

import android.view.View
import com.callabex.paymentapp.ProgramRun
import com.callabex.paymentapp.ui.cardpayment.cardProperties
import com.callabex.paymentapp.ui.cardpayment.dataFile
import com.callabex.paymentapp.ui.cardpayment.gatewayTransactions
import com.callabex.paymentapp.ui.cardpayment.sale
import com.callabex.paymentapp.ui.cardpayment.screen
import com.callabex.paymentapp.ui.cardpayment.str
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.URL
import com.callabex.commonuilib.R as UiR

/**
 * The error screen of a card sale (job 15): the gateway cannot be reached while the sale is
 * authorised, and Close ends the sale; or the issuer answers too late (the timeout screen), and Retry
 * sends the sale again while Cancel reverses it at the gateway.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class ErrorScreenJobTest {
    private lateinit var run: ProgramRun
    private val port get() = URL(System.getProperty("exi.server.url")).port

    @Before
    fun start() {
        run = ProgramRun(dataFile { it.addProperty("tips", false) }).start().toDashboard()
    }

    @After
    fun stop() {
        run.stop()
        cardProperties.forEach(System::clearProperty)
    }

    private fun saleWhileTheGatewayIsDown(amount: String) {
        run.sale(amount)
        run.screen("CardPaymentFragment")
        run.gateway.stop()
        run.screen("ErrorFragment")
        run.gateway.start(port)
    }

    @Test
    fun closeOnTheErrorScreenEndsTheSale() {
        saleWhileTheGatewayIsDown("1800")
        assertTrue(run.texts().toString(), run.texts().any { it.startsWith("We are unable to connect to our servers") })
        // Retry and Cancel transaction belong to the timeout screen, Open settings to the date check; this one offers Close.
        assertTrue(!run.view<View>(UiR.id.btn_retry).isShown && run.view<View>(UiR.id.btn_close).isShown)
        assertTrue(run.texts().toString(), "Close" in run.texts() && "Open settings" !in run.texts())
        run.click(UiR.id.btn_close)
        run.screen("DashboardFragment")
        assertTrue(run.gatewayTransactions().none { it.get("amount").asLong == 1800L })
    }

    /** The issuer answers late until the app stops polling and shows the timeout screen. */
    private fun saleWhileTheIssuerIsLate(amount: String) {
        run.gateway.issuerLate(true)
        run.sale(amount)
        run.screen("ErrorFragment", 120)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Transaction timeout", "Cancel transaction", "Retry")))
    }

    private fun atGateway(amount: Long) = run.gatewayTransactions().single { it.get("amount").asLong == amount }

    @Test
    fun retryOnTheErrorScreenSendsTheSaleAgain() {
        saleWhileTheIssuerIsLate("1900")
        run.gateway.issuerLate(false)
        run.click(UiR.id.btn_retry)
        run.screen("OutcomeFragment")
        assertTrue(run.texts().toString(), "APPROVED (00)" in run.texts())
        assertEquals("approved_confirmed", atGateway(1900).str("transactionResult"))
    }

    @Test
    fun cancelOnTheTimeoutScreenReversesTheSale() {
        saleWhileTheIssuerIsLate("2000")
        run.click(UiR.id.btn_cancel_transaction)
        run.screen("DashboardFragment")
        run.waitFor("the reversal") { atGateway(2000).str("transactionResult") == "reversed" }
    }
}
