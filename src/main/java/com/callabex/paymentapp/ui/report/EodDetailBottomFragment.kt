/*
 * Shows one end-of-day report in a bottom sheet and prints it as a receipt. The report arrives as
 * JSON in the fragment arguments, is parsed in onCreate, and its summary fields are pushed into
 * the detail screen in onViewCreated. On a print click, a simple print builds the receipt from
 * that parsed report; otherwise the view model loads the report by its ref, and the observer then
 * builds the receipt from the loaded copy. Receipt building runs on an IO coroutine and recounts
 * totals from the individual transactions. It can also group approved transactions per waiter,
 * prints on the main thread, and after four seconds dismisses the host's loader dialog.
 */
package com.callabex.paymentapp.ui.report

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.callabex.common.utils.DateUtils
import com.callabex.commonuilib.screens.reports.EndOfDayDetailScreen
import com.callabex.commonuilib.screens.reports.EndOfDayTrans
import com.callabex.commonuilib.utils.toCurrencyFormat
import com.callabex.paymentapp.databinding.FragmentEodDetailBinding
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.ui.BaseActivity
import com.callabex.commonuilib.textwatcher.AmountTextWatcher
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.paymentapp.utils.removeCurrencySign
import com.callabex.paymentapp.utils.toCentsWithRemoveCurrencySign
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.models.EodReceipt
import com.callabex.transactionstate.models.EodReceipt.EODTransaction
import com.callabex.transactionstate.models.EodReceipt.User
import com.callabex.transactionstate.models.WaiterReceiptModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class EodDetailBottomFragment : Hilt_EodDetailBottomFragment() {

    private val viewModel: EodDetailViewModel by viewModels()
    private var binding: FragmentEodDetailBinding? = null
    /**
     * Set only when arguments exist, yet onViewCreated reads it unconditionally, so the fragment
     * must be created with a "reportItem" argument.
     */
    private lateinit var endOfDayItem: EndOfDayTrans.EndOfDayReport
    /**
     * Chooses three things together: the print path on click, the sheet header, and whether the
     * receipt is marked ORIGINAL or REPRINTED.
     */
    private var isSimplePrint: Boolean = false

    /**
     * Rebuilt from empty on each receipt build and filled by salePerWaiterReceipt, holding one
     * entry per distinct waiter number.
     */
    var waiterReceiptList = ArrayList<WaiterReceiptModel>()

    @Inject
    lateinit var dataStorePref: DataStorePref

    @Inject
    lateinit var api: Api
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The report is passed as a Gson JSON string under "reportItem" and parsed back into
            // the shared report model.
            endOfDayItem = Gson().fromJson(
                requireArguments().getString("reportItem"),
                EndOfDayTrans.EndOfDayReport::class.java
            )

            // Defaults to false, meaning the reprint path, when the flag is absent.
            isSimplePrint = requireArguments().getBoolean("simplePrint", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentEodDetailBinding.inflate(inflater)
        return binding?.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (view.parent as View).apply {
            // Clears the tint and colour of the sheet's container view so only the detail screen's
            // own background is visible.
            backgroundTintMode = PorterDuff.Mode.CLEAR
            backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
            setBackgroundColor(Color.TRANSPARENT)
        }


        // Dates are set only when present; the count and amount fields fall back to "0" when the
        // summary lacks them.
        endOfDayItem.reportDetails?.fromTimeStamp?.let { binding?.eodDetailContainer?.setFromDate(it) }
        endOfDayItem.reportDetails?.toTimeStamp?.let { binding?.eodDetailContainer?.setToDate(it) }
        binding?.eodDetailContainer?.setMerchantName(endOfDayItem.merchantName.orEmpty())
        binding?.eodDetailContainer?.setFriendlyName(endOfDayItem.reportDetails?.terminal?.name.orEmpty())
        // These on-screen values are the report's own summary strings shown as-is, while the
        // printed receipt recounts its totals from the transaction list.
        binding?.eodDetailContainer?.setSaleWithCashback(endOfDayItem.reportDetails?.reportSummary?.cashbackSales ?: "0")
        binding?.eodDetailContainer?.setVoid(endOfDayItem.reportDetails?.reportSummary?.voidedSales ?: "0")
        binding?.eodDetailContainer?.setRefund(endOfDayItem.reportDetails?.reportSummary?.refunds ?: "0")
        binding?.eodDetailContainer?.setSales(endOfDayItem.reportDetails?.reportSummary?.sales ?: "0")
        binding?.eodDetailContainer?.setTotalSales(endOfDayItem.reportDetails?.reportSummary?.salesAmount ?: "0")

        binding?.eodDetailContainer?.setOnClickEventListener { clickEvent ->
            if (clickEvent == EndOfDayDetailScreen.ClickEvent.CancelClick) {
                dismiss()
            } else if (clickEvent == EndOfDayDetailScreen.ClickEvent.PrintClick) {
                if (isSimplePrint) {
                    // A new report prints straight from the parsed argument, with no lookup.
                    prepareReceiptData(endOfDayItem)

                } else {
                    // A reprint loads the stored report by its ref, and the result reaches
                    // prepareReceiptData through the observer; with no ref, nothing is printed.
                    endOfDayItem.ref?.let { viewModel.getEodListFromDB(it) }
                }
            }
        }

        // Bound to the view lifecycle, so delivery stops once the sheet's view is destroyed.
        viewModel.eodReportObject.observe(viewLifecycleOwner, observer)

        if (isSimplePrint) {
            binding?.eodDetailContainer?.setUpperHeader("Print new end of day report")
        } else {
            binding?.eodDetailContainer?.setUpperHeader("Reprint end of day report")
        }
    }

    /**
     * Declared as a property so the same instance is registered on each view creation; it unwraps
     * the loaded transaction wrapper to its report.
     */
    private val observer: Observer<EndOfDayTrans> = Observer { eodReport ->
        prepareReceiptData(eodReport.endOfDayReport)
    }

    private fun prepareReceiptData(eodReport: EndOfDayTrans.EndOfDayReport) {
        // A fresh scope that is not tied to the fragment lifecycle, so building, printing and the
        // delayed loader dismissal continue after the sheet closes.
        CoroutineScope(Dispatchers.IO).launch {
            val defaultString = "0"
            // Without printer support, no receipt is built, but the delay and the loader dismissal
            // below still run.
            if (api.isPrinterSupported()) {
                val eodReceiptMainObj = EodReceipt()

                eodReceiptMainObj.printText = "REPRINTED"

                if (isSimplePrint) {
                    eodReceiptMainObj.printText = "ORIGINAL"
                }

                eodReceiptMainObj.fromDate =
                    "From: ${eodReport.reportDetails?.fromTimeStamp}"
                eodReceiptMainObj.toDate =
                    "To: ${eodReport.reportDetails?.toTimeStamp}"
                eodReceiptMainObj.ref =
                    "Report ref: ${eodReport.ref}"
                eodReceiptMainObj.merchantName =
                    eodReport.merchantName ?: ""
                eodReceiptMainObj.friendlyName =
                    eodReport.reportDetails?.terminal?.name ?: ""
                val eodTransactionsList = java.util.ArrayList<EODTransaction>()
                waiterReceiptList = ArrayList()

                if (!eodReport.reportDetails?.transactions.isNullOrEmpty()) {
                    eodReport.reportDetails?.transactions?.forEach() { transactionObject ->
                        val eodReceiptTransObj = EODTransaction()
                        // The timestamp has its GMT part stripped, then is reformatted from the
                        // input pattern to "yyyy/MM/dd HH:mm:ss"; a missing timestamp is passed on
                        // as an empty string.
                        eodReceiptTransObj.transactedAt =
                            DateUtils.changeDateFormat(
                                DateUtils.withToWithOutGMt(
                                    transactionObject.transactedAt ?: ""
                                ), "yyyy-MM-dd'T'HH:mm:ss.SSSSS",
                                "yyyy/MM/dd HH:mm:ss"
                            )
                        eodReceiptTransObj.transactionResult = transactionObject.transactionResult ?: ""
                        eodReceiptTransObj.cardPresentAuthId =
                            "Auth: ${transactionObject.cardPresentAuthorizationId}"
                        eodReceiptTransObj.amount =
                            transactionObject.amount ?: defaultString
                        // The RRN line is left empty when the value is missing, empty, or the
                        // literal text "null".
                        if (!transactionObject.retrievalReferenceNumber.isNullOrEmpty() && transactionObject.retrievalReferenceNumber != "null") {
                            eodReceiptTransObj.retrievalReferenceNumber =
                                "RRN: ${transactionObject.retrievalReferenceNumber}"
                        } else {
                            eodReceiptTransObj.retrievalReferenceNumber = ""
                        }
                        // A VOIDED status overrides the type, so a voided sale is tallied below as
                        // a void and not as a sale; cashback is copied only for cashback sales and
                        // tips only for plain sales.
                        if (transactionObject.transactionStatus.equals("VOIDED", true)) {
                            eodReceiptTransObj.transactionType = "VOID"
                        } else if (transactionObject.transactionType.equals(
                                "SALE_WITH_CASHBACK",
                                true
                            )
                        ) {
                            // This label must match the "sale with cashback" case in the tally
                            // loop after lowercasing.
                            eodReceiptTransObj.transactionType = "SALE WITH CASHBACK"
                            eodReceiptTransObj.cashbackAmount =
                                transactionObject.cashbackAmount ?: defaultString
                        } else if (transactionObject.transactionType.equals("SALE", true)) {
                            eodReceiptTransObj.transactionType =
                                transactionObject.transactionType ?: ""
                            eodReceiptTransObj.tipAmount = transactionObject.tipAmount ?: defaultString
                        } else {
                            eodReceiptTransObj.transactionType =
                                transactionObject.transactionType ?: ""
                        }
                        eodReceiptTransObj.tenderType =
                            transactionObject.tenderType ?: ""
                        eodReceiptTransObj.transactionStatus = transactionObject.transactionStatus ?: ""
                        eodReceiptTransObj.posData = transactionObject.posData
                        eodTransactionsList.add(eodReceiptTransObj)
                        // Reassigns the same list reference on each pass, so the receipt ends up
                        // holding every converted transaction.
                        eodReceiptMainObj.eodTransactionsList = eodTransactionsList
                        eodReceiptTransObj.id = transactionObject.id
                        eodReceiptTransObj.originalTransactionId = transactionObject.originalTransactionId

                        // Waiter grouping runs per source transaction, and only while the
                        // waiter-number feature is enabled.
                        if (AppDataConfig.rootConfig?.safeFeatures?.safeWaiterNumber?.safeIsEnabled == true) {
                            salePerWaiterReceipt(transactionObject)
                        }
                    }
                }
                // Amount sums are Longs in the units removeCurrencySign returns, while the
                // per-type counts are Ints.
                var mSales = 0L
                var mRefund = 0L
                var mCashback = 0L
                var mVoid = 0L
                var mTip = 0L
                var mTotalSales = 0
                var mTotalSalesWithCashback = 0
                var mTotalRefund = 0
                var mTotalVoided = 0
                var mTotalTips = 0

                for (transObject in eodTransactionsList) {
                    // Reversed, declined and failed results are skipped case-insensitively; every
                    // other result, including an empty one, is counted, and types outside the four
                    // cases are ignored.
                    if (!transObject.transactionResult.equals(
                            "reversed",
                            ignoreCase = true
                        ) && (!transObject.transactionResult.equals(
                            "declined",
                            ignoreCase = true
                        ) && !transObject.transactionResult.equals("failed", ignoreCase = true))
                    ) {
                        when (transObject.transactionType.lowercase()) {
                            "refund" -> {
                                mTotalRefund++
                                mRefund += transObject.amount.removeCurrencySign()
                            }

                            "voided", "void" -> {
                                mTotalVoided++
                                mVoid += transObject.amount.removeCurrencySign()
                            }

                            "sale with cashback" -> {
                                mTotalSalesWithCashback++
                                mCashback += transObject.amount.removeCurrencySign()
                            }

                            "sale" -> {
                                mTotalSales++
                                mSales += transObject.amount.removeCurrencySign()
                                // Tips add to the amount sum for every counted sale, but the tip
                                // count only rises for sales whose tip is above zero.
                                mTip += transObject.tipAmount.removeCurrencySign()
                                if (transObject.tipAmount.removeCurrencySign() > 0) {
                                    mTotalTips++
                                }
                            }


                        }
                    }
                }
                eodReceiptMainObj.totalSales = "SALES: $mTotalSales"
                eodReceiptMainObj.saleWithCashback =
                    "SALES WITH CASHBACK: $mTotalSalesWithCashback"
                eodReceiptMainObj.refunds = "REFUNDS: $mTotalRefund"
                eodReceiptMainObj.totalVoids = "VOIDS: $mTotalVoided"
                eodReceiptMainObj.totalTips = "Tips: $mTotalTips"
                // The user count is copied from the report summary, not recounted.
                eodReceiptMainObj.totalUsers = eodReport.reportDetails?.reportSummary?.users ?: ""
                eodReceiptMainObj.salesAmount = mSales.toCurrencyFormat().toString()
                eodReceiptMainObj.totalSaleWithCashbackAmount = mCashback.toCurrencyFormat().toString()
                eodReceiptMainObj.totalRefundsAmount = mRefund.toCurrencyFormat().toString()
                eodReceiptMainObj.totalTipsAmount = mTip.toCurrencyFormat().toString()
                eodReceiptMainObj.totalVoidsAmount = mVoid.toCurrencyFormat().toString()
                // Net total is sales plus cashback sales minus refunds, with voids and tips left
                // out: sales 1000, cashback 2000 and refunds 500 give 2500.
                eodReceiptMainObj.totalSaleAmount =
                    (mSales + mCashback - mRefund).toCurrencyFormat().toString()
                // Counts every transaction in the report, including the reversed, declined and
                // failed ones that the per-type totals skip.
                eodReceiptMainObj.totalTransactions =
                    eodReport.reportDetails?.transactions?.size.toString()

                val eodReceiptUserObjList = java.util.ArrayList<User>()
                // Requires the summary to carry userAmounts; if it is null the assertion throws,
                // ending the coroutine before printing and before the loader is dismissed.
                eodReport.reportDetails?.reportSummary?.userAmounts!!.forEach { userDetail ->
                    val eodReceiptUserObj = User()
                    eodReceiptUserObj.userName = userDetail.user ?: ""
                    eodReceiptUserObj.userSaleAmount = userDetail.salesAmount ?: defaultString
                    eodReceiptUserObj.userSale = userDetail.sales ?: ""
                    eodReceiptUserObj.userTip = userDetail.tips ?: ""
                    eodReceiptUserObj.userTipAmount = userDetail.tipsAmount ?: defaultString
                    eodReceiptUserObjList.add(eodReceiptUserObj)
                }
                eodReceiptMainObj.usersList = eodReceiptUserObjList


                // The waiter list is attached only under the same feature check that filled it.
                if (AppDataConfig.rootConfig?.safeFeatures?.safeWaiterNumber?.safeIsEnabled == true) {
                    eodReceiptMainObj.waiterPerSaleList = waiterReceiptList
                }

                Log.d("WaiterList", eodReceiptMainObj.waiterPerSaleList.toString())

                Log.d("WaiterList", eodReport.reportDetails?.transactions.toString())

                // A host activity detached by the time this runs gives no bitmap, so the report
                // prints without it.
                val bitmapForPrint =
                    (activity as? BaseActivity)?.bitmapForPrint
                // Printing is switched to the main thread, and the bitmap overload is used only
                // when the host activity supplied one.
                withContext(Dispatchers.Main) {
                    if (bitmapForPrint != null) {
                        api.printEodReceipt(
                            eodReceiptMainObj, 50, bitmapForPrint
                        )
                    } else {
                        api.printEodReceipt(eodReceiptMainObj, 50)
                    }
                }
            }
            // After a fixed four-second wait, the host's loader is dismissed on the main thread,
            // whether or not anything was printed.
            delay(4000)
            withContext(Dispatchers.Main){
                cancelDialogCall()
            }
        }
    }

    /**
     * Looks up the main activity through AppDataConfig from the current host and closes its loader
     * dialog if both exist.
     */
    fun cancelDialogCall(){
        // Nothing is dismissed here if the fragment has been detached during the delay.
        val mainActivity = activity?.let { AppDataConfig.mainActivity(it) }
        mainActivity?.customLoaderDialog?.dismissDialog()
    }

    /**
     * Adds one transaction to its waiter's running totals. Unlike the case-insensitive tally
     * above, only an exact "approved_confirmed" result is counted, and only an exact "REFUND" type
     * goes to the refund sum.
     */
    private fun salePerWaiterReceipt(transItem: EndOfDayTrans.Transaction) {
        Log.d("transactionResult", transItem.transactionResult.toString())
        if (transItem.transactionResult != "approved_confirmed") return

        val posData = transItem.posData

        // Kotlin's toString on a null value yields "null", so a missing waiterNumber key is caught
        // by the "null" check and grouped under "No Waiter".
        val waiterNumber = posData?.get("waiterNumber")?.toString().let {
            if (it.isNullOrBlank() || it == "null") {
                "No Waiter"
            } else {
                it
            }
        }


        // A missing amount adds zero, and the entry is still created for the waiter.
        val amount = transItem.amount?.toCentsWithRemoveCurrencySign() ?: 0L

        var waiterObject: WaiterReceiptModel?
        waiterObject = waiterReceiptList.find { it.waiterNumber == waiterNumber }

        if (waiterObject == null) {
            // A waiter's entry takes the id of the first transaction seen for that waiter and
            // starts both sums at zero.
            waiterObject = WaiterReceiptModel(transItem.id, 0L, 0L, waiterNumber, "", "")
            waiterReceiptList.add(waiterObject)
        }

        // Any type other than an exact "REFUND" adds to the sales amount: a sale of 1200 and a
        // refund of 200 for waiter "7" leave amount 1200 and refundAmount 200.
        if (transItem.transactionType == "REFUND") {
            waiterObject.refundAmount = (waiterObject.refundAmount ?: 0L) + amount
        } else {
            waiterObject.amount = (waiterObject.amount ?: 0L) + amount
        }

        // Both display strings are recomputed after every addition, so they always show the
        // current running totals with the terminal's currency symbol.
        waiterObject.displayAmount =
            AmountTextWatcher.getThousandFormattedLong(
                waiterObject.amount ?: 0L,
                ConnectedTerminalConfig.currencySymbol
            )
        waiterObject.displayRefundAmount =
            AmountTextWatcher.getThousandFormattedLong(
                waiterObject.refundAmount ?: 0L,
                ConnectedTerminalConfig.currencySymbol
            )

    }

}
