package com.callabex.paymentapp.utils

import android.Manifest
import com.callabex.paymentapp.ProgramRun
import com.callabex.paymentapp.ui.apms.ApmsMerchant
import com.callabex.transactionstate.enums.TransactionState
import com.callabex.transactionstate.models.Transaction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import com.callabex.commonuilib.R as UiR

/** Payments and refunds that a scanned QR starts from the sale screen's QR button. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class PaymentViaQrTest {
    private val run = ProgramRun(ApmsMerchant.dataFile())

    @Before
    fun toScanner() {
        run.start().toDashboard()
        shadowOf(run.activity.application).grantPermissions(Manifest.permission.CAMERA)
        run.click(UiR.id.btn_sale)
        run.click(UiR.id.btn_qr)
    }

    @After
    fun stop() = run.stop()

    @Test
    fun paymentQrStartsACardSaleOfItsAmountAndTip() {
        run.scanQr("""{"type":"PAYMENT","amount":2500,"posData":{"tipAmount":"100","merchantTransactionId":"INV-7"}}""")
        run.waitFor("the card sale") { AppDataConfig.transactionState == TransactionState.PRESENT_CARD }
        assertEquals(2600L, Transaction.amount)
        assertEquals("INV-7", AppDataConfig.posData?.get("merchantTransactionId"))
    }

    @Test
    fun qrWithoutAmountShowsTheAlert() {
        run.scanQr("""{"type":"PAYMENT","posData":{"tableNumber":"4"}}""")
        assertTrue(run.texts().toString(),
            "QR amount is not valid, please reach out to your platform administrator" in run.texts())
    }

    @Test
    fun refundQrLooksTheOriginalSaleUpAtTheGateway() {
        run.scanQr("""{"type":"REFUND","amount":1000,"originalTransactionId":"unknown-sale","posData":{"merchantTransactionId":"INV-7"}}""")
        run.waitFor("the gateway's answer") { "Transaction not found" in run.texts() }
        assertTrue(run.gateway.requests().toString(),
            "GET /v/1/transactions 200" in run.gateway.requests())
    }
}
