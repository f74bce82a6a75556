/*
 * Opens About from the drawer and checks that each expected device value occurs inside some text
 * on screen.
 */
package com.callabex.paymentapp.ui.deviceinfo

import android.view.View
import com.callabex.commonuilib.R
import com.callabex.paymentapp.ProgramRun
import com.callabex.paymentapp.tap
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Device information (drawer "About"): what the terminal SDK reported about the device. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class DeviceInformationJobTest {

    private val run = ProgramRun()

    @After
    fun stop() = run.stop()

    @Test
    fun `About shows the device the SDK reports`() {
        run.start().toDashboard()
        tap(run.activity.navDrawer.findViewById<View>(R.id.about))
        run.waitFor("the device information screen") { run.fragment is DeviceInformationFragment }
        val texts = run.texts()
        // Checking with substrings still matches values shown in the same text as their labels.
        for (expected in listOf("SUNMI", "P2-EU", "STANDIN0001", "EI-2.2.15", "Micro merchant")) {
            assertTrue("$expected in $texts", texts.any { expected in it })
        }
    }
}
