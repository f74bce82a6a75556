/*
 * Builds a SunmiHandler with a reflective callback that records every call it doesn't answer
 * itself. start wires it the same way every time: callback first, then init, then the main looper
 * is idled. One test injects a test TMK and the RKI keys, loads an EMV config and starts a 1500
 * sale. It then decrypts the data the handler sent online, using keys derived from the same IPEK,
 * and checks the card's TLVs. The other test sends printing to a temporary file and reads the
 * receipt back. The stub.* system properties set the card and printer behaviour and are cleared
 * after each test.
 */
package com.callabex.sunmi

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import android.util.Base64
import com.callabex.common.utils.SharedPreferencesUtils
import com.callabex.tlv_data_manager.BerTlvParser
import com.callabex.tlv_data_manager.models.BerTag
import com.callabex.transactionstate.TransactionCallback
import com.callabex.transactionstate.models.ReceiptData
import com.callabex.transactionstate.models.Transaction
import com.callabex.transactionstate.network.model.App
import com.callabex.transactionstate.network.model.config.EmvConfig
import com.callabex.transactionstate.network.model.rki.v2.MetaData
import com.callabex.transactionstate.network.model.rki.v2.RKIKeys
import com.callabex.transactionstate.network.model.rki.v2.RKIResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import sunmi.paylib.StandInCrypto
import java.lang.reflect.Proxy
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * SunmiHandler on the stand-in terminal, wired as ApiHandler wires it: setTransactionCallback, then init.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SunmiHandlerTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val context = RuntimeEnvironment.getApplication()
    private val calls = LinkedBlockingQueue<Pair<String, Array<Any?>>>()
    /**
     * getContext, isLoaderShowing and the Object methods are answered directly. Every other call
     * is queued with its arguments and returns null, so await can find it later by method name. A
     * call with no arguments is stored with an empty array rather than null.
     */
    private val callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TransactionCallback::class.java)) { proxy, method, args ->
        when (method.name) {
            "getContext" -> context
            "isLoaderShowing" -> false
            "equals" -> proxy === args[0]
            "hashCode" -> 0
            "toString" -> "callback"
            else -> { calls.add(method.name to (args ?: arrayOf())); null }
        }
    } as TransactionCallback
    private val handler = SunmiHandler(context, App("paymentapp", "test"))

    @Before
    fun start() {
        SharedPreferencesUtils.init(context)
        // setTransactionCallback comes before init, in the order the class comment gives.
        handler.setTransactionCallback(callback)
        handler.init()
        // Idling the main looper runs anything init posted there before a test starts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun clearStandInSettings() {
        // System properties outlive a test, so each stub setting is cleared to keep it out of the
        // next test.
        listOf("stub.card.entry", "stub.card.pan", "stub.card.cvm", "stub.printer.out").forEach(System::clearProperty)
    }

    /**
     * Takes calls in arrival order and drops any whose name differs. The first call with the
     * wanted name is returned, and later calls stay queued. Each poll waits up to 30 seconds, and
     * the AssertionError lists whatever is still queued.
     */
    private fun await(name: String): Array<Any?> {
        while (true) {
            val call = calls.poll(30, TimeUnit.SECONDS) ?: throw AssertionError("no $name; calls: $calls")
            if (call.first == name) return call.second
        }
    }

    @Test
    fun chipReadOfTheConfiguredCardHandsItsEncryptedTlvDataOnline() {
        System.setProperty("stub.card.entry", "chip")
        System.setProperty("stub.card.pan", "4761739001010010")
        System.setProperty("stub.card.cvm", "none")
        // Keys as the terminal gets them: the test TMK in the clear, then the DUKPT keys from RKI under it.
        val tmk = StandInCrypto.unhex("0123456789ABCDEFFEDCBA9876543210")
        val ipek = StandInCrypto.unhex("6AC292FAA1315B4D858AB3A3D7D5933A")
        val ksn = StandInCrypto.unhex("FFFF9876543210E00000")
        handler.injectTestTmk(StandInCrypto.hex(tmk))
        // Both usages wrap the same IPEK under the TMK with the same KSN. Only the usage and the
        // slot differ: DATA goes in slot 1 and PIN in slot 2.
        fun key(usage: String, slot: String) = RKIKeys(usage, "", "", "TR-31", "", StandInCrypto.wrapTr31(ipek, "B1", ksn, tmk),
            "DUKPT", usage, MetaData("0", "", slot, null, null, null))
        handler.injectKeys(RKIResponse("rki", "TR-31", listOf(key("DATA", "1"), key("PIN", "2"))))
        // The EMV configuration as the server sends it: one Visa AID and the terminal parameters.
        val config = """{"terminal":{"TerminalType":"22","TransCurrencyCode":"0710","TerminalCapability":"E0F8C8",
            "TerminalExCapability":"F000F0A001","TransCurrencyExp":"02"},
            "aidList":[{"AID":"A0000000031010","version":"0096","TACDenial":"0010000000","TACOnline":"DC4004F800",
            "TACDefault":"DC4000A800","contactlessTransLimit":100000,"contactlessCVMLimit":50000}]}"""
        // The JSON is Base64-encoded without line breaks, and loadConfiguration must report
        // success before the sale starts.
        assertTrue(handler.loadConfiguration(listOf(EmvConfig().apply {
            base64Content = Base64.encodeToString(config.toByteArray(), Base64.NO_WRAP)
        })))

        // The amount 1500 later appears as the twelve-digit 9F02 value 000000001500.
        Transaction.amount = 1500
        handler.startTransaction()

        @Suppress("UNCHECKED_CAST")
        val request = await("sendTerminalDataOnline")[0] as Map<String, String>
        // The data key is derived from the IPEK and the KSN that the request carried, so the
        // decryption matches that request's KSN.
        val dataKey = StandInCrypto.dataKey(StandInCrypto.dukptKey(ipek, StandInCrypto.unhex(request["ksnData"])))
        val clear = StandInCrypto.crypt(false, dataKey, false, ByteArray(8), StandInCrypto.unhex(request["encData"]))
        // One template 70 holds the card's TLVs; random padding follows it.
        assertEquals(0x70, clear[0].toInt())
        // This reads a BER length. If the second byte is below 0x80, it is the length itself;
        // otherwise its low seven bits count the length bytes that follow. For example, 0x81 0xB4
        // gives lengthBytes 1 and length 180, while 0x45 gives lengthBytes 0 and length 69.
        val lengthBytes = if (clear[1].toInt() and 0x80 == 0) 0 else clear[1].toInt() and 0x7F
        val length = if (lengthBytes == 0) clear[1].toInt() else clear.copyOfRange(2, 2 + lengthBytes).fold(0) { n, b -> n * 256 + (b.toInt() and 0xFF) }
        // Parsing starts after the tag byte and the length bytes and stops at the template's
        // length, so the padding after it is never read.
        val tlvs = BerTlvParser().parse(clear, 2 + lengthBytes, length)
        assertEquals("4761739001010010", tlvs.find(BerTag("5A")).hexValue)
        // The track-2 value must begin with the PAN, then the D separator, then 3012.
        assertTrue(tlvs.find(BerTag("57")).hexValue.startsWith("4761739001010010D3012"))
        assertEquals("000000001500", tlvs.find(BerTag("9F02")).hexValue)
        assertEquals("A0000000031010", tlvs.find(BerTag("9F06")).hexValue)
        assertEquals("05", tlvs.find(BerTag("9F39")).hexValue)
        assertNotNull(tlvs.find(BerTag("9F26")))
    }

    @Test
    fun receiptIsReadBackFromThePrinter() {
        val paper = folder.newFile("printer.txt")
        System.setProperty("stub.printer.out", paper.path)
        ShadowBuild.setModel("P2-EU")
        // init runs again after the printer property and the model are set, because the init in
        // start ran without them.
        handler.init()
        shadowOf(Looper.getMainLooper()).idle()

        val receipt = ReceiptData().apply {
            merchantName = "CORNER CAFE"
            transactionType = "Sale"
            transactionResult = "approved"
            isApproved = true
            amount = 1500
            cardPan = "476173******0010"
            qrBitmap = "https://receipts.example/r/1"
        }
        handler.printReceipt(receipt, Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888))

        // The success callback must hand back the same ReceiptData that was printed.
        assertEquals(receipt, await("onMerchantPrintSuccess")[0])
        val printed = paper.readText()
        assertTrue(printed, printed.contains("CORNER CAFE"))
        assertTrue(printed, printed.contains("Approved"))
        // The qrBitmap string is printed as a bracketed text line, and the 120x40 bitmap as a line
        // giving its size.
        assertTrue(printed, printed.contains("[QR code: https://receipts.example/r/1]"))
        assertTrue(printed, printed.contains("[image 120x40]"))
        // Once trailing whitespace is trimmed, the receipt must end with a line of 32 equals
        // signs.
        assertTrue(printed, printed.trimEnd().endsWith("=".repeat(32)))
    }
}
