package com.callabex.paymentapp.ui.retail

import com.callabex.paymentapp.ProgramRun
import com.callabex.paymentapp.R
import com.callabex.paymentapp.ui.configurationSetting.ConfigurationFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * Retail home: a terminal whose merchant works in integrated mode (the gateway's merchant
 * configuration) gets the retail home after the session starts; five taps on its logo open the
 * configuration.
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
}
