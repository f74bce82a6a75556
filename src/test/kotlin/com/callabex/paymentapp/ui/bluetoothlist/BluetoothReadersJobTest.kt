/*
 * Drives the app on a phone that is not an integrated terminal through to the Bluetooth reader
 * list, and checks that a bonded reader and one reported by a discovery broadcast both appear. The
 * build, the permissions and the Bluetooth adapter are all set up before MainActivity is built, so
 * the start reads them. The device type TerminalUtils caches is cleared both before the run and
 * after it.
 */
package com.callabex.paymentapp.ui.bluetoothlist

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.callabex.common.utils.TerminalUtils
import com.callabex.commonuilib.R
import com.callabex.paymentapp.ProgramRun
import com.callabex.paymentapp.startForCallers
import com.callabex.paymentapp.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/**
 * A phone that is no integrated terminal takes its card reader over Bluetooth: the start asks for a
 * connection, Connectivity → Bluetooth lists the paired readers and the ones the scan finds.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class BluetoothReadersJobTest {

    private val run = ProgramRun()

    /** TerminalUtils keeps the device type it found first for the life of the process. */
    private fun forgetTerminalType() =
        TerminalUtils::class.java.getDeclaredField("terminalType").apply { isAccessible = true }.set(TerminalUtils, null)

    /**
     * Clearing the cached type after stopping keeps later tests from inheriting the generic-phone
     * type this test forces.
     */
    @After
    fun stop() {
        run.stop()
        forgetTerminalType()
    }

    @Test
    fun `the Bluetooth screen lists the paired reader and the one the scan finds`() {
        run.startForCallers()
        // The manufacturer and model are changed before the cached type is cleared, so the next
        // lookup works out the type from this generic phone rather than reusing a value from an
        // earlier test.
        ShadowBuild.setManufacturer("Generic")
        ShadowBuild.setModel("Phone")
        forgetTerminalType()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Bluetooth connect and scan, plus both location permissions, are granted on the shadow
        // application before any activity exists.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        // The device gets a fixed address, a name and BOND_BONDED, and the next line adds it to
        // the adapter's bonded set, so it counts as paired.
        val paired = adapter.getRemoteDevice("00:11:22:33:44:55").also {
            shadowOf(it).setName("Miura 010"); shadowOf(it).setBondState(BluetoothDevice.BOND_BONDED)
        }
        shadowOf(adapter).setBondedDevices(setOf(paired))

        // setup() takes MainActivity through create, start and resume; the nav host is then looked
        // up so run.fragment can follow navigation.
        run.controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        run.navHost = run.activity.supportFragmentManager.findFragmentById(com.callabex.paymentapp.R.id.nav_host_fragment) as NavHostFragment
        run.waitFor("the connection prompt") { "Connection required" in run.texts() }
        run.click(R.id.btn_positive)
        run.waitFor("the connectivity screen") { run.fragment is ConnectivityFragment }
        run.click(R.id.btn_bluetooth)
        run.waitFor("the Bluetooth screen") { run.fragment is BluetoothConnectivityFragment }
        run.waitFor("the paired reader") { "Miura 010" in run.texts() }

        // The radio reports a reader it found during the scan.
        val found = adapter.getRemoteDevice("66:77:88:99:AA:BB").also { shadowOf(it).setName("MPOS 020") }
        // ACTION_FOUND with EXTRA_DEVICE is the platform's discovery result. It is sent only once
        // the Bluetooth screen is showing, so that screen is there to receive it.
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found))
        run.waitFor("the reader the scan found") { "MPOS 020" in run.texts() }
        // After the found reader is added, the paired one must still be listed; on failure the
        // message shows all texts on screen.
        assertTrue(run.texts().toString(), "Miura 010" in run.texts())
    }
}
