package com.callabex.paymentapp.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.callabex.paymentapp.R
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.ui.transactionDetail.TransactionDetailViewModel
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.models.TransactionError
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import javax.inject.Inject
import kotlin.system.exitProcess
import kotlinx.coroutines.launch

/**
 * Common base of the two activities (MainActivity through BaseMainActivity, and IntentActivity):
 * the injected repository and terminal api, the activity-scoped view models and the dialogs that
 * fragments and listeners open on their host activity.
 */
abstract class BaseActivity : AppCompatActivity() {

    @Inject
    lateinit var repository: Repository

    @Inject
    lateinit var api: Api

    val viewModel: MainViewModel by ViewModelLazy(
        MainViewModel::class,
        ViewModelStoreProducer1(this),
        ViewModelFactoryProducer1(this),
        CreationExtrasProducer1(null, this)
    )

    val refundViewModel: TransactionDetailViewModel by ViewModelLazy(
        TransactionDetailViewModel::class,
        ViewModelStoreProducer2(this),
        ViewModelFactoryProducer2(this),
        CreationExtrasProducer2(null, this)
    )

    /**
     * The activation code read by scanningCall; the activate screen observes it.
     */
    val activationCode = MutableLiveData<String>()

    private val activationCodeScanLauncher = registerForActivityResult(ScanContract()) { result ->
        if (result.contents != null) {
            activationCode.value = result.contents
        }
    }

    abstract fun navControllerInitializer()

    abstract fun loaderInitializer()

    abstract fun transactionCancelledByUser()

    abstract fun initializeAPIIfRequired()

    /**
     * The header printed at the top of receipts: the app name, centred on the 384-dot line of the
     * terminal printer. Null when the bitmap cannot be allocated (low memory).
     */
    val bitmapForPrint: Bitmap?
        get() = try {
            Bitmap.createBitmap(384, 64, Bitmap.Config.ARGB_8888).also { bitmap ->
                val canvas = Canvas(bitmap)
                canvas.drawColor(Color.WHITE)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = Color.BLACK
                    textSize = 36f
                    textAlign = Paint.Align.CENTER
                    typeface = Typeface.DEFAULT_BOLD
                }
                canvas.drawText(getString(R.string.app_name), 192f, 44f, paint)
            }
        } catch (e: OutOfMemoryError) {
            null
        }

    fun confirmTransactionStatus(status: String) {
        repository.confirmTransactionStatus(AppDataConfig.callabexAccessToken, status)
    }

    /**
     * Asks whether the running transaction is to be cancelled. Yes cancels it; No reports true to
     * [hasUserDeclined].
     */
    fun cancelTransactionDialog(hasUserDeclined: ((Boolean) -> Unit)? = null) {
        val dialog = CustomConfirmDialog(
            this, "Cancel transaction", "Do you want to cancel this transaction?",
            true, true, "Yes", "No"
        )
        dialog.setCancellable(false)
        val declined = CancelTransactionCallback(hasUserDeclined)
        dialog.setDialogClick { click ->
            dialog.dismissDialog()
            if (click == CustomConfirmDialog.DialogClick.PositiveCLick) {
                api.cancelTransaction()
                transactionCancelledByUser()
            } else {
                declined()
            }
        }
    }

    /**
     * The gateway rejected the session ([expiredError]): the terminal logs in again with its stored
     * PIN and hands the new token to the terminal api. If that fails, the user is sent to activate.
     */
    fun refreshSession(expiredError: TransactionError) {
        viewModel.refreshSession(object : NetworkCallBack {
            override fun success(requestName: String?, response: Any?) {
                api.sessionRefreshed(AppDataConfig.exiSessionInfo.access_token)
            }

            override fun failed(transactionError: TransactionError, throwable: Throwable?) {
                unAuthorizeErrorDialog("Session expired", expiredError.errorDescription)
            }
        })
    }

    fun authenticateErrorDialog(title: String, message: String) {
        val dialog = CustomConfirmDialog(this, title, message, false, true, "Ok")
        dialog.setDialogClick(AuthenticateErrorClickListener(dialog))
    }

    fun unAuthorizeErrorDialog(title: String, message: String) {
        val dialog = CustomConfirmDialog(this, title, message, false, true, "Ok")
        dialog.setCancellable(false)
        dialog.setDialogClick(UnauthorizeErrorDialogClick(dialog))
    }

    fun alertUserForLowMemory() {
        val dialog = CustomConfirmDialog(
            this, "Low memory", "The receipt could not be printed.\nPlease restart the application.",
            false, true, "Restart"
        )
        dialog.setCancellable(false)
        dialog.setDialogClick(LowMemoryDialogClickListener(dialog, this))
    }

    fun receiptConfirmationDialog(onYesClick: View.OnClickListener) {
        val dialog = CustomConfirmDialog(
            this, "Customer receipt", "Do you want to print the customer receipt?",
            true, true, "Yes", "No"
        )
        dialog.setCancellable(false)
        dialog.setDialogClick(ReceiptConfirmationClickListener(dialog, this, onYesClick))
    }

    fun launchBluetoothSettings(context: Context, title: String, message: String) {
        val dialog = CustomConfirmDialog(context, title, message, true, true, "Continue", "Cancel")
        dialog.setDialogClick { click ->
            dialog.dismissDialog()
            if (click == CustomConfirmDialog.DialogClick.PositiveCLick) {
                context.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
            }
        }
    }

    /**
     * Starts the location updates when the stored send-location setting allows it.
     */
    fun requestLocationUpdates(dataStorePref: DataStorePref) {
        lifecycleScope.launch {
            SendLocationConfigCollector(dataStorePref, this@BaseActivity).invoke(this)
        }
    }

    fun requestCameraPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 0)
        }
    }

    /**
     * Reads an activation code with the camera; the result arrives in [activationCode].
     */
    fun scanningCall() {
        val options = ScanOptions()
        options.setPrompt("Scan")
        options.setBeepEnabled(true)
        options.setDesiredBarcodeFormats(ScanOptions.QR_CODE)
        options.setOrientationLocked(false)
        activationCodeScanLauncher.launch(options)
    }

    /**
     * Starts the launcher activity in a new task and ends this process.
     */
    fun doRestart(context: Context) {
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        context.startActivity(Intent.makeRestartActivityTask(launchIntent?.component))
        exitProcess(0)
    }
}
