/*
 * Opens Connectivity from the drawer on the dashboard and checks that the network button starts an
 * activity for the system Wi-Fi settings, read from the shadow activity's queue of started
 * intents.
 */
package com.callabex.paymentapp.ui.bluetoothlist

import android.provider.Settings
import android.view.View
import com.callabex.commonuilib.R
import com.callabex.paymentapp.ProgramRun
import com.callabex.paymentapp.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Connectivity (drawer "Connectivity"): the Wi-Fi shortcut opens the system's Wi-Fi settings. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class ConnectivityJobTest {

    private val run = ProgramRun()

    @After
    fun stop() = run.stop()

    @Test
    fun `the Wi-Fi shortcut opens the Wi-Fi settings`() {
        run.start().toDashboard()
        tap(run.activity.navDrawer.findViewById<View>(R.id.connectivity))
        run.waitFor("the connectivity screen") { run.fragment is ConnectivityFragment }
        run.click(R.id.btn_network)
        // nextStartedActivity is null when nothing was started, so ?. turns that case into a
        // failed comparison with null instead of a crash.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(run.activity).nextStartedActivity?.action)
    }
}
