/*
 * Shows a payment error screen and routes the user's choice on it. onCreate reads the error, the
 * refund flag and the settings flag from the fragment arguments. In intent mode it also takes the
 * shared result object from AppDataConfig. onViewCreated fills the ErrorScreen with terminal and
 * merchant details and with an error code and message chosen by where the error came from. It also
 * registers one click listener: in intent mode the listener cancels, retries or returns the result
 * to the calling POS app, and otherwise it navigates inside the app. parseDateTimeValidationError
 * then switches between the date-time layout, the timeout layout and the plain error layout.
 */
package com.callabex.paymentapp.ui.error

import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.callabex.common.CommonConst
import com.callabex.common.enums.Messages
import com.callabex.common.model.ErrorCode
import com.callabex.common.utils.ErrorParser
import com.callabex.commonuilib.screens.error.ErrorScreen
import com.callabex.paymentapp.AppTransactionError
import com.callabex.paymentapp.ErrorFrom
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.FragmentErrorBinding
import com.callabex.paymentapp.intent.parseIntentErrorCodeAndReturnValidMessage
import com.callabex.paymentapp.ui.BaseActivity
import com.callabex.paymentapp.ui.BaseFragment
import com.callabex.paymentapp.ui.IntentActivity
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.paymentapp.utils.Navigator
import com.callabex.paymentapp.utils.NetworkUtils
import com.callabex.paymentapp.utils.dialogs.showInfoDialog
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.enums.TransactionState
import com.google.gson.Gson
import com.sysaza.intentApi.model.error.IntentErrorCode
import com.sysaza.intentApi.model.error.IntentMessages
import com.sysaza.intentApi.model.request.RequestType
import com.sysaza.intentApi.model.result.FinalResultStatus
import com.sysaza.intentApi.model.result.ResultObject
import com.sysaza.intentApi.parser.prepareIntentError
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.system.exitProcess

/**
 * Hilt builds the base class from BaseFragment, so the injected api is ready by onCreate.
 */
@AndroidEntryPoint(BaseFragment::class)
class ErrorFragment : Hilt_ErrorFragment() {

    /**
     * Set only when the arguments carry the serialized error, so most reads first check
     * ::appTransactionError.isInitialized; the non-intent branch of the click listener reads it
     * directly.
     */
    lateinit var appTransactionError: AppTransactionError
    private var binding: FragmentErrorBinding? = null
    private var isRefund = false
    /**
     * Result that is handed back to the calling app in intent mode; it mirrors
     * AppDataConfig.resultObject, and the cancel path replaces both together.
     */
    private var intentResultObject: ResultObject? = null
    /**
     * Kept so that a later false from requiresCardRemoval can dismiss the same dialog the earlier
     * true opened.
     */
    private var infoDialog: AlertDialog? = null

    @Inject
    lateinit var api: Api

    /**
     * When true, the screen shows the date-time settings layout, and Close or Cancel on a
     * transaction error only steps back one fragment.
     */
    private var shouldShowSettings = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key leaves its default: isRefund and shouldShowSettings stay false and
        // appTransactionError stays uninitialized.
        if (arguments != null) {
            if (arguments?.containsKey("SEND_STRING_TO_ERRORFRAGMENT") == true) {
                // The error arrives as a JSON string and is rebuilt with Gson into
                // AppTransactionError.
                appTransactionError = Gson().fromJson(
                    requireArguments().getString("SEND_STRING_TO_ERRORFRAGMENT"),
                    AppTransactionError::class.java
                )
            }
            if (requireArguments().containsKey("isRefund")) {
                isRefund = requireArguments().getBoolean("isRefund", false)
            }
            if (requireArguments().containsKey("shouldShowSettingButton")) {
                shouldShowSettings =
                    requireArguments().getBoolean("shouldShowSettingButton", false)
            }
        }

        // Intent mode snapshots the shared result here; onViewCreated checks again in case it was
        // still null at this point.
        if (AppDataConfig.isIntent) {
            if (AppDataConfig.resultObject != null) {
                intentResultObject = AppDataConfig.resultObject
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentErrorBinding.inflate(inflater)
        // binding was assigned on the line above, so the non-null assertion holds.
        return binding?.root!!

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as BaseActivity).viewModel.requiresCardRemoval
            .observe(viewLifecycleOwner) { requiresRemoval ->
                if (requiresRemoval) {
                    infoDialog = showInfoDialog(requireContext(),
                        "Remove card",
                        "Please remove your card"
                    )
                }else{
                    infoDialog?.dismiss()
                    infoDialog = null
                }
            }

        val appNameAndVersion = "${getString(R.string.app_name)}: vEI-2.2.15"

        // Terminal info is read only after ConnectedTerminalConfig reports it as initialized; the
        // serial number falls back to "N/A", while manufacturer, model and firmware fall back to
        // an empty string.
        val serialNumber =
            if (ConnectedTerminalConfig.isConnectedTerminalInfoInitialized) ConnectedTerminalConfig.funConnectTerminalInfo().serialNumber ?: "N/A" else "N/A"

        val manufacturer =
            if (ConnectedTerminalConfig.isConnectedTerminalInfoInitialized) ConnectedTerminalConfig.funConnectTerminalInfo().manufacturer?.toString() ?: "" else ""

        val model =
            if (ConnectedTerminalConfig.isConnectedTerminalInfoInitialized) ConnectedTerminalConfig.funConnectTerminalInfo().model?.toString() ?: "" else ""


        binding?.errorScreenContainer?.setSerialNumberAndAppVersionDetails(
            serialNumber, appNameAndVersion,
            manufacturer,
            model
        )

        val firmware =
            if (ConnectedTerminalConfig.isConnectedTerminalInfoInitialized) ConnectedTerminalConfig.funConnectTerminalInfo().firmwareVersion ?: "" else ""

        binding?.errorScreenContainer?.setFirmware(firmware)

        // The trading name is preferred; when it is null the merchant name is used, and when both
        // are null an empty string is shown.
        val frontTxt =
            if (AppDataConfig.tradingName == null) AppDataConfig.merchantName else AppDataConfig.tradingName
        binding?.errorScreenContainer?.setMerchant(
            frontTxt ?: "",
            AppDataConfig.organizationName
        )

        binding?.errorScreenContainer?.setOnEventClickedListener { event ->
            Log.d("ErrFrag", "click - $event, intent: ${AppDataConfig.isIntent}")
            // Every intent-mode event ends at the return below, so the errorFrom routing further
            // down runs only outside intent mode.
            if (AppDataConfig.isIntent) {
                // Handle intent-specific events first
                if (event == ErrorScreen.ClickEvent.CancelTransaction) {
                    // Check if transaction error code is CODE_RETRY
                    if (::appTransactionError.isInitialized && appTransactionError.transactionError?.errorCode == ErrorCode.CODE_RETRY) {
                        // If it's CODE_RETRY, perform cancellation
                        api.cancelTransaction(true)
                        api.sendReversalForCurrentTransaction()

                        // The status is confirmed as reversed before the cancelled result is built
                        // and sent back.
                        AppDataConfig.mainActivity(context as IntentActivity)
                            ?.confirmTransactionStatus(
                                "REVERSED"
                            )
                        // The new result keeps the incoming request type, records a cancelled
                        // intent error and replaces the shared result that the POS callback
                        // returns.
                        AppDataConfig.resultObject = ResultObject(
                            receiveAction = AppDataConfig.receiveObject?.receiveAction
                                ?: RequestType.SaleIntent,  // Fallback to SaleIntent if null
                            finalResultStatus = FinalResultStatus.CODE_ERROR,
                            intentError = prepareIntentError(
                                IntentErrorCode.CODE_CANCELLED,
                                message = IntentMessages.TRANSACTION_CANCELED.description
                            )
                        )
                        intentResultObject = AppDataConfig.resultObject
                        AppDataConfig.intentActivity(activity)?.intentTransactionCallabexListener?.sendIntentBackToPos(
                            isFromErrorScreen = true,
                            callSite = 21
                        )
                        return@setOnEventClickedListener
                    }
                } else if (event == ErrorScreen.ClickEvent.Retry) {
                    // Sets the shared retry counter to 1 before the api retries, passing the
                    // isRefund flag read in onCreate.
                    CommonConst.RETRY_COUNT = 1
                    api.retryTransaction(isRefund)

                } else if (event == ErrorScreen.ClickEvent.Close) {
                    AppDataConfig.intentActivity(activity)?.intentTransactionCallabexListener?.sendIntentBackToPos(
                        isFromErrorScreen = true,
                        callSite = 21
                    )
                } else if (event == ErrorScreen.ClickEvent.OpenSettings) {
                    // Opens the system date settings and returns the result to the POS app right
                    // away, without waiting for the user to come back.
                    startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
                    AppDataConfig.intentActivity(activity)?.intentTransactionCallabexListener?.sendIntentBackToPos(
                        isFromErrorScreen = true,
                        callSite = 21
                    )
                } else if (event == ErrorScreen.ClickEvent.Continue) {
                    AppDataConfig.intentActivity(requireActivity() as IntentActivity)
                        ?.handleReadyToTransact()
                }
                return@setOnEventClickedListener
            }

            // Reads appTransactionError without an initialization check, so this path relies on
            // the arguments having supplied the error; a lateinit read before assignment throws.
            when (appTransactionError.errorFrom) {
                ErrorFrom.LOCAL_ERROR -> {
                    // Without internet the user always lands on the dashboard. With internet the
                    // error's shouldMoveBackToPreviousFragment flag decides between stepping back
                    // and the dashboard.
                    if (!NetworkUtils.isInternetAvailable(requireContext())) {
                        Navigator.navigateToDashboard()
                    } else if (appTransactionError.transactionError?.shouldMoveBackToPreviousFragment == true){
                            // If should move back, move back one fragment
                            Navigator.moveBackToPreviousFragment()
                        } else {
                            Navigator.navigateToDashboard()
                        }
                }

                ErrorFrom.TERMINAL_ERROR -> {
                    // Terminal errors go to the connectivity screen for any clicked event.
                    Navigator.navigateToConnectivity()

                }

                ErrorFrom.TRANSACTION_ERROR -> {
                    // Close and Cancel share one route. Settings mode steps back. CODE_UNSUPPORTED
                    // goes to welcome and CODE_NETWORK_NOT_AVAILABLE opens the user actions popup.
                    // Otherwise the route depends on whether the terminal finished initializing.
                    if (event == ErrorScreen.ClickEvent.Close || event == ErrorScreen.ClickEvent.CancelTransaction) {
                        if (shouldShowSettings) {
                            Navigator.moveBackToPreviousFragment()
                            return@setOnEventClickedListener
                        }

                        if ((appTransactionError.transactionError?.errorCode == ErrorCode.CODE_UNSUPPORTED)) {
                            Navigator.navigateToFragWelcome(Bundle())
                        } else if ((appTransactionError.transactionError?.errorCode == ErrorCode.CODE_NETWORK_NOT_AVAILABLE)) {
                            Navigator.navigateToUserActionsBottomPopup(Bundle())
                        } else {
                            if (AppDataConfig.hasTerminalSuccessfullyInitialized) {
                                when (appTransactionError.errorFrom) {
                                    ErrorFrom.LOCAL_ERROR -> Navigator.moveBackToPreviousFragment()
                                    else -> {
                                        // A timed-out transaction (CODE_RETRY) is cancelled and
                                        // reversed before the state is reset and the dashboard is
                                        // shown.
                                        if (appTransactionError.transactionError?.errorCode == ErrorCode.CODE_RETRY) {
                                            api.cancelTransaction(true)
                                            api.sendReversalForCurrentTransaction()
                                            AppDataConfig.mainActivity(requireActivity())
                                                ?.confirmTransactionStatus(
                                                    "REVERSED"
                                                )
                                        }
                                        // Resetting to INITIALIZED lets the next transaction start
                                        // from a clean state.
                                        AppDataConfig.transactionState =
                                            TransactionState.INITIALIZED // reset flag
                                        Navigator.navigateToDashboard()
                                    }
                                }
                            } else {
                                Log.d("thisCodeRunning", "2")
                                Navigator.navigateToFragWelcome(Bundle())
                            }

                        }
                    } else if (event == ErrorScreen.ClickEvent.Retry) {
                        CommonConst.RETRY_COUNT = 1
                        api.retryTransaction(isRefund)

                    } else if (event == ErrorScreen.ClickEvent.OpenSettings) {
                        // Opens the date settings and then ends the app. On API levels above Q (30
                        // and later) the task is also removed, and exitProcess(0) stops the
                        // process in every case.
                        startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            requireActivity().finishAndRemoveTask()
                        }
                        exitProcess(0)
                    } else if (event == ErrorScreen.ClickEvent.Continue) {
                        Navigator.moveBackToPreviousFragment()
                    }
                }
            }
        }
        // Intent mode first shows the intent error. For transaction errors
        // parseDateTimeValidationError may then rework the layout, and for local errors the
        // transaction error's own code and text replace the intent values.
        if (AppDataConfig.isIntent) {
            if (intentResultObject == null) {
                AppDataConfig.resultObject?.let {
                    intentResultObject = it
                }
            }

            if (intentResultObject != null) {
                val intentError = intentResultObject?.intentError
                // A missing description shows an empty message, and a missing intent code is shown
                // as CODE_ERROR after conversion to display text.
                binding?.errorScreenContainer?.setErrorMessage(intentError?.errorDescription?.toString() ?: "")
                val errorCode = intentError?.errorCode ?: IntentErrorCode.CODE_ERROR
                binding?.errorScreenContainer?.setErrorCode(
                    parseIntentErrorCodeAndReturnValidMessage(
                        errorCode
                    )
                )
            }
            if (::appTransactionError.isInitialized && appTransactionError.transactionError != null) {
                if (appTransactionError.errorFrom == ErrorFrom.TRANSACTION_ERROR) {

                    parseDateTimeValidationError()
                }
            }

            if (::appTransactionError.isInitialized && appTransactionError.transactionError != null) {
                if (appTransactionError.errorFrom == ErrorFrom.LOCAL_ERROR) {
                    if (appTransactionError.transactionError != null) {
                        binding?.errorScreenContainer?.setErrorCode(
                            ErrorParser.parseErrorCodeAndReturnValidMessage(
                                appTransactionError.transactionError?.errorCode
                            )
                        )
                        binding?.errorScreenContainer?.setErrorMessage(
                            appTransactionError.transactionError?.errorDescription ?: "NA"
                        )
                    } else {
                        binding?.errorScreenContainer?.setErrorCode(appTransactionError.errorTitle)
                        binding?.errorScreenContainer?.setErrorMessage(appTransactionError.errorDetail)
                    }
                }
            }
        } else if (::appTransactionError.isInitialized) {
            // Outside intent mode the layout depends on errorFrom; nothing is set when no error
            // was passed in the arguments.
            when (appTransactionError.errorFrom) {
                ErrorFrom.TRANSACTION_ERROR -> {
                    binding?.errorScreenContainer?.setErrorCode(
                        ErrorParser.parseErrorCodeAndReturnValidMessage(
                            appTransactionError.transactionError?.errorCode
                        )
                    )

                    parseDateTimeValidationError()

                }

                ErrorFrom.TERMINAL_ERROR -> {
                    // Terminal errors take their code from the bluetooth error but their message
                    // from the transaction error, and the message is set only when that
                    // description exists.
                    binding?.errorScreenContainer?.setErrorCode(
                        ErrorParser.parseErrorCodeAndReturnValidMessage(
                            appTransactionError.bluetoothError?.errorCode
                        ),
                    )
                    appTransactionError.transactionError?.errorDescription?.let {
                        binding?.errorScreenContainer?.setErrorMessage(
                            it
                        )
                    }
                }

                ErrorFrom.LOCAL_ERROR -> {
                    // With a transaction error, its code and description are shown, and a null
                    // description shows "NA"; without one, the error title and detail fields are
                    // used instead.
                    if (appTransactionError.transactionError != null) {
                        binding?.errorScreenContainer?.setErrorCode(
                            ErrorParser.parseErrorCodeAndReturnValidMessage(
                                appTransactionError.transactionError?.errorCode
                            )
                        )
                        binding?.errorScreenContainer?.setErrorMessage(
                            appTransactionError.transactionError?.errorDescription ?: "NA"
                        )
                    } else {
                        binding?.errorScreenContainer?.setErrorCode(appTransactionError.errorTitle)
                        binding?.errorScreenContainer?.setErrorMessage(appTransactionError.errorDetail)
                    }
                }
            }
        }
        // Cleared here and again in onDestroyView, so a pending non-blocking error is dropped once
        // this screen has shown its own error.
        AppDataConfig.transactionErrorNonBlocking = null
        // Reset the error state after displaying
    }

    /**
     * Converts error text that may contain HTML markup into styled text; a null input gives an
     * empty span, so callers never pass null to Html.
     */
    private fun fromHtml(html: String?): Spanned {
        return if (html == null) {
            // return an empty spannable if the html is null
            SpannableString("")
        } else {
            // 0 is FROM_HTML_MODE_LEGACY, the behaviour that was used on versions below android N
            Html.fromHtml(html, 0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the shared non-blocking error whenever the view goes away, including when the
        // screen is left without a click.
        AppDataConfig.transactionErrorNonBlocking = null
    }

    /**
     * Chooses among three layouts and reads appTransactionError directly, so callers must first
     * make sure it is initialized. Settings mode shows date-time instructions. Otherwise
     * CODE_RETRY shows the timeout layout, and any other code shows the normal error code, message
     * and Close button.
     */
    private fun parseDateTimeValidationError() {


        if (shouldShowSettings) {
            // show settings button with the date and time instructions
            binding?.errorScreenContainer?.setSettingButtonVisibility(shouldShowSettings, false)
            // The fixed heading replaces any code set earlier, and the Close and Continue buttons
            // are hidden, so the settings button is the way forward.
            binding?.errorScreenContainer?.setErrorCode("Error: Incorrect date and time")
            binding?.errorScreenContainer?.isVisibleInfoLayout(true)
            binding?.errorScreenContainer?.isVisibleCloseBtn(false)
            binding?.errorScreenContainer?.isVisibleContinueBtn(false)

            // Both instruction messages are joined and parsed as HTML into the description area.
            binding?.errorScreenContainer?.setErrorDescription(fromHtml(Messages.INCORRECT_DATE_TIME_TIME_ZONE_INSTRUCTION.description + Messages.INCORRECT_DATE_TIME_TIME_ZONE_INSTRUCTION_MORE.description))


            appTransactionError.transactionError?.errorDescription?.let {
                binding?.errorScreenContainer?.setErrorMessage(fromHtml(it))
            }

        } else {
            binding?.errorScreenContainer?.isVisibleTransactionLayout(appTransactionError.transactionError?.errorCode == ErrorCode.CODE_RETRY)
            binding?.errorScreenContainer?.isVisibleErrorCode(false)
            binding?.errorScreenContainer?.isVisibleErrorMessage(false)
            binding?.errorScreenContainer?.isVisibleCloseBtn(false)
            binding?.errorScreenContainer?.isVisibleTransactionLayout(true)

            // Example: with shouldShowSettings false and code CODE_RETRY, the screen shows
            // "Transaction timeout" with the description rendered as HTML, and the Close button
            // and error code stay hidden.
            if (appTransactionError.transactionError?.errorCode == ErrorCode.CODE_RETRY) {
                binding?.errorScreenContainer?.setTransactionErrorCode("Transaction timeout")
                appTransactionError.transactionError?.errorDescription?.let {
                    binding?.errorScreenContainer?.setTransactionErrorMessage(fromHtml(it))
                }
            } else {
                // For any code other than CODE_RETRY, the visibility set above is reversed and the
                // description is shown as plain text.
                binding?.errorScreenContainer?.isVisibleTransactionLayout(false)
                binding?.errorScreenContainer?.isVisibleCloseBtn(true)
                binding?.errorScreenContainer?.isVisibleErrorCode(true)
                binding?.errorScreenContainer?.isVisibleErrorMessage(true)

                appTransactionError.transactionError?.errorDescription?.let {
                    binding?.errorScreenContainer?.setErrorMessage(it)
                }
            }
        }
    }
}
