package com.callabex.paymentapp.ui.cardpayment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.callabex.paymentapp.ProgramRun
import com.callabex.paymentapp.tap
import com.callabex.paymentapp.utils.AppDataConfig
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import com.callabex.commonuilib.R as UiR

/** The card jobs' steps through the program, as the user takes them on the terminal. */

/** A copy of the gateway's data file with [edit] applied to the merchant's terminal features. */
internal fun dataFile(edit: (JsonObject) -> Unit = {}): String {
    val data = JsonParser.parseString(File("stubs/gateway/terminals.json").readText()).asJsonObject
    edit(data.getAsJsonArray("merchants")[0].asJsonObject.getAsJsonObject("config")
        .getAsJsonObject("terminalFeatureConfigs").getAsJsonObject("features"))
    return File.createTempFile("terminals", ".json").apply { writeText(data.toString()); deleteOnExit() }.path
}

internal fun ProgramRun.screen(name: String, seconds: Int = 60) =
    waitFor(name, seconds) { fragment?.javaClass?.simpleName == name }

/** Types [digits] on the keypad of the amount screen. */
internal fun ProgramRun.keyIn(digits: String) = digits.forEach {
    click(
        when (it) {
            '0' -> UiR.id.zeroButton; '1' -> UiR.id.one; '2' -> UiR.id.two; '3' -> UiR.id.three
            '4' -> UiR.id.four; '5' -> UiR.id.five; '6' -> UiR.id.six; '7' -> UiR.id.seven
            '8' -> UiR.id.eight; else -> UiR.id.nine
        }
    )
}

/** Dashboard → Sale → the amount in minor units on the keypad → the charge button. */
internal fun ProgramRun.sale(digits: String) {
    click(UiR.id.btn_sale)
    screen("FragmentSale")
    keyIn(digits)
    click(UiR.id.button)
}

/** The view with [id] in the dialog shown last. */
internal fun <T : View> ProgramRun.dialogView(id: Int): T =
    ShadowDialog.getLatestDialog()?.findViewById(id) ?: error("no dialog view ${activity.resources.getResourceEntryName(id)}")

internal fun ProgramRun.clickInDialog(id: Int) {
    check(tap(dialogView<View>(id)))
    idle()
}

/** Clicks the view showing [text] (or the first clickable view holding it). */
internal fun ProgramRun.clickText(text: String) {
    val roots = listOfNotNull(activity.window.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)
    fun find(v: View): View? {
        if (!v.isShown) return null
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
        return null
    }
    var v: View? = roots.firstNotNullOfOrNull(::find) ?: error("no \"$text\" on screen: ${texts()}")
    while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
    check(tap(v!!))
    idle()
}

/** The transactions the gateway holds for this terminal, newest first, as its list endpoint gives them. */
internal fun ProgramRun.gatewayTransactions(): List<JsonObject> {
    val c = URL(System.getProperty("exi.server.url") + "v/1/transactions?limit=50").openConnection() as HttpURLConnection
    c.setRequestProperty("Authorization", "Bearer " + AppDataConfig.exiSessionInfo.access_token)
    return JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject
        .getAsJsonArray("result").map { it.asJsonObject }
}

internal fun JsonObject.str(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString

/** What the printer stand-in printed into [file]. */
internal fun printed(file: File) = if (file.exists()) file.readText() else ""

internal val cardProperties = listOf("stub.card.entry", "stub.card.pan", "stub.card.track2", "stub.card.aid", "stub.card.pin", "stub.card.cvm", "stub.printer.out", "stub.printer.status")
