/*
 * Starts a camera scan in one of two modes and hands the result to callbacks without interpreting
 * it. The constructor registers both a ScanContract launcher and a camera-permission request with
 * the caller, so an instance must be made before the caller starts. launchScannerWithPermission
 * asks for CAMERA if needed, then calls launchScanner. That method either shows
 * ScannerDialogFragment, sending text to onResultFromDialog and relaunch requests to onReLaunch,
 * or starts the full-screen CaptureActivity, whose ScanIntentResult goes to onResult.
 */
package com.callabex.paymentapp.utils

import android.content.Context
import android.content.pm.PackageManager

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.callabex.paymentapp.utils.dialogs.ScannerDialogFragment
import com.journeyapps.barcodescanner.CaptureActivity
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions

class QRCodeScanner(
    private val useDialog: Boolean = false,
    caller: ActivityResultCaller,
    private val fragmentManager: FragmentManager? = null,
    private val onResult: (ScanIntentResult) -> Unit,
    private val onResultFromDialog: (String) -> Unit,
    private val onStartQrPayment: (() -> Unit)? = null,
    private val onReLaunch: (() -> Unit)? = null
) {

    private val qrCodeScanLauncher: ActivityResultLauncher<ScanOptions>
    private val cameraPermissionLauncher: ActivityResultLauncher<String>
    private var scannerDialog: ScannerDialogFragment? = null

    init {
        qrCodeScanLauncher = caller.registerForActivityResult(ScanContract()) { result ->
            onResult(result)
        }

        cameraPermissionLauncher =
            caller.registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (isGranted) {
                    launchScanner()
                }
            }
    }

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
        // With useDialog true but no fragmentManager, nothing is launched.
        if (useDialog) {
            if (fragmentManager != null) {
                // You only show ScannerDialogFragment
                scannerDialog = ScannerDialogFragment(
                    { scannedText ->
                        onResultFromDialog(scannedText)
                    },
                    { onRelaunchDialog() }
                )
                scannerDialog?.show(fragmentManager, "scanner")
            }
        } else {
            // Launch the full-screen scanner activity
            val scanOptions = ScanOptions()
            scanOptions.setPrompt("Scan")
            scanOptions.setBeepEnabled(true)
            // Accepts every supported barcode format, not only QR, allows rotation while scanning,
            // and asks for the barcode image to be kept with the result.
            scanOptions.setDesiredBarcodeFormats(ScanOptions.ALL_CODE_TYPES)
            scanOptions.setOrientationLocked(false)
            scanOptions.setBarcodeImageEnabled(true)
            scanOptions.setCaptureActivity(CaptureActivity::class.java)
            qrCodeScanLauncher.launch(scanOptions)
        }
    }

    /**
     * Forwards the dialog's second callback to onReLaunch, if one was given.
     */
    private fun onRelaunchDialog() {
        onReLaunch?.invoke()
    }

    fun launchQrCodePayment() {
        onStartQrPayment?.invoke()
    }

    // Proxy functions for the dialog lifecycle
    fun onResume() {
        scannerDialog?.onResume()
    }

    fun dismiss() {
        scannerDialog?.dismiss()
    }

}
