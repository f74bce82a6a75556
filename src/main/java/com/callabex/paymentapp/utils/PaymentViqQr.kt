/*
 * Turns a scanned QR payload into a refund callback, an error, or a sale set up in AppDataConfig.
 * The constructor registers a camera-permission request with the caller, so an instance must be
 * created before the caller starts. launchScannerWithPermission then shows ScannerDialogFragment,
 * either at once or after the user grants access. Scanned text goes to startTransactionWithQR,
 * which parses it with Gson into QRResponse and branches on its type. For a payment it stores the
 * amount, tip and posData, then asks for any missing table, waiter or tip input, or calls
 * onResult; onResume and dismiss forward to the dialog held in scannerDialog.
 */
package com.callabex.paymentapp.utils

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.callabex.paymentapp.repository.model.network.response.qr.QRResponse
import com.callabex.paymentapp.ui.enterAmount.tip.AddTableBottomFragment
import com.callabex.paymentapp.ui.enterAmount.tip.AddWaiterBottomFragment
import com.callabex.paymentapp.utils.dialogs.ScannerDialogFragment
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class PaymentViqQr(
    caller: ActivityResultCaller,
    private val context: Context,
    private val fragmentManager: FragmentManager? = null,
    private val onResult: () -> Unit,
    private val onError: ((String) -> Unit)? = null,
    private val onRefund: ((String?, Long?, String?) -> Unit)? = null
) {

    /**
     * Registered in init because registerForActivityResult must run before the caller starts; a
     * denied request does nothing further.
     */
    private val cameraPermissionLauncher: ActivityResultLauncher<String>
    /**
     * Holds the latest dialog so onResume and dismiss can reach it; it stays null until
     * launchScanner runs with a fragmentManager.
     */
    private var scannerDialog: ScannerDialogFragment? = null

    init {
        cameraPermissionLauncher =
            caller.registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (isGranted) {
                    launchScanner()
                }
            }
    }

    /**
     * CAMERA is checked at call time: if it is already granted the dialog opens at once, otherwise
     * the launcher asks and opens it only on a grant.
     */
    fun launchScannerWithPermission(context: Context) {
        if (ContextCompat.checkSelfPermission(
                context, android.Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            launchScanner()
        } else {
            cameraPermissionLauncher.launch(android.Manifest.permission.CAMERA)
        }
    }

    fun launchScanner() {
        // Without a fragmentManager nothing is shown and no scan result ever arrives.
        if (fragmentManager != null) {
            // You only show ScannerDialogFragment
            scannerDialog = ScannerDialogFragment(
                { scannedText ->
                    startTransactionWithQR(scannedText)
                },
                {

                })
            scannerDialog?.show(fragmentManager, "scanner")
        }
    }

    private fun startTransactionWithQR(result: String) {
        try {
            val scanContent = Gson().fromJson(
                result, QRResponse::class.java
            )
            Log.d("ScanContent", result)
            Log.d("ScanContentInCorrectFormat", scanContent.toString())

            // A REFUND payload skips all payment checks and passes the original transaction id,
            // the amount as a Long and posData's merchantTransactionId, each of which may be null,
            // then closes the dialog.
            if (scanContent.type != null && scanContent.type == "REFUND") {
                onRefund?.invoke(
                    scanContent.originalTransactionId,
                    scanContent.amount?.toInt()?.toLong(),
                    scanContent.posData?.get("merchantTransactionId")
                )
                dismiss() // if using ScannerDialogFragment
                return
            }

            // Any other non-empty type is rejected, while a null or empty type falls through and
            // is handled as a payment.
            if (!scanContent.type.isNullOrEmpty() && scanContent.type != "PAYMENT") {
                onError?.invoke("Type not supported")
                dismiss()
                return
            }

            // A payment without an amount keeps the dialog open: the alert's positive button calls
            // onResume so scanning can continue, and onError receives the raw text.
            if (scanContent.amount == null) {
                Log.d("scan Amount", "QR not valid, please reach out to your platform administrator")
                AppDataConfig.mainActivity(context as AppCompatActivity)?.showAlertDialog(
                    context,
                    "QR amount is not valid, please reach out to your platform administrator",
                    onPositiveCLick = {
                        onResume()
                    })

                qRErrorLog(result)
                return
            }

            // Set transaction amount
            AppDataConfig.transAmountLong = scanContent.amount!!.toLong()
            // An empty string means the value was not supplied, and that drives which follow-up
            // step is chosen below.
            var tableNumber = ""
            var waiterNumber = ""

            if (scanContent.posData != null) {
                // Set posData if available
                AppDataConfig.posData = scanContent.posData
                // Safely extract tip amount, fallback to 0L if not found
                val tipAmount = AppDataConfig.posData?.get("tipAmount")?.toLongOrNull() ?: 0L
                // A missing or non-numeric tipAmount leaves tipLong at 0, which the branches below
                // treat as no tip yet; for example, a posData value of "abc" gives 0.
                AppDataConfig.tipLong = tipAmount
                // Safely extract table number
                tableNumber = AppDataConfig.posData?.get("tableNumber").orEmpty()

                // Safely extract waiter number
                waiterNumber = AppDataConfig.posData?.get("waiterNumber") ?: ""

            }

            AppDataConfig.transType = "Sale"
// Show AddTableBottomFragment if needed
            if (isTableNumberEnable() && tableNumber.isEmpty()) {
                // The priority is table, then waiter, then tip. For example, with tables and tips
                // enabled, no tableNumber and tipLong 0, the table sheet opens with showTip true
                // and the tip screen is not reached here.
                val showTip = isTipEnable() && AppDataConfig.tipLong == 0L
                val showWaiter = waiterNumber.isEmpty() && isWaiterNumberEnable()
                val bottomsheetTable = AddTableBottomFragment(showTip, showWaiter)
                // fragmentManager is non-null here because results only come from the dialog that
                // launchScanner shows with it.
                bottomsheetTable.show(fragmentManager!!, "TableWaiterFragment")
            } else if (isWaiterNumberEnable() && waiterNumber.isEmpty()) {
                // Show AddWaiterBottomFragment if needed
                val showTip = isTipEnable() && AppDataConfig.tipLong == 0L
                val bottomsheetWaiter = AddWaiterBottomFragment(showTip)
                bottomsheetWaiter.show(fragmentManager!!, "AddWaiterBottomFragment")
            } else if (isTipEnable() && AppDataConfig.tipLong == 0L) {
                // Navigate to tip entry if tip is enabled and no tip amount is set
                Navigator.navigateToTip()
            } else {
                // Reached only when table, waiter and tip need no further input.
                onResult()
            }


        } catch (e: JsonSyntaxException) {
            // Handle JSON parsing errors
            if (e.cause is NumberFormatException) {
                // Gson wraps a failed number conversion in JsonSyntaxException, so a numeric field
                // that fails to parse gets its own message. Both cases keep the dialog resumable
                // and report the raw text through onError.
                Log.e("Json Parsing", "Number format exception: ${e.cause?.message}")
                AppDataConfig.mainActivity(context as AppCompatActivity)?.showAlertDialog(
                    context,
                    "The Amount in the QR code is not correctly formatted.\n\nPlease reach out to your platform administrator.",
                    onPositiveCLick = {
                        onResume()
                    }
                )
            } else {
                Log.e("Json Parsing", "JSON syntax error: ${e.message}")
                AppDataConfig.mainActivity(context as AppCompatActivity)?.showAlertDialog(
                    context,
                    "QR not valid, please reach out to your platform administrator.",
                    onPositiveCLick = {
                        onResume()
                    }
                )
            }
            qRErrorLog(result)
        }
    }

    /**
     * Passes the unparsed scan text, not a message, to onError.
     */
    private fun qRErrorLog(scanResult: String) {
        onError?.invoke(scanResult)
    }

    // Proxy functions for the dialog lifecycle
    fun onResume() {
        // Both proxies do nothing when no dialog has been shown yet.
        scannerDialog?.onResume()
    }

    fun dismiss() {
        scannerDialog?.dismiss()
    }
}
