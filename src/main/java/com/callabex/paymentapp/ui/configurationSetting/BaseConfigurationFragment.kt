package com.callabex.paymentapp.ui.configurationSetting

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog

/*region Handle Switch Button Click*/
suspend fun BaseConfigurationFragment.onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
    // Maps the switch's tag to one preference and stores the new checked state. A null button or
    // tag becomes the text "null", which matches none of the tags below. A null binding stores
    // nothing.
    val tag = compoundButton?.tag.toString()
    binding?.configurationSettingsScreen?.apply {
        when (tag) {
            printTag -> {
                dataStorePref.storeConfigPrint(isChecked)
            }
            emailTag -> {
                dataStorePref.storeConfigEmail(isChecked)
            }
            smsTag -> {
                dataStorePref.storeConfigSMS(isChecked)
            }
            autoSmsTag -> {
                dataStorePref.storeAutoConfigSMS(isChecked)
            }
            qrTag -> {
                dataStorePref.storeConfigQR(isChecked)
            }
            cardTag -> {
                dataStorePref.storeConfigCardPayment(isChecked)
            }
            forcePrintTag -> {
                dataStorePref.storeConfigForceMerchantPrint(isChecked)
            }
            cashbackTag -> {
                dataStorePref.storeConfigCashback(isChecked)
            }
            saleTag -> {
                dataStorePref.storeConfigSale(isChecked)
            }
            tipsTag -> {

            }
            voidTag -> {
                dataStorePref.storeConfigVoid(isChecked)
            }
            refundTag -> {
                dataStorePref.storeConfigRefund(isChecked)
            }
            paymentMethodQRTag -> {
                dataStorePref.storeConfigQRPayment(isChecked)
            }
            paymentMethodMobileMoneyTag -> {
                dataStorePref.storeConfigMobileMoneyPayment(isChecked)
            }
            paymentMethodCashTag -> {
                dataStorePref.storeConfigCashPayment(isChecked)
            }
            giftCardTag -> {
                dataStorePref.storeConfigGiftCardPayment(isChecked)
            }
            voucherTag -> {
                dataStorePref.storeConfigVoucherPayment(isChecked)
            }
            sendLocationTag -> {
                // Turning on is kept only after the checks below pass. If the fragment has no
                // context, nothing is stored.
                if (isChecked) {
                    // Uses the fragment's context, not the settings screen's
                    this@onCheckedChanged.context?.let {
                        // Both fine and coarse permission must already be granted, but only fine
                        // location is requested when either is missing.
                        if (ContextCompat.checkSelfPermission(it, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(it, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            val locationManager = it.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                            val isLocationEnabled = LocationManagerCompat.isLocationEnabled(locationManager)
                            if (isLocationEnabled) {
                                dataStorePref.storeConfigSendLocation(true)
                                binding?.configurationSettingsScreen?.setSendLocationToggle(true)
                            } else {
                                val customConfirmDialog = CustomConfirmDialog(
                                    requireActivity(), "Alert",
                                    "Your terminal's location settings are disabled.\nPlease enable and retry.", true,
                                    positiveBtnText = "Enable", negativeBtnText = "Close"
                                )
                                customConfirmDialog.setDialogClick { isEnable ->
                                    customConfirmDialog.dismiss()
                                    if (isEnable) {
                                        // The fragment starts the activity, because inside apply
                                        // the receiver is the settings screen.
                                        this@onCheckedChanged.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                                    }
                                }
                                // False is stored at once, without waiting for the dialog.
                                // Enabling location from the settings screen does not turn this
                                // option on; the switch must be flipped again.
                                dataStorePref.storeConfigSendLocation(false)
                                binding?.configurationSettingsScreen?.setSendLocationToggle(false)
                            }
                        } else {
                            // Nothing is stored or reset on this path.
                            requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                        }
                    }
                } else {
                    // Turning off needs no permission or location check.
                    dataStorePref.storeConfigSendLocation(false)
                    binding?.configurationSettingsScreen?.setSendLocationToggle(false)
                }
            }
            integratedModeTag -> {

            }
            saleWithLinkTag -> {

            }
        }
    }
}
/*endregion Handle Switch Button Click*/
