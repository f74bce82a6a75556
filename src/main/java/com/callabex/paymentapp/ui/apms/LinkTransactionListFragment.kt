/*
 * Shows the history of payment-link transactions and lets the user reopen any of them. When the
 * view is created, the fragment wires the bottom navigation and a latency indicator, then asks the
 * shared MainViewModel for the link transactions, passing itself as the NetworkCallBack. Results
 * arrive through the view model's transactions LiveData. The observer regroups them by day in
 * updateAdapter before handing them to the list container. A tapped item stores its invoice id and
 * amount in AppDataConfig, then navigates to either the result screen or the QR screen with a
 * Bundle of its details.
 */
package com.callabex.paymentapp.ui.apms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.callabex.common.utils.DateUtils
import com.callabex.commonuilib.screens.qr.TransactionLinkList
import com.callabex.commonuilib.uicomponents.BottomNavigation
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.FragmentLinkTransactionListBinding
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.ui.MainViewModel
import com.callabex.paymentapp.ui.apms.models.PaymentLinkTransactionsResponse
import com.callabex.commonuilib.textwatcher.AmountTextWatcher
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.paymentapp.utils.ConversionUtils
import com.callabex.paymentapp.utils.Navigator
import com.callabex.paymentapp.utils.isPayJustNowEnable
import com.callabex.paymentapp.utils.removeCurrencySign
import com.callabex.transactionstate.models.TransactionError
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class LinkTransactionListFragment : Hilt_LinkTransactionListFragment(), NetworkCallBack {
  @Inject lateinit var dataStorePref: DataStorePref
  /**
   * Set in onCreateView and cleared in onDestroyView; every access goes through ?. so callbacks
   * that arrive after the view is gone do nothing.
   */
  private var binding: FragmentLinkTransactionListBinding? = null
  /**
   * Scoped to the activity, so this instance is shared with other fragments of the same activity.
   */
  private val viewModel: MainViewModel by activityViewModels()
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = FragmentLinkTransactionListBinding.inflate(layoutInflater)
    return binding?.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the view reference so the fragment does not keep a destroyed view alive.
    binding = null
  }

  private val observer =
    Observer<PaymentLinkTransactionsResponse> { transactionList ->
      binding?.transactionListContainer?.setTransactionList(updateAdapter(transactionList))
    }

  /**
   * Only currentNetworkLatency is observed; currentFinNetworkLatency is read at emission time, so
   * a change to it alone does not refresh the indicator.
   */
  private val latencyObserver = Observer<Long> { latency ->
    binding?.transactionListContainer?.networkStatus?.let {
      ConversionUtils.serversHealth(
        ConversionUtils.maxValue(
          latency,
          AppDataConfig.currentFinNetworkLatency.value
        ),
        it,
      )
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Tied to viewLifecycleOwner, so updates stop when the view is destroyed.
    AppDataConfig.currentNetworkLatency.observe(viewLifecycleOwner, latencyObserver)
    binding?.transactionListContainer?.bottomNavigation?.setBottomHighlighter(BottomNavigation.BottomEnums.LINK_REPORT)
    binding?.transactionListContainer?.toolbar?.onMenuButtonClicked {
      AppDataConfig.mainActivity(requireActivity())?.showDrawerOnMenuClick()
    }
    binding?.transactionListContainer?.bottomNavigation?.setOnClickListener { clickEvent ->
      when (clickEvent) {
        BottomNavigation.NavigationMenuClick.HomeClick -> {
          // Each branch skips navigation when already on the target; a null destination becomes 0,
          // which matches no id, so navigation proceeds. Sale and Home both lead to the dashboard.
          if ((Navigator.currentDestinationId ?: 0) == R.id.dashboardFragment) return@setOnClickListener
          Navigator.navigateToDashboard()
        }
        BottomNavigation.NavigationMenuClick.UserClick -> {
          if ((Navigator.currentDestinationId ?: 0) == R.id.usersFragment) return@setOnClickListener
          Navigator.navigateToUser()
        }
        BottomNavigation.NavigationMenuClick.SaleClick -> {
          if ((Navigator.currentDestinationId ?: 0) == R.id.dashboardFragment) return@setOnClickListener
          Navigator.navigateToDashboard()
        }
        BottomNavigation.NavigationMenuClick.ReportClick -> {
          if ((Navigator.currentDestinationId ?: 0) == R.id.transactionListFragment) return@setOnClickListener
          Navigator.navigateToFragTransactionList()
        }
        BottomNavigation.NavigationMenuClick.MessageClick -> {
          // Message has no destination yet, only a toast.
          Toast.makeText(requireActivity(), "Feature in progress", Toast.LENGTH_SHORT).show()
        }
        BottomNavigation.NavigationMenuClick.LinkHistoryClick -> {
          if ((Navigator.currentDestinationId ?: 0) == R.id.linkTransactionListFragment) return@setOnClickListener
          Navigator.navigateToFragLinkTransactionList()
        }
        BottomNavigation.NavigationMenuClick.PjnHistoryClick -> {
          if ((Navigator.currentDestinationId ?: 0) == R.id.pjnTransactionListFragment) return@setOnClickListener
          Navigator.navigateToFragPjnTransactionList()
        }
      }
    }
    binding?.transactionListContainer?.bottomNavigation?.isVisibleLinkHistory(
      AppDataConfig.isSaleWithLink)

    // The request starts before the observer is attached; LiveData hands its latest value to a
    // newly active observer, so a result that lands first is not missed.
    viewModel.getAllPaymentLinkTransactions(this)
    viewModel.transactions.observe(viewLifecycleOwner, observer)
    binding?.transactionListContainer?.setItemClick { item ->
      val isCompleted = item.status.equals("completed", true)
      // Finished links open the result screen; open ones go back to the QR screen
      if (isCompleted ||
          item.status.equals("expired", true) ||
          item.status.equals("cancelled", true)) {
        // Reset first so an invoice id from a previously tapped item cannot carry over; for
        // example, "INV123" has only 6 characters and leaves orderId null.
        AppDataConfig.orderId = null
        if (item.merchantInvoiceId.isNotEmpty() &&
            item.merchantInvoiceId.length > 7 &&
            item.merchantInvoiceId != "unavailable"
        ) {
          AppDataConfig.orderId = item.merchantInvoiceId
        }
        // The amount here is the display text built in updateAdapter, which includes the currency
        // symbol, so the symbol is stripped before it is stored.
        AppDataConfig.transAmountLong = item.amount.removeCurrencySign()
        val bundle = Bundle()
        bundle.putString("Date", item.updatedAt)
        bundle.putString("PaymentType", item.paymentType)
        bundle.putString("PaymentStatus", item.status)
        bundle.putString("paymentMethod", item.paymentBrand)
        bundle.putString("transactionID", item.transactionId)
        bundle.putString("LinkID", item.linkId)
        bundle.putBoolean("IsFromHistory", true)
        Navigator.navigateToQRCheckResult(bundle)
      } else {
        val bundle = Bundle()
        bundle.putString("Date", item.updatedAt)
        bundle.putString("PaymentType", item.paymentType)
        bundle.putString("PaymentStatus", item.status)
        bundle.putString("paymentMethod", item.paymentBrand)
        bundle.putString("transactionID", item.transactionId)
        bundle.putString("LinkID", item.linkId)
        // Links that are still open also pass their URL and payment id so the QR screen can show
        // the same link again.
        bundle.putString("PaymentLink", item.linkUrl)
        bundle.putString("PaymentId", item.paymentId)
        bundle.putBoolean("IsFromHistory", true)

        AppDataConfig.orderId = null
        if (item.merchantInvoiceId.isNotEmpty() &&
            item.merchantInvoiceId.length > 7 &&
            item.merchantInvoiceId != "unavailable"
        ) {
          AppDataConfig.orderId = item.merchantInvoiceId
        }
        AppDataConfig.transAmountLong = item.amount.removeCurrencySign()
        Navigator.navigateToQRScan(bundle)
      }
    }
    binding?.transactionListContainer?.bottomNavigation?.isEnableJustPayNowLink(
      isPayJustNowEnable())
  }

  // Groups the link payments by creation day and formats time and amount for display
  private fun updateAdapter(item: PaymentLinkTransactionsResponse): List<TransactionLinkList> {
    // Converts each payment, then groups by the day of its creation time; groupBy keeps the groups
    // in order of first appearance.
    return item.payments
      .map { payment -> payment.toHistoryPayment() }
      .groupBy {
        // parse reads only the leading date part, so a timestamp ending in T14:05:00 becomes
        // midnight of that day and shares a group with same-day items; unparseable text throws
        // ParseException.
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        formatter.parse(it.createdAt)
      }
      .map {
        // Mutates each payment in place, rewriting createdAt to HH:mm and amount to
        // thousand-formatted text with the currency symbol; the list produced by this inner map is
        // discarded. For example, "1250.75" is truncated to 1250 before formatting.
        it.value.map { data ->
          data.createdAt =
            DateUtils.changeDateFormat(
              data.createdAt,
              "yyyy-MM-dd'T'HH:mm:ss",
              "HH:mm",
            )
          data.amount = AmountTextWatcher.getThousandFormattedLong(
            data.amount.toDouble().toLong(),
            ConnectedTerminalConfig.currencySymbol
          )
        }
        // The key cannot be null, because parse throws on bad input rather than returning null.
        TransactionLinkList(
          date = it.key!!,
          transactionItem = it.value,
        )
      }
  }

  /**
   * Nothing to do here; the data arrives through viewModel.transactions.
   */
  override fun success(requestName: String?, response: Any?) {}

  override fun failed(transactionError: TransactionError, throwable: Throwable?) {
    // Errors are routed to the main activity's error navigation; if mainActivity returns null,
    // nothing happens, and requireActivity throws if the fragment is detached.
    AppDataConfig.mainActivity(requireActivity())?.handleErrorNavigation(transactionError)
  }
}
