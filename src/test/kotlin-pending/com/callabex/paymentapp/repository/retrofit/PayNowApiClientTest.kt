package com.callabex.paymentapp.repository.retrofit

import android.app.Application
import com.callabex.paymentapp.ui.payJustNow.models.MetadataTerminal
import com.callabex.paymentapp.ui.payJustNow.models.OrderDetails
import com.callabex.paymentapp.ui.payJustNow.models.PjnCreatePaymentRequest
import com.callabex.paymentapp.ui.payJustNow.models.getScanUrl
import com.callabex.paymentapp.utils.AppDataConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import servers.PayJustNowServer
import servers.StubAdmin

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PayNowApiClientTest {

    private val header = hashMapOf("api-key" to PayJustNowServer.DEFAULT_API_KEY)

    @Test
    fun anOrderTheCustomerApprovesIsSucceededInStatusAndHistory() {
        // What BaseMainActivity.setServerConfiguration sets from the same property.
        AppDataConfig.jpnBaseUrl = StubAdmin.url("stub.pjn.url", "").trimEnd('/') + "/"
        val service = PayNowApiClient.getService()

        val order = service.createQrPjnPayment(
            header,
            PjnCreatePaymentRequest(
                profile_id = "pro_standin",
                amount = 15000,
                order_details = listOf(OrderDetails(amount = 15000)),
                metadata = MetadataTerminal("STANDIN0001"),
                merchant_order_reference_id = "ORDER-9"
            )
        ).execute().body()!!
        assertEquals("requires_customer_action", order.status)
        assertEquals("15000", order.amount)

        // The customer scans the QR (its scan_url) and approves the instalment plan.
        StubAdmin.call("POST", getScanUrl(order.whole_connector_response)!!, """{"action":"approve"}""")

        val polled = service.getPjnPaymentStatus(header, order.payment_id!!).execute().body()!!
        assertEquals("succeeded", polled.status)
        assertNull(polled.next_action)

        val history = service.getPaymentPjnTransactions(header, "2000-01-01T00:00:00Z").execute().body()!!
        assertEquals("succeeded", history.data.single { it.payment_id == order.payment_id }.status)
        assertEquals("ORDER-9", history.data.single { it.payment_id == order.payment_id }.merchant_order_reference_id)
    }

    @Test
    fun anOrderWhoseLinesDoNotAddUpIsRefusedWithTheServiceError() {
        AppDataConfig.jpnBaseUrl = StubAdmin.url("stub.pjn.url", "").trimEnd('/') + "/"

        val response = PayNowApiClient.getService().createQrPjnPayment(
            header,
            PjnCreatePaymentRequest(
                profile_id = "pro_standin",
                amount = 15000,
                order_details = listOf(OrderDetails(amount = 10000)),
                metadata = MetadataTerminal("STANDIN0001")
            )
        ).execute()

        assertEquals(400, response.code())
        assertEquals("IR_06", com.google.gson.Gson().fromJson(response.errorBody()!!.string(),
            com.callabex.paymentapp.ui.payJustNow.models.ApiErrorResponse::class.java).error.code)
    }
}
