/*
 * Backs a configuration screen whose toggles save terminal settings and whose QR scan enrols
 * payment-link credentials. A toggle change reaches onCheckedChanged, which launches the top-level
 * suspend handleSaleLinkToggle to write that setting to DataStorePref. At view creation,
 * bindStoredToConfigScreen starts one coroutine per stored setting to show its value on the
 * screen. A scanned QR is parsed and checked, and then a token request goes through MainViewModel
 * with the fragment as NetworkCallBack. On success the credentials are stored, and on failure the
 * link toggle is switched off. A loader dialog appears when a scan returns content, and
 * dismissDialog closes it on the error paths and in both callbacks.
 */
package com.callabex.paymentapp.ui.configurationSetting

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.callabex.common.utils.TerminalUtils
import com.callabex.commonuilib.uicomponents.BottomNavigation
import com.callabex.logging.Level
import com.callabex.logging.LoggingUtils
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.ConfigurationFragmentBinding
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.model.network.response.qr.PaymentLinkResponse
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.ui.MainViewModel
import com.callabex.paymentapp.ui.apms.models.APMSTokenRequest
import com.callabex.paymentapp.ui.apms.models.APMSTokenResponse
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.Navigator
import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog
import com.callabex.paymentapp.utils.dialogs.CustomLoaderDialog
import com.callabex.paymentapp.utils.dialogs.showDialogWithText
import com.callabex.paymentapp.utils.isPayJustNowEnable
import com.callabex.transactionstate.models.TransactionError
import com.google.gson.Gson
import com.journeyapps.barcodescanner.CaptureActivity
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/*region Handle Switch Button Click*/
suspend fun BaseConfigurationFragment.handleSaleLinkToggle(compoundButton: CompoundButton?, isChecked: Boolean) {
    // Routes a toggle by the tag on its view, compared with each tag getter of the settings
    // screen; a null button gives the string "null". As a suspend extension it must run inside a
    // coroutine, which onCheckedChanged provides.
    val tag = compoundButton?.tag.toString()
    // Inside apply the settings screen is the receiver, so the get*Tag calls resolve on it, while
    // dataStorePref and binding still resolve on the fragment. When the binding is null, no
    // setting is written at all.
    binding?.configurationSettingsScreen?.apply {
        when (tag) {
            getPrintTag() -> {
                dataStorePref.storeConfigPrint(isChecked)
            }
            getEmailTag() -> {
                dataStorePref.storeConfigEmail(isChecked)
            }
            getSmsTag() -> {
                dataStorePref.storeConfigSMS(isChecked)
            }
            getAutoSmsTag() -> {
                dataStorePref.storeAutoConfigSMS(isChecked)
            }
            getQrTag() -> {
                dataStorePref.storeConfigQR(isChecked)
            }
            getCardTag() -> {
                dataStorePref.storeConfigCardPayment(isChecked)
            }
            getForcePrintTag() -> {
                dataStorePref.storeConfigForceMerchantPrint(isChecked)
            }
            getCashbackTag() -> {
                dataStorePref.storeConfigCashback(isChecked)
            }
            getSaleTag() -> {
                dataStorePref.storeConfigSale(isChecked)
            }
            getTipsTag() -> {

            }
            getVoidTag() -> {
                dataStorePref.storeConfigVoid(isChecked)
            }
            getRefundTag() -> {
                dataStorePref.storeConfigRefund(isChecked)
            }
            getPaymentMethodQRTag() -> {
                dataStorePref.storeConfigQRPayment(isChecked)
            }
            getPaymentMethodMobileMoneyTag() -> {
                dataStorePref.storeConfigMobileMoneyPayment(isChecked)
            }
            getPaymentMethodCashTag() -> {
                dataStorePref.storeConfigCashPayment(isChecked)
            }
            getGiftCardTag() -> {
                dataStorePref.storeConfigGiftCardPayment(isChecked)
            }
            getVoucherTag() -> {
                dataStorePref.storeConfigVoucherPayment(isChecked)
            }
            // Switching location on stores true only when both permissions are held and the device
            // location service is on. Switching it off always stores false and resets the toggle.
            getSendLocationTag() -> {
                if (isChecked) {
                    // Uses the fragment's context, not the settings screen's
                    this@handleSaleLinkToggle.context?.let {
                        // Both fine and coarse permission must already be granted. If either is
                        // missing, only fine location is requested, and
                        // requestPermissionLauncher's callback then enables or disables the
                        // setting. Without a fragment context nothing in this branch runs.
                        if (ContextCompat.checkSelfPermission(it, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(it, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            val locationManager = it.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                            val isLocationEnabled = LocationManagerCompat.isLocationEnabled(locationManager)
                            // With permissions granted but location services off, false is stored
                            // and the toggle is unset. The user must toggle again after turning
                            // location on.
                            if (isLocationEnabled) {
                                dataStorePref.storeConfigSendLocation(true)
                                binding?.configurationSettingsScreen?.setSendLocationToggle(true)
                            } else {
                                val customConfirmDialog = CustomConfirmDialog(
                                    requireActivity(), "Alert",
                                    "Your terminal's location settings are disabled.\nPlease enable and retry.", true,
                                    positiveButtonText = "Enable", negativeButtonText = "Close"
                                )
                                // Any button dismisses the dialog; only the positive button opens
                                // the system location settings.
                                customConfirmDialog.setDialogClick { dialogClick ->
                                    customConfirmDialog.dismissDialog()
                                    if (dialogClick == CustomConfirmDialog.DialogClick.PositiveCLick) {
                                        this@handleSaleLinkToggle.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                                    }
                                }
                                dataStorePref.storeConfigSendLocation(false)
                                binding?.configurationSettingsScreen?.setSendLocationToggle(false)
                            }
                        } else {
                            requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                        }
                    }
                } else {
                    dataStorePref.storeConfigSendLocation(false)
                    binding?.configurationSettingsScreen?.setSendLocationToggle(false)
                }
            }
            getIntegratedModeTag() -> {

            }
            getSaleWithLinkTag() -> {

            }
        }
    }
}
/*endregion Handle Switch Button Click*/

@AndroidEntryPoint(Fragment::class)
open class BaseConfigurationFragment : Hilt_BaseConfigurationFragment(), NetworkCallBack,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Hilt fills repository and dataStorePref during onAttach, so they can be used from
     * onCreateView onward. Here repository is read only for its appInfo in error logs.
     */
    @Inject
    lateinit var repository: Repository

    @Inject
    lateinit var dataStorePref: DataStorePref

    /**
     * Loader shown while a scanned QR is processed. It is assigned only in the scan result
     * callback, and dismissDialog reads it.
     */
    lateinit var dialog: CustomLoaderDialog
    /**
     * Holds the parsed QR credentials from checkQRDataValidity until success reads clientSecret,
     * merchantId and linksEntityId from it.
     */
    internal lateinit var scanContent: PaymentLinkResponse

    /**
     * Set in onCreateView. Every access in this code goes through ?., so calls made while no view
     * exists do nothing.
     */
    internal var binding: ConfigurationFragmentBinding? = null

    /**
     * Read from the IS_FROM_RETAIL argument; it stays false when there are no arguments or the key
     * is absent.
     */
    private var isFromRetail = false
    
    // Track if sale via link was toggled from configuration setting
    internal var isFromSaleLinkToggle = false

    /**
     * Scoped to the host activity, so this MainViewModel instance is shared with other fragments
     * of that activity. It runs the token request started in checkQRDataValidity.
     */
    protected val viewModel: MainViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ConfigurationFragmentBinding.inflate(inflater)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            isFromRetail = it.getBoolean("IS_FROM_RETAIL")
        }
        // Observing with viewLifecycleOwner detaches latencyObserver when the view is destroyed.
        AppDataConfig.currentNetworkLatency.observe(viewLifecycleOwner, latencyObserver)
        // Every toggle on the screen reports to onCheckedChanged, which hands the change on to
        // handleSaleLinkToggle.
        binding?.configurationSettingsScreen?.setToggleListener(this)

        binding?.configurationSettingsScreen?.toolbar?.onMenuButtonClicked {
            AppDataConfig.mainActivity(
                requireActivity()
            )?.showDrawerOnMenuClick()
        }

        // These four toggles are hidden regardless of their stored values.
        binding?.configurationSettingsScreen?.autoSmsVisibility(false)
        binding?.configurationSettingsScreen?.isEmailToggleVisible(false)
        binding?.configurationSettingsScreen?.isQRToggleVisible(false)
        binding?.configurationSettingsScreen?.isSmsToggleVisible(false)

        // Without a printer, the receipt layout and the print and auto-receipt toggles are hidden.
        if (!TerminalUtils.isPrinterSupported()) {
            binding?.configurationSettingsScreen?.isReceiptLayoutVisible(false)
        }

        if (!TerminalUtils.isPrinterSupported()) {
            binding?.configurationSettingsScreen?.isPrintToggleVisible(false)
            binding?.configurationSettingsScreen?.isAutoReceiptVisible(false)
        }
        // Starts one coroutine per stored setting to reflect it on the screen.
        bindStoredToConfigScreen()
        // The click callback cannot suspend, so each default-payment choice is saved in a
        // coroutine on lifecycleScope.
        binding?.configurationSettingsScreen?.setOnDefaultPaymentRadioCLickListener { event ->
            lifecycleScope.launch {
                storeSelectedPaymentMethod(event)
            }
        }


        binding?.configurationSettingsScreen?.bottomNavigation?.setBottomHighlighter(BottomNavigation.BottomEnums.NONE)
        // Each item navigates only when the current destination differs, so tapping the item for
        // the screen already shown does nothing. Home and Sale both lead to the dashboard.
        binding?.configurationSettingsScreen?.bottomNavigation?.setOnClickListener {
            when (it) {
                BottomNavigation.NavigationMenuClick.HomeClick -> {
                    val navCon =
                        Navigator.currentDestinationId != R.id.dashboardFragment
                    if (navCon) {
                        Navigator.navigateToDashboard()

                    }
                }

                BottomNavigation.NavigationMenuClick.UserClick -> {

                    val navCon =
                        Navigator.currentDestinationId != R.id.usersFragment
                    if (navCon)
                        Navigator.navigateToUser()

                }

                BottomNavigation.NavigationMenuClick.SaleClick -> {
                    val navCon =
                        Navigator.currentDestinationId != R.id.dashboardFragment
                    if (navCon)
                        Navigator.navigateToDashboard()
                }

                BottomNavigation.NavigationMenuClick.ReportClick -> {
                    val navCon =
                        Navigator.currentDestinationId != R.id.transactionListFragment
                    if (navCon) Navigator.navigateToFragTransactionList()

                }

                // The message item only shows a toast.
                BottomNavigation.NavigationMenuClick.MessageClick -> {
                    Toast.makeText(requireActivity(), "Feature in progress", Toast.LENGTH_SHORT)
                        .show()

                }

                BottomNavigation.NavigationMenuClick.LinkHistoryClick -> {
                    val navCon =
                        Navigator.currentDestinationId != R.id.linkTransactionListFragment
                    if (navCon) {
                        Navigator.navigateToFragLinkTransactionList()
                    }
                }

                BottomNavigation.NavigationMenuClick.PjnHistoryClick -> {
                    val navCon =
                        Navigator.currentDestinationId != R.id.pjnTransactionListFragment
                    if (navCon) {
                        Navigator.navigateToFragPjnTransactionList()
                    }
                }

                else -> {

                }
            }
        }

        // The pay-just-now history item is enabled according to isPayJustNowEnable().
        binding?.configurationSettingsScreen?.bottomNavigation?.isEnableJustPayNowLink(
            isPayJustNowEnable()
        )
    }

    /**
     * Each setting is collected in its own child coroutine, so one that suspends for a long time,
     * as a flow collection does, does not hold back the others. They share lifecycleScope, which
     * follows the fragment rather than its view, and all end when that scope is cancelled.
     */
    private fun bindStoredToConfigScreen() {
        lifecycleScope.launch {
            launch {
                collectPrintConfig()
            }
            launch {
                collectEmailConfig()
            }
            launch {
                collectSmsConfig()
            }
            launch {
                AutoSmsConfigCollector(this@BaseConfigurationFragment).collect()
            }
            launch {
                collectQrConfig()
            }
            launch {
                bindCardPaymentConfig()
            }
            launch {
                bindForcePrintToggle()
            }
            launch {
                collectCashbackConfig()
            }
            launch {
                collectSaleConfig()
            }
            launch {
                bindTipsConfig()
            }
            launch {
                bindVoidConfig()
            }
            launch {
                bindRefundConfig()
            }
            launch {
                QrPaymentConfigCollector(this@BaseConfigurationFragment).collect()
            }
            launch {
                MobileMoneyConfigCollector(this@BaseConfigurationFragment).collect()
            }
            launch {
                bindCashPaymentConfig()
            }
            launch {
                GiftCardConfigCollector(this@BaseConfigurationFragment).collect()
            }
            launch {
                VoucherConfigCollector(this@BaseConfigurationFragment).collect()
            }
            launch {
                bindSendLocationConfig()
            }
            launch {
                bindRetailMode()
            }
            launch {
                bindSaleWithLinkConfig()
            }
            launch {
                collectDefaultPaymentConfig()
            }


        }

    }

    /**
     * Registered as a property initializer so it exists before the fragment is created, as
     * registerForActivityResult requires. It is launched only for fine location. A grant enables
     * the send-location setting and a denial disables it, each through a suspend call on
     * lifecycleScope.
     */
    internal val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            lifecycleScope.launch {
                enableSendLocation()
            }
        } else {
            lifecycleScope.launch {
                disableSendLocation()
            }
        }
    }

    /**
     * The listener callback cannot suspend, so each change is handed to its own coroutine. Rapid
     * toggles therefore start separate coroutines whose writes may finish in any order.
     */
    override fun onCheckedChanged(cmpButton: CompoundButton?, currentStatus: Boolean) {
        lifecycleScope.launch {
            handleSaleLinkToggle(cmpButton, currentStatus)
        }
    }

    /**
     * Accepts every barcode format, beeps on a hit, follows device rotation and keeps the scanned
     * image. The result arrives in qrCodeScanLauncher.
     */
    private fun launchPaymentLinkScanner() {

        val scanOpt = ScanOptions()
        scanOpt.setPrompt("Scan")
        scanOpt.setBeepEnabled(true)
        scanOpt.setDesiredBarcodeFormats(ScanOptions.ALL_CODE_TYPES)
        scanOpt.setOrientationLocked(false)
        scanOpt.setBarcodeImageEnabled(true)
        scanOpt.setCaptureActivity(CaptureActivity::class.java)
        qrCodeScanLauncher.launch(scanOpt)
    }

    /**
     * A result with null contents, as on cancel, does nothing. Otherwise the loader is shown and
     * assigned to dialog before handleQrScanResult runs, so later dismissDialog calls find it set.
     * The try covers only the code up to launch; exceptions thrown inside the coroutine are not
     * caught here.
     */
    private var qrCodeScanLauncher = registerForActivityResult(ScanContract()) { result ->
        if (result.contents != null) {
            try {

                Log.d(
                    "configuration QR String",
                    result.contents.toString()
                )
                dialog = showDialogWithText(requireActivity(), "Please wait...")
                lifecycleScope.launch {
                    handleQrScanResult(result)
                }
            } catch (e: Exception) {
                dismissDialog()
                Log.d("exception", ":" + e.message + " ")
            }
        }
    }


    /**
     * Maps latency in milliseconds to a status level: 1 to 1499 gives 5, 1500 to 4999 gives 2, and
     * anything else gives 0, including 0, negatives and 5000 or more. For example, 1200 ms shows 5
     * and 3000 ms shows 2.
     */
    private val latencyObserver = Observer<Long> { latency ->
        when (latency) {
            in 1L until 1500L -> {
                binding?.configurationSettingsScreen?.networkStatus?.setTitle("Configuration")
                binding?.configurationSettingsScreen?.networkStatus?.setNetworkStatus(5)
            }

            in 1500L until 5000L -> {
                binding?.configurationSettingsScreen?.networkStatus?.setTitle("Configuration")
                binding?.configurationSettingsScreen?.networkStatus?.setNetworkStatus(2)
            }

            else -> {
                binding?.configurationSettingsScreen?.networkStatus?.setTitle("Configuration")
                binding?.configurationSettingsScreen?.networkStatus?.setNetworkStatus(0)
            }
        }
    }

    /**
     * Expects JSON with an integer field v and a Base64 string field p, and returns p decoded. A
     * missing or non-numeric v reads as 0 and is rejected like any version other than 1, which
     * returns null. Malformed JSON or a decoding error shows an alert and logs, then falls through
     * to return the initial empty array. A caller therefore sees null only for a wrong version and
     * an empty array after a caught exception.
     */
    internal fun processQrContent(qrContent: String): ByteArray? {
        var decodedPayload: ByteArray = byteArrayOf()
        try {

            val json = JSONObject(qrContent)
            val version = json.optInt("v")

            if (version != 1) {
                dismissDialog()
                AppDataConfig.mainActivity(requireActivity())?.showAlertDialog(
                    requireActivity(),
                    "Unsupported version: 2",
                    "Error"
                )
                qRErrorLog(qrContent)

                return null
            }

            val base64Payload = json.optString("p")
            // Base64.decode throws IllegalArgumentException on malformed input, which lands in the
            // general Exception branch below.
            decodedPayload = Base64.decode(base64Payload, Base64.DEFAULT)
            println("Base64-decoded payload (hex): ${decodedPayload.joinToString("") { "%02x".format(it) }}")
            println("Decoded payload size: ${decodedPayload.size} bytes")
        } catch (e: JSONException) {
            dismissDialog()
            AppDataConfig.mainActivity(requireActivity())?.showAlertDialog(
                requireActivity(),
                "Invalid QR content, please try again",
                "Error"
            )
            qRErrorLog(qrContent)

        } catch (e: Exception) {
            dismissDialog()
            AppDataConfig.mainActivity(requireActivity())?.showAlertDialog(
                requireActivity(),
                "Invalid QR.\n\n Please make sure you scan the QR provided by Peach Payments",
                "Error"
            )
            Log.d("Exception process QR Content", "processQrContent: ${e.message}")
            qRErrorLog(qrContent)

        }

        return decodedPayload
    }

    /**
     * Parses the decoded QR text into scanContent and requires clientId, clientSecret and
     * merchantId; linksEntityId is optional. When the check passes, it only starts the token
     * request, and the loader stays up until success or failed dismisses it. A parse error or a
     * missing field dismisses the loader, switches the link toggle off, shows an alert and logs.
     */
    internal fun checkQRDataValidity(result: String) {
        try {
            scanContent = Gson().fromJson(result, PaymentLinkResponse::class.java)

            if (scanContent.clientId == null || scanContent.clientSecret == null || scanContent.merchantId == null) {
                dismissDialog()
                binding?.configurationSettingsScreen?.setSaleWithLink(false)
                AppDataConfig.mainActivity(requireActivity())?.showAlertDialog(
                    requireActivity(),
                    "Invalid QR.\n\n Please make sure you scan the QR provided by Peach Payments."
                )
                qRErrorLog(result)
                return
            }

            // The empty-string fallbacks are not reached here, because the null check above has
            // already returned for any missing field.
            val tokenReq = APMSTokenRequest(
                scanContent.clientId ?: "",
                scanContent.clientSecret ?: "",
                scanContent.merchantId ?: ""
            )

            // Passing the fragment as callback sends the outcome to success or failed below.
            viewModel.getAPMsToken(tokenReq, this@BaseConfigurationFragment)
        } catch (e: Exception) {
            dismissDialog()
            binding?.configurationSettingsScreen?.setSaleWithLink(false)
            Log.e("Json Parsing", "JSON syntax error: ${e.message}")
            AppDataConfig.mainActivity(requireActivity())?.showAlertDialog(
                requireActivity(),
                "Invalid QR.\n\n Please make sure you scan the QR provided by Peach Payments"
            )
            qRErrorLog(result)
        }
    }

    /**
     * Records only the length of the scanned text, not its contents. requireContext means this
     * must run while the fragment is attached.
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
     * Dismisses the loader for any request, then handles only APMsToken. The cast assumes that
     * request name always carries an APMSTokenResponse. With an empty access token nothing is
     * stored and the toggle is left as it is.
     */
    override fun success(requestName: String?, response: Any?) {
        dismissDialog()
        when (requestName) {
            "APMsToken" -> {
                val apmsTokenResponse = response as APMSTokenResponse
                if (apmsTokenResponse.access_token.isNotEmpty()) {
                    // The token is stored first, in the parent coroutine. The other stores and
                    // enableSaleWithLink then run as concurrent children, so they finish in no
                    // fixed order. Secret, merchant id and entity id are stored only when present.
                    lifecycleScope.launch {
                        dataStorePref.storePaymentLinkToken(apmsTokenResponse.access_token)
                        launch {
                            storePaymentLinkClientId()
                        }
                        launch {
                            scanContent.clientSecret?.let { dataStorePref.storePaymentLinkClientSecret(it) }
                        }
                        launch {
                            scanContent.merchantId?.let { dataStorePref.storePaymentLinkMerchantId(it) }
                        }
                        launch {
                            scanContent.linksEntityId?.let { dataStorePref.storePaymentLinkEntityId(it) }
                        }
                        launch {
                            enableSaleWithLink()
                        }
                    }
                }
            }
        }
    }

    /**
     * Any failure, whatever the request, dismisses the loader, switches the sale-with-link toggle
     * off and lets the main activity choose the navigation for the error.
     */
    override fun failed(transactionError: TransactionError, throwable: Throwable?) {
        dismissDialog()
        binding?.configurationSettingsScreen?.setSaleWithLink(false)
        AppDataConfig.mainActivity(requireActivity())?.handleErrorNavigation(transactionError)
    }

    /**
     * Closes the loader only if it is showing, so repeated calls do nothing extra. Because dialog
     * is lateinit, calling this before the scan callback has assigned it throws
     * UninitializedPropertyAccessException.
     */
    fun dismissDialog() {
        Log.d("dialog", "dismissDialog: call")
        if (dialog.isDialogShowing())
            dialog.dismissDialog()
    }

}
