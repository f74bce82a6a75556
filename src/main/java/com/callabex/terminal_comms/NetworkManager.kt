/*
 * Connects the payment terminal app to its server. Each request method builds a request body from
 * the connected terminal (`Global.connectedTerminal`), `appInfo` and values pulled from
 * `networkActions`, then enqueues a Retrofit call. The response goes to a callback object, and
 * progress goes back through `networkActions`. Setup runs as a chain: `getStatus` (or a valid
 * cached status.json) sets the firmware, config and RKI pending flags, and `performRequiredChecks`
 * starts at most one of those fetches per call, clearing that flag before sending. Authorization
 * and refund poll while the server answers "pending", using the shared `pollHandler` and
 * `CommonConst.RETRY_COUNT`, and a 401 records a retry that `resumeLastJob` replays with a new
 * token. `currentCall` always holds the latest enqueued call, and the callback factories below
 * cast it, so it must be assigned before the factory runs.
 */
package com.callabex.terminal_comms

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import com.callabex.common.CommonConst
import com.callabex.common.enums.Messages
import com.callabex.common.enums.ReversalReasons
import com.callabex.common.model.ErrorCode
import com.callabex.common.model.Global
import com.callabex.common.model.ResultCode
import com.callabex.common.utils.FileCacheUtil
import com.callabex.common.utils.Logger
import com.callabex.common.utils.MemoryUtils
import com.callabex.common.utils.SharedPreferencesUtils
import com.callabex.logging.Level
import com.callabex.logging.LoggingUtils
import com.callabex.tlv_data_manager.emv.EmvTag
import com.callabex.transactionstate.enums.IsoResponseCode
import com.callabex.transactionstate.enums.TransactionState
import com.callabex.transactionstate.models.Transaction
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.ApiErrorUtil
import com.callabex.transactionstate.network.CallabexServerRef
import com.callabex.transactionstate.network.model.App
import com.callabex.transactionstate.network.model.TestTmk
import com.callabex.transactionstate.network.model.config.EmvConfigResponse
import com.callabex.transactionstate.network.model.rki.v2.RKIResponse
import com.callabex.transactionstate.network.model.transaction.response.ConfirmationTransactionResponse
import com.callabex.transactionstate.network.model.transaction.response.ReversalTransactionResponse
import com.callabex.transactionstate.network.model.transaction.response.SignatureTransactionResponse
import com.callabex.transactionstate.network.model.Terminal
import com.callabex.transactionstate.network.model.config.FileInstallationConfirmations
import com.callabex.transactionstate.network.model.config.Firmware
import com.callabex.transactionstate.network.model.config.FirmwareConfirm
import com.callabex.transactionstate.network.model.rki.RkiRequest
import com.callabex.transactionstate.network.model.rki.v2.ConfirmRKIRequest
import com.callabex.transactionstate.network.model.status.StatusRequest
import com.callabex.transactionstate.network.model.status.StatusResponse
import com.callabex.transactionstate.network.model.transaction.request.AuthRequest
import com.callabex.transactionstate.network.model.transaction.request.ConfirmationRequest
import com.callabex.transactionstate.network.model.transaction.request.RefundRequest
import com.callabex.transactionstate.network.model.transaction.request.ReversalRequest
import com.callabex.transactionstate.network.model.transaction.request.SignatureRequest
import com.callabex.transactionstate.network.model.transaction.response.RefundResponse
import com.callabex.transactionstate.network.model.transaction.response.TransactionResponse
import com.callabex.transactionstate.network.model.transaction.response.VoidResponse
import com.google.gson.Gson
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Headers
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.GzipSource
import retrofit2.Call
import retrofit2.Response

/**
 * Class responsible for all of the networking calls
 * @param networkActions NetworkActions interface for reporting the results of network calls
 * @param jwtToken JWT token for use in all sequential network calls
 * @param context context for activity calling NetworkManager
 */
class NetworkManager(
    val networkActions: NetworkActions,
    var jwtToken: String,
    internal val context: Context,
    internal val appInfo: App
) {
    /**
     * Private lock used only by `performRequiredChecks`. Because the fetches it starts are
     * asynchronous, it guards only choosing the next step and enqueueing it, not the network round
     * trip.
     */
    private val mutex = Any()

    /**
     * Latest Retrofit call built by any request method, typed `Any?`; `cancelRetrofitCall` checks
     * it is a `Call` before cancelling, and each method overwrites it, so only the most recent
     * request can be cancelled through it.
     */
    var currentCall: Any? = null
    /**
     * EMV tag map of the most recent auth or refund request, kept so `retryTransaction` can resend
     * it; stays null until one of those requests has been made.
     */
    var requestMap: HashMap<String, String>? = null

    /**
     * Set by the auth and refund callbacks when the server answers 401; holds the retry function
     * plus its original arguments so `resumeLastJob` can rerun the request after the token is
     * replaced.
     */
    internal var mMethodReferenceHolder: MethodReferenceHolder? = null

    /**
     * Sends stored log entries on an IO coroutine; the `busySendingLogs` flag is raised before
     * launching, so further calls return at once until code outside this method clears it.
     */
    fun submitDebugLogsToServer() {
        Logger.d("Callabex", "submitDebugLogsToServer, busy=${LoggingUtils.busySendingLogs}")
        if (LoggingUtils.busySendingLogs) return
        LoggingUtils.busySendingLogs = true
        CoroutineScope(Dispatchers.IO).launch {
            LoggingUtils.getAllLogEntries(context, submitDebugLogsToServerCallback())
        }
    }

    /**
     * Turns a non-successful response into a `TransactionError` and shows it. When there is an
     * error body it is logged in full. Codes of 501 and above get an error built for HTML bodies,
     * e.g. a 502. Lower codes such as 400 or 500 get the parsed body passed to
     * `prepareNetworkError`. Without an error body the error is built from the code plus a
     * `CallabexServerRef` of url, code, app info and HTTP method.
     */
    internal fun handleCallError(call: Call<*>, response: Response<*>) {
        Logger.w("Callabex", "There was a network error - " + response.code())

        val transactionError: TransactionError = if (response.errorBody() != null) {
            logDataWithErrorBody(
                call.request().url.toString(),
                response.code().toString(),
                response.errorBody()!!,
                response.headers()
            )
            if (response.code() >= 501) {
                ApiErrorUtil.getTransactionErrorWhenResponseHasHTML(response.code())
            } else {
                prepareNetworkError(response.code(), parseResponseErrorBody(response.errorBody()))
            }
        } else {
            logDataWithoutErrorBody(
                call.request().url.toString(),
                response.code(),
                response.toString()
            )

            ApiErrorUtil.getTransactionErrorWhenNoErrorBodyAvailable(
                response.code(),
                CallabexServerRef(
                    call.request().url.toString(),
                    response.code().toString(),
                    appInfo,
                    call.request().method
                )
            )
        }
        // Every branch above ends here, so each call error reaches the UI exactly once through
        // `alertServerError`.
        networkActions.alertServerError(transactionError)
    }

    /**
     * Gets status from server
     */
    fun getStatus(skipCache: Boolean = false) {
        Logger.i("Callabex", "Get Status Start")

        // status.json in the app cache is both read here and handed to the status callback with
        // the call, so a fresh server status can be stored for later runs of this method.
        val cachedSettingsFile = File(context.cacheDir, "status.json")

        // `skipCache` true forces the network path even when a valid cached file exists.
        if (!skipCache) {
            //if there is a valid cache file use it instead of hitting the status endpoint
            if (FileCacheUtil.isValid(cachedSettingsFile)) {
                // Gson returns null for an empty file, and in that case the `let` does not run and
                // execution falls through to the network request below.
                InputStreamReader(FileInputStream(cachedSettingsFile)).use { reader ->
                    Gson().fromJson(reader, StatusResponse::class.java)
                }?.let {
                    Logger.d("Callabex", "have a valid cached status file")
                    // The cached flags are copied onto the connected terminal because
                    // `performRequiredChecks` decides what to fetch only from these fields.
                    Global.connectedTerminal.requiresFirmware = it.firmwareUpdateRequired
                    Global.connectedTerminal.requiresConfig = it.configRequired
                    Global.connectedTerminal.requiresRki = it.rkiRequired

                    Logger.d("Callabex", "alertMerchantInformation...")
                    networkActions.alertMerchantInformation(it.merchant)

                    // Merchant information is reported twice: first the merchant object straight
                    // from the status, then the config returned after saving it through
                    // `MerchantConfigStore`.
                    val merchantConfig = MerchantConfigStore(context).saveConfig(it)

                    networkActions.alertMerchantInformation(merchantConfig)


                    performRequiredChecks()
                    // Returning here skips the status request entirely; the cached path never
                    // emits the GETTING_TERMINAL_STATUS state.
                    return
                }
            }
        }


        networkActions.updateTransactionState(TransactionState.GETTING_TERMINAL_STATUS)
        networkActions.updateTransactionState(TransactionState.PROCESSING)

        // `getTerminal` returns null when no terminal is connected or it has no serial number;
        // then `cardTransAccess` is null, nothing is enqueued and `currentCall` is set to null.
        val terminal: Terminal? = getTerminal()
        val cardTransAccess = terminal?.let {
            val statusRequest = StatusRequest().apply {
                this.terminal = terminal
                app = appInfo
                network = networkActions.getNetworkInfo()
                terminalDateTime = networkActions.getTerminalDateTime()
                terminalTimeZone = networkActions.getTerminalTimeZone()
            }
            // `RestClient.getInstance` can return null, which also leaves `cardTransAccess` null
            // and sends nothing.
            RestClient.getInstance(jwtToken)?.getStatus(terminal.serialNumber, statusRequest)
        }

        currentCall = cardTransAccess
        cardTransAccess?.enqueue(
            getStatusCallback(
                response = cardTransAccess,
                cachedSettings = cachedSettingsFile
            )
        )
    }

    /**
     * Performs checks within the local cache to check what needs to be fetched from the server.
     */
    fun performRequiredChecks() {
        Logger.i("Callabex", "performRequiredChecks...")

        // Only one branch runs per call, in the fixed order firmware, then EMV config, then RKI.
        // Each fetch clears its own flag to null before sending, so a later call of this method
        // falls through to the next check. Once all three are not true, it reports the status as
        // ready.
        synchronized(mutex) {
            Logger.d("Callabex", "performRequiredChecks, got mutex")

            if (Global.hasConnectedTerminal()) {
                // Flags are nullable Booleans compared with `== true`, so null (cleared) and false
                // both count as nothing pending.
                if (Global.connectedTerminal.requiresFirmware == true) {
                    getFirmware()
                } else if (Global.connectedTerminal.requiresConfig == true) {
                    getEMVConfig()
                } else if (Global.connectedTerminal.requiresRki == true) {
                    Logger.d("Callabex", "requiresRki, check if has TMK")

                    // RKI needs a TMK already on the terminal; with one, control passes to
                    // `networkActions.rkiInformation()` rather than to a request sent from here.
                    val hasTmk: Boolean = networkActions.checkIfTerminalHasTmk()

                    if (hasTmk) {
                        Logger.d("Callabex", "has TMK = true")

                        networkActions.updateTransactionState(TransactionState.RKI_STARTED)
                        networkActions.updateTransactionState(TransactionState.PROCESSING)
                        networkActions.rkiInformation()
                    } else {
                        Logger.d("Callabex", "has TMK = false")

                        // Debug builds fetch a test TMK from the server instead of failing;
                        // release builds report `NO_TMK_AVAILABLE` with a reference built from the
                        // app version and a fixed suffix.
                        if (BuildConfig.DEBUG) {
                            getTestTmk()
                        } else {
                            val serverReference = "\nErrorReference: ${appInfo.version}-tm-mis-er"
                            networkActions.alertServerError(
                                TransactionError(
                                    ErrorCode.CODE_ERROR,
                                    Messages.NO_TMK_AVAILABLE,
                                    Messages.NO_TMK_AVAILABLE.description + serverReference,
                                    ResultCode.RESULT_CODE_ERROR
                                )
                            )
                        }
                    }
                } else {
                    Logger.i("Callabex", "performRequiredChecks all done")
                    networkActions.alertStatusReady()
                }
            } else {
                // With no connected terminal nothing is reported to `networkActions`; the method
                // only logs and returns.
                Logger.w("Callabex", "hasConnectedTerminal = false")
            }
        }

        Logger.d("Callabex", "performRequiredChecks, end mutex")
    }

    /**
     * Gets test TMK from debug endpoint on server.
     */
    fun getTestTmk() {
        Logger.i("Callabex", "Get Test TMK Start")

        networkActions.updateTransactionState(TransactionState.GETTING_TEST_TMK)
        networkActions.updateTransactionState(TransactionState.PROCESSING)

        // Unlike the other setup requests this needs no terminal serial number, only the JWT.
        val cardTransAccess = RestClient.getInstance(jwtToken)?.getTestTMK()

        currentCall = cardTransAccess
        cardTransAccess?.enqueue(getTestTmkCallback())
    }

    /**
     * Builds the `Terminal` description sent in most requests. `firmwareVersions` gets a
     * "firmwareVersion" entry when the terminal reports a non-empty version, plus an entry keyed
     * by the OS type when both OS type and version are non-empty. For example, version "1.2", OS
     * type "Android" and OS version "12" give {"firmwareVersion":"1.2","Android":"12"}.
     */
    private fun getTerminal(): Terminal? {
        if (Global.hasConnectedTerminal()) {
            Global.connectedTerminal.serialNumber?.let { serial ->
                val terminal = Terminal(serialNumber = serial)

                val firmwareVersionMap = mutableMapOf<String, String>()

                //collect firmware versions
                if (firmwareVersionMap.isEmpty()) {
                    Global.connectedTerminal.firmwareVersion?.takeIf { it.isNotEmpty() }?.let { version ->
                        firmwareVersionMap["firmwareVersion"] = version
                    }
                }

                //add os data
                Global.connectedTerminal.osType?.takeIf { it.isNotEmpty() }?.also { osType ->
                    Global.connectedTerminal.osVersion?.takeIf { it.isNotEmpty() }?.also { osVersion ->
                        firmwareVersionMap[osType] = osVersion
                    }
                }

                // The map is attached only when it has an entry, so a terminal reporting neither
                // value leaves `firmwareVersions` at its default.
                if (firmwareVersionMap.isNotEmpty()) {
                    terminal.firmwareVersions = firmwareVersionMap
                }

                // The EMV config version is read from shared preferences, with an empty string
                // when none has been stored.
                terminal.emvConfigVersion = SharedPreferencesUtils.read("emvConfigVersion", "")

                // Battery level comes from `networkActions` at the moment the request is built, so
                // each request carries a fresh reading.
                terminal.batteryPercent = networkActions.getCurrentBatteryPercentage()

                return terminal
            }
        }
        // Reached when no terminal is connected or its serial number is null.
        return null
    }

    /**
     * Requests RKI data (v2 endpoint) for the connected terminal. The body carries the terminal,
     * app and network info plus the suggested IKSN, certificate chain and TMK KCV.
     */
    fun getRKIDataFromServer() {
        Logger.i("Callabex", "Get RKI Data Start")

        networkActions.updateTransactionState(TransactionState.FETCHING_RKI_DATA)
        networkActions.updateTransactionState(TransactionState.PROCESSING)

        val terminal: Terminal? = getTerminal()

        val cardTransAccess = if (terminal != null) {
            // The pending RKI flag is cleared before the call is sent, so `performRequiredChecks`
            // will not pick RKI again whatever this request's outcome.
            Global.connectedTerminal.requiresRki = null   //clear pending flag

            val rkiRequest = RkiRequest().apply {
                this.terminal = terminal
                app = appInfo
                network = networkActions.getNetworkInfo()

                suggestedIKSN = Global.connectedTerminal.suggestedIKSN
                terminalCertChain = Global.connectedTerminal.terminalCertChain
                tmkKcv = networkActions.getTmkKcv()
            }

            RestClient.getInstance(jwtToken)?.requestRKIDataV2(terminalSerialNumber = terminal.serialNumber, rkiRequest = rkiRequest)
        } else null

        currentCall = cardTransAccess
        // The callback is built after `currentCall` is assigned because the factory casts
        // `currentCall` to the RKI response call type.
        cardTransAccess?.enqueue(getRkiDataFromServerCallback())
    }

    /**
     * Gets Firmware  from server
     */
    fun getFirmware() {
        Logger.i("Callabex", "Get Firmware Start")

        networkActions.updateTransactionState(TransactionState.GETTING_FIRMWARE)
        networkActions.updateTransactionState(TransactionState.PROCESSING)

        // A null serial number skips both clearing the firmware flag and sending the request.
        val cardTransAccess = Global.connectedTerminal.serialNumber?.let {
            Global.connectedTerminal.requiresFirmware = null       //clear pending flag
            RestClient.getInstance(jwtToken)?.getFirmware(it)       //null do not proceed
        }

        currentCall = cardTransAccess
        cardTransAccess?.enqueue(getFirmwareCallback())
    }

    /**
     * Confirms firmware installation to server
     * @param firmwareList
     */
    fun confirmFirmwareToServer(firmwareList: List<Firmware>) {
        Logger.i("Callabex", "Confirm Firmware Start")

        networkActions.updateTransactionState(TransactionState.CONFIRM_FIRMWARE_STATUS)
        networkActions.updateTransactionState(TransactionState.PROCESSING)

        // Each downloaded firmware entry becomes one confirmation of its id and SHA-256 checksum;
        // an empty list produces an empty confirmation list that is still sent.
        val confirmList = FileInstallationConfirmations().apply {
            fileInstallationConfirmations = ArrayList()
            for (item in firmwareList) {
                fileInstallationConfirmations!!.add(FirmwareConfirm().apply {
                    id = item.id
                    sha256Checksum = item.sha256Checksum
                })
            }
        }

        val cardTransAccess = Global.connectedTerminal.serialNumber?.let {
            RestClient.getInstance(jwtToken)?.confirmFirmware(it, confirmList)
        }

        currentCall = cardTransAccess
        // The original firmware list is passed to the callback along with the call.
        cardTransAccess?.enqueue(confirmFirmwareToServerCallback(firmwareList))
    }


    /**
     * Gets EMV Config  from server
     */
    fun getEMVConfig(shouldCallConfirmation: Boolean = true) {
        Logger.i("Callabex", "Get EMV Config Start")

        networkActions.updateTransactionState(TransactionState.GETTING_EMV_CONFIG)
        networkActions.updateTransactionState(TransactionState.PROCESSING)

        // As with firmware, the pending config flag is cleared only when a serial number exists,
        // and before the request is sent.
        val cardTransAccess = Global.connectedTerminal.serialNumber?.let {
            Global.connectedTerminal.requiresConfig = null   //clear pending flag

            RestClient.getInstance(jwtToken)?.getEMVConfig(it)
        }

        currentCall = cardTransAccess
        // `shouldCallConfirmation` is only forwarded to the callback; this method itself never
        // confirms the config.
        cardTransAccess?.enqueue(getEmvConfigCallback(shouldCallConfirmation))
    }

    /**
     * Confirms EMV Config to server
     * @param terminalConfigId
     */
    fun confirmEmvConfigToServer(terminalConfigId: String) {
        // Unlike the fetch methods, the config and RKI confirmations emit no transaction state
        // before sending.
        Logger.i("Callabex", "Confirm Emv Config Start")

        val cardTransAccess = Global.connectedTerminal.serialNumber?.let {
            RestClient.getInstance(jwtToken)?.confirmEmvConfig(it, terminalConfigId)
        }

        currentCall = cardTransAccess
        cardTransAccess?.enqueue(confirmEmvConfigToServerCallback(terminalConfigId))
    }

    /**
     * Confirms RKI data to server.
     * @param confirmRKIRequest RKI confirmation data
     */
    fun confirmRkiDataToServer(confirmRKIRequest: ConfirmRKIRequest) {
        Logger.i("Callabex", "Confirm RKI Data Start")

        val cardTransAccess = Global.connectedTerminal.serialNumber?.let {
            RestClient.getInstance(jwtToken)?.confirmRkiV2(terminalSerialNumber = it, confirmRkiRequest = confirmRKIRequest)
        }

        currentCall = cardTransAccess
        // The confirmation request is passed on to its callback as well as sent.
        cardTransAccess?.enqueue(confirmRkiDataToServerCallback(confirmRKIRequest))
    }

    /**
     * Sends authorization request to server
     * @param requestMap HashMap representing the EMV tag table
     * @param isPreviousTransaction boolean that indicates if the request is for submitting an offline PIN after a contactless transaction
     */
    fun sendAuthRequest(requestMap: HashMap<String, String>, isPreviousTransaction: Boolean = false) {
        // Builds and sends the card authorization. The request map is stored in `requestMap` first
        // so `retryTransaction` can resend the same tags.
        Logger.i("Callabex", "Auth Start")

        this.requestMap = requestMap
        val authRequest = AuthRequest().apply {

            getTerminal()

            // `posData` is filled in order: `Transaction.posData`, then external POS data, then QR
            // data, with null values skipped. The specific keys below are written afterwards, so a
            // later source replaces an earlier value for the same key. For example, an external
            // "tableNumber" of "4" is replaced by a `getTableNumber()` result of "7".
            posData = HashMap()

            Transaction.posData?.forEach { (k, v) ->     //assign to the request all extra fields
                v?.let { posData?.put(k, it) }
            }

            networkActions.getExternalPosData()?.forEach { (k, v) ->     //assign to the request all extra fields
                v?.let { posData?.put(k, it) }
            }

            networkActions.getPosDataFromQR()?.forEach { (k, v) ->     //assign to the request all extra fields
                v?.let { posData?.put(k, it) }
            }

            // Only a positive tip is sent and recorded; a zero or negative tip resets
            // `Transaction.tipAmount` to 0, and a null tip leaves it unchanged.
            networkActions.getTipAmount()?.let { tipAmount ->
                if (tipAmount > 0) {
                    posData?.put("tipAmount", tipAmount.toString())
                    Transaction.tipAmount = tipAmount
                } else {
                    Transaction.tipAmount = 0
                }
            }

            networkActions.getQrReceiptUrl()?.let{posData?.put("eReceiptUrl", it)}


            // An empty table number clears the stored value without adding a key; a null one
            // leaves `Transaction.tableNumber` untouched. The waiter number below follows the same
            // rule.
            networkActions.getTableNumber()?.let{
                if (it.isNotEmpty()) {
                    posData?.put("tableNumber", it)
                    Transaction.tableNumber = it
                } else {
                    Transaction.tableNumber = ""
                }
            }

            networkActions.getWaiterNumber()?.let{
                if (it.isNotEmpty()) {
                    posData?.put("waiterNumber", it)
                    Transaction.waiterNumber = it
                } else {
                    Transaction.waiterNumber = ""
                }
            }


            networkActions.getOrderID()?.let { posData?.put("merchantTransactionId", it) }


            //put terminal user in posdata
            networkActions.getUserName()?.also {
                posData?.put("terminalUser", it)

                Transaction.userName = it
            }


            // Send time is generated in UTC when the request is built, not when it is enqueued.
            sendDateTime = LoggingUtils.generateCurrentTimeInUTC()
            this.terminal = getTerminal()

            // The location goes into `posData` as a Gson JSON string and is also set on the
            // terminal object created just above.
            networkActions.getUserLocation()?.let { location ->
                posData?.put("location", Gson().toJson(location))
                this.terminal?.location = location
            }

            app = appInfo
            app?.metaData = mapOf("memoryInfo" to MemoryUtils().memoryInfo(context))

            network = networkActions.getNetworkInfo()
            // The raw EMV tag map travels as `cardTransactionData`, with the payment method fixed
            // to "card" and the reference id taken from `Transaction`.
            cardTransactionData = requestMap
            paymentMethod = "card"
            referenceId = Transaction.referenceId
        }

        // For a PIN submitted after a contactless tap, the request goes to the endpoint keyed by
        // the existing `Transaction.transactionId` instead of creating a new authorization.
        val cardTransAccess = RestClient.getInstance(jwtToken)?.let {
            if (isPreviousTransaction) {
                it.submitPinForAPreviouslyContactlessTransaction(Transaction.transactionId, authRequest)
            } else {
                it.sendAuthRequest(authRequest)
            }
        }

        currentCall = cardTransAccess

        // `app` was set to `appInfo` above, which is non-null, so the `!!` holds here.
        LoggingUtils.insertNewEntry(
            context,
            authRequest.app!!,
            Level.INFO,
            if (isPreviousTransaction) "Submitting Pin For Single Tap" else "Sending authorization request"
        )

        // The lambda runs only when the auth callback sees a 401. It stores the retry function
        // with the same map and flag so `resumeLastJob` can resend this exact request.
        cardTransAccess?.enqueue(
            AuthCallback(cardTransAccess, context, networkActions) {
                mMethodReferenceHolder = MethodReferenceHolder(::sendAuthRequestRetry, requestMap, isPreviousTransaction)
            }
        )
    }

    /**
     * Voids a transaction by id. The reason is added to `posData` only when non-empty, and
     * `onResult`, if given, is handed to the void callback to receive the outcome.
     */
    fun sendVoidRequest(transactionId: String, reason: String, onResult: ((Boolean, VoidResponse?, String?) -> Unit)? = null) {
        Logger.i("Callabex", "Void Start")

        val voidRequest = ReversalRequest().apply {
            app = appInfo
            app?.metaData = mapOf("memoryInfo" to MemoryUtils().memoryInfo(context))
            network = networkActions.getNetworkInfo()
            terminal = getTerminal()
            sendDateTime = LoggingUtils.generateCurrentTimeInUTC()

            posData = HashMap()
            networkActions.getUserLocation()?.let { location ->
                posData?.put("location", Gson().toJson(location))
                terminal?.location = location
            }

            if (reason.isNotEmpty()) {
                posData?.put("reason", reason)
            }

            // External POS data is merged after the reason, so an external "reason" key would
            // replace it.
            networkActions.getExternalPosData()?.forEach { (k, v) ->     //assign to the request all extra fields
                v?.let { posData?.put(k, it) }
            }

            //put supervisor name in posdata
            networkActions.getSuperVisorName()?.also {  posData?.put("supervisorName", it) }

            //put terminal user in posdata
            networkActions.getUserName()?.also { posData?.put("terminalUser", it)
                Transaction.userName = it
            }
        }

        val cardTransAccess = RestClient.getInstance(jwtToken)?.sendVoidRequest(transactionId, voidRequest)

        currentCall = cardTransAccess
        cardTransAccess?.enqueue(sendVoidRequestCallback(transactionId, reason, onResult))
    }

    /**
     * Confirms a transaction by id; the body carries app, network, terminal and send time but no
     * card data.
     */
    fun sendConfirmationRequest(transactionId: String) {
        Logger.i("Callabex", "Confirmation Start")

        val confirmationRequest = ConfirmationRequest().apply {
            app = appInfo
            network = networkActions.getNetworkInfo()
            terminal = getTerminal()
            sendDateTime = LoggingUtils.generateCurrentTimeInUTC()
        }

        LoggingUtils.insertNewEntry(context, appInfo, Level.INFO, "Sending confirmation", "")

        val cardTransAccess = RestClient.getInstance(jwtToken)?.sendConfirmationRequest(transactionId, confirmationRequest)

        currentCall = cardTransAccess
        cardTransAccess?.enqueue(sendConfirmationRequestCallback(transactionId))
    }

    /**
     * Sends reversal request to server
     * @param transactionId Transaction Id generated by server
     */
    fun sendReversalRequest(transactionId: String, reversalReasons: ReversalReasons) {

        // A transaction whose stored result is exactly "reversed" is not reversed again, and
        // nothing is logged or sent.
        if (Transaction.transactionResponse?.transactionResult == "reversed") {
            //if already reversed, don't send again
            return
        }

        Logger.i("Callabex", "Reversal (by id) Start")

        // The reversal reason's message description is sent as `failureReason`.
        networkActions.updateTransactionState(TransactionState.SENDING_REVERSAL)

        val reversalRequest = ReversalRequest().apply {
            app = appInfo
            network = networkActions.getNetworkInfo()
            sendDateTime = LoggingUtils.generateCurrentTimeInUTC()
            failureReason = reversalReasons.messages.description
            terminal = getTerminal()
        }

        LoggingUtils.insertNewEntry(
            context,
            reversalRequest.app!!,
            Level.INFO,
            "Sending reversal",
            ""
        )

        val cardTransAccess = RestClient.getInstance(jwtToken)?.
            sendReversalRequest(transactionId = transactionId, reversalRequest = reversalRequest)

        currentCall = cardTransAccess
        cardTransAccess?.enqueue(sendReversalRequestCallback(transactionId, reversalReasons))
    }

    /**
     * Same as the reversal by id, but keyed by reference id. With `shouldDisplayOutcome` false, no
     * state update is emitted and the log text gets a suffix; the flag is also passed to the
     * callback.
     */
    fun sendReversalRequestWithReferenceId(referenceId: String, shouldDisplayOutcome: Boolean, reversalReasons: ReversalReasons) {
        if (Transaction.transactionResponse?.transactionResult == "reversed") {
            return
        }

        Logger.i("Callabex", "Reversal (by ref) Start")
        if (shouldDisplayOutcome) {
            networkActions.updateTransactionState(TransactionState.SENDING_REVERSAL)
        }

        val reversalRequest = ReversalRequest().apply {

            app = appInfo
            network = networkActions.getNetworkInfo()
            failureReason = reversalReasons.messages.description
            sendDateTime = LoggingUtils.generateCurrentTimeInUTC()
            terminal = getTerminal()
        }

        LoggingUtils.insertNewEntry(
            context,
            reversalRequest.app!!,
            Level.INFO,
            "Sending reversal ${if (shouldDisplayOutcome) "" else " (FNF)"}",
            ""
        )

        val cardTransAccess = RestClient.getInstance(jwtToken)?.
            sendReversalRequestWithReferenceId(referenceId = referenceId, reversalRequest = reversalRequest)

        currentCall = cardTransAccess

        // The full request object goes to the callback along with the reference id and reasons.
        cardTransAccess?.enqueue(
            sendReversalRequestWithReferenceIdCallback(
                reversalRequest,
                shouldDisplayOutcome,
                referenceId,
                reversalReasons
            )
        )
    }

    /**
     * Sends signature request to server
     * @param base64EncodedSignature Base 64 encoded string representation of the signature
     * @param transactionId Transaction ID generated by the server
     */
    fun sendSignatureRequest(base64EncodedSignature: String, transactionId: String) {
        // Sends the base64 signature for a server transaction. The body has only the signature and
        // send time; app info is used only for the log entry.
        Logger.i("Callabex", "Signature Start")

        val signatureRequest = SignatureRequest().apply {
            signature = base64EncodedSignature
            sendDateTime = LoggingUtils.generateCurrentTimeInUTC()
        }

        LoggingUtils.insertNewEntry(
            context,
            appInfo,
            Level.INFO,
            "Sending signature request",
            ""
        )

        val cardTransAccess = RestClient.getInstance(jwtToken)?.let{
            it.submitSignatureRequest(transactionId = transactionId, signatureRequest = signatureRequest)
        }

        currentCall = cardTransAccess

        cardTransAccess?.enqueue(
            sendSignatureRequestCallback(base64EncodedSignature, transactionId)
        )
    }

    /**
     * Sends a refund authorization with the given EMV tag map, stored for `retryTransaction` like
     * the auth map.
     */
    fun sendRefundRequest(requestMap: HashMap<String, String>){
        Logger.i("Callabex", "Refund Start")

        this.requestMap = requestMap
        val refundRequest = RefundRequest().apply{
            terminal = getTerminal()
            app = appInfo
            app?.metaData = mapOf("memoryInfo" to MemoryUtils().memoryInfo(context))
            network = networkActions.getNetworkInfo()

            posData = HashMap()


            // Unlike the auth request, `terminal.location` is assigned even when the location is
            // null.
            val location = networkActions.getUserLocation()
            location?.let { posData?.put("location", Gson().toJson(it)) }
            terminal?.location = location

            networkActions.getQrReceiptUrl()?.let{posData?.put("eReceiptUrl", it)}
            networkActions.getExternalPosData()?.forEach { (k, v) ->     //assign to the request all extra fields
                v?.let { posData?.put(k, it) }
            }

            //put supervisor name in posdata
            networkActions.getSuperVisorName()?.also {  posData?.put("supervisorName", it) }

            //put terminal user in posdata
            networkActions.getUserName()?.also {  posData?.put("terminalUser", it)
                Transaction.userName = it
            }


            cardTransactionData = requestMap
            referenceId = Transaction.referenceId
            sendDateTime = LoggingUtils.generateCurrentTimeInUTC()
        }

        LoggingUtils.insertNewEntry(
            context,
            refundRequest.app!!,
            Level.INFO,
            "Sending refund authorization request",
            ""
        )

        //check if mock refund transaction then return approved, else proceed with normal refund flow.
        if(Transaction.isForUnmatchRefund){
            val transactionResponse: TransactionResponse = Transaction.transactionResponseMock()
            transactionResponse.cardTransactionData?.merchant?.name = "Mock Merchant"

            Transaction.transactionResponse = transactionResponse

            networkActions.updateTransactionState(TransactionState.APPROVED)
            networkActions.alertTransactionOutcome(
                Transaction.prepareTransactionSummary(true)
            )
        }else {
            // The refund targets `Transaction.originalTransactionUUIDForRefund`, the transaction
            // being refunded, not a new id.
            val cardTransAccess = RestClient.getInstance(jwtToken)?.
                sendRefundRequest(Transaction.originalTransactionUUIDForRefund, refundRequest)

            currentCall = cardTransAccess

            // On 401 the refund callback stores a retry holder for `sendRefundRequestRetry` with
            // the same map.
            cardTransAccess?.enqueue(
                RefundCallback(cardTransAccess, context, networkActions) {
                    mMethodReferenceHolder = MethodReferenceHolder(::sendRefundRequestRetry, requestMap)
                }
            )
        }
    }

    /**
     * Chooses what to send back to the terminal after an auth or refund response. A triggered rule
     * (when rule processing is allowed) sends failure "1" and stops. Otherwise an approved result
     * forwards the issuer data as an online response. Any other result is dispatched on
     * `Transaction.getResponseCode()`. The approval test reads `Transaction.transactionResponse`,
     * which the callbacks set before calling this.
     */
    @Throws(RemoteException::class)
    fun takeAppropriateActionBasedOnResponseCode(authResponse: TransactionResponse) {

        Logger.e("Callabex", "onResponse: " + authResponse.cardTransactionData?.rrn)
        if (Transaction.exiRulesProcessingAllowed) {
            authResponse.ruleTrigger?.let{
                Logger.e("Callabex", "Exi Rule Triggered: " + it.useClientMessage)
                submitFailureResponse(
                    authResponse,
                    "1"
                )
                return
            }
        }

        // `equals` with `ignoreCase` on a nullable receiver returns false for null, so a missing
        // stored response takes the non-approved branch.
        if (Transaction.transactionResponse?.transactionResult.equals("approved", ignoreCase = true)) {
            if (authResponse.cardTransactionData?.issuerTerminalData != null) {
                authResponse.cardTransactionData?.let {
                    it.issuerTerminalData?.let { script ->
                        networkActions.submitOnlineResponseToTerminal(script)
                    }
                }
            } else {
                // An approval without issuer terminal data cannot be completed on the terminal, so
                // failure "1" is sent and a parse error is shown.
                networkActions.submitFailureResponseToTerminal("1", "")
                networkActions.alertServerError(
                    prepareNetworkError(Messages.FAILED_TO_PARSE_APRC.description)
                )
            }
        } else {
            // Only `CUSTOM_REVERSAL_CODE_91` and `CUSTOM_N0_ACQUIRER_TIMEOUT` send failure code
            // "2"; every other listed code and the `else` branch send "1".
            when (Transaction.getResponseCode()) {
                IsoResponseCode.EXCEED_WITHDRAWAL_LIMIT -> {
                    if (authResponse.cardTransactionData?.issuerTerminalData != null) {
                        // With issuer data containing the `SINGLE_TAP_PIN` tag string, and
                        // single-tap PIN entry allowed, the data is sent as an online response so
                        // the terminal can ask for the PIN. Otherwise it is a failure.
                        authResponse.cardTransactionData?.issuerTerminalData?.let { scripts ->
                            if (scripts.contains(EmvTag.SINGLE_TAP_PIN.stringValue)
                                && Transaction.isSingleTapAndPinEntryAllowed
                            ) {
                                networkActions.submitOnlineResponseToTerminal(scripts)      //if the issuer data asks for offline pin and it is allowed,
                                                                                            // submit it as an online response
                            } else {
                                submitFailureResponse(
                                    authResponse,
                                    "1"
                                )
                            }
                        }
                    } else {
                        submitFailureResponse(
                            authResponse,
                            "1"
                        )
                    }
                }
                IsoResponseCode.INCORRECT_PIN -> {
                    submitFailureResponse(
                        authResponse,
                        "1"
                    )
                }
                IsoResponseCode.ERROR -> {
                    submitFailureResponse(
                        authResponse,
                        "1"
                    )
                }
                IsoResponseCode.REFER_TO_CARD_ISSUER -> {
                    submitFailureResponse(
                        authResponse,
                        "1"
                    )
                }
                IsoResponseCode.REFER_TO_CARD_ISSUER_SPECIAL_CASE -> {
                    submitFailureResponse(
                        authResponse,
                        "1"
                    )
                }

                IsoResponseCode.CUSTOM_REVERSAL_CODE_91 -> {
                    submitFailureResponse(
                        authResponse,
                        "2"
                    )
                }
                IsoResponseCode.CUSTOM_N0_ACQUIRER_TIMEOUT -> {
                    submitFailureResponse(
                        authResponse,
                        "2"
                    )
                }
                else -> {
                    submitFailureResponse(
                        authResponse,
                        "1"
                    )
                }
            }
        }
    }

    /**
     * Attempts to fetch script tag from tlv data (tag 91) and submit it to the terminal
     * Otherwise, submits the failure response generated by default by the terminal
     * @param authResponse Transaction response from server.
     */
    private fun submitFailureResponse(authResponse: TransactionResponse, responseCode: String) {

        // The issuer terminal data, when present, goes along with the failure code so the terminal
        // receives the issuer's data; otherwise an empty string is sent.
        if (authResponse.cardTransactionData?.issuerTerminalData != null) {
            val scriptId = authResponse.cardTransactionData?.issuerTerminalData ?: "NA"
            networkActions.submitFailureResponseToTerminal(responseCode, scriptId)
        } else {
            networkActions.submitFailureResponseToTerminal(responseCode, "")
        }
    }

    /**
     * Logged at WARN when polling gives up and the retry screen is shown; the last argument is
     * appended to the detail text.
     */
    private fun logServerTransactionResponse(
        callName: String,
        responseCode: String,
        stackTrace: String
    ) {
        LoggingUtils.insertNewEntry(
            context,
            appInfo,
            Level.WARN,
            "Showing retry error screen",
            "For $callName: Got an error body from server with $responseCode http response code\n$stackTrace"
        )
    }

    /**
     * Logs an error response at ERROR level; the detail is the decoded body text with network info
     * appended.
     */
    private fun logDataWithErrorBody(
        callName: String,
        responseCode: String,
        errorBody: ResponseBody,
        headers: Headers
    ) {
        LoggingUtils.insertNewEntry(
            context,
            appInfo,
            Level.ERROR,
            "For $callName: Got an error body from server with $responseCode http response code",
            getStringResponse(errorBody, headers, errorBody.source())
        )
    }

    /**
     * Logs at FATAL when no error body is available. The detail is the response's `toString()`
     * plus a "Network Info" line only when `getNetworkInfo()` returns non-null.
     */
    private fun logDataWithoutErrorBody(callName: String, responseCode: Int, response: String) {
        LoggingUtils.insertNewEntry(
            context,
            appInfo,
            Level.FATAL,
            "For $callName : could not get error body from server. response Code: $responseCode",
            "$response${
                networkActions.getNetworkInfo().takeIf { it != null}?.let {
                    "\nNetwork Info: $it"
                } ?: ""
            }"
        )
    }

    /**
     * Reads the error body as text for logging without consuming it. The whole source is buffered,
     * gunzipped into a new buffer when Content-Encoding is gzip, and decoded with the content
     * type's charset. Reading from a clone leaves the source buffer intact.
     */
    private fun getStringResponse(
        responseBody: ResponseBody,
        headers: Headers,
        source: BufferedSource
    ): String {
        val UTF8 = Charset.forName("UTF-8")
        // Requesting `Long.MAX_VALUE` bytes makes okio pull the entire body into the source's
        // buffer before it is inspected.
        source.request(Long.MAX_VALUE)
        var buffer = source.buffer()
        buffer?.also {
            if ("gzip".equals(headers["Content-Encoding"], ignoreCase = true)) {
                val contentLength = buffer.size
                var gzippedResponseBody: GzipSource? = null
                try {
                    // The gzip source reads a clone, and `buffer` is replaced by a fresh one
                    // holding the decompressed bytes; the source is closed in `finally` even if
                    // decompression throws.
                    gzippedResponseBody = GzipSource(buffer.clone())
                    buffer = Buffer()
                    buffer.writeAll(gzippedResponseBody)
                } finally {
                    gzippedResponseBody?.close()
                }
            }

            var charset: Charset = UTF8
            val contentType = responseBody.contentType()
            contentType?.also {
                // `charset(UTF8)` falls back to UTF-8 when the content type names no charset.
                charset = contentType.charset(UTF8)!!
            }
            // `contentLength` is -1 when the length is unknown, so only an explicit zero length
            // skips decoding and falls through to the "could not parse response" text.
            if (responseBody.contentLength() != 0L) {
                return buffer.clone().readString(charset) +
                        (networkActions.getNetworkInfo().takeIf { it != null}?.let {
                            "\nNetwork Info: $it"
                        } ?: "")
            }
        }
        return "could not parse response: " +
                (networkActions.getNetworkInfo().takeIf { it != null}?.let {
                    "\nNetwork Info: $it"
                } ?: "")
    }


    /**
     * Checks whether the transaction result is still pending
     */
    fun validateTransactionResult(transactionResult: String?): Boolean = transactionResult == "pending"

    /**
     * Cancels the current network call that the user is waiting on.
     */
    fun cancelRetrofitCall() {
        // Besides cancelling the current call, all callbacks and messages on `pollHandler` are
        // removed, which stops any scheduled poll.
        if (currentCall is Call<*>) {
            (currentCall as Call<*>).cancel()
        }
        pollHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * Clears the retry-screen flag and resends the stored map. The refund path sends directly,
     * while the auth path first cancels the current call and pending polls; with no stored map
     * nothing is sent.
     */
    fun retryTransaction(isRefundInProcess: Boolean) {
        Transaction.isShowingRetry = false
        requestMap?. also {
            if (isRefundInProcess) {
                sendRefundRequest(it)
            } else {
                cancelRetrofitCall()
                sendAuthRequest(it)
            }
        }
    }

    private fun getBatteryPercentage(batteryPercentage: String): String {
        return if (batteryPercentage.contains(".")) {
            batteryPercentage.split(".")[0]
        } else {
            batteryPercentage
        }
    }

    /**
     * Same as `sendAuthRequest` with `isPreviousTransaction` true, which targets the existing
     * transaction id.
     */
    fun submitPinForAPreviousContactlessTransaction(requestMap: HashMap<String, String>) {
        sendAuthRequest(requestMap, true)
    }

    /**
     * The new token is stored, and `RestClient.jwtRefreshed` is set, before invoking the held
     * retry, so the replayed request is built with the new token. With no holder recorded, only
     * the token changes.
     */
    fun resumeLastJob(newToken: String) {
        jwtToken = newToken
        RestClient.jwtRefreshed = true

        mMethodReferenceHolder?.invoke()
    }

    /**
     * Created lazily on the main looper by the first pending response and shared by the auth and
     * refund callbacks; `cancelRetrofitCall` clears it.
     */
    private var pollHandler: Handler? = null

    /**
     * Handles authorization responses. A "pending" result polls again with growing delays up to
     * `CommonConst.MAX_RETRIES`, then shows the retry screen. A final result needs a transaction
     * id before `takeAppropriateActionBasedOnResponseCode` runs. Error codes are reported to the
     * terminal and the UI.
     */
    inner class AuthCallback(
        private val call: Call<TransactionResponse>, context: Context, networkActions: NetworkActions, val authErrorCallback: () -> Unit
    ) : CallbackWithRetry<TransactionResponse>(call, context, networkActions, appInfo) {
        override fun onResponse(
            call: Call<TransactionResponse>,
            response: Response<TransactionResponse>
        ) {
            Logger.i("Callabex", "Auth Response " + response.isSuccessful)

            LoggingUtils.insertNewEntry(context, appInfo, Level.INFO, "Received authorization response", "")

            // The 401 hook only records the retry; processing continues, and since a 401 is not
            // successful it reaches the error branch below.
            if (response.code() == 401) {
                authErrorCallback.invoke()
            }

            if (response.isSuccessful) {
                val authResponse = response.body()
                // The body is stored on `Transaction` before anything else, because
                // `takeAppropriateActionBasedOnResponseCode` reads the result from there.
                Transaction.transactionResponse = authResponse

                val runnable = ::authCallbackOnResponseRunnable

                if (validateTransactionResult(authResponse?.transactionResult)) {
                    val transactionError: TransactionError =
                        prepareRetryError(appInfo)

                    if (pollHandler == null) {
                        pollHandler = Handler(Looper.getMainLooper())
                    }
                    // `RETRY_COUNT` is a shared global, and the delay grows linearly with it: the
                    // first poll waits 3000 ms, the second 6000 ms, the third 9000 ms.
                    if (CommonConst.RETRY_COUNT < CommonConst.MAX_RETRIES) {
                        CommonConst.RETRY_COUNT++
                        val delayedTime = (CommonConst.RETRY_COUNT * 3 * 1000).toLong()
                        Logger.i(
                            "Callabex",
                            "onResponse: " + CommonConst.RETRY_COUNT
                        )

                        pollHandler?.postDelayed(runnable, delayedTime)
                        LoggingUtils.insertNewEntry(
                            context,
                            appInfo,
                            Level.FATAL,
                            "Got transaction status pending",
                            "Polling ${CommonConst.RETRY_COUNT} out of ${CommonConst.MAX_RETRIES} to get authorization response"
                        )
                    } else {
                        logServerTransactionResponse(
                            call.request().url.toString(),
                            response.code().toString(),
                            "Displaying $transactionError to user"
                        )
                        // The count is reset before showing the retry screen so a later retry
                        // starts polling from zero; the `false` argument here is `true` in the
                        // refund callback.
                        CommonConst.RETRY_COUNT = 0
                        pollHandler?.removeCallbacks(runnable)
                        Transaction.isShowingRetry = true
                        networkActions.alertTransactionRetry(transactionError, false)
                    }

                    return
                }

                if (authResponse != null) {
                    pollHandler?.removeCallbacks(runnable)
                    Logger.i("Callabex", "onResponse: auth response is not null")
                    // A final response without a transaction id is treated as a server error: the
                    // call and polls are cancelled, failure "1" is sent to the terminal and an
                    // error built without a body is shown.
                    if (authResponse.transactionId == null) {
                        cancelRetrofitCall()
                        logDataWithoutErrorBody(
                            call.request().url.toString(),
                            response.code(),
                            response.toString()
                        )
                        Transaction.hasServerError = true
                        networkActions.submitFailureResponseToTerminal("1", "")
                        networkActions.alertServerError(
                            ApiErrorUtil.getTransactionErrorWhenNoErrorBodyAvailable(
                                response.code(),
                                CallabexServerRef(
                                    call.request().url.toString(),
                                    response.code().toString(),
                                    appInfo,
                                    call.request().method
                                )
                            )
                        )
                        return
                    }
                    authResponse.transactionId?.let{
                        Transaction.transactionId = it
                    }

                    // The server error flag is cleared only once a usable final response with an
                    // id has arrived.
                    Transaction.hasServerError = false

                    takeAppropriateActionBasedOnResponseCode(authResponse)

                }
            } else {
                Transaction.hasServerError = true
                // A 404 sends code "404" to the terminal and logs the error body, but unlike other
                // errors it does not go through `handleCallError`, so no server error alert is
                // shown.
                if (response.code() == 404) {
                    networkActions.submitFailureResponseToTerminal("404", "")

                    LoggingUtils.insertNewEntry(
                        context,
                        appInfo,
                        Level.ERROR,
                        "Getting 404 in authorization response for sale",
                        response.errorBody()?.string()
                    )
                } else {
                    // A 401 does not send a failure to the terminal, because the request may be
                    // replayed after the token refresh; its error is still passed to
                    // `handleCallError`.
                    if (response.code() != 401) {
                        networkActions.submitFailureResponseToTerminal("1", "")
                    }
                    handleCallError(call, response)
                }
            }
            // Reached by every non-pending outcome, so the poll counter is reset for the next
            // transaction.
            CommonConst.RETRY_COUNT = 0
        }

        /**
         * A transport failure with no HTTP response sends code "2" to the terminal.
         */
        override fun onApiFailure(t: Throwable) {
            Transaction.hasServerError = true
            networkActions.submitFailureResponseToTerminal("2", "")
        }

        /**
         * Keeps `currentCall` pointing at the call this callback is given, so `cancelRetrofitCall`
         * can cancel it.
         */
        override fun updateCurrentCall(call: Call<*>) { currentCall = call }
    }

    /**
     * Mirrors `AuthCallback` for refunds, with two differences: each poll also emits
     * AUTHORIZING_RETRY then PROCESSING, and a 404 is passed to `handleCallError` as well as
     * reported to the terminal.
     */
    inner class RefundCallback(
        private val call: Call<RefundResponse>, context: Context, networkActions: NetworkActions, val authErrorCallback: () -> Unit
    ) : CallbackWithRetry<RefundResponse>(call, context, networkActions, appInfo) {
        override fun onResponse(
            call: Call<RefundResponse>,
            response: Response<RefundResponse>
        ) {
            Logger.i("Callabex", "Refund Response " + response.isSuccessful)

            LoggingUtils.insertNewEntry(context, appInfo, Level.INFO, "Received refund authorization response", "")

            if (response.code() == 401) {
                authErrorCallback.invoke()
            }

            if (response.isSuccessful) {
                val authResponse: TransactionResponse? = response.body()
                Transaction.transactionResponse = authResponse

                val runnable = ::refundCallbackOnResponseRunnable

                if (validateTransactionResult(authResponse?.transactionResult)) {
                    val transactionError: TransactionError =
                        prepareRetryError(appInfo)
                    if (pollHandler == null) {
                        pollHandler = Handler(Looper.getMainLooper())
                    }
                    // Uses the same global counter and delay formula as the auth callback, so a
                    // refund polled after an unfinished auth starts from whatever count is left.
                    if (CommonConst.RETRY_COUNT < CommonConst.MAX_RETRIES) {
                        CommonConst.RETRY_COUNT++
                        val delayedTime = (CommonConst.RETRY_COUNT * 3 * 1000).toLong()
                        Logger.i(
                            "Callabex",
                            "onResponse: " + CommonConst.RETRY_COUNT
                        )
                        networkActions.updateTransactionState(TransactionState.AUTHORIZING_RETRY)
                        networkActions.updateTransactionState(TransactionState.PROCESSING)

                        pollHandler?.postDelayed(runnable, delayedTime)
                        LoggingUtils.insertNewEntry(
                            context,
                            appInfo,
                            Level.FATAL,
                            "Got transaction status pending",
                            "Polling ${CommonConst.RETRY_COUNT} out of ${CommonConst.MAX_RETRIES} to get transaction response"
                        )
                    } else {
                        logServerTransactionResponse(
                            call.request().url.toString(),
                            response.code().toString(),
                            "Displaying $transactionError to user"
                        )
                        CommonConst.RETRY_COUNT = 0
                        Transaction.isShowingRetry = true
                        pollHandler?.removeCallbacks(runnable)
                        // The `true` argument distinguishes the refund retry screen from the auth
                        // one.
                        networkActions.alertTransactionRetry(transactionError, true)
                    }
                    return
                }

                if (authResponse != null) {
                    pollHandler?.removeCallbacks(runnable)
                    Logger.i("Callabex", "onResponse: auth response is not null")
                    if (authResponse.transactionId == null) {
                        cancelRetrofitCall()
                        logDataWithoutErrorBody(
                            call.request().url.toString(),
                            response.code(),
                            response.toString()
                        )
                        Transaction.hasServerError = true
                        networkActions.submitFailureResponseToTerminal("1", "")
                        networkActions.alertServerError(
                            ApiErrorUtil.getTransactionErrorWhenNoErrorBodyAvailable(
                                response.code(),
                                CallabexServerRef(
                                    call.request().url.toString(),
                                    response.code().toString(),
                                    appInfo,
                                    call.request().method
                                )
                            )
                        )
                        return
                    }
                    authResponse.transactionId?.let {
                        Transaction.transactionId = it
                    }
                    Transaction.hasServerError = false
                    takeAppropriateActionBasedOnResponseCode(authResponse)
                }
            } else {
                // Every non-successful code, including 404 and 401, ends in `handleCallError`
                // here.
                Transaction.hasServerError = true
                if (response.code() == 404) {
                    networkActions.submitFailureResponseToTerminal("404","")
                    LoggingUtils.insertNewEntry(context, appInfo, Level.ERROR, "Getting 404 in authorization response for refund", response.errorBody()?.string())
                } else if (response.code() != 401) {
                    networkActions.submitFailureResponseToTerminal("1", "")
                }
                handleCallError(call, response)
            }

            // Reset after any non-pending refund outcome, matching the auth callback.
            CommonConst.RETRY_COUNT = 0
        }

        override fun onApiFailure(t: Throwable) {
            Transaction.hasServerError = true
            networkActions.submitFailureResponseToTerminal("2", "")
        }

        override fun updateCurrentCall(call: Call<*>) { currentCall = call }
    }


    // The callbacks and retries of the requests above, kept in their own files.
    private fun getStatusCallback(response: Call<StatusResponse>, cachedSettings: File) =
        StatusCallback(response, this, cachedSettings, context, networkActions, appInfo)

    /**
     * Each factory casts `currentCall`, so it must be called right after `currentCall` is set to
     * the matching call type. The safe-call `enqueue` only evaluates its argument when the call is
     * non-null, so the cast never sees null.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getTestTmkCallback() =
        TestTmkCallback(currentCall as Call<TestTmk>, this, context, networkActions, appInfo)

    @Suppress("UNCHECKED_CAST")
    private fun getRkiDataFromServerCallback() =
        RkiDataCallback(currentCall as Call<RKIResponse>, this, context, networkActions, appInfo)

    @Suppress("UNCHECKED_CAST")
    private fun getFirmwareCallback() =
        GetFirmwareCallback(currentCall as Call<List<Firmware>>, this, context, networkActions, appInfo)

    @Suppress("UNCHECKED_CAST")
    private fun confirmFirmwareToServerCallback(firmwareList: List<Firmware>) =
        ConfirmFirmwareCallback(currentCall as Call<ResponseBody>, this, firmwareList, context, networkActions, appInfo)

    @Suppress("UNCHECKED_CAST")
    private fun getEmvConfigCallback(shouldCallConfirmation: Boolean) =
        GetEmvConfigCallback(currentCall as Call<EmvConfigResponse>, this, shouldCallConfirmation, context, networkActions, appInfo)

    @Suppress("UNCHECKED_CAST")
    private fun confirmEmvConfigToServerCallback(terminalConfigId: String) =
        ConfirmEmvConfigCallback(currentCall as Call<ResponseBody>, this, terminalConfigId, context, networkActions, appInfo)

    @Suppress("UNCHECKED_CAST")
    private fun confirmRkiDataToServerCallback(confirmRKIRequest: ConfirmRKIRequest) =
        ConfirmRkiCallback(currentCall as Call<ResponseBody>, this, confirmRKIRequest, context, networkActions, appInfo)

    @Suppress("UNCHECKED_CAST")
    private fun sendVoidRequestCallback(transactionId: String, reason: String, onResult: ((Boolean, VoidResponse?, String?) -> Unit)?) =
        VoidCallback(currentCall as Call<VoidResponse>, this, transactionId, reason, onResult, context, networkActions, appInfo)

    @Suppress("UNCHECKED_CAST")
    private fun sendConfirmationRequestCallback(transactionId: String) =
        ConfirmationCallback(currentCall as Call<ConfirmationTransactionResponse>, this, transactionId, context, networkActions, appInfo)

    @Suppress("UNCHECKED_CAST")
    private fun sendReversalRequestCallback(transactionId: String, reversalReasons: ReversalReasons) =
        ReversalByIdCallback(currentCall as Call<ReversalTransactionResponse>, this, transactionId, reversalReasons, context, networkActions, appInfo)

    @Suppress("UNCHECKED_CAST")
    private fun sendReversalRequestWithReferenceIdCallback(
        reversalRequest: ReversalRequest,
        shouldDisplayOutcome: Boolean,
        referenceId: String,
        reversalReasons: ReversalReasons
    ) = ReversalByRefCallback(currentCall as Call<ReversalTransactionResponse>, this, reversalRequest, shouldDisplayOutcome, referenceId, reversalReasons, context, networkActions, appInfo)

    @Suppress("UNCHECKED_CAST")
    private fun sendSignatureRequestCallback(base64EncodedSignature: String, transactionId: String) =
        SignatureCallback(currentCall as Call<SignatureTransactionResponse>, this, base64EncodedSignature, transactionId, context, networkActions, appInfo)

    /**
     * The debug log upload hands this manager to its handler, which receives the log entries.
     */
    private fun submitDebugLogsToServerCallback() = SubmitDebugLogsHandler(this)

    /**
     * Poll runnables build a fresh retry object on each run, passing this manager so it can resend
     * through the current token and state.
     */
    private fun authCallbackOnResponseRunnable() = AuthRetryRunnable(this).invoke()

    private fun refundCallbackOnResponseRunnable() = RefundRetryRunnable(this).invoke()

    /**
     * Targets of the `MethodReferenceHolder` stored on 401; they receive the saved arguments as an
     * array when `resumeLastJob` invokes the holder.
     */
    private fun sendAuthRequestRetry(args: Array<Any?>) = AuthRequestRetry(this).invoke(args)

    private fun sendRefundRequestRetry(args: Array<Any?>) = RefundRequestRetry(this).invoke(args)

    companion object {
        private const val POLL_INTERVAL_MS = 3000
    }


}
