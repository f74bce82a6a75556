/*
 * Shows a dialog that fills its error screen view with server status from two latency readings,
 * the terminal serial number, firmware, manufacturer and model, the app name with a fixed version
 * label, the organisation and the merchant. Each value is read once in onViewCreated from the
 * shared AppDataConfig and ConnectedTerminalConfig objects, so the dialog does not refresh if
 * those values change while it is shown. An event click from the error screen view closes the
 * dialog.
 */
package com.callabex.paymentapp.ui.error

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.FragmentNetworkErrorBinding
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.paymentapp.utils.ServerUtils

class NetworkErrorFragment: DialogFragment() {
    /**
     * Set in onCreateView; every later access uses safe calls, so a missing binding silently skips
     * the update.
     */
    private var binding: FragmentNetworkErrorBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentNetworkErrorBinding.inflate(inflater)
        // Clears the dialog window's background so only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.errorScreenContainer?.setServerInfo(
           ServerUtils.getServerStatus(AppDataConfig.currentNetworkLatency.value),
           ServerUtils.getServerStatus(AppDataConfig.currentFinNetworkLatency.value)
        )

        val appNameAndVersion = "${getString(R.string.app_name)}: vEI-2.2.15"

        // The initialized flag is checked first so that && short-circuits before
        // funConnectTerminalInfo() is called; the info is fetched again for each access.
        if(ConnectedTerminalConfig.isConnectedTerminalInfoInitialized && ConnectedTerminalConfig.funConnectTerminalInfo().serialNumber != null) {
            binding?.errorScreenContainer?.setSerialNumberAndAppVersionDetails(
                ConnectedTerminalConfig.funConnectTerminalInfo().serialNumber as String,
                appNameAndVersion
            )
        } else {
            binding?.errorScreenContainer?.setSerialNumberAndAppVersionDetails(
                "N/A",
                appNameAndVersion
            )
        }

        // Falls back to an empty firmware string, unlike the "N/A" used for the other terminal
        // fields.
        if(ConnectedTerminalConfig.isConnectedTerminalInfoInitialized && ConnectedTerminalConfig.funConnectTerminalInfo().firmwareVersion != null) {
            ConnectedTerminalConfig.funConnectTerminalInfo().firmwareVersion?.let {
                binding?.errorScreenContainer?.setFirmware(it)
            }
        } else {
            binding?.errorScreenContainer?.setFirmware("")
        }

        // Manufacturer and model must both be non-null; if either is null, both show "N/A".
        if(ConnectedTerminalConfig.isConnectedTerminalInfoInitialized && ConnectedTerminalConfig.funConnectTerminalInfo().model != null && ConnectedTerminalConfig.funConnectTerminalInfo().manufacturer != null) {
            binding?.errorScreenContainer?.setDeviceNameAndModel(
                ConnectedTerminalConfig.funConnectTerminalInfo().manufacturer.toString(),
                ConnectedTerminalConfig.funConnectTerminalInfo().model.toString()
            )
        } else {
            binding?.errorScreenContainer?.setDeviceNameAndModel(
                "N/A",
                "N/A"
            )
        }

        binding?.errorScreenContainer?.setOrganisation(AppDataConfig.organizationName)

        // The trading name is used when it is set; otherwise the merchant name is used, or an
        // empty string when that is also null.
        if(AppDataConfig.tradingName == null) {
            binding?.errorScreenContainer?.setMerchant(AppDataConfig.merchantName ?: "")
        } else {
            binding?.errorScreenContainer?.setMerchant(AppDataConfig.tradingName ?: "")
        }

        binding?.errorScreenContainer?.setOnEventClickedListener {
            dismiss()
        }
    }
}
