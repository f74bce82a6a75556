/*
 * Checks that TerminalStatusApiClient reports the most severe open incident. Two incidents are
 * opened through the server's _admin/incidents endpoint and the status is read; the finally block
 * deletes both even if an assertion fails, and the last check confirms that the notice is gone.
 */
package com.callabex.paymentapp.repository.terminalstatus

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import servers.StubAdmin

class TerminalStatusApiClientTest {

    @Test
    fun theMostSevereOpenIncidentReachesTheTerminalAsItsNotice() {
        val incidents = StubAdmin.url("stub.terminalstatus.url", "_admin/incidents")
        // StubAdmin.call returns a pair whose second part is the parsed JSON body; the id of each
        // created incident is read from it for the deletion.
        val (_, slow) = StubAdmin.call("POST", incidents, """{"status":"degraded_performance","message":"Receipts are slow"}""")
        val (_, down) = StubAdmin.call("POST", incidents, """{"status":"partial_outage","message":"Card payments are delayed"}""")
        try {
            val answer = TerminalStatusApiClient.service.getTerminalStatus().execute().body()!!

            // With degraded_performance and partial_outage both open, partial_outage is reported,
            // and its message is the one the terminal gets.
            assertEquals(TerminalStatus.PARTIAL_OUTAGE, answer.parsedStatus())
            assertEquals("Card payments are delayed", answer.message)
            assertTrue(answer.hasActiveNotification())
        } finally {
            StubAdmin.call("DELETE", "$incidents/${slow!!.get("id").asInt}")
            StubAdmin.call("DELETE", "$incidents/${down!!.get("id").asInt}")
        }
        // With every incident closed the service is operational again and the notice goes away.
        assertFalse(TerminalStatusApiClient.service.getTerminalStatus().execute().body()!!.hasActiveNotification())
    }
}
