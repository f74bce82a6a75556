package com.callabex.paymentapp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.callabex.paymentapp.ui.MainActivity
import com.callabex.paymentapp.ui.welcome.WelcomeFragment
import gateway.GatewayServer
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBuild
import java.io.File
import java.nio.file.Paths
import java.time.Duration

/**
 * Starts the program as Android does on the terminal: the application (ApplicationClass, from the
 * manifest), then the launcher activity MainActivity. It runs until the welcome screen shows, then
 * leaves a picture of the window (target/start-screen.png) and the texts visible on it
 * (target/start-screen.txt).
 *
 * The device is the payment terminal the app is made for (manufacturer SUNMI, a 720x1440 screen);
 * its payment SDK is the stand-in from stubs/, which reports the serial number of stub.device.sn.
 * The gateway the app pings while a screen is up is the stand-in from stubs/gateway on 127.0.0.1
 * (exi.server.url points the app at it).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartProgram {

    private val gateway = GatewayServer(Paths.get("stubs/gateway/terminals.json"))
    private val vmName = System.getProperty("java.vm.name")

    @Before
    fun startGateway() {
        // Android's VM name: Retrofit then delivers callbacks on the main thread, as on the terminal
        // (MainViewModel.LatencyCallback sets LiveData values there).
        System.setProperty("java.vm.name", "Dalvik")
        System.setProperty("exi.server.url", "http://127.0.0.1:${gateway.start(0)}/")
        servers.SideServers.start() // the other servers the app calls; sets their stub.* addresses
    }

    @After
    fun stopGateway() {
        gateway.stop()
        System.clearProperty("exi.server.url")
        System.setProperty("java.vm.name", vmName)
    }

    @Test
    fun startReachesTheWelcomeScreenWithTheTerminalSerialNumber() {
        ShadowBuild.setManufacturer("SUNMI")
        ShadowBuild.setModel("P2-EU")
        val serialNumber = System.getProperty("stub.device.sn") ?: "STANDIN0001"

        // Android creates the application (ApplicationClass, from the manifest), then the launcher
        // activity. Its onCreate shows the loader (the graph's start) and starts the terminal SDK.
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        val activity = controller.get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val destinations = mutableListOf<Int>()
        navHost.navController.addOnDestinationChangedListener { _, destination, _ -> destinations += destination.id }
        controller.start().postCreate(null).resume().visible()

        // The welcome screen follows once the terminal SDK has started.
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline &&
            navHost.childFragmentManager.primaryNavigationFragment !is WelcomeFragment
        ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        val decor = activity.window.decorView
        val texts = visibleTexts(decor)
        val out = File(System.getProperty("user.dir"), "target").apply { mkdirs() }
        File(out, "start-screen.txt").writeText(texts.joinToString("\n", postfix = "\n"))
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File(out, "start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        assertEquals(listOf(R.id.loadingFragment, R.id.welcomeFragment), destinations.distinct())
        assertEquals(
            WelcomeFragment::class.java,
            navHost.childFragmentManager.primaryNavigationFragment?.javaClass
        )
        assertTrue(texts.toString(), texts.contains("Device number: $serialNumber"))
    }

    private fun visibleTexts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        val own = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
        val children = (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).flatMap { visibleTexts(group.getChildAt(it)) }
        } ?: emptyList()
        return listOfNotNull(own) + children
    }
}
