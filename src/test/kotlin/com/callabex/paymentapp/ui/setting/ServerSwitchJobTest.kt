package com.callabex.paymentapp.ui.setting

import android.view.View
import com.callabex.paymentapp.ProgramRun
import com.callabex.paymentapp.R
import com.callabex.paymentapp.recordExits
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.tap
import com.callabex.paymentapp.ui.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Server environment and retail mode (drawer "Switch server"): the choice is stored and the app
 * restarts itself (a new task for MainActivity, then the process ends); the program starts again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class ServerSwitchJobTest {

    private val run = ProgramRun()
    /** The app ends its process to restart (exitProcess); the run records the exit instead. */
    private val exits = mutableListOf<Int>()

    @After
    fun stop() = run.stop()

    /** A stored value, read off the main thread while the program keeps running. */
    private fun <T> stored(read: suspend DataStorePref.() -> T): T {
        var value: Any? = null
        GlobalScope.launch(Dispatchers.IO) { value = DataStorePref(run.activity).read() ?: "null" }
        run.waitFor("the stored value") { value != null }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    @Test
    fun `integrated mode and the TEST gateway are stored and the app restarts`() {
        run.start().toDashboard()
        recordExits(exits) {
            tap(run.activity.navDrawer.findViewById<View>(R.id.switch_server))
            run.waitFor("the server settings") { run.navHost.navController.currentDestination?.id == R.id.serverSettingDialogFragment }
            val save = run.view<View>(R.id.btn_save)
            tap(run.view<View>(R.id.rg_exi).findViewById<View>(R.id.rb_test))
            tap(run.view<View>(R.id.mb_integrated_mode).findViewById<View>(R.id.sm_switch))
            run.click(R.id.btn_positive) // "Are you sure you want to move to Integrated mode?"
            tap(save)
            run.waitFor("the app's restart") { exits.isNotEmpty() }

            assertEquals(true, stored { getRetailMode.first() })
            assertEquals("TEST", stored { getExiEnvConfig.first() })
            assertEquals(MainActivity::class.java.name, shadowOf(run.activity).nextStartedActivity?.component?.className)
            run.restart() // the program comes up again, at the welcome screen
        }
    }
}
