package com.callabex.paymentapp

import android.app.Dialog
import java.io.File
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.NavHostFragment
import com.callabex.commonuilib.uicomponents.Toolbar
import com.callabex.commonuilib.uicomponents.pin.PinView
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.ui.MainActivity
import com.callabex.paymentapp.ui.activate.ActivateFragment
import com.callabex.paymentapp.ui.welcome.WelcomeFragment
import gateway.GatewayServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import java.nio.file.Paths
import java.time.Duration

/**
 * One run of the program for the job tests, as a user meets it on the terminal: the gateway and the
 * side servers' replacements on 127.0.0.1, the payment-SDK stand-in of a SUNMI P2 (serial number
 * stub.device.sn, STANDIN0001 by default), then ApplicationClass and MainActivity up to the welcome
 * screen. [toDashboard] goes on through activation with the terminal's PIN from
 * stubs/gateway/terminals.json. Call [stop] when done.
 */
class ProgramRun(dataFile: String = "stubs/gateway/terminals.json") {
    val gateway = GatewayServer(Paths.get(dataFile))
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()
    lateinit var navHost: NavHostFragment
    /** Every destination the navigation showed, in order. */
    val destinations = mutableListOf<Int>()
    private val vmName = System.getProperty("java.vm.name")

    /** The fragment the navigation shows now. */
    val fragment: Fragment? get() = navHost.childFragmentManager.primaryNavigationFragment

    fun start(): ProgramRun {
        startForCallers()
        launch()
        return this
    }

    /** Closes the app's activity and opens it again from the launcher, up to the welcome screen. */
    fun restart(): ProgramRun {
        controller.pause().stop().destroy()
        destinations.clear()
        launch()
        return this
    }

    /**
     * Each run is a new terminal. Robolectric gives each test new app files, but the app's preference
     * store is a process-wide singleton (DataStorePref's delegate): once a run ends it is let go, so
     * the application of the next test opens its own store. So is the toolbar's process-wide record
     * of a press on its user button.
     */
    private fun forgetThisRun() {
        @Suppress("UNCHECKED_CAST")
        (Toolbar::class.java.getDeclaredField("_imageBtnListener").apply { isAccessible = true }.get(null) as MutableLiveData<Boolean>).value = false
        val delegate = DataStorePref::class.java.getDeclaredField("dataStore\$delegate").apply { isAccessible = true }.get(null)
        delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
    }

    companion object {
        /**
         * When the app's process-wide preference store (DataStorePref's delegate) still holds the store
         * of an earlier test's app files (Robolectric gives each test new ones), it is let go, so this
         * test's application opens its own. Tests that use the app's store without a ProgramRun call it.
         */
        fun useThisTestsStore() {
            val delegate = DataStorePref::class.java.getDeclaredField("dataStore\$delegate").apply { isAccessible = true }.get(null)
            val instance = delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }
            val store = instance.get(delegate) ?: return
            val inner = store.javaClass.getDeclaredField("delegate").apply { isAccessible = true }.get(store)
            @Suppress("UNCHECKED_CAST")
            val file = (inner.javaClass.getDeclaredField("produceFile").apply { isAccessible = true }.get(inner) as () -> File)()
            if (!file.startsWith(ApplicationProvider.getApplicationContext<Context>().filesDir)) instance.set(delegate, null)
        }
    }

    private fun launch() {
        controller = Robolectric.buildActivity(MainActivity::class.java).create()
        navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navHost.navController.addOnDestinationChangedListener { _, destination, _ -> destinations += destination.id }
        controller.start().postCreate(null).resume().visible()
        waitFor("the welcome screen") { fragment is WelcomeFragment }
    }

    fun stop() {
        if (::controller.isInitialized) runCatching { controller.pause().stop().destroy() }
        gateway.stop()
        System.clearProperty("exi.server.url")
        System.setProperty("java.vm.name", vmName)
        forgetThisRun()
    }

    /** Lets the main looper and the servers work until [condition] holds; fails after [seconds]. */
    fun waitFor(what: String, seconds: Int = 30, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) {
                "$what did not come within $seconds s; screen: ${fragment?.javaClass?.simpleName}, texts: ${texts()}"
            }
            idle()
        }
        idle()
    }

    fun idle(millis: Long = 200) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        Thread.sleep(30)
    }

    /** The view with [id] in the activity's window, or in the dialog shown last. */
    fun <T : View> view(id: Int): T =
        (activity.findViewById<T>(id) ?: ShadowDialog.getLatestDialog()?.findViewById(id))
            ?: error("no view ${activity.resources.getResourceEntryName(id)} on ${fragment?.javaClass?.simpleName}")

    fun click(id: Int) {
        check(tap(view<View>(id))) { "nothing listens to ${activity.resources.getResourceEntryName(id)}" }
        idle()
    }

    /** The texts shown in the window and in the dialog shown last, if it is showing. */
    fun texts(): List<String> = shownTexts(activity.window.decorView) +
        (ShadowDialog.getLatestDialog()?.takeIf(Dialog::isShowing)?.window?.decorView?.let(::shownTexts) ?: emptyList())

    /** The welcome button; without a stored session it leads to the activation screen. */
    fun pressWelcome() {
        click(com.callabex.commonuilib.R.id.loginButton)
    }

    /** Types the activation PIN on the activation screen and presses Activate. */
    fun activate(pin: String) {
        waitFor("the activation screen") { fragment is ActivateFragment }
        view<PinView>(com.callabex.commonuilib.R.id.pe_activation_code_layout).setText(pin)
        click(com.callabex.commonuilib.R.id.btn_activate)
    }

    /** From the welcome screen through activation to the screen the session start leads to. */
    fun toDashboard(pin: String = "246810"): ProgramRun {
        pressWelcome()
        activate(pin)
        waitFor("the dashboard", 60) { fragment?.javaClass?.simpleName in setOf("DashboardFragment", "MultiUserLoginFragment", "RetailHomeFragment") }
        return this
    }

    /**
     * Hands [text] to the QR scanner dialog the current screen shows (tag "scanner"), as its camera
     * would on the terminal: through the dialog's own BarcodeCallback (Robolectric has no camera).
     */
    fun scanQr(text: String) {
        val scanner = fragment!!.childFragmentManager.findFragmentByTag("scanner") ?: error("no QR scanner is shown")
        val callback = scanner.javaClass.getDeclaredField("callback").apply { isAccessible = true }.get(scanner)
                as com.journeyapps.barcodescanner.BarcodeCallback
        callback.barcodeResult(com.journeyapps.barcodescanner.BarcodeResult(
            com.google.zxing.Result(text, null, null, com.google.zxing.BarcodeFormat.QR_CODE), null))
        idle()
    }
}

/** The dialogs showing over the activity's window that holds [view], none of which holds the view. */
fun dialogsOver(view: View): List<Dialog> {
    fun activityOf(context: Context): android.app.Activity? =
        context as? android.app.Activity ?: (context as? android.content.ContextWrapper)?.baseContext?.let(::activityOf)
    val shown = ShadowDialog.getShownDialogs().distinct().filter { it.isShowing }
    if (shown.any { it.window?.decorView === view.rootView }) return emptyList()
    return shown.filter { activityOf(it.context)?.window?.decorView === view.rootView }
}

/**
 * A person's touch on [view]. Nobody at the terminal can touch a view under a dialog that does not
 * hold it: the person waits up to [seconds] for the dialog to go; then the touch is refused, naming it.
 */
fun tap(view: View, seconds: Int = 5): Boolean {
    val deadline = System.currentTimeMillis() + seconds * 1000L
    while (dialogsOver(view).isNotEmpty()) {
        check(System.currentTimeMillis() < deadline) {
            val name = runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.javaClass.simpleName)
            "$name is under the dialog ${dialogsOver(view).joinToString { "${it.javaClass.simpleName} ${it.window?.decorView?.let(::shownTexts)}" }}"
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        Thread.sleep(30)
    }
    return view.performClick()
}

/** What the app's exitProcess throws while [recordExits] runs, instead of ending the test's process. */
class ProcessExit(val status: Int) : SecurityException("exit $status")

/**
 * Runs [block] with the process's exits recorded in [exits] instead of taken: exitProcess throws
 * [ProcessExit] into the app's code. The app's crash handler lets a ProcessExit pass, as an ended
 * process runs nothing more.
 */
@Suppress("DEPRECATION")
fun recordExits(exits: MutableList<Int>, block: () -> Unit) {
    val crashHandler = Thread.getDefaultUncaughtExceptionHandler()
    Thread.setDefaultUncaughtExceptionHandler { thread, e -> if (e !is ProcessExit) crashHandler?.uncaughtException(thread, e) }
    System.setSecurityManager(object : SecurityManager() {
        override fun checkPermission(perm: java.security.Permission) {}
        override fun checkExit(status: Int) {
            exits += status
            throw ProcessExit(status)
        }
    })
    try {
        block()
    } catch (_: ProcessExit) {
    } finally {
        System.setSecurityManager(null)
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
    }
}

/** The texts shown in [view] and the views it holds. */
fun shownTexts(view: View): List<String> {
    if (!view.isShown) return emptyList()
    val own = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
    val children = (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { shownTexts(group.getChildAt(it)) } }
    return listOfNotNull(own) + children.orEmpty()
}

/**
 * A past chip sale of [amount] minor units on this terminal, made through the gateway the way
 * GatewayTest makes one: the card data is encrypted under the DUKPT key the app injected at
 * activation, sent with the app's session token, then confirmed. Returns the transaction id.
 */
fun ProgramRun.pastSale(amount: Long): String {
    val security = com.sunmi.pay.hardware.aidlv2.security.SecurityOptV2()
    val tags = listOf("5A" to "4761739001010010", "5F24" to "301231", "9F02" to String.format("%012d", amount),
        "9C" to "00", "9F39" to "05", "5F2A" to "0710", "9F26" to "1A2B3C4D5E6F7081", "9F36" to "0001",
        "9F34" to "1F0302", "4F" to "A0000000031010", "95" to "0000000000", "9B" to "E800")
    val inner = tags.joinToString("") { (t, v) -> sunmi.paylib.StandInCrypto.hex(sunmi.paylib.StandInCrypto.tlv(t, v)) }
    val data = sunmi.paylib.StandInCrypto.tlv("70", inner)
    val padded = data.copyOf((data.size / 8 + 1) * 8)
    val ksn = ByteArray(10)
    check(security.dukptCurrentKSN(1, ksn) == 0) { "no DUKPT key: the terminal is not activated" }
    val out = ByteArray(padded.size)
    check(security.dataEncryptDukptEx(3, 1, padded, 1, ByteArray(8), out) == 0)
    security.dukptIncreaseKSN(1)
    val body = com.google.gson.JsonObject().apply {
        addProperty("referenceId", java.util.UUID.randomUUID().toString())
        add("cardTransactionData", com.google.gson.JsonObject().apply {
            addProperty("encData", sunmi.paylib.StandInCrypto.hex(out))
            addProperty("ksnData", sunmi.paylib.StandInCrypto.hex(ksn))
        })
    }
    val sale = gatewayPost("v/1/transactions", body)
    val id = sale.get("transactionId").asString
    check(sale.get("transactionResult").asString == "approved") { "sale not approved: $sale" }
    gatewayPost("v/1/transactions/$id/confirm", com.google.gson.JsonObject())
    return id
}

/** POSTs [body] to the gateway stand-in with the app's session token and returns the JSON answer. */
fun ProgramRun.gatewayPost(path: String, body: com.google.gson.JsonElement): com.google.gson.JsonObject {
    val url = java.net.URL(System.getProperty("exi.server.url") + path)
    val c = url.openConnection() as java.net.HttpURLConnection
    c.requestMethod = "POST"
    c.doOutput = true
    c.setRequestProperty("Content-Type", "application/json")
    c.setRequestProperty("Authorization", "Bearer " + com.callabex.paymentapp.utils.AppDataConfig.exiSessionInfo.access_token)
    c.outputStream.use { it.write(body.toString().toByteArray()) }
    check(c.responseCode in 200..299) { "$path: ${c.responseCode} ${c.errorStream?.reader()?.readText()}" }
    return com.google.gson.JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
}

// ---- The entries other apps start (the intent, the bound service) ----

/**
 * The terminal of [ProgramRun.start] (servers on 127.0.0.1, the SUNMI P2 with the SDK stand-in) with
 * nothing launched yet: another app starts the entry. [ProgramRun.stop] ends it as usual.
 */
fun ProgramRun.startForCallers(): ProgramRun {
    // Android's VM name: Retrofit then delivers callbacks on the main thread, as on the terminal.
    System.setProperty("java.vm.name", "Dalvik")
    System.setProperty("exi.server.url", "http://127.0.0.1:${gateway.start(0)}/")
    servers.SideServers.start()
    ShadowBuild.setManufacturer("SUNMI")
    ShadowBuild.setModel("P2-EU")
    ProgramRun.useThisTestsStore()
    return this
}

/**
 * Another app's startActivityForResult: [intent] resolved as Android resolves it and the activity
 * run until it finishes. While it runs, [user] is called with it and the fragment it shows, to act
 * as the person at the terminal. Returns the finished activity (its result: shadowOf(it).resultIntent).
 */
fun ProgramRun.runIntentActivity(
    intent: android.content.Intent,
    seconds: Int = 60,
    user: (com.callabex.paymentapp.ui.IntentActivity, Fragment?) -> Unit = { _, _ -> }
): com.callabex.paymentapp.ui.IntentActivity {
    val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
    val resolved = app.packageManager.resolveActivity(intent, 0)
        ?: error("no activity answers ${intent.action}")
    check(resolved.activityInfo.name == com.callabex.paymentapp.ui.IntentActivity::class.java.name)
    // Android starts the activity after what the main thread has queued by then, as the request goes through the system.
    idle()
    val activity = Robolectric.buildActivity(com.callabex.paymentapp.ui.IntentActivity::class.java, intent).setup().get()
    val shown = {
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment)
            ?.childFragmentManager?.primaryNavigationFragment
    }
    val deadline = System.currentTimeMillis() + seconds * 1000L
    while (!activity.isFinishing) {
        check(System.currentTimeMillis() < deadline) {
            "IntentActivity did not finish within $seconds s; screen: ${shown()?.javaClass?.simpleName}"
        }
        user(activity, shown())
        idle()
    }
    idle()
    return activity
}

/** The person at the terminal during another app's call: closes the outcome screen once the card is out. */
fun closeOutcome(activity: com.callabex.paymentapp.ui.IntentActivity, shown: Fragment?) {
    if (shown is com.callabex.paymentapp.ui.outcome.OutcomeFragment) {
        activity.findViewById<View>(com.callabex.commonuilib.R.id.closeButton)?.takeIf { it.isShown }?.let(::tap)
    }
}

/** As [closeOutcome], the supervisor (stubs/gateway/terminals.json: "supervisor", PIN 2468) first approving the refund. */
fun supervisorRefundsThenCloseOutcome(activity: com.callabex.paymentapp.ui.IntentActivity, shown: Fragment?) {
    val dialog = ShadowDialog.getLatestDialog()
    val pin = dialog?.takeIf { it.isShowing }?.findViewById<PinView>(R.id.pin1)
    if (pin != null && pin.text.isNullOrEmpty()) {
        dialog.findViewById<android.widget.EditText>(R.id.reasonEditText).setText("returned goods")
        pin.setText("2468")
        tap(dialog.findViewById<View>(R.id.btn_continue))
    }
    closeOutcome(activity, shown)
}
