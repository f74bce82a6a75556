/*
 * Runs the gateway server in-process against a JSON data file. The terminal logs in over
 * WebService to get a bearer token, which goes to a NetworkManager whose NetworkActions are
 * implemented by Device. getStatus drives the setup through Device's callbacks (config, test TMK,
 * RKI injection and confirmation) until alertStatusReady opens ready. A sale is then sent as card
 * data encrypted by encryptedChipSale, and its result arrives through alertTransactionOutcome. The
 * tests then read the sale back through the history and refund endpoints, or check that an expired
 * token ends in alertServerError.
 */
package com.callabex.terminal_comms

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.callabex.common.model.ConnectedTerminal
import com.callabex.common.model.ConnectionType
import com.callabex.common.model.ErrorCode
import com.callabex.common.model.Global
import com.callabex.paymentapp.repository.model.network.login.terminal.LoginRequest
import com.callabex.paymentapp.repository.model.refund.PosData
import com.callabex.paymentapp.repository.model.refund.TRefundRequest
import com.callabex.paymentapp.repository.retrofit.WebService
import com.callabex.transactionstate.enums.TransactionState
import com.callabex.transactionstate.enums.TransactionType
import com.callabex.transactionstate.models.Transaction
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.models.TransactionSummary
import com.callabex.transactionstate.network.model.App
import com.callabex.transactionstate.network.model.Location
import com.callabex.transactionstate.network.model.Merchant
import com.callabex.transactionstate.network.model.Network
import com.callabex.transactionstate.network.model.callabex_session.Session
import com.callabex.transactionstate.network.model.config.EmvConfig
import com.callabex.transactionstate.network.model.config.Firmware
import com.callabex.transactionstate.network.model.rki.v2.ConfirmRKIRequest
import com.callabex.transactionstate.network.model.rki.v2.RKIResponse
import com.callabex.transactionstate.network.model.transaction.response.VoidResponse
import com.sunmi.pay.hardware.aidlv2.security.SecurityOptV2
import gateway.GatewayServer
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import sunmi.paylib.StandInCrypto

/**
 * The gateway job: the terminal logs in, NetworkManager sets it up (status, EMV config, test TMK, key
 * injection) and sends a card sale, which the gateway stand-in (stubs/gateway) decides from the card
 * data the stand-in device encrypted; the sale is then read back through WebService.
 */
@RunWith(RobolectricTestRunner::class)
class GatewayTest {
    /**
     * The same serial is used for login, for the connected terminal and as the history filter, so
     * all three name one terminal.
     */
    private val serial = "STANDIN0001"
    /**
     * One SecurityOptV2 holds the keys for both Device and encryptedChipSale, so the keys Device
     * injects are the ones the sale is encrypted with.
     */
    private val security = SecurityOptV2()
    /**
     * Nullable so that stopServer also works when a test fails before start.
     */
    private var server: GatewayServer? = null

    @After
    fun stopServer() {
        server?.stop()
    }

    private fun start(dataFile: Path): String {
        server = GatewayServer(dataFile)
        // Port 0 lets start pick a free port; the port it returns becomes the base URL.
        return "http://127.0.0.1:${server!!.start(0)}/"
    }

    private fun webService(baseUrl: String): WebService = Retrofit.Builder().baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create()).build().create(WebService::class.java)

    private fun login(web: WebService): String {
        // Fails the test unless the gateway answers 200 with a token that has not yet expired.
        val response = web.exiTerminalLogin("YOUR_API_KEY", LoginRequest(serial, "246810")).execute()
        assertEquals(200, response.code())
        assertTrue(!response.body()!!.isExpired())
        return response.body()!!.access_token
    }

    /**
     * A new correlation id is generated for every call.
     */
    private fun headers(token: String) = hashMapOf("Authorization" to "Bearer $token", "X-Correlation-ID" to UUID.randomUUID().toString())

    /**
     * Waits on the latch in 20 ms steps and idles the main looper between them, so work
     * NetworkManager posted there gets to run. Gives up with "timed out" after 20 seconds.
     */
    private fun await(latch: CountDownLatch) {
        val end = System.currentTimeMillis() + 20_000
        while (!latch.await(20, TimeUnit.MILLISECONDS)) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out" }
        }
    }

    /** The terminal side of NetworkManager, doing with the stand-in device what the app's terminal handler does. */
    private open inner class Device : NetworkActions {
        /**
         * Set by networkManager before any test calls the manager. The callbacks below use it to
         * continue the setup.
         */
        lateinit var manager: NetworkManager
        /**
         * ready, outcome and serverError are opened by alertStatusReady, alertTransactionOutcome
         * and alertServerError in turn. summary and error are written just before their latch
         * opens.
         */
        val ready = CountDownLatch(1)
        val outcome = CountDownLatch(1)
        val serverError = CountDownLatch(1)
        var summary: TransactionSummary? = null
        var error: TransactionError? = null
        private var hasConfig = false

        /**
         * Reads a 3-byte check value from the given key system and slot. Any nonzero return code
         * gives null.
         */
        private fun kcv(system: Int, slot: Int): String? {
            val out = ByteArray(3)
            return if (security.getKeyCheckValue(system, slot, out) == 0) StandInCrypto.hex(out) else null
        }

        override fun checkIfTerminalHasConfig() = hasConfig
        /**
         * The config counts as present once the first entry carries Base64 content. An empty list
         * throws from first().
         */
        override fun updateEmvConfigs(emvConfigs: List<EmvConfig>): Boolean {
            hasConfig = emvConfigs.first().base64Content != null
            return hasConfig
        }
        /**
         * Calls back into the manager so that its checks run again with the config now loaded.
         */
        override fun resetDeviceAfterConfig() = manager.performRequiredChecks()
        /**
         * True only when the KCV read from system 0, slot 0 starts with the fixed prefix. A
         * missing KCV gives false.
         */
        override fun checkIfTerminalHasTmk() = getTmkKcv()?.startsWith("ECAD62") == true
        override fun getTmkKcv() = kcv(0, 0)
        /**
         * Keys count as present only if a current KSN can be read from both DUKPT slots, 1 and 2.
         */
        override fun checkIfTerminalHasKeys() = security.dukptCurrentKSN(1, ByteArray(10)) == 0 && security.dukptCurrentKSN(2, ByteArray(10)) == 0
        /**
         * Saves the test TMK in the clear first, then asks the server for RKI data, which comes
         * back through injectKeys.
         */
        override fun injectTestTmk(testTmk: String) {
            check(security.savePlaintextKey(0x09, StandInCrypto.unhex(testTmk), null, 1, 0) == 0)
            manager.getRKIDataFromServer()
        }
        override fun injectKeys(rkiResponse: RKIResponse) {
            // Each key is saved as TR-31 under its metadata's TMK slot into its own slot, then
            // mapped from its id to that slot's KCV. A missing slot, tmkSlot or KCV throws, and
            // with duplicate ids only the last KCV is kept.
            val checks = rkiResponse.getKeyMap().values.associate { key ->
                val slot = key.metaData.slot!!.toInt()
                check(security.saveTR31Key(key.key.encodeToByteArray(), key.metaData.tmkSlot!!.toInt(), slot) == 0)
                key.id to kcv(1, slot)!!
            }
            // All KCVs go back in one confirmation request, together with the RKI response id.
            manager.confirmRkiDataToServer(ConfirmRKIRequest(rkiResponse.id, checks))
        }
        override fun rkiInformation() = manager.getRKIDataFromServer()
        override fun alertStatusReady() = ready.countDown()
        /**
         * An online response triggers the confirmation call for the current transaction id. The
         * sale test then expects the result approved_confirmed.
         */
        override fun submitOnlineResponseToTerminal(issuerTerminalData: String) = manager.sendConfirmationRequest(Transaction.transactionId)
        override fun submitFailureResponseToTerminal(responseCode: String, issuerTerminalData: String) {}
        override fun alertTransactionOutcome(transactionSummary: TransactionSummary) {
            summary = transactionSummary
            outcome.countDown()
        }
        override fun alertServerError(transactionError: TransactionError) {
            error = transactionError
            serverError.countDown()
        }
        /**
         * From here on, most callbacks do nothing or return fixed values.
         */
        override fun timeZoneError(transactionError: TransactionError) = false
        override fun updateEmvConfigFollowedByStartTransaction(emvConfig: List<EmvConfig>) {}
        override fun currentProgress(currentProgress: String) {}
        override fun sessionRefreshFromAPI(session: Session) {}
        override fun sessionExpiredFromAPI(transactionError: TransactionError) {}
        override fun moneyMoneyTransResponse(response: String, isAccepted: Boolean, transactionError: TransactionError?) {}
        override fun updateTransactionState(transactionState: TransactionState) {}
        override fun momoStatusResponse(isError: Boolean, transactionError: TransactionError) {}
        override fun isIntentIntegration() = false
        override fun alertVoidResponse(voidResponse: VoidResponse) {}
        override fun confirmTransactionStatus(status: String) {}
        override fun getUserName(): String? = "cashier"
        override fun getWaiterNumber(): String? = null
        override fun getTableNumber(): String? = null
        override fun getSuperVisorName(): String? = null
        override fun getTipAmount(): Long? = null
        override fun getOrderID(): String? = null
        override fun getExternalPosData(): Map<String, String>? = null
        override fun getQrReceiptUrl(): String? = null
        override fun getPosDataFromQR(): Map<String, String>? = null
        /**
         * The battery level, user name and network type are fixed. The time zone and date-time
         * come from the test machine.
         */
        override fun getCurrentBatteryPercentage(): String? = "80"
        override fun getTerminalTimeZone(): String? = TimeZone.getDefault().id
        /**
         * Local time with milliseconds and no zone offset, formatted with Locale.ROOT so the
         * digits don't depend on the default locale.
         */
        override fun getTerminalDateTime(): String? =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ROOT).format(Date())
        override fun getUserLocation(): Location? = null
        override fun getNetworkInfo(): Network? = Network(type = "WIFI")
        override fun alertServerErrorNonBlocking(transactionError: TransactionError) {}
        override fun requestSignature() {}
        override fun alertTransactionRetry(transactionError: TransactionError, isRefundInProcess: Boolean) {}
        override fun loadFirmware(firmwareList: List<Firmware>) {}
        override fun alertMerchantInformation(merchant: Merchant?) {}
        override fun alertMerchantInformation(configMap: Map<String, Any>) {}
    }

    private fun networkManager(baseUrl: String, token: String, device: Device): NetworkManager {
        // The connected terminal and the RestClient base URL are global. They are set before the
        // NetworkManager is built, so its requests reach this test's server with this serial.
        Global.connectedTerminal = ConnectedTerminal(serialNumber = serial, connectionType = ConnectionType.INTEGRATED)
        RestClient.setBaseURL(baseUrl)
        // Device.manager is assigned here, before any test call reaches the manager.
        return NetworkManager(device, token, ApplicationProvider.getApplicationContext(), App("PaymentApp", "test", "15"))
            .also { device.manager = it }
    }

    /** The card data of a chip sale as the terminal encrypts it (template 70, DUKPT data key, slot 1). */
    private fun encryptedChipSale(amount: Long): HashMap<String, String> {
        // 9F02 holds the amount zero-padded to twelve digits: 4250 becomes 000000004250.
        val tags = listOf("5A" to "4761739001010010", "5F24" to "301231", "9F02" to String.format("%012d", amount),
            "9C" to "00", "9F39" to "05", "5F2A" to "0710", "9F26" to "1A2B3C4D5E6F7081", "9F36" to "0001",
            "9F34" to "1F0302", "4F" to "A0000000031010", "95" to "0000000000", "9B" to "E800")
        // Each tag and value is encoded as a TLV and concatenated as hex, and the whole is wrapped
        // in one template 70, the same layout SunmiHandlerTest decrypts.
        val inner = tags.joinToString("") { (t, v) -> StandInCrypto.hex(StandInCrypto.tlv(t, v)) }
        val data = StandInCrypto.tlv("70", inner)
        // Rounds up to the next multiple of 8 and always adds at least one byte: 45 bytes become
        // 48, and 48 bytes become 56.
        val padded = data.copyOf((data.size / 8 + 1) * 8)
        val ksn = ByteArray(10)
        // The KSN is read before encrypting, so the KSN sent matches the key the data was
        // encrypted under.
        check(security.dukptCurrentKSN(1, ksn) == 0)
        val out = ByteArray(padded.size)
        check(security.dataEncryptDukptEx(3, 1, padded, 1, ByteArray(8), out) == 0)
        // Advancing the KSN afterwards gives the next sale in the same test a new KSN.
        security.dukptIncreaseKSN(1)
        // The keys encData and ksnData are the same ones SunmiHandlerTest reads from its online
        // request.
        return hashMapOf("encData" to StandInCrypto.hex(out), "ksnData" to StandInCrypto.hex(ksn))
    }

    @Test
    fun cardSaleIsApprovedAndListedInHistoryAndEndOfDay() {
        val baseUrl = start(Paths.get("stubs/gateway/terminals.json"))
        val web = webService(baseUrl)
        val token = login(web)
        val device = Device()
        val manager = networkManager(baseUrl, token, device)

        // skipCache forces a fresh status call. The setup then runs through Device until ready
        // opens.
        manager.getStatus(skipCache = true)
        await(device.ready)
        // Both DUKPT slots must hold keys before a sale is encrypted.
        assertTrue(device.checkIfTerminalHasKeys())

        // Transaction is global state, so it is reset and given a new reference id before each
        // sale.
        Transaction.resetTransactionData()
        Transaction.transactionType = TransactionType.SALE
        Transaction.referenceId = UUID.randomUUID().toString()
        manager.sendAuthRequest(encryptedChipSale(4250))
        await(device.outcome)
        val sale = device.summary!!
        assertTrue(sale.isApproved)
        assertEquals("approved_confirmed", sale.transactionResult)

        val history = web.getTransactionHistory(headers(token), hashMapOf("limit" to 25, "offset" to 1,
            "terminal-manufacturer-serial" to serial)).execute().body()!!
        // The sale must appear exactly once in this page of history.
        val row = history.result.single { it.id == sale.transactionId }
        assertEquals(4250L, row.amount)
        assertEquals("goods_and_services", row.transactionType)
        // The last four digits come from the PAN in the encrypted 5A tag.
        assertEquals("0010", row.panLastFourDigits)

        // The day is taken in UTC and the range runs from 00:00:00.000Z to 23:59:59.000Z, so this
        // end-of-day total covers that UTC date only.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        val eod = web.getTransactionHistory(headers(token), hashMapOf("limit" to 200, "offset" to 0,
            "terminal-manufacturer-serial" to serial, "transaction-date-from" to "${day}T00:00:00.000Z",
            "transaction-date-to" to "${day}T23:59:59.000Z")).execute().body()!!
        // Only approved_confirmed goods_and_services rows are counted, so the single sale sums to
        // 4250.
        val counted = eod.result.filter { it.transactionResult == "approved_confirmed" && it.transactionType == "goods_and_services" }
        assertEquals(listOf(sale.transactionId), counted.map { it.id })
        assertEquals(4250L, counted.sumOf { it.amount })
    }

    @Test
    fun refundWithoutCardAboveTheSaleBalanceIsRefused() {
        val baseUrl = start(Paths.get("stubs/gateway/terminals.json"))
        val web = webService(baseUrl)
        val token = login(web)
        val device = Device()
        val manager = networkManager(baseUrl, token, device)
        manager.getStatus(skipCache = true)
        await(device.ready)
        Transaction.resetTransactionData()
        Transaction.referenceId = UUID.randomUUID().toString()
        manager.sendAuthRequest(encryptedChipSale(1000))
        await(device.outcome)
        val saleId = device.summary!!.transactionId

        // The first refund of 600 against the 1000 sale is approved, leaving 400.
        val first = web.refundBalance(headers(token), saleId, TRefundRequest(600, PosData("returned", "supervisor"), "")).execute().body()!!
        assertEquals("approved_confirmed", first.transactionResult)
        // The second 600 exceeds the remaining 400 and is declined with response code 13. The
        // balance still reads 400, so the refused refund took nothing.
        val second = web.refundBalance(headers(token), saleId, TRefundRequest(600, PosData("returned", "supervisor"), "")).execute().body()!!
        assertEquals("declined", second.transactionResult)
        assertEquals("13", second.responseCode!!.value)
        val balance = web.getRefundBalance(headers(token), saleId).execute().body()!!
        assertEquals(400, balance.refundBalanceData.balance.amount)
    }

    @Test
    fun expiredAccessTokenIsUnauthorized() {
        // A temporary copy of the data file with the token lifetime cut to 1 second. The replace
        // only matches if the file spells the field exactly this way.
        val data = Files.createTempFile("terminals", ".json").also { it.toFile().deleteOnExit() }
        Files.writeString(data, Files.readString(Paths.get("stubs/gateway/terminals.json"))
            .replace("\"tokenLifetimeSeconds\": 3600", "\"tokenLifetimeSeconds\": 1"))
        val baseUrl = start(data)
        val token = login(webService(baseUrl))
        // Sleeping 1.1 seconds lets the 1-second token expire before getStatus uses it.
        Thread.sleep(1100)
        val device = Device()
        networkManager(baseUrl, token, device).getStatus(skipCache = true)
        await(device.serverError)
        // The expired token ends in an unauthorized error through alertServerError instead of a
        // ready status.
        assertEquals(ErrorCode.CODE_UNAUTHORIZED, device.error!!.errorCode)
    }
}
