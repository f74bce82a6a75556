/*
 * Opens Configuration from the drawer, flips the sale toggle and checks that three things agree:
 * the sale flag read back from DataStore, the visibility of the drawer's Sale entry, and the
 * toggle's own state. The starting value is read first and its inverse is expected, so the test
 * passes whatever default the app stores.
 */
package com.callabex.paymentapp.ui.configurationSetting

import android.view.View
import com.callabex.commonuilib.R
import com.callabex.commonuilib.uicomponents.ToggleLayout
import com.callabex.paymentapp.ProgramRun
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.tap
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Configuration (drawer "Configuration"): a toggle is stored in DataStore and read back by the job it
 * switches; the sale toggle switches the drawer's "Sale" entry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class ConfigurationJobTest {

    private val run = ProgramRun()

    @After
    fun stop() = run.stop()

    @Test
    fun `the sale toggle is stored and the drawer follows it`() {
        run.start().toDashboard()
        val drawer = run.activity.navDrawer
        tap(drawer.findViewById<View>(R.id.configuration))
        run.waitFor("the configuration screen") { run.fragment is ConfigurationFragment }

        // Blocks on the first value of the DataStore flow; because each call builds a new
        // DataStorePref, the value comes from what has been persisted.
        val stored = { runBlocking { DataStorePref(run.activity).getSaleConfig.first() } }
        val before = stored()
        tap(run.view<ToggleLayout>(R.id.sale_toggle).toggle)
        // Polls because the toggle's write to DataStore finishes after the tap returns.
        run.waitFor("the new sale setting in DataStore") { stored() == !before }
        run.waitFor("the drawer's Sale entry to follow it") {
            // If sale was on before, the entry must now be GONE; if it was off, VISIBLE.
            drawer.findViewById<View>(R.id.sale).visibility == if (before) View.GONE else View.VISIBLE
        }
        assertEquals(!before, run.view<ToggleLayout>(R.id.sale_toggle).getToggle())
    }
}
