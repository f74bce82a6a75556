/*
 * Checks that a payment request posted to the POS server reaches the terminal over its socket, is
 * acknowledged as received, and starts a sale with the pushed amount, reference and POS data. The
 * run starts from a copy of the gateway data with the merchant's initiateViaApi feature on. The
 * push listener and the foreground lifecycle are started from the test. The finally block moves
 * the lifecycle to the background before it stops the run.
 */
package com.callabex.paymentapp.pos

import com.callabex.paymentapp.ProgramRun
import com.callabex.transactionstate.models.Transaction
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import servers.StubAdmin
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RemotePaymentPushTest {

    /** The gateway's data with the merchant's "initiate via API" feature on. */
    private fun dataWithInitiateViaApi(): String {
        // Only the first merchant's features are changed; the file under stubs/gateway is left as
        // it is, and the edited JSON goes to a temporary file that is deleted when the JVM exits.
        val data = JsonParser.parseString(File("stubs/gateway/terminals.json").readText()).asJsonObject
        data.getAsJsonArray("merchants")[0].asJsonObject.getAsJsonObject("config")
            .getAsJsonObject("terminalFeatureConfigs").getAsJsonObject("features")
            .add("initiateViaApi", JsonObject().apply { addProperty("isEnabled", true) })
        return File.createTempFile("terminals", ".json").apply { writeText(data.toString()); deleteOnExit() }.path
    }

    /**
     * Returns the HTTP status and the parsed JSON body as a pair, at the address read from the
     * stub.pos.url property.
     */
    private fun pos(method: String, path: String, json: String? = null) = StubAdmin.call(method, StubAdmin.url("stub.pos.url", path), json)

    @Test
    fun aPaymentPushedByThePosStartsASaleOnTheTerminalAndIsAcked() {
        val run = ProgramRun(dataWithInitiateViaApi()).start().toDashboard()
        try {
            // Nothing in the program calls the remote-payment stack yet: it is started here from its entry points.
            val app = run.activity.application
            RemotePaymentRepository.fromApplication(app).registerPushListener()
            RemotePaymentLifecycle.fromApplication(app).onAppForeground(run.activity)

            // The POS asks for 45.00 once the terminal's socket is up.
            var sent: JsonObject? = null
            // Any status other than 202 counts as not yet connected, and the POST is sent again on
            // the next poll; on 202 the reply body is kept for its ids.
            run.waitFor("the terminal's socket") {
                pos("POST", "pos/payments", """{"serialNumber":"STANDIN0001","amount":4500,"currency":"ZAR","merchantTransactionId":"ORDER-77","posData":{"table":"12"}}""")
                    .takeIf { it.first == 202 }?.second?.also { sent = it } != null
            }
            val requestId = sent!!.get("requestId").asString
            val deviceId = sent!!.get("deviceId").asString

            // Once the status leaves "sent" it must be "received"; "rejected" or any other status
            // fails the next assertion.
            run.waitFor("the ack") { pos("GET", "pos/payments/$requestId").second!!.get("status").asString != "sent" }
            assertEquals("received", pos("GET", "pos/payments/$requestId").second!!.get("status").asString)
            // The sale started on the terminal with the push's amount, reference and POS data.
            run.waitFor("the sale") { Transaction.referenceId == "ORDER-77" }
            assertEquals(4500L, Transaction.amount)
            // The pushed posData gains the requestId and merchantTransactionId, so the map holds
            // three keys.
            assertEquals(mapOf("table" to "12", "requestId" to requestId, "merchantTransactionId" to "ORDER-77"), Transaction.posData)
            // The deviceId from the push reply identifies the terminal, which must have sent at
            // least one heartbeat.
            assertTrue(pos("GET", "pos/terminals/$deviceId").second!!.get("heartbeats").asInt >= 1)
        } finally {
            RemotePaymentLifecycle.fromApplication(run.activity.application).onAppBackground()
            run.stop()
        }
    }
}
