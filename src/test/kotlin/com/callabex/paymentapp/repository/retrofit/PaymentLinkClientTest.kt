/*
 * Tests the payment-link Retrofit client from RestClient.getInstanceForPaymentLink against the
 * server behind StubAdmin's stub.paylink.url. Before each test, both base URLs point at that
 * server and this test's store is selected. The cached client is then cleared by reflection, and
 * the link client id, secret and merchant id are stored without a token. Each test creates a link,
 * acts as the customer by calling the link's URL through StubAdmin, and reads the result back
 * through the status, history or cancel calls.
 */
package com.callabex.paymentapp.repository.retrofit

import com.callabex.paymentapp.ProgramRun
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.ui.apms.models.Checkout
import com.callabex.paymentapp.ui.apms.models.Customer
import com.callabex.paymentapp.ui.apms.models.GenerateLinkRequest
import com.callabex.paymentapp.ui.apms.models.Options
import com.callabex.paymentapp.ui.apms.models.Payment
import com.callabex.paymentapp.utils.AppDataConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import servers.PayLinkServer
import servers.StubAdmin

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentLinkClientTest {

    private lateinit var dataStorePref: DataStorePref
    private val links get() = RestClient.getInstanceForPaymentLink(dataStorePref)!!

    @Before
    fun pointAtTheLinkService() {
        val base = StubAdmin.url("stub.paylink.url", "")
        // What BaseMainActivity.setServerConfiguration sets from the same property.
        AppDataConfig.apmsTokenBaseUrl = base
        // The token and QR-link base URLs both point at the one server, which answers both kinds
        // of call in these tests.
        AppDataConfig.qrPaymentLinkBaseUrl = base
        ProgramRun.useThisTestsStore()
        // The app keeps its link client for the process; one an earlier test built holds that test's store.
        RestClient::class.java.getDeclaredField("paymentLinkInstance").apply { isAccessible = true }.set(null, null)
        // The store is built after the store switch, so the credentials below go into this test's
        // store.
        dataStorePref = DataStorePref(ApplicationProvider.getApplicationContext())
        // The merchant config's payment-link credentials, as the welcome flow stores them; no token yet.
        runBlocking {
            dataStorePref.storePaymentLinkClientId(PayLinkServer.DEFAULT_CLIENT_ID)
            dataStorePref.storePaymentLinkClientSecret(PayLinkServer.DEFAULT_CLIENT_SECRET)
            dataStorePref.storePaymentLinkMerchantId(PayLinkServer.DEFAULT_MERCHANT_ID)
        }
    }

    /**
     * Creates a link on channel-1 for 12.5 ZAR with SMS sending on; the tests differ only in the
     * invoice.
     */
    private fun newLink(invoice: String) = links.getPaymentQRLink(
        "channel-1",
        GenerateLinkRequest(Checkout(null), Customer("Ann"), Options(sendSms = true), Payment(12.5, "ZAR", invoice))
    ).execute()

    @Test
    fun aLinkTheCustomerPaysReadsCompletedWithItsHistory() {
        // The first call has no token: the service answers 401, the authenticator fetches one and retries.
        val created = newLink("INV-1").body()!!
        // queuedNotifications follows from the sendSms option, and a non-blank stored token shows
        // that the authenticator saved the token it fetched.
        assertTrue(created.queuedNotifications)
        assertTrue(runBlocking { dataStorePref.getPaymentLinkToken.first() }.isNotBlank())

        // The customer opens the link from the QR and pays.
        StubAdmin.call("GET", created.url)
        StubAdmin.call("POST", created.url, """{"paymentBrand":"MASTER"}""")

        val status = links.getPaymentQRLinkStatus(created.id).execute().body()!!
        assertEquals("completed", status.payment.payment.status)
        assertEquals("MASTER", status.payment.checkout.paymentBrand)
        // The audit lists each status change in order, so a paid link goes through processing
        // before completed.
        assertEquals(listOf("processing", "completed"), status.audit.map { it.newStatus })

        val row = links.getPaymentQRLinksTransactions().execute().body()!!.payments
            .single { it.id == created.id }.toHistoryPayment()
        assertEquals("completed", row.status)
        assertEquals("1250", row.amount)
    }

    @Test
    fun aCancelledLinkCanNeitherBePaidNorCancelledAgain() {
        val created = newLink("INV-2").body()!!

        // After a cancel, the link reads cancelled, paying at its URL gets 409, and a second
        // cancel is refused with 409 as well.
        assertTrue(links.cancelPaymentQRLink(created.id).execute().isSuccessful)
        assertEquals("cancelled", links.getPaymentQRLinkStatus(created.id).execute().body()!!.payment.payment.status)
        assertEquals(409, StubAdmin.call("POST", created.url).first)
        assertEquals(409, links.cancelPaymentQRLink(created.id).execute().code())
    }
}
