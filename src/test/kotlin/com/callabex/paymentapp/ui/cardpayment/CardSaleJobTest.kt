package com.callabex.paymentapp.ui.cardpayment

import com.callabex.paymentapp.ProgramRun
import com.callabex.paymentapp.R
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class CardSaleJobTest {
    private val run = ProgramRun()

    @After
    fun stop() = run.stop()

    @Test
    fun explore() {
        System.setProperty("stub.printer.out", "/tmp/card/printer.txt")
        java.io.File("/tmp/card/printer.txt").delete()
        run.start().toDashboard()
        println("DASH texts: " + run.texts())
        run.click(com.callabex.commonuilib.R.id.btn_sale)
        run.waitFor("sale") { run.fragment?.javaClass?.simpleName == "FragmentSale" }
        println("SALE texts: " + run.texts())
        run.click(com.callabex.commonuilib.R.id.one)
        run.click(com.callabex.commonuilib.R.id.zeroButton)
        run.click(com.callabex.commonuilib.R.id.zeroButton)
        run.click(com.callabex.commonuilib.R.id.zeroButton)
        run.click(com.callabex.commonuilib.R.id.button)
        run.waitFor("tip") { run.fragment?.javaClass?.simpleName == "TipFragment" }
        run.click(com.callabex.commonuilib.R.id.ten_percent_layout)
        run.click(com.callabex.commonuilib.R.id.button)
        run.waitFor("outcome", 60) { run.fragment?.javaClass?.simpleName == "OutcomeFragment" }
        run.click(com.callabex.commonuilib.R.id.wantReceiptButton)
        repeat(20) { run.idle(300) }
        println("AFTER PRINT texts: " + run.texts())
        println("PRINTED1: " + java.io.File("/tmp/card/printer.txt").let { if (it.exists()) it.readText() else "-" })
        run.click(com.callabex.commonuilib.R.id.btn_positive)
        repeat(20) { run.idle(300) }
        println("PRINTED2: " + java.io.File("/tmp/card/printer.txt").let { if (it.exists()) it.readText() else "-" })
        repeat(3) {
            run.idle(300)
            if (it % 10 == 0) println("T$it ${run.fragment?.javaClass?.simpleName} texts: " + run.texts())
        }
        println("DESTS " + run.destinations.map { run.activity.resources.getResourceEntryName(it) })
    }
}
