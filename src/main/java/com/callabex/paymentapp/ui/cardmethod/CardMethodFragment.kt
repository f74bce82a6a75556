/*
 * Runs the payment-method selection screen. It shows the total due and lists the methods enabled
 * in stored settings. A card choice starts a terminal transaction, and a mobile-money choice
 * pre-registers the sale through the activity-scoped MainViewModel. Amounts, reference ids and the
 * latency values come from the shared AppDataConfig and ConnectedTerminalConfig objects, so they
 * must be filled before this screen opens. The fragment passes itself as both network and
 * session-refresh callback. Success dismisses the loader, failures go to the activity's error
 * navigation, and a refreshed session retries pre-registration.
 */
package com.callabex.paymentapp.ui.cardmethod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.callabex.commonuilib.enum_.PTEnum
import com.callabex.commonuilib.screens.payment.SelectPayAdapter
import com.callabex.commonuilib.screens.payment.SelectPayMethodScreen
import com.callabex.logging.Level
import com.callabex.logging.LoggingUtils
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.FragmentCardMethodBinding
import com.callabex.paymentapp.callabexUtils.TransactionUtil
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.repository.retrofit.SessionRefreshCallBack
import com.callabex.paymentapp.ui.BaseActivity
import com.callabex.paymentapp.ui.BaseMainActivity
import com.callabex.paymentapp.ui.MainViewModel
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.paymentapp.utils.ConversionUtils
import com.callabex.paymentapp.utils.Navigator
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.enums.TransactionType
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.callabex_session.Session
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class CardMethodFragment : Hilt_CardMethodFragment(), NetworkCallBack, SessionRefreshCallBack {

    /**
     * Set in onCreateView; every use goes through safe calls, so UI updates are skipped while it
     * is null.
     */
    var binding: FragmentCardMethodBinding? = null
    private val viewModel: CardMethodViewModel by viewModels()
    private val mMainViewModel: MainViewModel by activityViewModels()
    /**
     * Defaults to false and changes only when the arguments bundle carries an "isRefund" entry.
     */
    private var isRefund: Boolean = false
    /**
     * Holds the last selected method; preRegister passes it on, so a retry after a session refresh
     * reuses the same selection.
     */
    private var mPTEnum: PTEnum = PTEnum.CARD
    /**
     * Kept so each setPayMethodList call can cancel the previous collectors before starting new
     * ones.
     */
    private var payMethodJob: Job? = null

    @Inject
    lateinit var repository: Repository

    @Inject
    lateinit var dataStorePref: DataStorePref

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            if (requireArguments().containsKey("isRefund")) {
                isRefund = requireArguments().getBoolean("isRefund", false)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentCardMethodBinding.inflate(inflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle, so the observer is removed when the view is destroyed and
        // cannot touch a stale binding.
        AppDataConfig.currentNetworkLatency.observe(viewLifecycleOwner, latencyObserver)

        binding?.cardPaymentContainer?.networkStatusWithAmount?.setNetworkStatusTitle("Select payment method")
        binding?.cardPaymentContainer?.networkStatusWithAmount?.setAmountTitle("Total amount due")
        binding?.cardPaymentContainer?.networkStatusWithAmount?.setAmountSymbol(ConnectedTerminalConfig.currencySymbol)

        // Total due is the sum of the three stored amounts, e.g. 1000 + 200 cashback + 50 tip
        // shows 1250.
        binding?.cardPaymentContainer?.amountSet(AppDataConfig.transAmountLong + AppDataConfig.cashBackLong + AppDataConfig.tipLong)

        binding?.cardPaymentContainer?.toolbar?.onMenuButtonClicked {
            (AppDataConfig.mainActivity(requireActivity()))?.showDrawerOnMenuClick()
        }

        setPayMethodList()

        binding?.cardPaymentContainer?.setOnClickEventListener { event ->
            when (event) {
                is SelectPayMethodScreen.ClickEvent.CancelTransaction -> {
                    (AppDataConfig.mainActivity(requireActivity() as BaseMainActivity))?.confirmTransactionStatus("CANCELLED")
                    // The activity is told the transaction was cancelled before leaving the
                    // screen.
                    Navigator.navigateToDashboard()
                }

                is SelectPayMethodScreen.ClickEvent.SelectionCLick -> {
                    mPTEnum = event.payType.ptEnum
                    when (mPTEnum) {
                        PTEnum.CARD -> {
                            // Clears the selection flag before the card transaction starts.
                            AppDataConfig.isSelectPaymentMethod = false
                            val referenceId = AppDataConfig.referenceid
                            // With no reference id, tapping card does nothing and shows no
                            // message.
                            if (referenceId != null) {
                                if (requireActivity() is BaseActivity) {
                                    // Only the base transaction amount is passed here; null
                                    // receipt URL and generated reference become empty strings.
                                    TransactionUtil.startTransaction(
                                        (requireActivity() as BaseActivity).api,
                                        referenceId, AppDataConfig.transAmountLong,
                                        AppDataConfig.qrReceiptUrl ?: "", AppDataConfig.appGeneratedReferenceId ?: ""
                                    )
                                } else {
                                    Toast.makeText(
                                        context,
                                        "Activity not a BaseActivity!",
                                        Toast.LENGTH_LONG
                                    )
                                        .show()
                                }
                            }
                        }

                        PTEnum.CASH -> Toast.makeText(context, "Feature in progress", Toast.LENGTH_SHORT).show()
                        PTEnum.GIFT_CARD -> Toast.makeText(context, "Feature in progress", Toast.LENGTH_SHORT).show()
                        PTEnum.QR -> Toast.makeText(context, "Feature in progress", Toast.LENGTH_SHORT).show()
                        // Mobile money needs a server pre-registration first, which shows a loader
                        // until a callback arrives.
                        PTEnum.MOBILE_MONEY -> preRegister()
                        else -> {}
                    }
                }
            }
        }
        LoggingUtils.insertNewEntry(requireActivity(), repository.appInfo, Level.INFO, "Showing Payment method screen", "")
    }

    override fun onResume() {
        super.onResume()

        // Rebuilds the list on every resume so settings changed elsewhere are picked up.
        setPayMethodList()
    }

    override fun onPause() {
        super.onPause()
        // Also rebuilt on pause; the call cancels the collectors started on resume and starts new
        // ones.
        setPayMethodList()
    }

    /**
     * Each call starts a new empty list and its own three collectors in the view's lifecycle
     * scope. Those collectors run until the view is destroyed or the next call replaces them,
     * and entries join the list in whatever order the settings flows emit.
     */
    private fun setPayMethodList() {
        // A new list per call means a method switched off while collectors run stays listed until
        // the next rebuild.
        val list = arrayListOf<SelectPayAdapter.PayType>()
        payMethodJob?.cancel()
        payMethodJob = viewLifecycleOwner.lifecycleScope.launch {
            async {
                // collectLatest restarts this block on each new emission, and the contains check
                // stops the same method being added twice.
                dataStorePref.getCardPaymentConfig.collectLatest { isCard ->
                    if (isCard) {
                        val payType = SelectPayAdapter.PayType(0, PTEnum.CARD)
                        if (!list.contains(payType))
                            // Appends at the end, so order follows which setting emitted true
                            // first.
                            list.add(list.size, payType)
                    }
                    // toList hands the screen a copy, so later additions do not change a list it
                    // already holds.
                    binding?.cardPaymentContainer?.setPayMethodList(list.toList())
                }
            }
            async {
                dataStorePref.getMobileMoneyPaymentConfig.collectLatest { isMoMo ->
                    if (isMoMo) {
                        val payType = SelectPayAdapter.PayType(0, PTEnum.MOBILE_MONEY)
                        if (!list.contains(payType))
                            list.add(list.size, payType)
                    }
                    binding?.cardPaymentContainer?.setPayMethodList(list.toList())
                }
            }
            //QR Code
            async {
                dataStorePref.getQRPaymentConfig.collectLatest { isQR ->
                    if (isQR) {
                        val payType = SelectPayAdapter.PayType(0, PTEnum.QR)
                        if (!list.contains(payType))
                            list.add(list.size, payType)
                    }
                    // The list is handed to the screen from each collector, so entries show up
                    // whichever flow emits last.
                    binding?.cardPaymentContainer?.setPayMethodList(list.toList())
                }
            }
        }
    }

    /**
     * Every successful request just dismisses the loader, whatever requestName is, and does so on
     * the UI thread.
     */
    override fun success(requestName: String?, response: Any?) {
        (AppDataConfig.mainActivity(requireActivity()))?.let {
            it.runOnUiThread {
                it.customLoaderDialog?.dismissDialog()
            }
        }
    }

    /**
     * Errors are passed to the activity, which decides where to navigate.
     */
    override fun failed(transactionError: TransactionError, throwable: Throwable?) {
        (AppDataConfig.mainActivity(requireActivity()))?.handleErrorNavigation(transactionError)
    }

    /* Pre-register api calls*/
    private fun preRegister() {
        (AppDataConfig.mainActivity(requireActivity()))?.customLoaderDialog?.showDialog(
            resources.getString(R.string.pre_register_loader), false
        )

        // A positive cashback picks the cashback pre-registration. For example, cashBackLong 500
        // sends SALE_WITH_CASHBACK with both amounts, while 0 sends a plain SALE with only the
        // base amount.
        when (AppDataConfig.cashBackLong > 0) {
            true -> {
                mMainViewModel.preRegisterCashbackTransaction(
                    TransactionType.SALE_WITH_CASHBACK,
                    AppDataConfig.transAmountLong, AppDataConfig.cashBackLong,
                    ConnectedTerminalConfig.currencyCodeObject, this, this, mPTEnum
                )
            }

            false -> {
                mMainViewModel.preRegisterSaleTransaction(
                    TransactionType.SALE,
                    AppDataConfig.transAmountLong, ConnectedTerminalConfig.currencyCodeObject,
                    this, this, mPTEnum
                )
            }
        }
    }

    /**
     * Stores the refreshed session on the activity first, so the repeated preRegister call runs
     * with the new session. The loader is shown again.
     */
    override fun sessionRefreshSuccess(api: Api, requestName: String?, session: Session) {
        (AppDataConfig.mainActivity(requireActivity()))?.updateSessionInfo(session)
        preRegister()
    }

    /**
     * With no session available, the error goes to the activity's error navigation instead of
     * retrying.
     */
    override fun sessionNotAvailable(transactionError: TransactionError) {
        (AppDataConfig.mainActivity(requireActivity()))?.handleErrorNavigation(transactionError)
    }

    /**
     * Copies each instruction message into the view model's observable instructionString.
     */
    private val observerInstruction = Observer<String> { instructionMsg ->
        viewModel.instructionString.set(instructionMsg)
    }

    /**
     * Shows the worse of the two network latencies: the observed value is compared with the
     * financial network latency, and the larger one drives the health indicator.
     */
    private val latencyObserver = Observer<Long> { exiLatency ->
        binding?.cardPaymentContainer?.let { container ->
            container.networkStatusWithAmount?.let { signal ->
                val latency = ConversionUtils.maxValue(exiLatency, AppDataConfig.currentFinNetworkLatency.value)
                ConversionUtils.serversHealth(latency, signal)
            }
        }
    }

}
