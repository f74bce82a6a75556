package com.callabex.paymentapp.broadcastReceivers

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import com.callabex.paymentapp.ProgramRun
import com.callabex.paymentapp.R
import com.callabex.paymentapp.tap
import com.callabex.paymentapp.ui.deviceinfo.DeviceInformationFragment
import com.callabex.paymentapp.utils.AppDataConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Network status: the latency of the ping to the gateway shows as signal bars; when Android reports
 * the network gone, NetworkChangeReceiver marks the server unreachable, the alert icon shows, and
 * tapping it opens the network-error dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class NetworkStatusJobTest {

    private val run = ProgramRun()

    @After
    fun stop() = run.stop()

    @Test
    fun `the ping's latency shows, a lost network opens the network-error dialog`() {
        run.start().toDashboard()
        // The replacement answers a ping after a few ms, as a network would.
        run.waitFor("the gateway's ping latency") {
            run.gateway.requests().any { it == "GET /ping 200" } && (AppDataConfig.currentNetworkLatency.value ?: -1L) in 1L until 1500L
        }
        tap(run.activity.navDrawer.findViewById<View>(R.id.about))
        run.waitFor("the device information screen") { run.fragment is DeviceInformationFragment }
        assertEquals(View.GONE, run.view<View>(R.id.iv_alert).visibility)

        val connectivity = run.activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setDefaultNetworkActive(false)
        run.activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        run.waitFor("the alert icon") { run.view<View>(R.id.iv_alert).visibility == View.VISIBLE }
        assertEquals(Long.MAX_VALUE, AppDataConfig.currentNetworkLatency.value)

        run.click(R.id.iv_alert)
        run.waitFor("the network-error dialog") { run.navHost.navController.currentDestination?.id == R.id.networkErrorFragment }
        assertTrue(run.texts().toString(), run.texts().any { "STANDIN0001" in it })
    }
}
