/*
 * Builds a list of accounts to choose from: the cached user's operators, then supervisors, then
 * refund supervisors from the root config when isForRefund is true. onViewCreated fills the
 * multi-user screen with a title, serial number and version, and wires the cancel, close and
 * debug-only server switch buttons. As a NetworkCallBack, success stores the Session on the host
 * and navigates to the dashboard, while failed hides the loader and shows an error dialog. success
 * casts the host to BaseMainActivity and failed casts it to BaseActivity.
 */
package com.callabex.paymentapp.ui.multiUser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.callabex.commonuilib.screens.settings.Operators
import com.callabex.paymentapp.BuildConfig
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.FragmentMultiUserBinding
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.ui.BaseActivity
import com.callabex.paymentapp.ui.BaseMainActivity
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.paymentapp.utils.Navigator
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.callabex_session.Session
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(Fragment::class)
class MultiUserLoginFragment : Hilt_MultiUserLoginFragment(), NetworkCallBack {

    /**
     * Set in onCreateView. Every later access uses ?., so calls made before inflation do nothing.
     */
    private var binding: FragmentMultiUserBinding? = null
    /**
     * Read only in onViewCreated, so it must be set before the view is created to change the list.
     */
    var isForRefund: Boolean = true

    @Inject
    lateinit var dataStorePref: DataStorePref

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMultiUserBinding.inflate(inflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The switch-server button appears only in debug builds.
        binding?.btnSwitchServer?.isVisible = BuildConfig.DEBUG
        val versionName ="${ getString(R.string.app_name) + ": vEI-2.2.15" }"
        // Both branches show "N/A" when no serial number is available.
        if(ConnectedTerminalConfig.funConnectTerminalInfo().serialNumber != null) {
            binding?.multiUserContainer?.setSerialNumberAndAppVersionDetails("${ConnectedTerminalConfig.funConnectTerminalInfo().serialNumber ?: "N/A"}", versionName)
        } else {
            binding?.multiUserContainer?.setSerialNumberAndAppVersionDetails("N/A", versionName)
        }

        binding?.btnSwitchServer?.setOnClickListener {
            AppDataConfig.mainActivity(requireActivity())?.showSwitchServerDialogFromFragment()
        }

        // Entries are appended in order and duplicates are kept.
        val listOfLoggedInUsers: ArrayList<Operators> = ArrayList()
        AppDataConfig.user?.roles?.operators?.let { listOfLoggedInUsers.addAll(it) }
        AppDataConfig.user?.roles?.supervisors?.let { listOfLoggedInUsers.addAll(it) }

        if(isForRefund){
            AppDataConfig.rootConfig?.safeFeatures?.safeRefunds?.safeSupervisors?.forEach {
                // The pin is converted with toString to fit the pin parameter of Operators.
                listOfLoggedInUsers.add(Operators(username = it.username, pin = it.pin.toString()))
            }
        }
        // The title is set only when a trading name exists; otherwise the layout's own title
        // stays.
        AppDataConfig.tradingName?.let {
            binding?.multiUserContainer?.setTitle(it)
        }

        binding?.multiUserContainer?.setUserList(listOfLoggedInUsers)

        // Cancel goes through the activity's back handling.
        binding?.multiUserContainer?.onCancelClickListener = {
            requireActivity().onBackPressed()
        }

        binding?.btnClose?.setOnClickListener {
            // Nothing happens if mainActivity returns null.
            AppDataConfig.mainActivity(requireActivity())?.onImageButtonClick()
        }

        // Run the base view setup on the main thread after a short delay
        lifecycleScope.launch(Dispatchers.IO) {
            // lifecycleScope is tied to the fragment, so if it is destroyed within the 300 ms the
            // base setup never runs.
            delay(300)
            withContext(Dispatchers.Main) { super.onViewCreated(view, savedInstanceState) }
        }
    }

    override fun success(requestName: String?, response: Any?) {
        (this.activity as BaseMainActivity).updateSessionInfo(response as Session)
        Navigator.navigateToDashboard()
    }

    override fun failed(transactionError: TransactionError, throwable: Throwable?) {
        // The loader is dismissed first so the error dialog is not left behind it.
        AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.dismissDialog()
        (requireActivity() as BaseActivity).authenticateErrorDialog("ERROR", transactionError.errorDescription)
    }

}
