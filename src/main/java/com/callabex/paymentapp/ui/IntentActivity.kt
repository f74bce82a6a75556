/*
 * Serves a payment request that another app hands in through an Android intent, then returns a
 * result object to that app. onCreate sets up navigation, loaders and scanners, then either parses
 * the intent at once or starts configuration collectors. parseIntentBody decodes and validates the
 * JSON request and hands it to apiInitializer, which resumes from a stored cold-start stage or
 * runs a full API init. The activity is also the network callback: success dispatches on
 * request-name strings to chain a transaction lookup, refund balance check, card-not-present
 * refund and outcome screen, or an APMs token, stored credentials, payment link and QR screen.
 * Request, amounts and result all live in shared AppDataConfig fields.
 */
package com.callabex.paymentapp.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.callabex.common.enums.Messages
import com.callabex.common.model.ErrorCode
import com.callabex.common.model.Global
import com.callabex.common.model.ResultCode
import com.callabex.common.utils.DateUtils
import com.callabex.common.utils.TerminalUtils
import com.callabex.logging.Level
import com.callabex.logging.LoggingUtils
import com.callabex.paymentapp.AppTransactionError
import com.callabex.paymentapp.R
import com.callabex.paymentapp.binder.ColdStartState
import com.callabex.paymentapp.casting.TypeCast.Companion.toTransactionItem
import com.callabex.paymentapp.databinding.ActivityIntentBinding
import com.callabex.paymentapp.callabexUtils.IntentTerminalCallabexListener
import com.callabex.paymentapp.callabexUtils.IntentTransactionCallabexListener
import com.callabex.paymentapp.callabexUtils.waitForDebuggerIfNecessary
import com.callabex.paymentapp.intent.IntentRequestAction
import com.callabex.paymentapp.intent.errorCodeToIntentErrorCode
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.model.TransactionResponseById
import com.callabex.paymentapp.repository.model.network.response.qr.PaymentLinkResponse
import com.callabex.paymentapp.repository.model.refund.RefundTransactionResponse
import com.callabex.paymentapp.repository.model.refund.TRefundResponse
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.ui.apms.models.APMSTokenRequest
import com.callabex.paymentapp.ui.apms.models.APMSTokenResponse
import com.callabex.paymentapp.ui.apms.models.Checkout
import com.callabex.paymentapp.ui.apms.models.Customer
import com.callabex.paymentapp.ui.apms.models.GenerateLinkRequest
import com.callabex.paymentapp.ui.apms.models.GenerateLinkResponse
import com.callabex.paymentapp.ui.apms.models.Options
import com.callabex.paymentapp.ui.apms.models.Payment
import com.callabex.paymentapp.ui.refund.RefundHandler
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.LockManager
import com.callabex.paymentapp.utils.NavigationManager
import com.callabex.paymentapp.utils.Navigator
import com.callabex.paymentapp.utils.NetworkUtils
import com.callabex.paymentapp.utils.QRCodeScanner
import com.callabex.paymentapp.utils.decryptQrCode
import com.callabex.paymentapp.utils.getDefaultPaymentMethod
import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog
import com.callabex.paymentapp.utils.dialogs.CustomLoaderDialog
import com.callabex.paymentapp.utils.dialogs.showDialogWithText
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.callabex_session.Session
import com.google.gson.Gson
import com.journeyapps.barcodescanner.ScanIntentResult
import com.sysaza.intentApi.model.error.IntentErrorCode
import com.sysaza.intentApi.model.error.IntentMessages
import com.sysaza.intentApi.model.request.RequestObject
import com.sysaza.intentApi.model.request.RequestType
import com.sysaza.intentApi.model.result.FinalResultStatus
import com.sysaza.intentApi.model.result.ResultObject
import com.sysaza.intentApi.model.transactionSummary.PosCurrencyCode
import com.sysaza.intentApi.model.transactionSummary.PosTransactionSummary
import com.sysaza.intentApi.model.transactionSummary.PosTransactionType
import com.sysaza.intentApi.parser.prepareIntentError
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseActivity::class)
class IntentActivity : Hilt_IntentActivity(), NetworkCallBack {

    private lateinit var binding: ActivityIntentBinding

    /**
     * Stays null until navControllerInitializer runs, so the safe calls below skip work if the
     * host fragment lookup has not happened yet.
     */
    private var navController: NavController? = null
    /**
     * Needs the layout from setContentView, because it looks up the nav host by id. It publishes
     * the controller through a NavigationManager on the shared config so other code can navigate.
     * Every destination change starts a watcher on the IO dispatcher inside lifecycleScope, so
     * pending watchers are cancelled when the activity is destroyed.
     */
    override fun navControllerInitializer() {
        val nHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = nHostFragment.navController
        navController?.let { appDataConfigInstance.navigationManager = NavigationManager(it) }
        navController?.addOnDestinationChangedListener { _, destination, _ ->
            lifecycleScope.launch(Dispatchers.IO) {
                NavDestinationWatcher(this@IntentActivity, destination).watch(this)
            }
        }
    }

    /**
     * The order matters: the theme is set before super.onCreate, the layout is inflated before the
     * nav controller is looked up, and the loader exists before the server configuration step can
     * start request handling.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        waitForDebuggerIfNecessary(this)
        Log.i(TAG, "onCreate - $savedInstanceState")
        // A theme only takes effect if it is set before super.onCreate and setContentView.
        setTheme(R.style.Theme_CommonUiLib_NoActionBar)
        super.onCreate(savedInstanceState)
        binding = ActivityIntentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Marks the shared config as running an intent flow; onResume sets it again because the
        // field is shared with other screens.
        AppDataConfig.isIntent = true
        navControllerInitializer()
        loaderInitializer()
        setServerConfiguration()
        this.requestLocationUpdates(dataStorePref)
        this.requestCameraPermission()
        // Each signal reading from the callback goes into the view model.
        NetworkUtils.getNetworkStrength(applicationContext, callback = {
            viewModel.setSignalStrength(it)
        })
        // Runs without blocking onCreate. The stored flag records whether the terminal has a
        // printer.
        lifecycleScope.launch {
            val supported = TerminalUtils.isPrinterSupported()
            dataStorePref.storeConfigPrint(supported)
        }
        // Runs last, so the scanner callbacks can use the loader dialogs and listener that are
        // already set up.
        qrCodeScannerInitialized()
    }

    /**
     * The intent is parsed immediately only when a cold-start stage is held and a server URL is
     * already known. Otherwise the four collectors and coroutines start together as children of
     * one lifecycle-scoped job, with no order between them, and this method returns without
     * parsing the intent.
     */
    private fun setServerConfiguration() {
        if (AppDataConfig.coldStartState != null && AppDataConfig.exiServerUrl.isNotEmpty()) {
            parseIntentBody()
        } else {
            lifecycleScope.launch {
                launch {
                    ExiEnvConfigCollector(this@IntentActivity).collect()
                }
                launch {
                    SettingsInformationCollector(this@IntentActivity).collect()
                }
                launch {
                    SetSaleWithLinkConfigCoroutine(this@IntentActivity).run()
                }
                launch {
                    SetPaymentLinkEntityIdCoroutine(this@IntentActivity).run()
                }
            }
        }
    }

    @Inject
    lateinit var appDataConfigInstance: AppDataConfig

    @Inject
    lateinit var intentTerminalCallabexListener: IntentTerminalCallabexListener

    @Inject
    lateinit var intentTransactionCallabexListener: IntentTransactionCallabexListener

    @Inject
    lateinit var dataStorePref: DataStorePref

    @Inject
    lateinit var lockManager: LockManager

    /**
     * Checks three things in turn: the custom action, then the extras bundle, then the JSON under
     * receiving_key. Each failure reports its own IntentErrorCode through onValidationError. For
     * example, a launch with the right action but no extras gives
     * NO_INPUT_DATA_RECEIVED_VIA_INTENT.
     */
    internal fun parseIntentBody() {
        Log.d(TAG, "parseIntentBody - action: ${intent?.action}")
        if (intent?.action == "com.callabex.paymentapp.intentAction") {
            val objectBundle = intent?.extras
            if (objectBundle != null) {
                Log.d(
                    TAG,
                    "parseIntentBody - object: ${objectBundle.getString("receiving_key")}"
                )
                // A missing key or malformed JSON ends in the catch below, together with any
                // require failure thrown by validateIntentInput.
                val intentObject = objectBundle.getString("receiving_key")
                try {
                    val intentData = Gson().fromJson(intentObject, RequestObject::class.java)
                    validateIntentInput(intentData)
                    // The request is stored only after validation passes, so a rejected request
                    // never becomes the held receiveObject.
                    AppDataConfig.receiveObject = intentData
                } catch (ex: Throwable) {
                    Log.e("TAG", "Intent not valid: ${ex.message}", ex)

                    onValidationError(
                        IntentErrorCode.INVALID_INPUT_DATA_RECEIVED_VIA_INTENT,
                        IntentMessages.INPUT_INVALID
                    )
                    // Returning here skips the amount reset and the API start, so a rejected
                    // request leaves no transaction running.
                    return
                }
                // AppDataConfig is shared across runs, so amounts, table and waiter values left
                // from an earlier request are cleared here. handleReadyToTransact fills the
                // amounts again from the new request.
                AppDataConfig.transAmountLong = 0 // make all values 0
                AppDataConfig.cashBackLong = 0 // make all values 0
                AppDataConfig.tipLong = 0 // make all values 0
                AppDataConfig.tableNumber.value = ""
                AppDataConfig.waiterNumber.value = ""

                LoggingUtils.insertNewEntry(
                    this@IntentActivity,
                    repository.appInfo,
                    Level.INFO,
                    "${AppDataConfig.receiveObject?.receiveAction?.name} Action Received from Intent"
                )
                // Hands the validated request to the API layer, either resuming a cold-start stage
                // or running a full init.
                apiInitializer()
            } else {
                onValidationError(
                    IntentErrorCode.NO_INPUT_DATA_RECEIVED_VIA_INTENT,
                    IntentMessages.PAYMENT_APP_DATA_NOT_FOUND
                )
            }
        } else {
            onValidationError(
                IntentErrorCode.UN_AUTHORIZED_ACTION_TO_PAYMENT_APP,
                IntentMessages.UNAUTHORIZED_ACTION
            )
        }
    }

    /**
     * A null map passes. Any value that is not a String, Number or Boolean, such as a nested map
     * or list, makes require throw IllegalArgumentException, which parseIntentBody catches.
     */
    private fun validateExternalPosData(data: Map<String, Any>?) {
        data?.values?.forEach {
            require(it is String || it is Number || it is Boolean) { "externalPosData values must be a String, Number or Boolean" }
        }
    }

    // intent validations
    private fun validateIntentInput(requests: RequestObject) {
        // Amounts are in minor units, because generateQRPaymentLink divides by 100, so this cap
        // equals 9,999,999.99.
        val maxAmount = 999_999_999

        // Each branch requires the matching action object. It also checks externalPosData values
        // and caps the amount, and a null amount counts as 0 and passes. For example, a SaleIntent
        // with amount 1_000_000_000 throws, while 999_999_999 passes.
        when (requests.receiveAction) {
            RequestType.SaleIntent -> {
                require(requests.actionObject.saleObject != null) { "SaleIntent missing saleObject" }
                validateExternalPosData(requests.actionObject.saleObject?.externalPosData)
                require(
                    (requests.actionObject.saleObject?.amount ?: 0) <= maxAmount
                ) { "SaleIntent amount > $maxAmount (in: ${requests.actionObject.saleObject?.amount})" }
            }

            RequestType.SaleWithCashbackIntent -> {
                require(requests.actionObject.saleWithCashbackObject != null) { "SaleWithCashbackIntent missing saleWithCashbackObject" }
                validateExternalPosData(requests.actionObject.saleWithCashbackObject?.externalPosData)
                require(
                    (requests.actionObject.saleWithCashbackObject?.amount
                        ?: 0) <= maxAmount
                ) { "SaleWithCashbackIntent amount > $maxAmount (in: ${requests.actionObject.saleWithCashbackObject?.amount})" }
            }

            RequestType.RefundIntent -> {
                require(requests.actionObject.refundObject != null) { "RefundIntent missing refundObject" }
                validateExternalPosData(requests.actionObject.refundObject?.externalPosData)
                require(
                    (requests.actionObject.refundObject?.amount ?: 0) <= maxAmount
                ) { "RefundIntent amount > $maxAmount (in: ${requests.actionObject.refundObject?.amount})" }
            }

            // Voids carry no amount check here, only the object's presence and its externalPosData
            // types.
            RequestType.VoidIntent -> {
                require(requests.actionObject.voidObject != null) { "VoidIntent missing voidObject" }
                validateExternalPosData(requests.actionObject.voidObject?.externalPosData)
            }

            // A null transactionObject passes. searchMap values may only be String or Number, so a
            // Boolean is rejected here even though externalPosData allows one.
            RequestType.SearchTransaction -> {
                if (requests.actionObject.transactionObject != null) {
                    requests.actionObject.transactionObject?.searchMap?.values?.forEach {
                        require(it is String || it is Number) { "searchMap values must be a String or Number" }
                    }
                }
            }

            else -> {}
        }
    }

    // LATENCY
    internal fun validateLatency() {
        viewModel.validateLatency()
        viewModel.exiPayLatency.observe(this, latencyObserver)
        delayHandler.postDelayed(
            {
                viewModel.validateLatency()
            },
            60000
        )
    }

    /**
     * What Back does depends on the current screen. On the outcome, error or welcome screens it
     * returns to the calling app. On the activation screen it reports a cancelled login. On any
     * other screen it defers to IntentRequestAction.
     */
    override fun onBackPressed() {
        if (Navigator.currentDestinationId == R.id.outcomeFragment)
            intentTransactionCallabexListener.sendIntentBackToPos(callSite = 11)
        else if (Navigator.currentDestinationId == R.id.activateFragment)
            onValidationError(
                IntentErrorCode.USER_LOGIN_CANCELLED,
                IntentMessages.USER_LOGIN_CANCELED
            )
        else if (Navigator.currentDestinationId == R.id.errorFragment || Navigator.currentDestinationId == R.id.welcomeFragment)
            intentTransactionCallabexListener.sendIntentBackToPos(true, 16)

        else IntentRequestAction.actionOnBackPress(this)
    }

    /**
     * The listeners are set before any API call so that callbacks from it reach them. With a
     * cold-start stage held, the request continues at that stage without a full init. Otherwise
     * api.init(true) starts from the beginning.
     */
    @SuppressLint("LogNotTimber")
    private fun apiInitializer() {
        Log.d(
            TAG,
            "apiInitializer - Action: ${AppDataConfig.receiveObject?.receiveAction}, ColdStart: ${AppDataConfig.coldStartState}"
        )
        api.setTerminalListener(intentTerminalCallabexListener)
        api.setTransactionListener(intentTransactionCallabexListener)
        if (AppDataConfig.coldStartState != null) {
            api.actionRetrofitCall()
            when (AppDataConfig.coldStartState!!) {
                ColdStartState.CALLABEX_LOGIN -> {
                    intentTransactionCallabexListener.loginTerminal("", true)
                }

                ColdStartState.EXI_LOGIN -> {
                    intentTransactionCallabexListener.onApiFailure("", true)
                }

                ColdStartState.EXI_STATUS -> {
                    api.startSession(true)
                }

                // A void at this stage runs a full init instead of the pre-registration step the
                // other request types take.
                ColdStartState.CALLABEX_PRE_REGISTRATION -> {
                    if (AppDataConfig.receiveObject?.receiveAction == RequestType.VoidIntent)
                        api.init(true)
                    else
                        intentTransactionCallabexListener.preRegistrationTran()
                }

                ColdStartState.READY_TO_TRANSACT -> {
                    handleReadyToTransact()
                }

                ColdStartState.TRANSACTION_LOOKUP -> {
                    intentTransactionCallabexListener.processIntentAction()
                }

                else -> {}
            }
            // Cleared after dispatch so any later call takes the full init path.
            AppDataConfig.coldStartState = null
        } else {
            api.init(true)
        }
    }

    /**
     * Creates the shared loader dialog and shows it with the false argument; later steps reuse it
     * through textFromOutSide and dismissDialog.
     */
    override fun loaderInitializer() {
        customLoaderDialog = CustomLoaderDialog(this)
        customLoaderDialog?.showDialog(false)
    }

    /**
     * Sets the intent flag again and restarts the latency checks each time the activity comes back
     * to the front.
     */
    override fun onResume() {
        super.onResume()
        AppDataConfig.isIntent = true
        Log.i(
            TAG,
            "onResume - name: ${AppDataConfig.transactionState.name}, exiUrl ${AppDataConfig.exiServerUrl}"
        )
        validateLatency()
    }

    override fun onPause() {
        // A null token removes every pending callback on this handler, including the delayed
        // latency check, so it cannot fire while the activity is paused.
        delayHandler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    /**
     * Cancellation by the user goes through the same status confirmation as other outcomes, using
     * the CANCELLED status.
     */
    override fun transactionCancelledByUser() {
        confirmTransactionStatus("CANCELLED")
    }

    /**
     * Builds a confirm dialog titled with the code. ShowAlertDialogClickHandler handles the click
     * and is given the exit flag and the optional callback.
     */
    fun showAlertDialog(
        context: Context,
        code: String,
        message: String,
        buttonText: String = "ok",
        cancellable: Boolean = true,
        shouldExitApp: Boolean = false,
        callBack: (() -> Unit)? = null
    ) {
        val refundCustomDialog =
            CustomConfirmDialog(
                context,
                code,
                message,
                false,
                positiveButtonText = buttonText
            )
        refundCustomDialog.setCancellable(cancellable)
        refundCustomDialog.setDialogClick(ShowAlertDialogClickHandler(refundCustomDialog, shouldExitApp, callBack, this))
    }

    /**
     * Switches to the UI thread because callers may run elsewhere. If no request has been parsed
     * yet, the result type falls back to SaleIntent. message.format(data) fills any placeholder
     * with data, which is empty by default. The result is stored before sendIntentBackToPos so the
     * listener can send it.
     */
    fun onValidationError(
        errorCode: IntentErrorCode,
        message: IntentMessages,
        data: String = ""
    ) {
        runOnUiThread {
            AppDataConfig.resultObject = ResultObject(
                AppDataConfig.receiveObject?.receiveAction ?: RequestType.SaleIntent,
                intentError = prepareIntentError(errorCode, message.format(data)),
                finalResultStatus = FinalResultStatus.CODE_ERROR
            )

            intentTransactionCallabexListener.sendIntentBackToPos()
        }
    }

    /**
     * Copies each financial-network latency value into shared config.
     */
    private val latencyCallabexObserver = Observer<Long> {
        AppDataConfig.currentFinNetworkLatency.value = it
    }
    /**
     * Copies each latency reading from the view model into shared config.
     */
    private val latencyObserver = Observer<Long> {
        AppDataConfig.currentNetworkLatency.value = it
    }
    var customLoaderDialog: CustomLoaderDialog? = null
    var customLoaderTextDialog: CustomLoaderDialog? = null

    /**
     * Taken from the scanned QR content in generateQRPaymentLink; it stays empty until a scan has
     * succeeded.
     */
    var entityId: String = ""
    /**
     * Together with rrn, set by the "Transaction By Id" lookup and later passed into handleRefund
     * for the card-not-present refund.
     */
    private var maskedPAN: String = ""
    private var rrn: String = ""

    /**
     * Created while the activity is being built on the main thread, so the delayed latency check
     * runs there.
     */
    private val delayHandler = Handler()

    /**
     * Does the same listener setup as apiInitializer but always runs the full init, ignoring any
     * cold-start stage.
     */
    override fun initializeAPIIfRequired() {
        api.setTerminalListener(intentTerminalCallabexListener)
        api.setTransactionListener(intentTransactionCallabexListener)
        api.init(true)
    }

    /**
     * A null session is replaced by an empty Session, so the listener always gets a non-null one.
     */
    fun updateSessionInfo(session: Session?) {
        if (session != null) intentTransactionCallabexListener.sessionRefreshSuccess(api, "", session)
        else intentTransactionCallabexListener.sessionRefreshSuccess(api, "", Session())

    }

    /**
     * This overload cannot be dismissed by cancelling and always shows a Close button.
     * ShowAlertDialogCloseHandler runs onClose when the dialog closes.
     */
    fun showAlertDialog(
        context: Context,
        description: CharSequence,
        title: String = "Alert",
        onClose: (() -> Unit)? = null
    ) {
        val refundCustomDialog =
            CustomConfirmDialog(
                context,
                title,
                description,
                false,
                positiveButtonText = "Close"
            )
        refundCustomDialog.setCancellable(false)
        refundCustomDialog.setDialogClick(ShowAlertDialogCloseHandler(onClose, refundCustomDialog))
    }

    /**
     * If any of the three reference fields is missing, the full sale handling runs instead.
     * Otherwise, once the request passes the allowed-settings check, amounts are loaded from the
     * request. For example, a cashback request with amount 5000 and otherAmount 1000 sets
     * transAmountLong to 5000 and cashBackLong to 1000. A null tip or otherAmount keeps the 0 set
     * in parseIntentBody.
     */
    fun handleReadyToTransact() {
        if (AppDataConfig.referenceid == null || AppDataConfig.appGeneratedReferenceId == null || AppDataConfig.qrReceiptUrl == null)
            intentTransactionCallabexListener.handleSaleIntentRequest()
        else {
            if (intentTransactionCallabexListener.validateIntentRequestWithAllowedSettings()) {
                if (AppDataConfig.receiveObject!!.receiveAction == RequestType.SaleWithCashbackIntent) {
                    AppDataConfig.transAmountLong =
                        AppDataConfig.receiveObject!!.actionObject.saleWithCashbackObject!!.amount
                    AppDataConfig.receiveObject!!.actionObject.saleWithCashbackObject!!.otherAmount
                        ?.let { AppDataConfig.cashBackLong = it }
                } else {
                    AppDataConfig.transAmountLong =
                        AppDataConfig.receiveObject!!.actionObject.saleObject!!.amount
                    AppDataConfig.receiveObject!!.actionObject.saleObject!!.tipAmount
                        ?.let { AppDataConfig.tipLong = it }
                }
                intentTransactionCallabexListener.handlePreRegisterResult()
            }
        }
    }

    /**
     * Assigned in onCreate and also handed to the transaction listener.
     */
    lateinit var qrCodeScanner: QRCodeScanner
    /**
     * The four callbacks, in order, log a failed scan, decrypt a successful scan, show a text
     * loader and generate a payment link, and open the QR dialog through the listener. The decrypt
     * step gets the text loader plus handlers for the decrypted result and for resuming the
     * scanner.
     */
    private fun qrCodeScannerInitialized() {
        qrCodeScanner = QRCodeScanner(
            true,
            this,
            supportFragmentManager,
            { result: ScanIntentResult ->
                Log.i(TAG, "QR Scan Failed: $result")
            },
            { result ->
                decryptQrCode(
                    result,
                    customLoaderTextDialog,
                    EncryptedResultHandler(this),
                    ScannerResumer(this)
                )
            },
            {
                customLoaderTextDialog =
                    showDialogWithText(
                        this,
                        resources.getString(R.string.pre_register_loader)
                    )
                generateQRPaymentLink()
            },
            {
                intentTransactionCallabexListener.launchQrDialog()
            }
        )
        intentTransactionCallabexListener.initializedQrScanner(qrCodeScanner)
    }

    /**
     * Holds the last parsed QR content. generateQRPaymentLink checks isInitialized because no scan
     * may have happened yet.
     */
    lateinit var scanContent: PaymentLinkResponse

    /**
     * A token is requested only when clientId, clientSecret and merchantId are all present; any
     * missing one shows the invalid-QR alert. Content that is not valid JSON lands in the catch
     * and shows the same alert. A good token response comes back as "APMsToken" in success.
     */
    internal fun checkQRDataValidity(result: String?) {
        try {
            scanContent = Gson().fromJson(result, PaymentLinkResponse::class.java)
            val data = scanContent
            if (data.clientId != null && data.clientSecret != null && data.merchantId != null)
                viewModel.getAPMsToken(
                    APMSTokenRequest(
                        data.clientId ?: "",
                        data.clientSecret ?: "",
                        data.merchantId ?: ""
                    ),
                    this
                )
            else
                AppDataConfig.mainActivity(this)?.showAlertDialog(
                    this,
                    "Invalid QR.\n\n Please make sure you scan the QR provided by Northwind Pay."
                )
        } catch (e: Exception) // json parsing exception
        {
            Log.e("Json Parsing", "JSON syntax error: ${e.message}")
            AppDataConfig.mainActivity(this)?.showAlertDialog(
                this,
                "Invalid QR.\n\n Please make sure you scan the QR provided by Northwind Pay"
            )
        }
    }

    /**
     * The entity id comes from the scan when one exists; otherwise the previous value is used. The
     * amount is read only from saleObject and is sent in major units. For example, 12345 becomes
     * 123.45 ZAR, and a null orderId is sent as "unavailable". No request is made when the amount
     * is null.
     */
    internal fun generateQRPaymentLink() {

        Log.d(TAG, "merchantInvoiceId ${AppDataConfig.orderId}")
        customLoaderTextDialog?.textFromOutSide(resources.getString(R.string.pre_register_loader))
        if (::scanContent.isInitialized) {
            entityId = scanContent.linksEntityId.toString()
        }
        var amount = AppDataConfig.receiveObject?.actionObject?.saleObject?.amount
        if (amount != null) {
            viewModel.getPaymentQRLink(
                entityId,
                GenerateLinkRequest(
                    Checkout(getDefaultPaymentMethod()),
                    Customer(),
                    Options(),
                    Payment(
                        amount.toDouble() / 100,
                        "ZAR",
                        AppDataConfig.orderId ?: "unavailable"
                    )
                ),
                this
            )
        }

    }

    /**
     * Dispatches on the request name. "Transaction By Id" leads to "Refund_balance", then to a
     * refund whose result comes back as "CNP_Refund_balance", and then to the outcome screen.
     * "APMsToken" leads through "PaymentLink" to the QR screen. Names that do not match any branch
     * are ignored.
     */
    override fun success(requestName: String?, response: Any?) {
        when (requestName) {
            "Transaction By Id" -> {
                val res = response as TransactionResponseById
                // Only the first match is used; its rrn and masked PAN are kept for the refund
                // that follows.
                if (res.result.isNotEmpty()) {
                    rrn = res.result[0].rrn
                    maskedPAN = res.result[0].panLastFourDigits
                    customLoaderDialog?.textFromOutSide("Checking refund balance")
                    refundViewModel.checkRefundBalance(
                        res.result[0].id,
                        this
                    )
                } else {
                    handleErrorNavigation(
                        TransactionError(
                            ErrorCode.CODE_DECLINED,
                            Messages.API_ERROR,
                            "Transaction not found",
                            ResultCode.RESULT_CODE_ERROR
                        )
                    )
                    customLoaderDialog?.dismissDialog()
                }
            }
            "Refund_balance" -> {
                customLoaderDialog?.dismissDialog()
                // The safe cast means a response of another type is dropped after the loader has
                // already been dismissed.
                val response = response as? TRefundResponse
                response?.let {
                    // A zero balance ends in the error screen. Any other balance becomes the
                    // refundable limit; for example, 2500 allows a refund of up to 2500.
                    if (it.refundBalanceData.balance.amount == 0) {
                        handleErrorNavigation(
                            transactionError =
                            TransactionError(
                                ErrorCode.CODE_DECLINED,
                                Messages.API_ERROR,
                                "No refund balance is available for this transaction.",
                                ResultCode.RESULT_CODE_ERROR
                            )
                        )
                    } else {
                        refundCardNotPresent(
                            it.originalTransactionId ?: "",
                            it.refundBalanceData.balance.amount.toLong()
                        )
                    }
                }
            }

            "CNP_Refund_balance" -> {
                // The result object is stored before navigating, so the outcome screen and the
                // return to the caller see the refund summary.
                val res = response as RefundTransactionResponse
                mapToPosTransactionSummary(res)
                val bundle = Bundle().apply {
                    putString(
                        "SEND_DATA_TO_OUTCOME",
                        Gson().toJson(toTransactionItem(res))
                    )
                    putBoolean("isRefund", true)
                }
                Navigator.navigateToFragOutcome(bundle)
                customLoaderDialog?.dismissDialog()
            }
            "PaymentLink" -> {
                // The loader is dismissed first, and then the link URL and id are passed to the QR
                // screen.
                customLoaderTextDialog?.dismissDialog()
                val res = (response as GenerateLinkResponse)
                val bundle = Bundle().apply {
                    putString("PaymentLink", res.url)
                    putString("PaymentId", res.id)
                }
                Navigator.navigateToQRScan(bundle)
            }
            "APMsToken" -> {
                val res = (response as APMSTokenResponse)
                // An empty token does nothing. Otherwise the token is stored first, and then the
                // credential stores and link generation start together with no order between them.
                if (res.access_token.isNotEmpty()) {
                    lifecycleScope.launch {
                        dataStorePref.storePaymentLinkToken(res.access_token)
                        launch { StorePaymentLinkClientIdCoroutine(this@IntentActivity).run() }
                        launch { StorePaymentLinkClientSecretCoroutine(this@IntentActivity).run() }
                        launch { StorePaymentLinkMerchantIdCoroutine(this@IntentActivity).run() }
                        launch { StorePaymentLinkEntityIdCoroutine(this@IntentActivity).run() }
                        launch { StoreSaleWithLinkConfigCoroutine(this@IntentActivity).run() }
                        launch { GenerateQrPaymentLinkCoroutine(this@IntentActivity).run() }
                    }
                }
            }

        }
    }

    /**
     * Dismisses the text loader, which handleErrorNavigation does not close, and then routes the
     * error.
     */
    override fun failed(transactionError: TransactionError, throwable: Throwable?) {
        customLoaderTextDialog?.dismissDialog()
        handleErrorNavigation(transactionError)
    }

    /**
     * An unauthorized error clears the stored session in the background and shows a
     * session-expired dialog without setting a result object. Any other error stores an error
     * result, mapped to an intent error code, and opens the error screen with the error as JSON
     * and isRefund set to false.
     */
    fun handleErrorNavigation(transactionError: TransactionError) {
        customLoaderDialog?.dismissDialog()
        if (transactionError.errorCode == ErrorCode.CODE_UNAUTHORIZED) {
            lifecycleScope.launch {
                dataStorePref.clearSession()
            }
            unAuthorizeErrorDialog("Session expired", transactionError.errorDescription)
        } else {
            AppDataConfig.resultObject = ResultObject(
                AppDataConfig.receiveObject?.receiveAction ?: RequestType.SaleIntent,
                intentError = prepareIntentError(
                    errorCodeToIntentErrorCode(transactionError.errorCode),
                    transactionError.errorDescription
                ),
                finalResultStatus = FinalResultStatus.CODE_ERROR
            )

            Navigator.navigateToFragError(Bundle().apply {
                putString(
                    "SEND_STRING_TO_ERRORFRAGMENT",
                    Gson().toJson(AppTransactionError(transactionError))
                )
                putBoolean("isRefund", false)
            })
        }
    }

    /**
     * Starts the refund chain: the loader text is set, the lookup request is made, and the loader
     * is shown; the answer arrives in success as "Transaction By Id".
     */
    fun verifyTransaction(transId: String) {
        customLoaderDialog?.textFromOutSide("Verify transaction")
        viewModel.getTransactionById(transId, this)
        customLoaderDialog?.showDialog(true)
    }

    /**
     * The refund amount is fixed at the refundable balance. onLock stores a declined error and
     * onClose a cancelled error, and both return to the caller. handleRefund uses the rrn and
     * masked PAN from the earlier lookup and AppDataConfig.transAmountLong.
     */
    fun refundCardNotPresent(transId: String, refundAmount: Long) {
        val refundHandler = RefundHandler(
            this,
            supportFragmentManager,
            lifecycleScope,
            refundViewModel,
            lockManager,
            this,
            isAmountNotEditable = true,
            refundAbleAmount = refundAmount,
            onLock = { msg: String ->
                AppDataConfig.resultObject = ResultObject(
                    AppDataConfig.receiveObject?.receiveAction ?: RequestType.SaleIntent,
                    intentError = prepareIntentError(
                        errorCodeToIntentErrorCode(ErrorCode.CODE_DECLINED),
                        msg
                    ),
                    finalResultStatus = FinalResultStatus.CODE_ERROR
                )
                intentTransactionCallabexListener.sendIntentBackToPos(true, 1)
            },
            onClose = {
                AppDataConfig.resultObject = ResultObject(
                    AppDataConfig.receiveObject?.receiveAction ?: RequestType.SaleIntent,
                    intentError = prepareIntentError(
                        errorCodeToIntentErrorCode(ErrorCode.CODE_CANCELLED),
                        IntentMessages.TRANSACTION_CANCELED.description
                    ),
                    finalResultStatus = FinalResultStatus.CODE_ERROR
                )
                intentTransactionCallabexListener.sendIntentBackToPos(true, 1)
            }
        )
        refundHandler.isFromIntent = true
        customLoaderDialog?.showDialog(true)
        refundHandler.handleRefund(rrn, transId, AppDataConfig.transAmountLong, "", maskedPAN)
    }

    /**
     * Builds the summary sent back to the caller. Missing fields become 0 or empty, otherAmount is
     * always 0, and the time is reformatted from the ISO-style pattern to a short display pattern.
     * The result type comes from the request, while the summary's type is always REFUND.
     */
    fun mapToPosTransactionSummary(res: RefundTransactionResponse) {
        val posTransactionSummary = PosTransactionSummary(
            amount = res.cardTransactionData?.amount?.amount ?: 0,
            otherAmount = 0,
            currencyCode = try {
                // valueOf throws for a code that PosCurrencyCode does not name, and the catch then
                // falls back to ZAR.
                PosCurrencyCode.valueOf(res.cardTransactionData?.amount?.currencyCode ?: "ZAR")
            } catch (e: Exception) {
                PosCurrencyCode.ZAR
            },
            referenceId = res.referenceId ?: "",
            transactionId = res.transactionId ?: "",
            isApproved = res.transactionResult.equals("approved_confirmed", true),
            transactionResult = res.transactionResult ?: "",
            rrn = res.cardTransactionData?.rrn ?: "",
            transactionTime = res.transactionTime?.let {
                DateUtils.changeDateFormat(
                    it,
                    "yyyy-MM-dd'T'HH:mm:ss.SSSSS'Z'",
                    "yyyy/MM/dd, HH:mm"
                )
            } ?: "",
            manufacturerSerialNumber = Global.connectedTerminal.serialNumber ?: "",
            transactionType = PosTransactionType.REFUND,
            transactionInfo = mapOf(
                "merchant" to linkedMapOf(
                    "clientReferenceId" to (res.cardTransactionData?.merchant?.name ?: "")
                ),
                "paymentBrand" to (res.cardTransactionData?.card?.scheme ?: ""),
                "resultCode" to (res.responseCode?.value ?: "")
            ),
            posData = res.posData ?: mapOf()
        )

        // The result type is the request's (SaleIntent when none is held), so the bound service
        // answers a refund on alertRefundResponse; the summary's transaction type is REFUND.
        AppDataConfig.resultObject = ResultObject(
            receiveAction = AppDataConfig.receiveObject?.receiveAction ?: RequestType.SaleIntent,
            transaction = posTransactionSummary,
            finalResultStatus = FinalResultStatus.CODE_SUCCESS
        )
    }

    companion object {
        /**
         * Log tag used by most log calls in this activity.
         */
        private const val TAG = "IntentActivity"
    }
}
