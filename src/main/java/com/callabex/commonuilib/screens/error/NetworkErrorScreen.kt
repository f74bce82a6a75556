/*
 * A custom LinearLayout that inflates the network error dialog layout into itself and exposes
 * setters that fill its views with server latency, device and account details. The firmware,
 * organisation and merchant setters hide their row when given an empty string. A tap on the close
 * button is sent as ClickEvent.Close to the single listener set through setOnEventClickedListener.
 * Taps made before a listener is set are dropped.
 */
package com.callabex.commonuilib.screens.error

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.DialogNetworkErrorBinding
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class NetworkErrorScreen(context: Context, attributeSet: AttributeSet? = null): LinearLayout(context, attributeSet) {

    sealed class ClickEvent {
        object Close: ClickEvent()
    }

    /**
     * Inflated with attachToRoot set to true, so the layout's views become children of this view
     * during construction, before any setter can run.
     */
    private val binding = DialogNetworkErrorBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Only the latest listener is kept, and each call to setOnEventClickedListener replaces the
     * previous one.
     */
    private var eventListener: ((ClickEvent) -> Unit)? = null

    init {
        binding.btnClose.setOnClickListener {
            eventListener?.invoke(ClickEvent.Close)
        }
    }

    fun setServerInfo(exiLatency: Int, callabexLatency: Int) {
        // The server rows are hidden only when both latencies are below 1. For example, (0, 0)
        // hides them, while (0, 40) shows both rows and passes 0 to the first one.
        if (exiLatency < 1 && callabexLatency < 1) {
            binding.llServers.visibility = View.GONE
        } else {
            binding.llServers.visibility = View.VISIBLE
            // The detail text is set only in this branch, so hiding the rows leaves whatever
            // detail text was already shown.
            binding.tvDetail.text = context.getString(R.string.network_err_2)
            binding.nsEServer.setNetworkStrength(exiLatency, "(Exi)")
            binding.nsFServer.setNetworkStrength(callabexLatency, "(Callabex)")
        }
    }

    private fun generateCurrentTimeInUTC(): String {
        val tz = TimeZone.getTimeZone("UTC")
        val df: DateFormat =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        df.timeZone = tz
        return df.format(Date())
    }

    private fun generateCurrentTimeWithoutUTC(): String {
        val df: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val tz = TimeZone.getDefault()
        return df.format(Date()) + " " + tz.getDisplayName(
            false,
            TimeZone.SHORT
        )
    }

    fun setOnEventClickedListener(eventListener: (ClickEvent) -> Unit) {
        this.eventListener = eventListener
    }

    fun setCloseButtonText(text: String) {
        binding.btnClose.text = text
    }

    fun setSerialNumberAndAppVersionDetails(serialNumber: String, appNameAndVersion: String) {
        // These bound views are nullable, so the safe calls write nothing when the inflated layout
        // lacks the view.
        binding.tvAppNameAndVersion?.text = "Build: ${appNameAndVersion}"
        binding.tvSerialNumber?.text = "Serial: ${serialNumber}"
    }

    fun setFirmware(firmware: String) {
        // Only the exact empty string hides the row. A blank value such as " " still shows the row
        // with the label "Firmware:  ".
        if (firmware == "") {
            binding.tvFirmware?.visibility = View.GONE
        } else {
            binding.tvFirmware?.visibility = View.VISIBLE
            binding.tvFirmware?.text = "Firmware: ${firmware}"
        }
    }

    fun setDeviceNameAndModel(manufacturer: String, deviceModel: String) {
        binding.dvNameModel?.text = "Device model: ${manufacturer} - ${deviceModel}"
    }

    fun setOrganisation(organisationName: String) {
        // As with setFirmware, only "" hides the row, and any other value is shown after the
        // label.
        if (organisationName == "") {
            binding.tvOrganization?.visibility = View.GONE
        } else {
            binding.tvOrganization?.visibility = View.VISIBLE
            binding.tvOrganization?.text = "Organization: ${organisationName}"
        }
    }

    fun setMerchant(merchantName: String) {
        // The same empty-string rule applies: "" hides the merchant row, and any other value makes
        // it visible with the label.
        if (merchantName == "") {
            binding.tvMerchant?.visibility = View.GONE
        } else {
            binding.tvMerchant?.visibility = View.VISIBLE
            binding.tvMerchant?.text = "Merchant: ${merchantName}"
        }
    }

}
