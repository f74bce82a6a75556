package com.sysaza.intentApi

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.sysaza.intentApi.builder.Sale
import com.sysaza.intentApi.callback.SaleTransactionListener
import com.sysaza.intentApi.model.error.IntentError
import com.sysaza.intentApi.model.request.RequestObject
import com.sysaza.intentApi.model.request.RequestType
import com.sysaza.intentApi.model.result.FinalResultStatus
import com.sysaza.intentApi.model.result.ResultObject
import com.sysaza.intentApi.model.transactionSummary.PosCurrencyCode
import com.sysaza.intentApi.model.transactionSummary.PosTransactionSummary
import com.sysaza.intentApi.model.transactionSummary.PosTransactionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The client library in the calling app: a sale goes out as the payment app's intent and the
 * payment app's answer comes back to the caller's listener.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SaleThroughPaymentAppTest {

    @Test
    fun saleGoesOutAsThePaymentAppIntentAndItsAnswerReachesTheListener() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val received = mutableListOf<PosTransactionSummary>()
        val errors = mutableListOf<IntentError>()
        val listener = object : SaleTransactionListener {
            override fun alertSaleTransactionResponse(saleTransactionData: PosTransactionSummary) {
                received += saleTransactionData
            }
            override fun alertError(error: IntentError) { errors += error }
        }

        val builder = Sale.Builder(app, listener)
        builder.setMerchantActivationPin("246810")
        builder.setTipAmount(150)
        builder.setExternalPosData(mapOf("table" to "7"))
        builder.build().startTransaction(2500)

        // The library opens its own CommunicationActivity, which asks the payment app for a result.
        val toCommunication = shadowOf(app).nextStartedActivity
        val communication = Robolectric.buildActivity(CommunicationActivity::class.java, toCommunication).setup().get()
        val forResult = shadowOf(communication).nextStartedActivityForResult
        val toPaymentApp = forResult.intent

        assertEquals("com.callabex.paymentapp.intentAction", toPaymentApp.action)
        assertEquals("com.callabex.paymentapp.ui.IntentActivity",
            app.packageManager.resolveActivity(toPaymentApp, 0)!!.activityInfo.name)
        // What the payment app reads from "receiving_key".
        val request = Gson().fromJson(toPaymentApp.getStringExtra("receiving_key"), RequestObject::class.java)
        assertEquals(RequestType.SaleIntent, request.receiveAction)
        val sale = request.actionObject.saleObject!!
        assertEquals(2500L, sale.amount)
        assertEquals(150L, sale.tipAmount)
        assertEquals("246810", sale.merchantActivationPin)
        assertEquals("7", sale.externalPosData!!["table"])

        // The payment app answers RESULT_OK with the ResultObject as JSON under "resulting_key".
        val summary = PosTransactionSummary(
            amount = 2650, otherAmount = 0, currencyCode = PosCurrencyCode.ZAR,
            referenceId = "ref-1", transactionId = "0b7e6f0c-3f0e-4b8a-9a55-2f1d3c4b5a69",
            isApproved = true, transactionResult = "APPROVED", rrn = "123456789012",
            transactionTime = "2024/05/01, 10:15", transactionType = PosTransactionType.SALE
        )
        val answer = Intent().putExtra("resulting_key", Gson().toJson(ResultObject(
            receiveAction = RequestType.SaleIntent, transaction = summary,
            finalResultStatus = FinalResultStatus.CODE_SUCCESS
        )))
        shadowOf(communication).receiveResult(toPaymentApp, Activity.RESULT_OK, answer)

        assertEquals(listOf(summary), received)
        assertTrue(errors.isEmpty())
        assertTrue(communication.isFinishing)
    }
}
