/*
 * Turns EMV config content into text and pulls a currency code out of it. readCurrencyFromConfig
 * writes the given bytes to a file named after the config inside the app data directory, scans it
 * line by line for a currency tag, stores the first non-empty code in shared preferences, updates
 * Global.connectedTerminal's currency and notifies the callback. The file stays on disk when a
 * currency is found and is deleted when none is. A canonical-path check rejects names that resolve
 * outside the data directory.
 */
package com.callabex.transactionstate.network.model.emv_util

import android.content.Context
import android.util.Base64
import android.util.Log
import com.callabex.common.model.Global
import com.callabex.common.utils.Logger
import com.callabex.common.utils.SharedPreferencesUtils
import com.callabex.transactionstate.TransactionCallback
import com.callabex.transactionstate.network.model.config.EmvConfig
import com.callabex.transactionstate.utils.CurrencyUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException

class EmvConfigUtil {

    companion object {
        /**
         * Decodes base64Content in memory with Base64.DEFAULT and builds a String in the platform
         * default charset, so no file is read; malformed Base64 throws IllegalArgumentException
         * and the method returns null.
         */
        fun readEmvConfigFromDisk(serverEmvConfig: EmvConfig): String? {
            return try {
                val configContent = String(Base64.decode(serverEmvConfig.base64Content, Base64.DEFAULT))
                configContent
            } catch (exception: IOException) {
                Logger.e("Callabex", "Unable to read config from file: " + exception.message)
                null
            } catch (exception: IllegalArgumentException) {
                Logger.e("Callabex", "Unable to read config from file: " + exception.message)
                null
            }
        }

        /**
         * Returns true only when a non-empty currency was found and stored; it returns false for a
         * path outside the data directory, a failed write, an IOException while reading, or no
         * matching line. With isMiuraDevice, a line containing 9F1A is parsed as key=value and
         * skips the 5F2A branch.
         */
        fun readCurrencyFromConfig(serverEmvConfig: EmvConfig, bytes: ByteArray, context: Context,
                                   transactionCallback: TransactionCallback, isMiuraDevice: Boolean = false): Boolean {
            Log.d("contactless.cfg->",serverEmvConfig.name.toString());
            val path = context.applicationInfo.dataDir
            val f = File(path + "/" + serverEmvConfig.name)
            // Names such as ../x, or a name that resolves to the data directory itself, fail here,
            // so nothing is written.
            if (!isInsideDirectory(File(path), f)) {
                return false
            }
            try {
                if (!f.exists()) {
                    f.createNewFile()
                }
                // FileOutputStream truncates any earlier content, so the file holds exactly bytes,
                // and use closes the stream even if the write throws.
                FileOutputStream(f).use { fos ->
                    fos.write(bytes)
                }
            } catch (e: Exception) {
                return false
            }

            try {
                val br: BufferedReader?
                br = BufferedReader(FileReader(f))
                var line: String? = null

                while (br.readLine().also { line = it } != null) {
                    var condition = false
                    var currency: String = ""
                    // Miura configs hold the currency as "9F1A=<code>", others as "...5F2A...><code><..."
                    if(isMiuraDevice && line!!.contains("9F1A")) {
                        Log.d("currencyLine->",line!!.toString())
                        condition = true;
                        val split = line!!.split("=")
                        // Example: 9F1A=XYZ splits into [9F1A, XYZ], giving XYZ; if the line has
                        // further '=' signs, only the second piece is kept.
                        if (split.size > 1) {
                            currency = split.get(1)
                        }
                    } else if (line!!.contains("5F2A")) {
                        condition = true;
                        val split = line!!.split(">")
                        var value: List<String>? = null
                        // Example: <5F2A>XYZ</5F2A> splits on '>' into [<5F2A, XYZ</5F2A, ''], and
                        // piece 1 split on '<' gives XYZ.
                        if (split.size > 1) {
                            value = split.get(1).split("<")
                        }
                        if (value != null && value.size > 1) {
                            currency = value.get(0)
                        }
                    }

                    // A tag with an empty value sets condition but does not match here, so the
                    // loop moves on to the next line.
                    if (condition && currency != "") {
                        SharedPreferencesUtils.write("currency", currency)
                        // The stored string is read back from preferences and mapped to the enum
                        // that the terminal takes.
                        var currencyCode = CurrencyUtils.mapCurrencyCodeStringToEnum(SharedPreferencesUtils.read("currency",""))
                        Global.connectedTerminal.updateCurrencyCode(currencyCode);
                        transactionCallback.connectedTerminalInfo(Global.connectedTerminal)
                        br.close()
                        return true
                    }
                }
                br.close()
                // Only reached when no line yielded a currency, so the written file is removed.
                if(f.exists()) {
                    f.delete()
                }
                return false
            } catch (e: IOException) {
                return false
            }
        }

        /**
         * Canonical paths resolve .. and symbolic links, and the appended separator stops a
         * sibling such as data2 from passing for data; any IOException counts as outside.
         */
        private fun isInsideDirectory(baseDir: File, file: File): Boolean {
            return try {
                val basePath = baseDir.canonicalPath
                val filePath = file.canonicalPath
                filePath.startsWith(basePath.trimEnd(File.separatorChar) + File.separator)
            } catch (e: IOException) {
                false
            }
        }

        /**
         * Returns a shallow mutable copy of the map, or a new empty map when it is null.
         */
        fun fetchMerchantSpecificConfig(terminal: Map<String, Any>?): Map<String, Any> {
            return terminal?.toMutableMap() ?: mutableMapOf()
        }
    }
}
