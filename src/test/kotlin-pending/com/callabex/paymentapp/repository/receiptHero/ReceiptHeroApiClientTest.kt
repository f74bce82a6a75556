package com.callabex.paymentapp.repository.receiptHero

import android.app.Application
import com.callabex.paymentapp.utils.AppDataConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import servers.ReceiptHeroServer
import servers.StubAdmin

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReceiptHeroApiClientTest {

    private val header = hashMapOf("x-api-key" to ReceiptHeroServer.DEFAULT_API_KEY, "Content-Type" to "application/json")

    private fun receipt(receiptId: String, total: Long, paid: Long) = ReceiptHeroRoot(
        Attributes(listOf(Token("RECEIPT_ID", receiptId, "peach"))),
        ReceiptJSON(
            kind = "TRANSACTION",
            receiptNumber = receiptId,
            receiptTimestamp = "2025-01-01T12:00:00+02:00",
            merchant = Merchant("merchant-7", "merchant-7", "Corner Shop"),
            currencyISOCode = "ZAR",
            totalAmountIncTax = total,
            payments = listOf(Payment("CARD", paid, PaymentAttributes("Approved(00)", "STANDIN0001", "ZAR", "MID1", "TID1",
                "VISA CREDIT", "123456", "A0000000031010", "CHIP", "000000000001", "PIN", "PURCHASE"))),
            orderId = null
        )
    )

    @Test
    fun aReceiptIsStoredOnceAndReplacedByItsSecondUpload() {
        // What BaseMainActivity.setServerConfiguration sets from the same property.
        AppDataConfig.receiptHeroBaseUrl = StubAdmin.url("stub.receipthero.url", "")
        val service = ReceiptHeroApiClient.service

        val first = service.receiptHeroRequest(header, "merchant-7", "trans-1", receipt("trans-1", 2500, 2500)).execute()
        val second = service.receiptHeroRequest(header, "merchant-7", "trans-1", receipt("trans-1", 2500, 2500)).execute()

        assertEquals(201, first.code())
        assertEquals(200, second.code())
        val (_, stored) = StubAdmin.call("GET", StubAdmin.url("stub.receipthero.url", "peach/merchant-7/trans-1"), headers = header)
        assertEquals(2, stored!!.get("version").asInt)
        assertEquals(2500, stored.get("total").asLong)
    }

    @Test
    fun aReceiptWhosePaymentsDoNotMakeItsTotalIsRefused() {
        AppDataConfig.receiptHeroBaseUrl = StubAdmin.url("stub.receipthero.url", "")

        val response = ReceiptHeroApiClient.service
            .receiptHeroRequest(header, "merchant-7", "trans-2", receipt("trans-2", 2500, 2000)).execute()

        assertEquals(422, response.code())
    }
}
