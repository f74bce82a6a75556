package com.callabex.paymentapp.ui.apms

import android.content.Intent
import android.view.View
import com.callabex.paymentapp.ProgramRun
import com.callabex.paymentapp.runIntentActivity
import com.callabex.paymentapp.tap
import com.callabex.paymentapp.utils.AppDataConfig
import com.google.gson.Gson
import com.sysaza.intentApi.model.request.RequestType
import com.sysaza.intentApi.model.result.FinalResultStatus
import com.sysaza.intentApi.model.result.ResultObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import servers.StubAdmin
import com.callabex.commonuilib.R as UiR

/**
 * Another app asks for a sale with paymentMode "payment_link": the payment app creates the link at
 * the payment-link replacement, shows its QR, and answers the caller with the link's outcome. The
 * merchant (ApmsMerchant's data file) has payment links on and the link credentials in its terminal
 * configuration, which the app stores when the terminal is activated.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class PaymentLinkSaleForCallersTest {
    private val run = ProgramRun(ApmsMerchant.dataFile())

    @After
    fun stop() {
        run.stop()
        // The intent's payment-link flag is process-wide and only the intent screen sets it: a new
        // process (the next test's terminal) starts without it.
        AppDataConfig.isPaymentLinkFromIntent = false
    }

    @Test
    fun linkSaleThroughTheIntentIsAnsweredWithThePaidLink() {
        // A new process: no cold-start stage is pending from an earlier call, so the intent screen
        // reads the stored settings (the sale-with-link flag, the link entity) before it parses the request.
        AppDataConfig.coldStartState = null
        run.start().toDashboard()
        var link: String? = null
        val intent = Intent("com.callabex.paymentapp.intentAction").putExtra(
            "receiving_key",
            """{"receiveAction":"SaleIntent","actionObject":{"saleObject":{"amount":12345,"paymentMode":"payment_link",
               "externalPosData":{"merchantTransactionId":"ORD-LINK-1"}}}}"""
        )
        val activity = run.runIntentActivity(intent) { shownIn, shown ->
            if (shown is QRScanFragment && link == null) {
                link = shown.requireArguments().getString("PaymentLink")!!
                // The customer opens the link on the phone and pays it; the person at the terminal closes the QR.
                assertEquals(200, StubAdmin.call("GET", link!!).first)
                assertEquals(200, StubAdmin.call("POST", link!!, """{"paymentBrand":"MASTER"}""").first)
                tap(shownIn.findViewById<View>(UiR.id.btn_close))
            }
        }

        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = Gson().fromJson(shadowOf(activity).resultIntent.getStringExtra("resulting_key"), ResultObject::class.java)
        assertEquals(RequestType.SaleIntent, result.receiveAction)
        assertEquals(FinalResultStatus.CODE_SUCCESS, result.finalResultStatus)
        val paid = result.transaction!!
        assertTrue(paid.isApproved)
        assertEquals("completed", paid.transactionResult)
        assertEquals(12345L, paid.amount)
        assertEquals(link!!.substringAfterLast('/'), paid.linkId)
        assertEquals("ORD-LINK-1", paid.posData?.get("merchantTransactionId"))
        assertEquals("MASTER", result.link?.get("paymentBrand"))
    }
}
