/*
 * Persists terminal settings, feature toggles, merchant and payment-link details, serialized
 * sessions, lock counters and log-upload bookkeeping in one Preferences DataStore file, and
 * exposes them back. Reads come in two shapes: cold Flow properties that map each store snapshot
 * to one key with a fallback default and run upstream on Dispatchers.IO, and a few suspend getters
 * that take only the current value with first(). Writes are suspend functions, each its own edit
 * transaction on the same file, with objects turned into JSON by Gson before storage. Some writes
 * and clears also update fields on AppDataConfig, so code reading that object sees the change
 * without collecting a flow.
 */
package com.callabex.paymentapp.repository.localstorage

import android.content.Context
import android.util.Log
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.callabex.paymentapp.pos.auth.PosSession
import com.callabex.paymentapp.repository.model.network.login.terminal.LoginResponse
import com.callabex.paymentapp.repository.model.network.response.settings.Settings
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.transactionstate.network.model.callabex_session.Session
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Injected with the application context, so the store is not tied to any activity's lifecycle. The
 * Flow properties are built when the instance is constructed but stay cold: nothing is read from
 * disk until a collector subscribes.
 */
class DataStorePref @Inject constructor(
    @ApplicationContext val context: Context
) {

    /**
     * Keys and the store delegate live in the companion, so every instance of this class shares
     * them.
     */
    companion object {
        /**
         * The preferencesDataStore delegate creates the DataStore once and reuses it for every
         * Context receiver. DataStore allows only one active instance per file, so creating this
         * store anywhere else for the same file name would fail at runtime.
         */
        private val Context.dataStore by preferencesDataStore(name = "peach_pay_db")

        /**
         * The string given to each key is its on-disk identifier, and the styles are mixed (upper
         * snake case and camel case). Renaming a string orphans the value already stored under the
         * old name, and readers then fall back to their defaults.
         */
        val MERCHANT_ID = stringPreferencesKey("MERCHANT_ID")
        val MERCHANT_NAME = stringPreferencesKey("MERCHANT_NAME")
        val CONFIG_SMS = booleanPreferencesKey("ConfigSMS")
        val CONFIG_AUTO_SMS = booleanPreferencesKey("ConfigAutoSMS")
        val CONFIG_PRINT = booleanPreferencesKey("ConfigPrint")
        val CONFIG_EMAIL = booleanPreferencesKey("ConfigEmail")
        val CONFIG_QR = booleanPreferencesKey("ConfigQr")
        val CONFIG_FORCE_MERCHANT_PRINT = booleanPreferencesKey("ConfigForceMerchantPrint")
        val CONFIG_FORCE_CUSTOMER_PRINT = booleanPreferencesKey("ConfigForceCustomerPrint")
        val CONFIG_SEND_LOCATION = booleanPreferencesKey("ConfigSendLocation")
        val CONFIG_ENABLE_CALCULATOR = booleanPreferencesKey("ConfigEnableCalculator")

        val CONFIG_CASHBACK = booleanPreferencesKey("ConfigCashback")

        val CONFIG_SALE = booleanPreferencesKey("ConfigSale")
        val CONFIG_SALE_WITH_LINK = booleanPreferencesKey("ConfigSaleWithLink")

        val CONFIG_CARD_PAYMENT = booleanPreferencesKey("ConfigCardPayment")
        val CONFIG_CASH_PAYMENT = booleanPreferencesKey("ConfigCashPayment")
        val CONFIG_QR_PAYMENT = booleanPreferencesKey("ConfigQrPayment")
        val CONFIG_MOBILE_MONEY_PAYMENT = booleanPreferencesKey("ConfigMobileMoneyPayment")
        val CONFIG_GIFT_CARD_PAYMENT = booleanPreferencesKey("ConfigGiftCardPayment")
        val CONFIG_VOUCHER_PAYMENT = booleanPreferencesKey("ConfigVoucherPayment")
        val CONFIG_TIPS = booleanPreferencesKey("ConfigTips")
        val CONFIG_VOID = booleanPreferencesKey("ConfigVoid")
        val CONFIG_REFUND = booleanPreferencesKey("ConfigRefund")
        val CONFIG_NFC = booleanPreferencesKey("ConfigNFC")
        val CONFIG_EMV = booleanPreferencesKey("ConfigEMV")

        val CONFIG_DEFAULT_PAYMENT_METHOD = stringPreferencesKey("ConfigDefaultPaymentMethod")

        /**
         * These two keys hold Gson JSON for Session and Settings, not individual fields.
         */
        val SESSION_INFORMATION = stringPreferencesKey("SessionInformation")
        val SETTING_INFORMATION = stringPreferencesKey("SettingInformation")
        val CONFIG_EXI_ENV = stringPreferencesKey("ConfigExiEnv")
        val CONFIG_BIS_ENV = booleanPreferencesKey("ConfigBisEnv")

        val EXI_ID_TOKEN = stringPreferencesKey("ExiIdToken")
        val EXI_ACCESS_TOKEN = stringPreferencesKey("ExiAccessToken")
        val EXI_TOKEN_EXPIRES_AT = stringPreferencesKey("ExiTokenExpiresAt")
        val EXI_PIN = stringPreferencesKey("ExiPin")


        val LAST_EOD_CREATED_DATE = stringPreferencesKey("LastEodCreatedDate")

        val RETAIL_MODE = booleanPreferencesKey("RetailMode")
        val PAYMENT_LINK_TOKEN = stringPreferencesKey("PaymentLinkToken")
        val CLIENT_ID = stringPreferencesKey("ClientId")
        val PAYMENT_LINK_MERCHANT_ID = stringPreferencesKey("PaymentLinkMerchantId")
        val CLIENT_SECRET = stringPreferencesKey("ClientSecret")
        val LINKS_ENTITY_ID = stringPreferencesKey("LinksEntityId")

        /**
         * The lock counters and the POS session below are read through suspend getters that take
         * one snapshot, not through Flows.
         */
        val LOCK_UNTIL = longPreferencesKey("LOCK_UNTIL")
        val FAILED_ATTEMPTS = intPreferencesKey("FAILED_ATTEMPTS")
        val LAST_SUCCESSFUL_LOG_UPLOAD = longPreferencesKey("LastSuccessfulLogUpload")
        val LOG_UPLOAD_FAILURES = intPreferencesKey("LogUploadConsecutiveFailures")
        val POS_SESSION = stringPreferencesKey("PosSession")
        val PENDING_PUSH = stringPreferencesKey("PendingPush")
    }


    /**
     * Defaults to true when never stored, unlike the config flags below, which default to false. A
     * fresh install therefore reads retail mode as on.
     */
    val getRetailMode: Flow<Boolean> = context.dataStore.data.map { preferences ->
        preferences[RETAIL_MODE] ?: true
    }.flowOn(Dispatchers.IO)

    /**
     * Each payment-link getter emits "" until its key is written, so callers cannot tell an empty
     * stored value from a missing one.
     */
    val getPaymentLinkToken: Flow<String> = context.dataStore.data.map { preferences ->
        preferences[PAYMENT_LINK_TOKEN] ?: ""
    }.flowOn(Dispatchers.IO)

    val getPaymentLinkClientId: Flow<String> = context.dataStore.data.map { preferences ->
        preferences[CLIENT_ID] ?: ""
    }.flowOn(Dispatchers.IO)

    val getPaymentLinkMerchantId: Flow<String> = context.dataStore.data.map { preferences ->
        preferences[PAYMENT_LINK_MERCHANT_ID] ?: ""
    }.flowOn(Dispatchers.IO)

    val getPaymentLinkClientSecret: Flow<String> = context.dataStore.data.map { preferences ->
        preferences[CLIENT_SECRET] ?: ""
    }.flowOn(Dispatchers.IO)

    val getPaymentLinkEntityId: Flow<String> = context.dataStore.data.map { preferences ->
        preferences[LINKS_ENTITY_ID] ?: ""
    }.flowOn(Dispatchers.IO)

    // Flow to get last EOD date
    val getLastEODDate: Flow<String> = LastEodCreatedDateFlow(context.dataStore.data).flowOn(Dispatchers.IO)

    /**
     * Emits "" until a value is stored, like the payment link getters.
     */
    val getExiPin: Flow<String> = ExiPinFlow(context.dataStore.data).flowOn(Dispatchers.IO)
    /**
     * The stored gateway session, rebuilt from its three keys; empty strings until one is stored.
     */
    val getExiSession: Flow<LoginResponse> = LoginResponseFlow(context.dataStore.data).flowOn(Dispatchers.IO)


    /**
     * Emits null, not "", until storeSettingInformation has run, so collectors must handle the
     * absent case before parsing the JSON.
     */
    val getSettingsInformation: Flow<String?> = context.dataStore.data.map { preferences ->
        preferences[SETTING_INFORMATION]
    }.flowOn(Dispatchers.IO)

    /**
     * Reading is delegated to SessionInformationFlow, with the upstream moved to Dispatchers.IO
     * here. The value it reads is written by storeSessionInformation and removed by clearSession.
     */
    val getSessionInformation: Flow<String> = SessionInformationFlow(context.dataStore.data).flowOn(Dispatchers.IO)

    /**
     * Nullable like the settings JSON: emits null until storeMerchantInfo has stored an id.
     */
    val merchantIdFlow: Flow<String?> = context.dataStore.data.map { prefs ->
        prefs[MERCHANT_ID]
    }.flowOn(Dispatchers.IO)
    val merchantNameFlow: Flow<String?> = context.dataStore.data.map { prefs ->
        prefs[MERCHANT_NAME]
    }.flowOn(Dispatchers.IO)


    /**
     * A missing flag reads as false, so every feature toggle here is off on a fresh install until
     * it is stored. map does not drop repeats, so a collector may receive the same value again
     * when any other key in the file changes.
     */
    val getSMSConfig: Flow<Boolean> = context.dataStore.data.map { preferences ->
        preferences[CONFIG_SMS] ?: false
    }.flowOn(Dispatchers.IO)
    val getAutoSMSConfig: Flow<Boolean> = context.dataStore.data.map { preferences ->
        preferences[CONFIG_AUTO_SMS] ?: false
    }.flowOn(Dispatchers.IO)
    val getQRConfig: Flow<Boolean> = context.dataStore.data.map { it[CONFIG_QR] ?: false }.flowOn(Dispatchers.IO)
    val getEmailConfig: Flow<Boolean> = context.dataStore.data.map { it[CONFIG_EMAIL] ?: false }.flowOn(Dispatchers.IO)
    val getPrintConfig: Flow<Boolean> = context.dataStore.data.map { it[CONFIG_PRINT] ?: false }.flowOn(Dispatchers.IO)
    val getForceMerchantPrintConfig: Flow<Boolean> = context.dataStore.data.map { it[CONFIG_FORCE_MERCHANT_PRINT] ?: false }.flowOn(Dispatchers.IO)
    val getForceCustomerPrintConfig: Flow<Boolean> =
        context.dataStore.data.map { it[CONFIG_FORCE_CUSTOMER_PRINT] ?: false }.flowOn(Dispatchers.IO)
    val getSendLocationConfig: Flow<Boolean> = context.dataStore.data.map { it[CONFIG_SEND_LOCATION] ?: false }.flowOn(Dispatchers.IO)
    val getEnableCalculatorConfig: Flow<Boolean> =
        context.dataStore.data.map { it[CONFIG_ENABLE_CALCULATOR] ?: false }.flowOn(Dispatchers.IO)

    val getTipsConfig: Flow<Boolean> = context.dataStore.data.map { it[CONFIG_TIPS] ?: false }.flowOn(Dispatchers.IO)
    val getVoidConfig: Flow<Boolean> = context.dataStore.data.map { it[CONFIG_VOID] ?: false }.flowOn(Dispatchers.IO)
    val getRefundConfig: Flow<Boolean> = context.dataStore.data.map { it[CONFIG_REFUND] ?: false }.flowOn(Dispatchers.IO)
    val getCashbackConfig: Flow<Boolean> = context.dataStore.data.map { it[CONFIG_CASHBACK] ?: false }.flowOn(Dispatchers.IO)
    val getSaleConfig: Flow<Boolean> = context.dataStore.data.map { it[CONFIG_SALE] ?: false }.flowOn(Dispatchers.IO)
    val getSaleWithLinkConfig: Flow<Boolean> = context.dataStore.data.map { it[CONFIG_SALE_WITH_LINK] ?: false }.flowOn(Dispatchers.IO)
    val getNFCConfig: Flow<Boolean> = context.dataStore.data.map { it[CONFIG_NFC] ?: false }.flowOn(Dispatchers.IO)
    val getEMVConfig: Flow<Boolean> = context.dataStore.data.map { it[CONFIG_EMV] ?: false }.flowOn(Dispatchers.IO)

    /**
     * The payment-method toggles follow the same rule: false until stored, and re-emitted on any
     * edit to the file.
     */
    val getCardPaymentConfig: Flow<Boolean> = context.dataStore.data.map { it[CONFIG_CARD_PAYMENT] ?: false }.flowOn(Dispatchers.IO)
    val getCashPaymentConfig: Flow<Boolean> = context.dataStore.data.map { it[CONFIG_CASH_PAYMENT] ?: false }.flowOn(Dispatchers.IO)
    val getQRPaymentConfig: Flow<Boolean> = context.dataStore.data.map { it[CONFIG_QR_PAYMENT] ?: false }.flowOn(Dispatchers.IO)
    val getMobileMoneyPaymentConfig: Flow<Boolean> = context.dataStore.data.map { it[CONFIG_MOBILE_MONEY_PAYMENT] ?: false }.flowOn(Dispatchers.IO)
    val getGiftCardPaymentConfig: Flow<Boolean> = context.dataStore.data.map { it[CONFIG_GIFT_CARD_PAYMENT] ?: false }.flowOn(Dispatchers.IO)
    val getVoucherPaymentConfig: Flow<Boolean> = context.dataStore.data.map { it[CONFIG_VOUCHER_PAYMENT] ?: false }.flowOn(Dispatchers.IO)

    /**
     * Emits "" when no default method has been stored. The value is free text, and nothing here
     * checks it against the payment-method toggles.
     */
    val getDefaultPaymentConfig: Flow<String> = context.dataStore.data.map { it[CONFIG_DEFAULT_PAYMENT_METHOD] ?: "" }.flowOn(Dispatchers.IO)
    /**
     * Reading is delegated to ExiEnvFlow, with IO applied here. The key is written as a plain
     * string by storeConfigExiEnv.
     */
    val getExiEnvConfig: Flow<String> = ExiEnvFlow(context.dataStore.data).flowOn(Dispatchers.IO)


    /**
     * Each store function below is its own edit transaction. edit suspends until the new data is
     * written and rethrows any write failure to the caller.
     */
    suspend fun storeRetailMode(status: Boolean) {
        context.dataStore.edit { preferences -> preferences[RETAIL_MODE] = status }
    }

    /**
     * Storing the payment-link values takes five separate calls, so a collector can briefly see
     * some new values next to older ones.
     */
    suspend fun storePaymentLinkToken(token: String) {
        context.dataStore.edit { preferences -> preferences[PAYMENT_LINK_TOKEN] = token }
    }

    suspend fun storePaymentLinkClientId(clientId: String) {
        context.dataStore.edit { preferences -> preferences[CLIENT_ID] = clientId }
    }

    suspend fun storePaymentLinkMerchantId(merchantId: String) {
        context.dataStore.edit { preferences -> preferences[PAYMENT_LINK_MERCHANT_ID] = merchantId }
    }

    suspend fun storePaymentLinkClientSecret(clientSecret: String) {
        context.dataStore.edit { preferences -> preferences[CLIENT_SECRET] = clientSecret }
    }

    suspend fun storePaymentLinkEntityId(entityId: String) {
        context.dataStore.edit { preferences -> preferences[LINKS_ENTITY_ID] = entityId }
    }

    /**
     * The date string is stored exactly as given; its format is whatever the caller passes.
     */
    suspend fun storeLastEodDate(date: String) {
        context.dataStore.edit { preferences ->
            preferences[LAST_EOD_CREATED_DATE] = date
        }
    }

    suspend fun storeExiPin(pin: String) {
        // The in-memory pin is set before the disk write starts, so it holds the new value even
        // while the edit is still suspended or if it throws.
        AppDataConfig.exiLoginPin = pin
        // The DataStorePrefStoreExiPin object built from the pin is the transform that runs inside
        // the edit transaction.
        context.dataStore.edit(DataStorePrefStoreExiPin(pin))
    }

    /**
     * Writes the id token, access token and expiry in one edit, read back by getExiSession.
     */
    suspend fun storeExiSession(loginResponse: LoginResponse) {
        // As with the pin, the in-memory session is replaced first, so AppDataConfig readers see
        // it before the write completes.
        AppDataConfig.exiSessionInfo = loginResponse
        context.dataStore.edit(DataStorePrefStoreExiSession(loginResponse))
    }

    /**
     * Id and name are written in one transaction, so collectors never see a new id paired with an
     * old name.
     */
    suspend fun storeMerchantInfo(id: String, name: String) {
        context.dataStore.edit { preferences ->
            preferences[MERCHANT_ID] = id
            preferences[MERCHANT_NAME] = name
        }
    }

    suspend fun storeSessionInformation(session: Session) {
        context.dataStore.edit { preferences ->
            val jsonString = Gson().toJson(session)
            preferences[SESSION_INFORMATION] = jsonString
        }
    }

    /**
     * Only SESSION_INFORMATION is removed. The Exi keys, the POS session and the payment-link
     * values stay in the store.
     */
    suspend fun clearSession() {
        context.dataStore.edit { preferences ->
            preferences.remove(SESSION_INFORMATION)
        }

        // The in-memory resets run only after the edit has finished. If the edit throws, they are
        // skipped and the tokens in AppDataConfig stay set.
        AppDataConfig.callabexAccessToken = ""
        AppDataConfig.callabexSessionToken = ""
        // Resets loginType to "TERMINAL" along with the cleared tokens.
        AppDataConfig.loginType = "TERMINAL"
    }

    /**
     * Replaces the whole settings JSON. getSettingsInformation then emits the new string to its
     * collectors.
     */
    suspend fun storeSettingInformation(settings: Settings) {
        context.dataStore.edit { preferences ->
            val jsonString = Gson().toJson(settings)
            preferences[SETTING_INFORMATION] = jsonString
        }

    }


    private fun log(msg: String) = Log.d("DataStore_log", msg)

    /**
     * Each config toggle writes one key per call. Saving a full configuration this way costs one
     * disk write per flag, and collectors can observe the flags changing one at a time.
     */
    suspend fun storeConfigSMS(configValue: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[CONFIG_SMS] = configValue
        }
    }

    suspend fun storeAutoConfigSMS(configValue: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[CONFIG_AUTO_SMS] = configValue
        }
    }

    suspend fun storeConfigQR(configValue: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[CONFIG_QR] = configValue
        }
    }

    suspend fun storeConfigPrint(configValue: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[CONFIG_PRINT] = configValue
        }
    }

    suspend fun storeConfigEmail(configValue: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[CONFIG_EMAIL] = configValue
        }
    }

    suspend fun storeConfigForceMerchantPrint(configValue: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[CONFIG_FORCE_MERCHANT_PRINT] = configValue
        }
    }

    suspend fun storeConfigForceCustomerPrint(configValue: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[CONFIG_FORCE_CUSTOMER_PRINT] = configValue
        }
    }

    suspend fun storeConfigSendLocation(configValue: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[CONFIG_SEND_LOCATION] = configValue
        }
    }

    suspend fun storeConfigEnableCalculator(configValue: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[CONFIG_ENABLE_CALCULATOR] = configValue
        }
    }

    suspend fun storeConfigTips(configValue: Boolean) {
        Log.d("tip_toggle", configValue.toString())
        context.dataStore.edit { preferences ->
            preferences[CONFIG_TIPS] = configValue
        }
    }

    suspend fun storeConfigVoid(configValue: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[CONFIG_VOID] = configValue
        }
    }

    suspend fun storeConfigRefund(configValue: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[CONFIG_REFUND] = configValue
        }
    }

    suspend fun storeConfigSale(configValue: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[CONFIG_SALE] = configValue
        }
    }

    suspend fun storeConfigCashback(configValue: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[CONFIG_CASHBACK] = configValue
        }
    }

    suspend fun storeConfigSaleWithLink(configValue: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[CONFIG_SALE_WITH_LINK] = configValue
        }
    }

    suspend fun storeConfigNFC(configValue: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[CONFIG_NFC] = configValue
        }
    }


    suspend fun storeConfigEMV(configValue: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[CONFIG_EMV] = configValue
        }
    }
    suspend fun storeConfigCardPayment(configValue: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[CONFIG_CARD_PAYMENT] = configValue
        }
    }
    suspend fun storeConfigCashPayment(configValue: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[CONFIG_CASH_PAYMENT] = configValue
        }
    }
    suspend fun storeConfigQRPayment(configValue: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[CONFIG_QR_PAYMENT] = configValue
        }
    }
    suspend fun storeConfigMobileMoneyPayment(configValue: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[CONFIG_MOBILE_MONEY_PAYMENT] = configValue
        }
    }
    suspend fun storeConfigGiftCardPayment(configValue: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[CONFIG_GIFT_CARD_PAYMENT] = configValue
        }
    }
    suspend fun storeConfigVoucherPayment(configValue: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[CONFIG_VOUCHER_PAYMENT] = configValue
        }
    }

    /**
     * Stored verbatim; the getter emits "" only when nothing has been stored, not when "" was
     * passed here.
     */
    suspend fun storeConfigDefaultPaymentMethod(configValue: String) {
        context.dataStore.edit { preferences ->
            preferences[CONFIG_DEFAULT_PAYMENT_METHOD] = configValue
        }
    }
    /**
     * No validation is done; the string is stored as given.
     */
    suspend fun storeConfigExiEnv(exiEnv: String) {
        context.dataStore.edit { preferences ->
            preferences[CONFIG_EXI_ENV] = exiEnv
        }
    }

    /**
     * Written here; this class exposes no Flow that reads the key back.
     */
    suspend fun storeConfigBisEnv(bisEnv: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[CONFIG_BIS_ENV] = bisEnv
        }
    }

    /**
     * When the debug logs were last uploaded (epoch ms; 0 before the first upload), and how many
     * uploads have failed since.
     */
    val getLastSuccessfulLogUploadTimestamp: Flow<Long> =
        context.dataStore.data.map { it[LAST_SUCCESSFUL_LOG_UPLOAD] ?: 0L }.flowOn(Dispatchers.IO)
    /**
     * Emits 0 until a count is stored.
     */
    val getLogUploadConsecutiveFailureCount: Flow<Int> =
        context.dataStore.data.map { it[LOG_UPLOAD_FAILURES] ?: 0 }.flowOn(Dispatchers.IO)

    /**
     * This and the failure count are written in separate transactions, so a caller recording a
     * success and resetting the count makes two writes.
     */
    suspend fun storeLastSuccessfulLogUploadTimestamp(timestamp: Long) {
        context.dataStore.edit { prefs -> prefs[LAST_SUCCESSFUL_LOG_UPLOAD] = timestamp }
    }

    /**
     * Stores the count as given; the caller computes the next value, since nothing is incremented
     * here.
     */
    suspend fun storeLogUploadConsecutiveFailureCount(count: Int) {
        context.dataStore.edit { prefs -> prefs[LOG_UPLOAD_FAILURES] = count }
    }

    /**
     * Written separately from the failed-attempt count, so the two values are not updated
     * together.
     */
    suspend fun saveLockUntil(timestamp: Long) {
        context.dataStore.edit { prefs -> prefs[LOCK_UNTIL] = timestamp }
    }

    /**
     * Takes only the current snapshot with first(), then stops reading. Returns 0 when nothing is
     * stored or after clearLockData has run.
     */
    suspend fun getLockUntil(): Long {
        return context.dataStore.data.map { prefs -> prefs[LOCK_UNTIL] ?: 0L }.first()
    }

    suspend fun saveFailedAttempts(count: Int) {
        context.dataStore.edit { prefs -> prefs[FAILED_ATTEMPTS] = count }
    }

    /**
     * Same one-shot read as getLockUntil; returns 0 when the count has never been saved or has
     * been cleared.
     */
    suspend fun getFailedAttempts(): Int {
        return context.dataStore.data.map { it[FAILED_ATTEMPTS] ?: 0 }.first()
    }

    /**
     * Both lock keys are removed in one transaction, so afterwards both getters return 0 together.
     */
    suspend fun clearLockData() {
        context.dataStore.edit { prefs ->
            prefs.remove(LOCK_UNTIL)
            prefs.remove(FAILED_ATTEMPTS)
        }
    }

    /**
     * Replaces the whole stored session with the new Gson JSON; fields are not merged with the
     * previous value.
     */
    suspend fun storePosSession(session: PosSession) {
        context.dataStore.edit { preferences -> preferences[POS_SESSION] = Gson().toJson(session) }
    }

    suspend fun loadPosSession(): PosSession? {
        // The elvis operator returns null straight away when no session has been stored, so Gson
        // only runs on a present string.
        val json = context.dataStore.data.map { it[POS_SESSION] }.first() ?: return null
        // Gson builds the PosSession from the stored JSON by reflection. A string it cannot parse
        // makes this call throw rather than return null.
        return Gson().fromJson(json, PosSession::class.java)
    }

    suspend fun clearPosSession() {
        context.dataStore.edit { preferences -> preferences.remove(POS_SESSION) }
    }

    /**
     * The JSON is stored verbatim and is not parsed here.
     */
    suspend fun storePendingPushJson(json: String) {
        context.dataStore.edit { preferences -> preferences[PENDING_PUSH] = json }
    }

    /**
     * One-shot read of the current value; returns null when nothing is pending or after
     * clearPendingPushJson.
     */
    suspend fun loadPendingPushJson(): String? {
        return context.dataStore.data.map { it[PENDING_PUSH] }.first()
    }

    /**
     * Removing the key makes loadPendingPushJson return null again.
     */
    suspend fun clearPendingPushJson() {
        context.dataStore.edit { preferences -> preferences.remove(PENDING_PUSH) }
    }
}
