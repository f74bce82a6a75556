/*
 * A custom ConstraintLayout that shows device details in one of two ways: fixed rows filled by the
 * setters, or rows built at runtime from a raw terminal-status map. isUsingTerminalStatus picks
 * which of the two is visible, and addInformationFromTerminalStatus fills the second. Clicking the
 * arrow expands or collapses a section, swaps the arrow icon, and then reports a DeviceClick. The
 * transaction history button notifies a separate listener. Both listeners sit in nullable fields,
 * so clicks before registration do nothing beyond the toggle.
 */
package com.callabex.commonuilib.screens.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.DeviceInformationScreenBinding
import com.callabex.commonuilib.helpers.GLConfig
import com.callabex.commonuilib.uicomponents.BottomNavigation
import com.callabex.commonuilib.uicomponents.DeviceInformationRow
import com.callabex.commonuilib.uicomponents.TitleWithNetworkStatus
import com.callabex.commonuilib.uicomponents.Toolbar

class DeviceInformationScreen(context: Context, attributeSet: AttributeSet? = null) : ConstraintLayout(context, attributeSet) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * screen. The getters below return views from this binding.
     */
    private val binding = DeviceInformationScreenBinding.inflate(LayoutInflater.from(context), this, true)

    val toolbar: Toolbar get() = binding.toolbar
    val networkStatus: TitleWithNetworkStatus get() = binding.titleWithNetwork
    /**
     * This is the arrow icon itself; clicks on it drive the expand and collapse toggle set up in
     * init.
     */
    val deviceLayout: ImageView get() = binding.deviceArrow
    val bottomNavigation: BottomNavigation get() = binding.bottomNavigation

    /**
     * Set through setOnClickListener below; stays null until then.
     */
    private var onClickListener: ((ClickEvent) -> Unit)? = null
    private var onTransListListener: ((Unit) -> Unit)? = null

    sealed class ClickEvent {
        object DeviceClick : ClickEvent()
    }

    init {
        // The icon always shows the direction of the next action. When the section is expanded it
        // collapses and the down arrow appears; otherwise it expands and the up arrow appears. The
        // listener is told on every click, after the toggle, whichever way it went.
        deviceLayout.setOnClickListener {
            if (binding.deviceExpandableLayout.isExpanded) {
                binding.deviceArrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_down))
                binding.deviceExpandableLayout.collapse()
            } else {
                binding.deviceArrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_up))
                binding.deviceExpandableLayout.expand()
            }
            onClickListener?.invoke(ClickEvent.DeviceClick)
        }

        binding.btnTransactionHistory.setOnClickListener {
            onTransListListener?.invoke(Unit)
        }
    }

    /**
     * Shows the toolbar menu and image buttons only in debug builds outside retail mode
     */
    fun debugSetting(isDebugBuild: Boolean) {
        // Both buttons share the same condition: a debug build with retail mode off shows them,
        // and retail mode hides them whatever the build type.
        binding.toolbar.setMenuButtonVisible(!GLConfig.isRetailMode() && isDebugBuild)
        toolbar.setImageButtonVisible(!GLConfig.isRetailMode() && isDebugBuild)
    }

    fun setSerialNumber(value: String) = binding.deviceSerialText.setValue(value)
    fun setManufacturer(value: String) = binding.deviceManufactureText.setValue(value)
    fun setModel(value: String) = binding.deviceModelText.setValue(value)
    fun setFirmware(value: String) = binding.deviceFirmwareText.setValue(value)
    /**
     * A blank value leaves the row's text and visibility unchanged, so the row only appears once a
     * non-blank version arrives.
     */
    fun setOsVersion(value: String) {
        if (value.isNotBlank()) {
            binding.deviceOsText.apply {
                setValue(value)
                visibility = View.VISIBLE
            }
        }
    }
    fun setAppVersion(value: String) = binding.deviceAppVersionText.setValue(value)
    /**
     * Unlike setOsVersion, the row is shown even for a blank value.
     */
    fun setBusinessType(businessType: String) {
        binding.envBusinessType.apply {
            visibility = View.VISIBLE
            setValue(businessType)
        }
    }

    fun setOnClickListener(listener: (ClickEvent) -> Unit) {
        this.onClickListener = listener
    }

    fun setOnTransListListener(listener: (Unit) -> Unit) {
        this.onTransListListener = listener
    }

    /**
     * Toggles between two sets: true hides the six fixed rows and shows the terminal status
     * container, false does the reverse. The business type row is not touched here.
     */
    fun isUsingTerminalStatus(isUsingTerminalStatus: Boolean) {
        binding.deviceSerialText.visibility = if (!isUsingTerminalStatus) VISIBLE else GONE
        binding.deviceManufactureText.visibility = if (!isUsingTerminalStatus) VISIBLE else GONE
        binding.deviceModelText.visibility = if (!isUsingTerminalStatus) VISIBLE else GONE
        binding.deviceFirmwareText.visibility = if (!isUsingTerminalStatus) VISIBLE else GONE
        binding.deviceOsText.visibility = if (!isUsingTerminalStatus) VISIBLE else GONE
        binding.deviceAppVersionText.visibility = if (!isUsingTerminalStatus) VISIBLE else GONE
        binding.terminalStatusContentLayout.visibility = if (!isUsingTerminalStatus) GONE else VISIBLE
    }

    /**
     * A null map adds nothing. Rows are only appended, never cleared, so a second call repeats
     * every row. DeviceHardware, DeviceSoftware and DeviceStatus must each hold a map, or the cast
     * throws. Rows follow that group order, and within a group they follow the map's key order.
     */
    fun addInformationFromTerminalStatus(rawTerminalStatus: Map<String, Any>?) {
        rawTerminalStatus?.let {
            val deviceHardware: Map<*, *> = rawTerminalStatus["DeviceHardware"] as Map<*, *>
            deviceHardware.let {
                for (entry in deviceHardware.keys) {
                    DeviceInformationRow(context).apply {
                        setTitle(entry.toString())
                        // Values go through toString, so a null value shows as the text "null".
                        setValue(deviceHardware[entry].toString())
                        binding.terminalStatusContentLayout.addView(this)
                    }
                }
            }
            val deviceSoftware = rawTerminalStatus["DeviceSoftware"] as Map<*, *>
            deviceSoftware.let {
                for (entry in deviceSoftware.keys) {
                    // InstalledApps is not shown as one row. Only apps whose AppName contains the
                    // fixed text get a row, titled with the name and valued with the Version. The
                    // entry must be a list of maps, and each AppName must be a String, or a cast
                    // throws.
                    if (entry != "InstalledApps") {
                        DeviceInformationRow(context).apply {
                            setTitle(entry.toString())
                            setValue(deviceSoftware[entry].toString())
                            binding.terminalStatusContentLayout.addView(this)
                        }
                    } else {
                        val installedApps = deviceSoftware[entry] as List<*>
                        for (app in installedApps) {
                            val appMap = app as Map<*, *>
                            if ((appMap["AppName"] as String).contains("Miura Pay")) {
                                DeviceInformationRow(context).apply {
                                    setTitle(appMap["AppName"].toString())
                                    setValue(appMap["Version"].toString())
                                    binding.terminalStatusContentLayout.addView(this)
                                }
                            }
                        }
                    }
                }
            }
            val deviceStatus = rawTerminalStatus["DeviceStatus"] as Map<*, *>
            deviceStatus.let {
                for (entry in deviceStatus.keys) {
                    DeviceInformationRow(context).apply {
                        setTitle(entry.toString())
                        setValue(deviceStatus[entry].toString())
                        binding.terminalStatusContentLayout.addView(this)
                    }
                }
            }
        }
    }
}
