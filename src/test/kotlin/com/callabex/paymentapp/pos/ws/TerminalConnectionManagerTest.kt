package com.callabex.paymentapp.pos.ws

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.callabex.common.model.ConnectedTerminal
import com.callabex.common.model.Global
import com.callabex.paymentapp.pos.CaptureState
import com.callabex.paymentapp.pos.auth.PosTokenStore
import com.callabex.paymentapp.pos.auth.TerminalPosAuthRepository
import com.callabex.paymentapp.pos.push.PaymentPushCoordinator
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.localstorage.db.database.PeachDB
import com.callabex.paymentapp.repository.model.network.login.terminal.LoginResponse
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ServerUtils
import com.callabex.transactionstate.network.model.App
import com.google.gson.JsonObject
import gateway.GatewayServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import servers.StubAdmin
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TerminalConnectionManagerTest {

    private lateinit var tokenStore: PosTokenStore
    private lateinit var manager: TerminalConnectionManager
    private lateinit var gateway: GatewayServer

    @Before
    fun connect() {
        StubAdmin.url("stub.pos.url", "")
        gateway = GatewayServer(Paths.get("stubs/gateway/terminals.json"))
        System.setProperty("exi.server.url", "http://127.0.0.1:${gateway.start(0)}/")
        AppDataConfig.exiServerUrl = ServerUtils.prepareExiServerUrl("TEST")
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The terminal as the SDK reports it, and the activation PIN it logged in with; no gateway session yet.
        Global.connectedTerminal = ConnectedTerminal(serialNumber = "STANDIN0001", model = "P2")
        val dataStorePref = DataStorePref(context)
        runBlocking { dataStorePref.storeExiPin("246810") }
        AppDataConfig.exiSessionInfo = LoginResponse("", "", "")

        val db = Room.inMemoryDatabaseBuilder(context, PeachDB::class.java).allowMainThreadQueries().build()
        tokenStore = PosTokenStore(dataStorePref)
        lateinit var connection: TerminalConnectionManager
        val coordinator = PaymentPushCoordinator { connection }
        connection = TerminalConnectionManager(
            TerminalPosAuthRepository(tokenStore, Repository(db.eodDao(), dataStorePref, App())),
            coordinator, CaptureState(), tokenStore
        )
        manager = connection
        manager.startTerminalConnection()
    }

    @After
    fun disconnect() {
        manager.stopTerminalConnection()
        gateway.stop()
    }

    private fun <T> await(what: String, probe: () -> T?): T {
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            probe()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun pos(path: String, json: String? = null): JsonObject =
        StubAdmin.call(if (json == null) "GET" else "POST", StubAdmin.url("stub.pos.url", path), json).second!!

    @Test
    fun theTerminalLogsInConnectsAndRejectsAPushWithAFractionalAmount() {
        // The gateway login with the stored PIN, then the POS login with its token, gave a JWT whose device_id
        // the socket connected with; its first heartbeat arrived.
        val deviceId = await("POS login") { tokenStore.getCached()?.deviceId }
        await("heartbeat") { pos("pos/terminals/$deviceId").takeIf { it.get("heartbeats").asInt >= 1 } }
        assertEquals("terminal", pos("pos/terminals/$deviceId").get("clientType").asString)

        // A POS asks the terminal for 12.505 (not a whole number of cents).
        val push = pos("pos/payments", """{"deviceId":"$deviceId","amount":1250.5,"currency":"ZAR","merchantTransactionId":"ORDER-5"}""")
        val requestId = push.get("requestId").asString

        val acked = await("ack") { pos("pos/payments/$requestId").takeIf { it.get("status").asString != "sent" } }
        assertEquals("rejected", acked.get("status").asString)
        assertEquals("invalid amount", acked.get("reason").asString)
    }
}
