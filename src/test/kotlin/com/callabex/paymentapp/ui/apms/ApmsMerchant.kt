package com.callabex.paymentapp.ui.apms

import com.google.gson.JsonParser
import java.io.File

/**
 * The gateway data file of the job tests of payment links, Pay Just Now and payments via QR: the
 * stand-in merchant of stubs/gateway/terminals.json with those features switched on in its terminal
 * configuration, and the credentials the side servers' replacements know (PayLinkServer's
 * standin-client, PayJustNowServer's standin-pjn-key).
 */
object ApmsMerchant {
    fun dataFile(): String {
        val data = JsonParser.parseString(File("stubs/gateway/terminals.json").readText()).asJsonObject
        val config = data.getAsJsonArray("merchants")[0].asJsonObject.getAsJsonObject("config")
            .getAsJsonObject("terminalFeatureConfigs")
        config.getAsJsonObject("features").getAsJsonObject("paymentInitiationViaQr").addProperty("isEnabled", true)
        config.add("paymentMethods", JsonParser.parseString(
            """{"paymentLinks":{"isEnabled":true,"entityId":"standin-entity"},"payJustNow":{"isEnabled":true}}"""))
        config.add("credentials", JsonParser.parseString(
            """{"peach":{"clientId":"standin-client","merchantId":"standin-merchant","clientSecret":"standin-secret"},
               "hyperswitch":{"apiKey":"standin-pjn-key","profileId":"pro_standin"}}"""))
        return File("target/apms-terminals.json").apply { writeText(data.toString()) }.path
    }

    /** A printer file of its own for [name]'s run. */
    fun paper(name: String): File = File("target/paper-$name.txt").also {
        it.delete()
        System.setProperty("stub.printer.out", it.path)
    }
}
