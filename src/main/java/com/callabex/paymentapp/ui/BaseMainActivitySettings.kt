package com.callabex.paymentapp.ui

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.Navigator
import com.callabex.paymentapp.utils.ServerUtils
import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog
import kotlinx.coroutines.flow.collectLatest

/**
 * Measures the gateway latency again; BaseMainActivity posts it a minute after each measurement.
 */
class ExiPingDelayTask(private val activity: BaseMainActivity) : Runnable {
    override fun run() {
        activity.validateLatency()
    }
}

/**
 * Keeps AppDataConfig.isSaleWithLink on the stored sale-with-link setting.
 */
internal fun saleWithLinkConfigCollector(): suspend (Boolean?) -> Unit = { saleWithLink ->
    AppDataConfig.isSaleWithLink = saleWithLink == true
}

/**
 * Shows or hides the sale entry of the drawer with the stored sale setting.
 */
internal fun saleConfigCollector(activity: BaseMainActivity): suspend (Boolean?) -> Unit = { saleEnabled ->
    activity.navDrawer.isSaleEnabled(saleEnabled == true)
}

/**
 * Positive opens the system location settings; both buttons dismiss the dialog.
 */
internal fun locationDialogClick(dialog: CustomConfirmDialog, activity: Activity): (CustomConfirmDialog.DialogClick) -> Unit =
    { which ->
        when (which) {
            CustomConfirmDialog.DialogClick.PositiveCLick -> {
                dialog.dismissDialog()
                activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }

            CustomConfirmDialog.DialogClick.NegativeCLick -> {
                dialog.dismissDialog()
            }

            else -> {}
        }
    }

internal fun alertDialogClick(dialog: CustomConfirmDialog, shouldExitApp: Boolean, activity: Activity) =
    ShowAlertDialogClickHandler(dialog, shouldExitApp, null, activity)

internal suspend fun configurationMenuAction(activity: BaseMainActivity) {
    Navigator.navigateToConfiguration()
}

/**
 * The gateway follows the stored environment; each change measures the latency again.
 */
internal suspend fun setServerConfigurationOne(activity: BaseMainActivity) {
    activity.dataStorePref.getExiEnvConfig.collectLatest { exiEnv ->
        AppDataConfig.exiServerUrl = ServerUtils.prepareExiServerUrl(exiEnv)
        activity.validateLatency()
    }
}

/**
 * Retail mode follows the stored setting (switchServer stores it before the restart).
 */
internal suspend fun setServerConfigurationTwo(activity: BaseMainActivity) {
    activity.dataStorePref.getRetailMode.collectLatest { isRetail ->
        AppDataConfig.isRetailBusiness = isRetail
    }
}
