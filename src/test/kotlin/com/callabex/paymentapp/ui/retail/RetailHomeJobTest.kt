package com.callabex.paymentapp.ui.retail

import android.provider.Settings
import android.view.View
import com.callabex.paymentapp.ProgramRun
import com.callabex.paymentapp.R
import com.callabex.paymentapp.tap
import com.callabex.paymentapp.ui.configurationSetting.ConfigurationFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * Retail home: a terminal whose merchant works in integrated mode (the gateway's merchant
 * configuration) gets the retail home after the session starts; five taps on its logo open the
 * configuration, and the retail settings open the Wi-Fi settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class RetailHomeJobTest {

    private val dataFile = File("target/retail-terminals.json").apply {
        writeText(File("stubs/gateway/terminals.json").readText().replace("\"integratedMode\": false", "\"integratedMode\": true"))
    }
    private val run = ProgramRun(dataFile.path)

    @After
    fun stop() = run.stop()

    @Test
    fun `an integrated-mode merchant gets the retail home, whose logo opens the configuration`() {
        run.start().toDashboard()
        run.waitFor("the retail home") { run.fragment is RetailHomeFragment }
        repeat(5) { run.click(R.id.main_logo) }
        run.waitFor("the configuration screen") { run.fragment is ConfigurationFragment }
        assertTrue(run.fragment!!.requireArguments().getBoolean("IS_FROM_RETAIL"))
    }

    /**
     * The retail home hides its Settings entry (hideDebugComponents), so its own listener is used;
     * the retail settings' Internet entry opens the system's Wi-Fi settings.
     */
    @Test
    fun `the retail settings' Internet entry opens the Wi-Fi settings`() {
        run.start().toDashboard()
        run.waitFor("the retail home") { run.fragment is RetailHomeFragment }
        tap(run.view<View>(R.id.hb_settings))
        run.waitFor("the retail settings") { run.fragment is RetailSettingFragment }
        run.click(R.id.mb_internet)
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(run.activity).nextStartedActivity?.action)
    }
}
