/*
 * Follows the periodic debug-log upload from start to finish. The program is started to the
 * dashboard, a WARN entry is written to the local logging database, and the network is made to
 * report validated internet so that the constrained work can run. The test then waits for three
 * things: the entry to reach the gateway tagged with the terminal serial, the local copy to be
 * deleted, and a success timestamp to be stored. WorkManager's static instances are cleared once
 * before the class, so the start builds a new instance.
 */
package com.callabex.paymentapp.logging

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.callabex.logging.Level
import com.callabex.logging.LoggingDB
import com.callabex.logging.LoggingUtils
import com.callabex.paymentapp.ApplicationClass
import com.callabex.paymentapp.ProgramRun
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class LogUploadTest {

    companion object {
        /** On the terminal each start is a new process; the tests share one, so WorkManager starts afresh. */
        @JvmStatic
        @BeforeClass
        fun freshWorkManager() {
            // Reflection sets both static instance fields of WorkManagerImpl to null, so the next
            // getInstance initialises WorkManager again.
            listOf("sDelegatedInstance", "sDefaultInstance").forEach {
                WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
            }
        }
    }

    @Test
    fun thePeriodicWorkerUploadsTheStoredEntriesToTheGatewayAndDeletesThem() {
        val run = ProgramRun().start().toDashboard()
        // The run is stopped in finally, so a failed wait still tears it down.
        try {
            val app = run.activity.application as ApplicationClass
            // The start registered the periodic upload; it waits for a validated network.
            assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("callabex_debug_log_periodic_upload").get().size)
            // A distinctive message that the later steps look for at the gateway and in the local
            // database.
            LoggingUtils.insertNewEntry(app, app.appInfo, Level.WARN, "Printer paper low")
            // The upload the gateway status answer starts has ended.
            run.waitFor("the status upload to end") { !LoggingUtils.busySendingLogs }

            // The terminal's network comes up with internet access.
            val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            // activeNetwork comes from the manager itself, and !! fails the test if Robolectric
            // reports no network.
            val network = (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetwork!!
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            connectivity.setNetworkCapabilities(network, capabilities)
            // Setting the capabilities on the shadow notifies no one, so each registered network
            // callback is called by hand with the new capabilities.
            connectivity.networkCallbacks.forEach { it.onCapabilitiesChanged(network, capabilities) }

            run.waitFor("the entry at the gateway") {
                // get("receivedFrom") has no null check, so a log object without that field throws
                // inside the poll.
                run.gateway.logs().any { it.get("message")?.asString == "Printer paper low" && it.get("receivedFrom").asString == "STANDIN0001" }
            }
            run.waitFor("the sent entry deleted") {
                // The DAO call is a suspend function, so runBlocking bridges it inside the polling
                // lambda.
                runBlocking { LoggingDB.getDbInstance(app).logEntryDao().getAllEntries() }.none { it.message == "Printer paper low" }
            }
            run.waitFor("the upload recorded") {
                // A stored timestamp above 0 marks that a successful upload was recorded.
                runBlocking { DataStorePref(app).getLastSuccessfulLogUploadTimestamp.first() } > 0
            }
            // The worker writes its own success line, and trigger=PERIODIC tells this upload apart
            // from the one the status answer started.
            assertTrue(runBlocking { LoggingDB.getDbInstance(app).logEntryDao().getAllEntries() }
                .any { it.message == "[log-upload] Upload succeeded trigger=PERIODIC" })
        } finally {
            run.stop()
        }
    }
}
