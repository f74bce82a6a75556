/*
 * Builds the click handler for a location confirm dialog: confirming closes it and opens the
 * system location settings, declining only closes it.
 */
package com.callabex.paymentapp.ui.configurationSetting

import android.content.Intent
import android.provider.Settings
import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog

internal fun BaseConfigurationFragment.locationDialogClick(dialog: CustomConfirmDialog): (CustomConfirmDialog.DialogClick) -> Unit =
    { which ->
        when (which) {
            CustomConfirmDialog.DialogClick.PositiveCLick -> {
                dialog.dismissDialog()
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }

            CustomConfirmDialog.DialogClick.NegativeCLick -> {
                dialog.dismissDialog()
            }

            else -> {}
        }
    }
