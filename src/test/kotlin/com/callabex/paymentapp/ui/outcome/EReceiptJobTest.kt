/*
 * Turns eReceipts on in the gateway data file, runs a 3100 sale and taps the eReceipt button. It
 * then fetches the stored receipt straight from the ReceiptHero server, using the id at the end of
 * the link the QR screen was given. It checks for status 200, the sale total, and the approval in
 * the first payment's ARC attribute.
 */
package com.callabex.paymentapp.ui.outcome

import com.callabex.paymentapp.ProgramRun
import com.callabex.paymentapp.ui.cardpayment.cardProperties
import com.callabex.paymentapp.ui.cardpayment.dataFile
import com.callabex.paymentapp.ui.cardpayment.sale
import com.callabex.paymentapp.ui.cardpayment.screen
import com.callabex.paymentapp.utils.AppDataConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import servers.ReceiptHeroServer
import servers.StubAdmin
import com.callabex.commonuilib.R as UiR

/** eReceipt (job 25): the outcome's receipt goes to ReceiptHero with the key the configuration carries. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class EReceiptJobTest {
    private lateinit var run: ProgramRun

    @After
    fun stop() {
        run.stop()
        cardProperties.forEach(System::clearProperty)
    }

    @Test
    fun theReceiptIsUploadedAndItsLinkShown() {
        // The data file is built inside the test, as only this test needs eReceipts switched on.
        run = ProgramRun(dataFile {
            it.addProperty("tips", false)
            it.getAsJsonObject("eReceipts").addProperty("isEnabled", true)
        }).start().toDashboard()
        run.sale("3100")
        run.screen("OutcomeFragment")
        run.click(UiR.id.wantEReceiptButton)
        run.screen("QRReceiptHeroScanFragment")

        // The transaction id is the link's last path segment, after the final slash.
        val transId = run.fragment!!.requireArguments().getString("receiptLink")!!.substringAfterLast('/')
        // The lookup path is built from the app's merchant id and that id and sent with the
        // server's default API key header. The call returns the status and the parsed body.
        val (status, stored) = StubAdmin.call(
            "GET", StubAdmin.url("stub.receipthero.url", "peach/${AppDataConfig.merchantId}/$transId"),
            headers = mapOf("x-api-key" to ReceiptHeroServer.DEFAULT_API_KEY)
        )
        assertEquals(200, status)
        // The stored total is in minor units, matching the 3100 keyed in.
        assertEquals(3100L, stored!!.get("total").asLong)
        // The receipt stores the approval as "Approved(00)", with no space, unlike the outcome
        // screen's "APPROVED (00)".
        assertEquals("Approved(00)", stored.getAsJsonObject("receipt").getAsJsonObject("receiptJSON").getAsJsonArray("payments")[0]
            .asJsonObject.getAsJsonObject("attributes").get("ARC").asString)
    }
}
