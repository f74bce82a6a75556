/*
 * Activates the terminal: the user types or scans an activation code, a login loader is shown, and
 * the code goes to ActivateViewModel.loginTerminal with this fragment as the NetworkCallBack, so
 * the result comes back through success or failed. Every branch depends on isIntentLocal. In
 * intent mode, results go to IntentActivity, and errors are packed into AppDataConfig.resultObject
 * and sent back to the POS. Otherwise the main activity's loader, the Navigator and the error
 * screen are used. Scanned codes arrive through the hosting BaseActivity's activationCode
 * LiveData, which onDestroyView resets and detaches from.
 */
package com.callabex.paymentapp.ui.activate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.callabex.commonuilib.screens.ActivateTerminal
import com.callabex.paymentapp.AppTransactionError
import com.callabex.paymentapp.BuildConfig
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.FragmentActivateBinding
import com.callabex.paymentapp.callabexUtils.TransactionCallabexListener
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.model.network.login.terminal.LoginResponse
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.ui.BaseActivity
import com.callabex.paymentapp.ui.BaseFragment
import com.callabex.paymentapp.ui.BaseMainActivity
import com.callabex.paymentapp.ui.IntentActivity
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.paymentapp.utils.Navigator
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.callabex_session.Session
import com.google.gson.Gson
import com.sysaza.intentApi.model.error.IntentErrorCode
import com.sysaza.intentApi.model.error.IntentMessages
import com.sysaza.intentApi.model.request.RequestType
import com.sysaza.intentApi.model.result.FinalResultStatus
import com.sysaza.intentApi.model.result.ResultObject
import com.sysaza.intentApi.parser.prepareIntentError
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(BaseFragment::class)
class ActivateFragment : Hilt_ActivateFragment(), NetworkCallBack {
    /**
     * Set in onCreateView; every use goes through safe calls, so without a binding each UI step
     * does nothing.
     */
    var binding: FragmentActivateBinding? = null

    @Inject
    lateinit var api: Api

    @Inject
    lateinit var dataStorePref: DataStorePref

    /**
     * Copied from AppDataConfig.isIntent in onViewCreated; true selects IntentActivity as the
     * host, false selects BaseMainActivity.
     */
    private var isIntentLocal: Boolean = false
    private var sessionInformation: Session? = null

    /**
     * Receives codes that the scanner publishes on BaseActivity.activationCode; null values, such
     * as the one written in onDestroyView, are ignored, and a non-null code takes the same
     * loader-then-login path as the Activate button.
     */
    private val activationCodeObserver = Observer<String> { activationCode: String? ->
        activationCode?.let { code ->
            if (isIntentLocal) {
                AppDataConfig.intentActivity(requireActivity())?.customLoaderDialog?.showDialog(
                    getString(R.string.login_loader),
                    false
                )
            } else {
               AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.showDialog(getString(R.string.login_loader), false)
            }
            // Passing the fragment as the callback routes the outcome into success or failed
            // below.
            viewModel.loginTerminal(code, this)
        }
    }

    private val viewModel: ActivateViewModel by viewModels()

    @Inject
    lateinit var transactionCallabexListener: TransactionCallabexListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentActivateBinding.inflate(inflater) // Initialize binding
        // Assigned before any click handler can start a login, so the view model already holds the
        // listener when loginTerminal runs.
        viewModel.transactionCallabexListener = transactionCallabexListener
        return binding?.root // Return root view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isIntentLocal = AppDataConfig.isIntent
        // Visible only in debug builds, outside intent mode, and when the literal URL lacks that
        // substring; its click handler targets the main activity.
        binding?.btnSwitchServer?.visibility =
            if (BuildConfig.DEBUG && !isIntentLocal && !"https://terminal.prod.example/".contains("miura")) View.VISIBLE else View.GONE
        // Outside intent mode, any stored session is cleared in the background each time the view
        // is created; intent mode keeps it.
        if (!isIntentLocal) { lifecycleScope.launch { dataStorePref.clearSession() } }

        val appVersionName = "${getString(R.string.app_name)}: vEI-2.2.15"
        // The serial number is read only when the connected-terminal info has been initialized;
        // otherwise the container shows N/A.
        val snUrl = if (ConnectedTerminalConfig.isConnectedTerminalInfoInitialized) ConnectedTerminalConfig.funConnectTerminalInfo().serialNumber else null
        binding?.activateContainer?.setSerialNumberAndAppVersionDetails(snUrl ?: "N/A", appVersionName)
        binding?.btnSwitchServer?.setOnClickListener { AppDataConfig.mainActivity(requireActivity())?.showSwitchServerDialogFromFragment() }
        binding?.activateContainer?.setUserActionClickEvent { it: ActivateTerminal.ClickEvent ->
            when(it) {
                ActivateTerminal.ClickEvent.Activate -> {
                    // When the container returns a null code, nothing happens: no loader is shown
                    // and no login starts.
                    binding?.activateContainer?.getActivationCode()?.let { code ->
                        if (isIntentLocal) {
                            AppDataConfig.intentActivity(requireActivity())?.customLoaderDialog?.showDialog(
                                getString(R.string.login_loader),
                                false
                            )
                        } else {
                            AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.showDialog(getString(R.string.login_loader), false)
                        }

                        viewModel.loginTerminal(code, this)
                    }
                }
                ActivateTerminal.ClickEvent.DialogClose -> {
                    AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.dismissDialog()
                    // The session clear finishes before navigating to the welcome screen, because
                    // both run in order in one coroutine.
                    lifecycleScope.launch {
                        dataStorePref.clearSession()
                        Navigator.navigateToFragWelcome()
                    }
                }
                // Starts the activity's scanner and observes its activationCode for the view
                // lifecycle, so a scanned code reaches activationCodeObserver.
                ActivateTerminal.ClickEvent.Camera -> {
                    (requireActivity() as BaseActivity).scanningCall()
                    (requireActivity() as BaseActivity).activationCode.observe(viewLifecycleOwner, activationCodeObserver)
                }
                ActivateTerminal.ClickEvent.Confirm -> { this@ActivateFragment.sessionInformation?.let { viewModel.startTerminalApiSession(it.accessToken as String) } }
                else -> {}
            }
        }
        binding?.btnClose?.setOnClickListener {
            // In intent mode the cancel is reported as a CODE_ERROR result with
            // USER_LOGIN_CANCELLED, falling back to SaleIntent when no receiveAction is known, and
            // sent back to the POS; otherwise the main activity handles the click.
            if (isIntentLocal) {
                AppDataConfig.resultObject = ResultObject(
                    AppDataConfig.receiveObject?.receiveAction ?: RequestType.SaleIntent,
                    null,
                    null,
                    null,
                    FinalResultStatus.CODE_ERROR,
                    null,
                    prepareIntentError(
                        IntentErrorCode.USER_LOGIN_CANCELLED,
                        IntentMessages.USER_LOGIN_CANCELED.description
                    )
                )
                AppDataConfig.intentActivity(activity)?.intentTransactionCallabexListener?.sendIntentBackToPos()
            } else {
               AppDataConfig.mainActivity(requireActivity())?.onImageButtonClick()
            }
        }
        // Launch a coroutine to perform the background task
        lifecycleScope.launch(Dispatchers.IO) {
            // Focus is requested about 300 ms after view creation, and the work switches back to
            // Main because views may only be touched on that thread.
            delay(300)
            // Switch to Main thread to update UI elements
            withContext(Dispatchers.Main) {
                super.onViewCreated(view, savedInstanceState)
                binding?.activateContainer?.requestFocus()
            }
        }
        binding?.activateContainer?.isCameraAvailable(false)
    }

    override fun success(requestName: String?, response: Any?) {
        // The code currently in the container is stored as the pin in the background, whichever
        // mode is active.
        binding?.activateContainer?.getActivationCode()?.let { pin ->
            lifecycleScope.launch { dataStorePref.storeExiPin(pin) }
        }
        if (isIntentLocal) {
            // Store the SessionInfo in the global variable
            if (response is LoginResponse) {
                AppDataConfig.exiSessionInfo = response
                (activity as IntentActivity).updateSessionInfo(null)
            }
        } else {
            // With refreshToken true in the arguments, the stored access token goes to
            // api.sessionRefreshed and navigation pops back; with it false or with no arguments at
            // all, a terminal API session is started from that token.
            if (arguments?.getBoolean("refreshToken", false) == true) {
                api.sessionRefreshed(AppDataConfig.exiSessionInfo.access_token)
                Navigator.moveBackToPreviousFragment()
            } else {
                viewModel.startTerminalApiSession(AppDataConfig.exiSessionInfo.access_token)
            }
        }
    }

    override fun failed(transactionError: TransactionError, throwable: Throwable?) {
        // In intent mode the failure reaches the POS as an API_ERROR carrying the error
        // description, with the same SaleIntent fallback as the close button.
        if (isIntentLocal) {
            AppDataConfig.resultObject = ResultObject(
                AppDataConfig.receiveObject?.receiveAction ?: RequestType.SaleIntent,
                null,
                null,
                null,
                FinalResultStatus.CODE_ERROR,
                null,
                prepareIntentError(
                    IntentErrorCode.API_ERROR,
                    transactionError.errorDescription
                )
            )
            AppDataConfig.intentActivity(activity)?.intentTransactionCallabexListener?.sendIntentBackToPos()
        } else {
            val mainActivity: BaseMainActivity? = AppDataConfig.mainActivity(requireActivity())

            mainActivity?.customLoaderDialog?.dismissDialog()

            //Creating the Bundle Object
            val bundle = Bundle()

            // The error is wrapped in AppTransactionError and serialized with Gson under this key;
            // isRefund is always false from this screen.
            bundle.putString("SEND_STRING_TO_ERRORFRAGMENT", Gson().toJson(
                AppTransactionError(transactionError))
            )
            bundle.putBoolean("isRefund", false)
            Navigator.navigateToFragError(bundle)
        }
    }

    /**
     * Resets the activity-level code to null before removing the observer; because LiveData
     * replays its latest value to new observers, an old scan is not delivered again when the
     * camera is used later, and the observer skips null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (requireActivity() as BaseActivity).activationCode.value = null
        (requireActivity() as BaseActivity).activationCode.removeObserver(activationCodeObserver)
    }
}
