/*
 * Checks that with Send location on, the last position fix reaches the gateway in the sale's
 * posData. Location permissions and the GPS provider are enabled before the app starts. The toggle
 * is turned off and on again through the UI, each state confirmed in DataStore. Only then is a fix
 * simulated and a 1500 sale keyed in from the drawer's Sale entry. The latitude and longitude in
 * AppDataConfig are reset after the run.
 */
package com.callabex.paymentapp.ui.configurationSetting

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.callabex.commonuilib.R
import com.callabex.commonuilib.uicomponents.ToggleLayout
import com.callabex.paymentapp.ProgramRun
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.tap
import com.callabex.paymentapp.ui.cardpayment.dataFile
import com.callabex.paymentapp.ui.cardpayment.gatewayTransactions
import com.callabex.paymentapp.ui.cardpayment.keyIn
import com.callabex.paymentapp.ui.cardpayment.screen
import com.callabex.paymentapp.utils.AppDataConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Configuration "Send location": once it is on, the terminal's position fixes are kept and a sale
 * sends the last one to the gateway in its posData.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class SendLocationJobTest {

    /**
     * Tips are off, so the sale goes from the keypad straight to authorisation.
     */
    private val run = ProgramRun(dataFile { it.addProperty("tips", false) })

    @After
    fun stop() {
        run.stop()
        // Both are reset to Double.MIN_VALUE, the smallest positive double, not a negative number.
        AppDataConfig.latitude = Double.MIN_VALUE
        AppDataConfig.longitude = Double.MIN_VALUE
    }

    @Test
    fun `with Send location on a sale carries the terminal's position`() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Permissions, location services and the GPS provider are all enabled before start(), so
        // the app finds them on at launch.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        run.start().toDashboard()

        tap(run.activity.navDrawer.findViewById<View>(R.id.configuration))
        run.waitFor("the configuration screen") { run.fragment is ConfigurationFragment }
        // The app turns Send location on at every start; the user turns it off and on again.
        val toggle = run.view<ToggleLayout>(R.id.send_location_toggle).toggle
        // The toggle's on state appears after the screen opens, so it is polled rather than read
        // once.
        run.waitFor("Send location shown on") { toggle.isChecked }
        tap(toggle)
        // Waiting for the stored off state before the next tap makes sure the second tap starts
        // from a written value.
        run.waitFor("Send location stored off") { !runBlocking { DataStorePref(run.activity).getSendLocationConfig.first() } }
        tap(toggle)
        run.waitFor("Send location stored on") { runBlocking { DataStorePref(run.activity).getSendLocationConfig.first() } }

        // The fix carries the current wall-clock time and elapsed realtime, so it is stamped as
        // new.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = -33.9249; longitude = 18.4241
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        // Lets the main looper deliver the simulated fix to the app's listeners before the sale
        // starts.
        run.idle()

        tap(run.activity.navDrawer.findViewById<View>(R.id.sale))
        run.screen("FragmentSale")
        run.keyIn("1500")
        run.click(R.id.button)
        run.screen("OutcomeFragment")

        val sale = run.gatewayTransactions().single { it.get("amount").asLong == 1500L }
        // The gateway receives the location as a JSON text held in a string field, so it is
        // compared as that exact string.
        assertEquals("{\"latitude\":-33.9249,\"longitude\":18.4241}", sale.getAsJsonObject("posData").get("location").asString)
    }
}
