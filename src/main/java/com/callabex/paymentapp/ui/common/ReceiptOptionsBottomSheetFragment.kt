/*
 * Shows the receipt options for one transaction as a bottom sheet. It decodes the transaction
 * passed as a JSON argument, plus the receipt data nested in it, and wires the ReceiptOptions view
 * to print, close and show a QR image. Stored configuration flows decide which options are
 * enabled, and a saved mobile money selection prefills the phone fields. It also serves as a
 * network and session callback, showing a result dialog or routing errors through the main
 * activity.
 */
package com.callabex.paymentapp.ui.common

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.callabex.commonuilib.screens.payment.MobileMoneyAdapter
import com.callabex.commonuilib.screens.transaction.TransactionItem
import com.callabex.commonuilib.uicomponents.ReceiptOptions
import com.callabex.paymentapp.databinding.FragmentPrintBottomSheetBinding
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.repository.retrofit.SessionRefreshCallBack
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.models.ReceiptData
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.callabex_session.Session
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

/**
 * With the Hilt Gradle plugin, the generated Hilt_ base class extends BottomSheetDialogFragment
 * and performs the field injection below.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class ReceiptOptionsBottomSheetFragment : Hilt_ReceiptOptionsBottomSheetFragment(), NetworkCallBack,SessionRefreshCallBack {
    /**
     * Assigned from the binding in onViewCreated and null before that, so every use goes through a
     * safe call.
     */
    var receiptOptions: ReceiptOptions? = null
    private var binding: FragmentPrintBottomSheetBinding? = null
    private var transItem: TransactionItem? = null
    /**
     * Null when there are no arguments or when the transaction has no printReceiptString; printing
     * and the QR image then do nothing.
     */
    private var receiptData: ReceiptData? = null

    @Inject
    lateinit var dataStorePref: DataStorePref

    @Inject
    lateinit var api: Api

    private val viewModel: PrintBottomViewModel by viewModels()

    private var gbEmail: String = ""
    private var gbPhoneNumber: String = ""
    private var gbPhoneCode: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            val args = requireArguments()
            // Gson returns null for a null JSON string, so a missing "transItem" key leaves
            // transItem null rather than throwing.
            transItem = Gson().fromJson(
                args.getString("transItem"),
                TransactionItem::class.java
            )
            receiptData = Gson().fromJson(transItem?.printReceiptString, ReceiptData::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPrintBottomSheetBinding.inflate(inflater)
        return binding?.root
    }

    /**
     * Opens the sheet fully expanded instead of at its peek height; a dialog that is not a
     * BottomSheetDialog is returned unchanged.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).apply {
            // Clears the tint and colour of the sheet's container so only the inflated layout's
            // own background is visible.
            backgroundTintMode = PorterDuff.Mode.CLEAR
            backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
            setBackgroundColor(Color.TRANSPARENT)
        }
        receiptOptions = binding?.printOptionsContainer
        receiptOptions?.setReceiptOptionClickEvent { event ->
            when (event) {
                ReceiptOptions.ClickEvent.PrintReceipt -> {
                    // The print bitmap comes from the host activity. If the host is not a
                    // BaseActivity or has no bitmap, nothing prints, but the sheet still
                    // dismisses.
                    val bitmap = (activity as? com.callabex.paymentapp.ui.BaseActivity)?.bitmapForPrint
                    if (bitmap != null) receiptData?.let { api.printReceipt(it, bitmap) }
                    dismiss()
                }
                ReceiptOptions.ClickEvent.ClosePrintDialog -> dismiss()
                else -> {}
            }
        }
        // Prefills only for mobile money requests whose stored selection holds both a phone number
        // and a mobile code.
        if (transItem != null && transItem!!.isMomoRequest) {
            val tempSelectedItem: MobileMoneyAdapter.MobileMoneyType? = AppDataConfig.momoSelectedItem
            if (tempSelectedItem != null && tempSelectedItem.phoneNumber != null &&
                tempSelectedItem.mobileCode != null) {
                val fullNumber: String? = tempSelectedItem.phoneNumber
                val countryCode: String? = tempSelectedItem.mobileCode
                // The code must be digits and no longer than the number. For example,
                // "233241234567" with code "233" gives the number "241234567" and the country code
                // 233.
                if (fullNumber != null && countryCode != null) {
                    // The stored number starts with the country code; strip it off
                    val extractedNumber: String = fullNumber.subSequence(
                        countryCode.length, fullNumber.length
                    ).toString()

                    receiptOptions?.setMobileNum(extractedNumber)
                    receiptOptions?.setCountryCode(countryCode.toInt())
                }

            }
        }

        // Each collector runs in the fragment's lifecycleScope and is cancelled when the fragment
        // is destroyed.
        lifecycleScope.launch {
            dataStorePref.getPrintConfig.collectLatest { printEnable ->
                receiptOptions?.isPrintEnable(printEnable)
            }
        }

        lifecycleScope.launch {
            dataStorePref.getQRConfig.collectLatest { qrEnable ->
                receiptOptions?.apply {
                    // The scan option is enabled only when the QR setting is on and the receipt
                    // actually carries QR content.
                    val qr = this@ReceiptOptionsBottomSheetFragment.getQRString()
                    isScanEnable(qrEnable && qr != null)
                }
            }
        }

        lifecycleScope.launch {
            // The email flow is collected inside the SMS flow. Each new SMS value cancels and
            // restarts the email collection, so isSendEnable always receives the latest pair.
            dataStorePref.getSMSConfig.collectLatest { smsEnable ->
                dataStorePref.getEmailConfig.collectLatest { emailEnable ->
                    receiptOptions?.isSendEnable(smsEnable, emailEnable)
                }
            }
        }

        // Encodes the QR content as a 200 by 200 bitmap. An encoding failure is only logged and
        // leaves the image unset.
        val qrString = getQRString()
        if (qrString != null) {
            try {
                val barcodeEncoder = BarcodeEncoder()
                receiptOptions?.setQrImage(
                    barcodeEncoder.encodeBitmap(
                        qrString,
                        BarcodeFormat.QR_CODE,
                        200,
                        200
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reads the receipt's qrBitmap field as QR text, and returns null when there is no receipt
     * data.
     */
    fun getQRString(): String? {
        return receiptData?.qrBitmap
    }

    /**
     * "Success" shows the response text as the recipient. Any other request name casts the
     * response to TransactionError, so callers must pass one in that case.
     */
    override fun success(requestName: String?, response: Any?) {
        if (requestName == "Success") {
            val dialog = CustomConfirmDialog(
                requireActivity(),
                "Receipt sent to",
                response.toString(),
                false,
                false,
                "Close",
                "", false
            )
            // Cannot be cancelled, so the user must press Close, which closes both this dialog and
            // the sheet.
            dialog.setCancellable(false)
            dialog.setDialogClick { dialogClick ->
                if (dialogClick == CustomConfirmDialog.DialogClick.PositiveCLick) {
                    dialog.dismissDialog()
                    dismiss()
                }
            }

        } else {
            val transactionError = response as TransactionError
            val dialog = CustomConfirmDialog(
                requireActivity(),
                "Error",
                "",
                false,
                false,
                "Close",
                "", false
            )
            // A null error description becomes an empty message. Closing the error dialog leaves
            // the sheet open so the user can retry.
            dialog.setPrettyDialogMessage(transactionError.errorDescription ?: "")
            dialog.setCancellable(false)
            dialog.setDialogClick { dialogClick ->
                if (dialogClick == CustomConfirmDialog.DialogClick.PositiveCLick) {
                    dialog.dismissDialog()
                }
            }

        }
        // Runs after either branch, so the activity's loader is hidden whether the result was a
        // success or an error.
        val mainActivity = AppDataConfig.mainActivity(requireActivity())
        mainActivity?.customLoaderDialog?.dismissDialog()
    }

    /**
     * Failures go straight to the main activity's error navigation, and the loader is not
     * dismissed here.
     */
    override fun failed(transactionError: TransactionError, throwable: Throwable?) {
        val mainActivity = AppDataConfig.mainActivity(requireActivity())
        mainActivity?.handleErrorNavigation(transactionError)
    }

    override fun sessionRefreshSuccess(api: Api, requestName: String?, session: Session) {

    }

    /**
     * A missing session is handled the same way as a failed request.
     */
    override fun sessionNotAvailable(transactionError: TransactionError) {
        val mainActivity = AppDataConfig.mainActivity(requireActivity())
        mainActivity?.handleErrorNavigation(transactionError)
    }
}
