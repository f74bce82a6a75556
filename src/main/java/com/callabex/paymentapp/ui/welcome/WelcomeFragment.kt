/*
 * Runs the welcome screen, which either resumes a terminal API session or runs the payment-link
 * setup when the app was opened with a payment link. On view creation it fills in the serial and
 * version labels and wires the main button. After checking that terminal info is initialized and
 * the keyboard is acceptable, welcomeClick reads the stored session and either starts a session,
 * logs in again with the stored PIN, or navigates to activation. The payment-link path scans a QR
 * code, validates its JSON and requests a token through MainViewModel. The fragment is the
 * callback for these requests: its success handler stores the token, generates a link and passes
 * the link's URL and id to the QR scan screen. The `dialog` loader is shown when a scan result
 * arrives, and the QR error paths dismiss it.
 */
package com.callabex.paymentapp.ui.welcome

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.provider.Settings
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.callabex.common.model.ErrorCode
import com.callabex.common.utils.TerminalUtils
import com.callabex.logging.Level
import com.callabex.logging.LoggingUtils
import com.callabex.paymentapp.BuildConfig
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.FragmentWelcomeBinding
import com.callabex.paymentapp.callabexUtils.TransactionCallabexListener
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.model.network.login.terminal.LoginResponse
import com.callabex.paymentapp.repository.model.network.response.qr.PaymentLinkResponse
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.repository.retrofit.SessionRefreshCallBack
import com.callabex.paymentapp.ui.BaseMainActivity
import com.callabex.paymentapp.ui.MainViewModel
import com.callabex.paymentapp.ui.apms.models.APMSTokenRequest
import com.callabex.paymentapp.ui.apms.models.APMSTokenResponse
import com.callabex.paymentapp.ui.apms.models.GenerateLinkResponse
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.paymentapp.utils.Navigator
import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog
import com.callabex.paymentapp.utils.dialogs.CustomLoaderDialog
import com.callabex.paymentapp.utils.dialogs.showDialogWithText
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.callabex_session.Session
import com.google.gson.Gson
import com.journeyapps.barcodescanner.CaptureActivity
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

@AndroidEntryPoint(Fragment::class)
class WelcomeFragment : Hilt_WelcomeFragment(), SessionRefreshCallBack, NetworkCallBack {

    /**
     * Set to null in onDestroyView. Every access uses `?.`, so callbacks that arrive after the
     * view is gone leave the views untouched.
     */
    private var binding: FragmentWelcomeBinding? = null
    private val viewModel: WelcomeViewModel by viewModels()
    internal val mainViewModel: MainViewModel by viewModels()

    @Inject
    lateinit var repository: Repository

    @Inject
    lateinit var transactionCallabexListener: TransactionCallabexListener
    /**
     * Cancelled, if still running, in onDestroyView and in both session-refresh callbacks.
     */
    private var getSessionTokenJob: Job? = null

    @Inject
    lateinit var dataStorePref: DataStorePref

    /**
     * Assigned only by checkQRDataValidity. Reading it before a scan throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var scanContent: PaymentLinkResponse
    /**
     * Assigned when a scan result arrives. dismissDialog checks isInitialized before touching it.
     */
    lateinit var dialog: CustomLoaderDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentWelcomeBinding.inflate(inflater)
        // Hilt injects fields before onCreateView, so the listener is ready to hand to the view
        // model here.
        viewModel.transactionCallabexListener = transactionCallabexListener
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Does nothing unless AppDataConfig.isPaymentLinkFromIntent is set.
        checkPaymentLink()
        binding?.welcomeContainer?.changeLoginButtonText("Let’s get started")
        // The switch-server button is shown only in debug builds.
        binding?.btnSwitchServer?.visibility = if (BuildConfig.DEBUG) View.VISIBLE else View.GONE
        val appNameAndVersion =
            getString(R.string.app_name) + ": vEI-2.2.15"
        // The real serial is shown only when terminal info is initialized and has a non-null
        // serial number. Otherwise both branches fall back to "N/A".
        if (ConnectedTerminalConfig.isConnectedTerminalInfoInitialized && ConnectedTerminalConfig.funConnectTerminalInfo().serialNumber != null) {
            binding?.welcomeContainer?.setSerialNumberAndAppVersionDetails(
                ConnectedTerminalConfig.funConnectTerminalInfo().serialNumber ?: "N/A",
                appNameAndVersion
            )
        } else
            binding?.welcomeContainer?.setSerialNumberAndAppVersionDetails(
                "N/A",
                appNameAndVersion
            )
        binding?.welcomeContainer?.setRetailMode(AppDataConfig.isRetailBusiness)
        binding?.welcomeContainer?.setLoginRequiredMode(false)
        AppDataConfig.mainActivity(requireActivity())?.navDrawer?.setRetailSetting()
        // The initialization check comes first, so askKeyBoardChangeRequest only reads terminal
        // info once it exists. The keyboard prompt then takes priority over welcomeClick.
        binding?.welcomeContainer?.setOnEventClickedListener {
            if (!ConnectedTerminalConfig.isConnectedTerminalInfoInitialized)
                alertUserToRestart()
            else if (askKeyBoardChangeRequest()) {
                alertChangeKeyboard(
                    "Change keyboard",
                    "Please choose the <b> Android Keyboard (AOSP) </b> for better input experience."
                )
            } else
                welcomeClick()
        }

        binding?.btnClose?.setOnClickListener {
            AppDataConfig.mainActivity(requireActivity())?.onImageButtonClick()
        }
        binding?.btnSwitchServer?.setOnClickListener {
            AppDataConfig.mainActivity(requireActivity())?.showSwitchServerDialogFromFragment()
        }
    }

    /**
     * Only proceeds when terminal info is initialized; otherwise the user is told to restart. With
     * a non-empty stored token that has not expired, the session is cached in AppDataConfig and
     * the terminal API session starts directly. If the token has expired, exiLogin runs with the
     * stored PIN and this fragment as callback. success() then handles a LoginResponse by starting
     * the session with AppDataConfig.exiSessionInfo's token.
     */
    internal fun welcomeClick() {
        when (ConnectedTerminalConfig.isConnectedTerminalInfoInitialized) {
            true -> {
                lifecycleScope.launch {
                    // first() suspends until the DataStore flow emits once, then stops collecting.
                    val session = dataStorePref.getExiSession.first()
                    when (session.access_token.isNotEmpty()) {
                        true -> {
                            when (session.isExpired()) {
                                false -> {
                                    AppDataConfig.exiSessionInfo = session
                                    viewModel.startTerminalApiSession(session.access_token)
                                }
                                true -> {
                                    val pin = dataStorePref.getExiPin.first()
                                    viewModel.exiLogin(pin, this@WelcomeFragment)
                                }
                            }
                        }
                        // An empty access token means no stored session, so the user is sent to
                        // activation.
                        false -> {
                            Navigator.navigateToActivate()
                        }
                    }
                }
            }
            false -> {
                alertUserToRestart()
            }
        }
    }

    /**
     * Does nothing on integrated terminals. For other terminals it goes to activation when a
     * serial number is known, and otherwise asks the activity to show a connection-required
     * dialog.
     */
    private fun validateAndMoveToActivate() {
        if (!TerminalUtils.isIntegratedTerminal()) {
            if (ConnectedTerminalConfig.isConnectedTerminalInfoInitialized &&
                ConnectedTerminalConfig.funConnectTerminalInfo().serialNumber != null
            ) {
                Navigator.navigateToActivate()
            } else {
                (requireActivity() as BaseMainActivity).apply {
                    btConnectionAskingDialog(
                        this,
                        "Connection required",
                        "You are not connected to any terminal , press continue to establish connection"
                    )
                }
            }
        }
    }

    /**
     * Clearing the binding and cancelling the pending job keeps late results from touching a
     * destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Cancel any pending session token job
        getSessionTokenJob?.apply {
            if (!this.isCompleted) {
                this.cancel()
            }
        }
    }

    /**
     * The refreshed session is handed to the main activity before the terminal API session starts.
     * If the session has no access token, no session is started.
     */
    override fun sessionRefreshSuccess(api: Api, requestName: String?, session: Session) {
        // Cancel any pending session token job
        getSessionTokenJob?.apply {
            if (!this.isCompleted) {
                this.cancel()
            }
        }
        AppDataConfig.mainActivity(requireActivity())?.updateSessionInfo(session)
        session.accessToken?.let {
            viewModel.startTerminalApiSession(it)
        }
    }

    /**
     * Stops any pending token job, then lets the main activity navigate according to the error.
     */
    override fun sessionNotAvailable(transactionError: TransactionError) {
        // Cancel any pending session token job
        getSessionTokenJob?.apply {
            if (!this.isCompleted) {
                this.cancel()
            }
        }
        AppDataConfig.mainActivity(requireActivity())?.handleErrorNavigation(transactionError)
    }

    /**
     * A non-cancellable dialog with a single "Ok" button. What its button does is decided by
     * AlertUserToRestartListener, which receives both the dialog and this fragment.
     */
    private fun alertUserToRestart() {
        CustomConfirmDialog(
            requireActivity(),
            "Alert",
            "The terminal could not be initialized\nPlease restart the application.",
            false,
            false,
            "Ok",
            "",
            false
        ).apply {
            this.setCancellable(false)
            this.setDialogClick(AlertUserToRestartListener(this, this@WelcomeFragment))
        }
    }

    /**
     * Returns true only for one hard-coded manufacturer and model pair whose default input method
     * is not the AOSP Latin IME. The string templates turn a null manufacturer or model into
     * "null", which never matches, so such devices return false.
     */
    private fun askKeyBoardChangeRequest(): Boolean {
        if ("${ConnectedTerminalConfig.funConnectTerminalInfo().manufacturer}" == "SUNMI" &&
            "${ConnectedTerminalConfig.funConnectTerminalInfo().model}" == "P2_SE"
        ) {
            val currentKeyBoard: String = Settings.Secure.getString(
                activity?.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD
            )
            // Settings stores the default input method as a component name, so a substring check
            // is enough to find the Latin IME.
            if (!currentKeyBoard.contains("com.android.inputmethod.latin/.LatinIME")) {
                return true
            }
        }
        return false
    }

    /**
     * When the user changes the input method, for example after the keyboard prompt, welcomeClick
     * runs again. This continues the flow without a second tap and without re-checking the
     * keyboard.
     */
    private val inputMethoChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_INPUT_METHOD_CHANGED -> {
                    welcomeClick()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The receiver is registered in onResume and unregistered in onPause, so it only listens
        // while the fragment is resumed. Keeping these calls paired matters: unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        IntentFilter(Intent.ACTION_INPUT_METHOD_CHANGED).also {
            activity?.registerReceiver(inputMethoChangeReceiver, it)
        }
    }

    override fun onPause() {
        super.onPause()
        activity?.apply {
            unregisterReceiver(inputMethoChangeReceiver)
        }
    }

    /**
     * A non-cancellable two-button ("Change"/"Cancel") dialog. AlertChangeKeyboardListener handles
     * both choices.
     */
    private fun alertChangeKeyboard(title: String, message: String) {
        CustomConfirmDialog(
            requireActivity(),
            title,
            message,
            true,
            false,
            "Change",
            "Cancel",
            false
        ).apply {
            this.setCancellable(false)
            this.setDialogClick(AlertChangeKeyboardListener(this, this@WelcomeFragment))
        }
    }

    /**
     * The scanner accepts every barcode format, allows rotation and keeps the barcode image. The
     * result comes back through qrCodeScanLauncher.
     */
    internal fun launchPaymentLinkScanner() {
        val options = ScanOptions()
        options.apply {
            setPrompt("Scan")
            setBeepEnabled(true)
            setDesiredBarcodeFormats(ScanOptions.ALL_CODE_TYPES)
            setOrientationLocked(false)
            setBarcodeImageEnabled(true)
            setCaptureActivity(CaptureActivity::class.java)
        }
        qrCodeScanLauncher.launch(options)
    }

    /**
     * Registered in a property initializer, because activity-result launchers must be registered
     * before the fragment is created. Null contents means the scan was cancelled, and nothing
     * happens.
     */
    private val qrCodeScanLauncher =
        registerForActivityResult(ScanContract()) { result ->
            if (result.contents != null) {
                try {
                    Log.d("configuration QR String", "QR content received")
                    dialog = showDialogWithText(requireActivity(), "Please wait...")
                    // The try only covers showing the loader and starting the coroutine.
                    // Exceptions thrown inside handleQrScanResult surface in the coroutine, not in
                    // this catch block.
                    lifecycleScope.launch() {
                        handleQrScanResult(result)
                    }
                } catch (ex: Exception) {
                    dismissDialog()
                    Log.d("exception", ":" + ex.message + " ")
                }
            }
        }

    /**
     * Has three outcomes. Version-1 JSON yields its base64-decoded "p" payload. Any other version
     * yields null after an alert. A parse or decode failure yields the empty array, because
     * decodedBytes starts empty. For example, {"v":1,"p":"QUJD"} returns 3 bytes; {"p":"QUJD"} has
     * no "v", so optInt gives 0 and the method returns null; "abc" throws JSONException and
     * returns an empty array. Invalid base64 throws IllegalArgumentException, which the generic
     * catch handles.
     */
    internal fun processQrContent(qrContent: String): ByteArray? {
        var decodedBytes = ByteArray(0)
        try {
            // Step 1: Parse outer JSON
            val outerJson = JSONObject(qrContent)

            val version = outerJson.optInt("v") // Version
            if (version == 1) {
                val base64Payload = outerJson.optString("p") // Base64-encoded payload

                // Step 2: Decode Base64 payload
                decodedBytes = Base64.decode(base64Payload, Base64.DEFAULT)

                // Step 3: Process the decoded payload
                println("Decoded payload size: ${decodedBytes.size} bytes")

            } else {
                dismissDialog()
                AppDataConfig.intentActivity(requireActivity())?.showAlertDialog(
                    requireActivity(), "Unsupported version: 2", "Error"
                )
                qRErrorLog(qrContent)

                return null
            }
        } catch (e: JSONException) {
            dismissDialog()
            AppDataConfig.intentActivity(requireActivity())?.showAlertDialog(
                requireActivity(), "Invalid QR content, please try again", "Error"
            )
            qRErrorLog(qrContent)
        } catch (e: Exception) {
            dismissDialog()
            AppDataConfig.intentActivity(requireActivity())?.showAlertDialog(
                requireActivity(),
                "Invalid QR.\n\n Please make sure you scan the QR provided by Nimbus Checkout",
                "Error"
            )
            Log.d("Exception process QR Content", "processQrContent: " + e.message)
            qRErrorLog(qrContent)
        }
        return decodedBytes
    }

    /**
     * Parses the JSON into scanContent and requires clientId, clientSecret and merchantId all to
     * be non-null. It then requests a token with this fragment as callback, and the reply arrives
     * in success() under "APMsToken". Missing fields or a Gson parse error dismiss the loader,
     * show an alert and log the failure.
     */
    internal fun checkQRDataValidity(result: String) {
        try {
            scanContent = Gson().fromJson(
                result,
                PaymentLinkResponse::class.java
            )
            if (scanContent.clientId != null && scanContent.clientSecret != null && scanContent.merchantId != null) {
                val clientId = scanContent.clientId ?: ""
                val clientSecret = scanContent.clientSecret ?: ""
                val merchantId = scanContent.merchantId ?: ""
                mainViewModel.getAPMsToken(
                    APMSTokenRequest(clientId, clientSecret, merchantId), this
                )
            } else {
                dismissDialog()
                AppDataConfig.intentActivity(requireActivity())?.showAlertDialog(
                    requireActivity(),
                    "Invalid QR.\n\n Please make sure you scan the QR provided by Nimbus Checkout."
                )
                qRErrorLog(result)
            }
        } catch (e: Exception) {
            dismissDialog()
            Log.e("Json Parsing", "JSON syntax error: ${e.message}")
            AppDataConfig.intentActivity(requireActivity())?.showAlertDialog(
                requireActivity(),
                "Invalid QR.\n\n Please make sure you scan the QR provided by Nimbus Checkout"
            )
            qRErrorLog(result)
        }
    }

    /**
     * Logs only the length of the QR content, never its text.
     */
    internal fun qRErrorLog(scanResult: String) {
        LoggingUtils.insertNewEntry(
            requireContext(),
            repository.appInfo,
            Level.ERROR,
            "Payment Link authorization failed",
            "Error{QR content length: ${scanResult.length}}"
        )
    }

    /**
     * Dispatches on requestName. "APMsToken" and "PaymentLink" drive the payment-link flow; any
     * other request is treated as a possible login reply.
     */
    override fun success(requestName: String?, response: Any?) {
        when (requestName) {
            "APMsToken" -> {
                // Replaces the scan's "Please wait" loader with the activity's loader for the
                // link-generation step.
                dismissDialog()
                AppDataConfig.intentActivity(requireActivity())?.apply {
                    this.customLoaderDialog?.showDialog(
                        resources.getString(R.string.pre_register_loader), false
                    )
                }
                val tokenResponse = response as APMSTokenResponse
                // Storage and link generation only happen for a non-empty access token.
                if (tokenResponse.access_token.isNotEmpty()) {
                    lifecycleScope.launch {
                        // The token is stored first. Then the client id and the sale-with-link
                        // flag are stored concurrently. coroutineScope waits for both children, so
                        // link generation only starts once all three writes finish.
                        coroutineScope {
                            dataStorePref.storePaymentLinkToken(tokenResponse.access_token)
                            launch { storePaymentLinkClientId() }
                            launch { storeConfigSaleWithLink() }
                        }
                        generateQRPaymentLink(AppDataConfig.transAmountLong)
                    }
                }
            }

            "PaymentLink" -> {
                // The link URL and id go to the QR scan screen under the keys "PaymentLink" and
                // "PaymentId".
                val response = response as GenerateLinkResponse
                val bundle = Bundle().apply {
                    putString(
                        "PaymentLink",
                        response.url
                    )
                    putString(
                        "PaymentId",
                        response.id
                    )
                }
                Navigator.navigateToQRScan(bundle)
            }

            else -> {
                // A LoginResponse here is the reply to exiLogin from welcomeClick. Any other
                // response is ignored.
                when (response is LoginResponse) {
                    true -> {
                        viewModel.startTerminalApiSession(AppDataConfig.exiSessionInfo.access_token)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Unauthorized sends the user to activation without dismissing the loader. Every other error
     * dismisses it and hands navigation to the main activity.
     */
    override fun failed(transactionError: TransactionError, throwable: Throwable?) {
        when (transactionError.errorCode) {
            ErrorCode.CODE_UNAUTHORIZED -> {
                Navigator.navigateToActivate()
            }

            else -> {
                dismissDialog()
                AppDataConfig.mainActivity(requireActivity())?.handleErrorNavigation(transactionError)

            }
        }
    }

    /**
     * Shows the activity loader, then runs QrPaymentLinkGenerator in the fragment's lifecycle
     * scope with a fresh Ref.ObjectRef and the given amount.
     */
    private fun generateQRPaymentLink(amountLong: Long) {
        AppDataConfig.intentActivity(requireActivity())?.apply {
            this.customLoaderDialog?.showDialog(
                resources.getString(R.string.pre_register_loader), false
            )
        }
        lifecycleScope.launch {
            with(QrPaymentLinkGenerator(Ref.ObjectRef(), this@WelcomeFragment, amountLong)) { generate() }
        }
    }

    /**
     * Only runs when the app was opened with a payment link. The async result is awaited at once,
     * so loading and the decision run in sequence. If sale-with-link is already on, a link is
     * generated straight away; otherwise the user is asked to confirm that they received the QR
     * code.
     */
    private fun checkPaymentLink() {
        if (AppDataConfig.isPaymentLinkFromIntent) {
            lifecycleScope.launch {
                val result = async {
                    PaymentLinkResultLoader(this@WelcomeFragment).load()
                }
                // `== true` maps both false and null to false, so a null result also leads to the
                // confirmation dialog.
                AppDataConfig.isSaleWithLink = result.await() == true
                if (!AppDataConfig.isSaleWithLink) {
                    CustomConfirmDialog(
                        requireActivity(),
                        "Alert",
                        "This will add Payment Links to your terminal.\n\n Did you receive a QR code from Nimbus Checkout for this?",
                        true,
                        false,
                        "Yes",
                        "No",
                        false

                    ).apply {
                        this.setDialogClick(PaymentLinkDialogClickListener(this@WelcomeFragment, this))
                    }
                } else
                    generateQRPaymentLink(AppDataConfig.transAmountLong)
            }
        }
    }

    /**
     * `site` is only logged. Does nothing if no scan has assigned the dialog or if it is not
     * showing.
     */
    fun dismissDialog(site: Int = 0) {
        Log.d("dialog", "dismissDialog: call :: $site")
        if (::dialog.isInitialized) run {
            if (dialog.isDialogShowing()) {
                dialog.dismissDialog()
            }
        }
    }

}
