/*
 * Wraps one private SharedPreferences file in a process-wide singleton for terminal settings such
 * as configuration, currency values and an API key. init must run before any write and before any
 * Boolean or Int read, because those dereference the store with !! and throw otherwise. The String
 * read instead falls back to its default. The type of the default or of the value picks which read
 * or write overload runs.
 */
package com.callabex.common.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Pair

import com.callabex.tlv_data_manager.emv.EmvTag

object SharedPreferencesUtils {
    private var mSharedPref: SharedPreferences? = null
    private const val TERMINAL_CONFIGURATION = "terminalConfiguration"
    const val TERMINAL_TYPE = "terminalType"
    const val CURRENCY = "currency"
    const val CURRENCY_EXPONENT = "currencyExponent"
    const val TERMINAL_CAPABILITIES = "terminalCapabilities"
    const val DEFAULT_TERMINAL_CAPABILITIES = "E0F8C8"
    const val CONTACTLESS_CAPABILITIES = "contactlessCapabilities"
    const val DEFAULT_CONTACTLESS_CAPABILITIES = "C8"
    const val ENHANCED_CONTACTLESS_CAPABILITIES = "enhancedContactlessCapabilities"
    const val DEFAULT_ENHANCED_CONTACTLESS_CAPABILITIES = "9CF04000"
    const val EMV_CONFIG_VERSION = "emvConfigVersion"
    const val EMV_CONFIG_CHECKSUM = "EMV_CONFIG_SHA_256_CHECK_SUM"
    const val RECEIPT_HERO_KEY = "receiptheroapikey"
    fun init(context: Context) {
        // Only the first call opens the file, and later calls keep the existing instance even if
        // they pass another Context.
        if (mSharedPref == null) {
            mSharedPref = context.getSharedPreferences("callabex_terminal_api", Context.MODE_PRIVATE)
        }
    }

    fun saveTerminalConfig(config: String) {
        write(TERMINAL_CONFIGURATION, config)
    }

    fun getTerminalConfig(): String {
        return read(TERMINAL_CONFIGURATION, "")
    }

    // Get Read
    fun read(key: String?, defValue: String?): String {
        // Returns the stored string, else defValue, else an empty string, so before init
        // read(CURRENCY, null) gives "".
        return mSharedPref?.getString(key, defValue) ?: defValue ?: ""
    }

    // Put Write
    fun write(key: String?, value: String?) {
        val prefsEditor: SharedPreferences.Editor = mSharedPref!!.edit()
        prefsEditor.putString(key, value)
        // apply updates memory at once and persists in the background, so the caller gets no
        // result if the disk write fails.
        prefsEditor.apply()
    }

    /*Shared Preferences for Boolean variable*/
    fun read(key: String?, defValue: Boolean): Boolean {
        return mSharedPref!!.getBoolean(key, defValue)
    }

    fun write(key: String?, value: Boolean) {
        val prefsEditor: SharedPreferences.Editor = mSharedPref!!.edit()
        prefsEditor.putBoolean(key, value)
        prefsEditor.apply()
    }

    /*Shared Preferences for integer variables*/
    fun read(key: String?, defValue: Int): Int {
        return mSharedPref!!.getInt(key, defValue)
    }

    fun write(key: String?, value: Int?) {
        val prefsEditor: SharedPreferences.Editor = mSharedPref!!.edit()
        // A null value throws here through !!.
        prefsEditor.putInt(key, value!!).apply()
    }

    fun getCurrencyValues(): Pair<Array<String>, Array<String>> {
        val currencyCode = EmvTag.TRANSACTION_CURRENCY_CODE.stringValue
        val currencyCodeTAG = read(CURRENCY, "0710")

        val currencyCodeExponent = EmvTag.TRANSACTION_CURRENCY_EXPONENT.stringValue
        val currencyCodeExponentTAG = read(CURRENCY_EXPONENT, "02")

        val tags = arrayOf(currencyCode, currencyCodeExponent)
        // The two arrays are index-aligned: position 0 pairs the currency-code tag with its stored
        // or default value, and position 1 does the same for the exponent.
        val values = arrayOf(currencyCodeTAG, currencyCodeExponentTAG)

        return Pair(tags, values)
    }

    fun saveReceiptHeroKey(config: String) {
        write(RECEIPT_HERO_KEY, config)
    }

    fun getReceiptHeroKey(): String {
        return read(RECEIPT_HERO_KEY, "")
    }
}
