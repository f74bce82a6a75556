/*
 * Shows the server and mode settings as a bottom sheet that opens fully expanded, with a
 * transparent container behind its own layout. onCreateDialog forces the expanded state, and
 * onViewCreated clears the container's background before calling init. init fills the radio
 * groups, the integrated-mode check, the terminal serial number and an app label, then installs
 * the event handler. Save sends the selections to BaseMainActivity.switchServer, and Cancel only
 * dismisses. Turning on integrated mode asks for confirmation, and declining unticks the check
 * again.
 */
package com.callabex.paymentapp.ui.setting

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.callabex.commonuilib.screens.retail.RetailSettingScreen
import com.callabex.paymentapp.BuildConfig
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.DialogFragmentServerSettingBinding
import com.callabex.paymentapp.ui.BaseMainActivity
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.paymentapp.utils.ServerUtils
import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ServerSettingDialogFragment : BottomSheetDialogFragment() {

    private lateinit var binding: DialogFragmentServerSettingBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // The binding is kept across view recreation, so a re-shown view reuses the same root;
        // init then resets its controls from stored values.
        if (!this::binding.isInitialized) {
            binding = DialogFragmentServerSettingBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as? View)?.apply {
            backgroundTintMode = PorterDuff.Mode.CLEAR
            backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
            setBackgroundColor(Color.TRANSPARENT)
        }

        init()
    }

    private fun init(){
        binding.root.apply {
            if (BuildConfig.DEBUG)
                isVisibleServerGateway(true)

            setLoginRequired(false)
            // Both radio groups start from the stored URLs, mapped to environments by
            // ServerUtils.getEnvironment.
            exiRadioGroup.setServerEnv(ServerUtils.getEnvironment(AppDataConfig.exiServerUrl))
            callabexRadioGroup.setServerEnv(ServerUtils.getEnvironment(AppDataConfig.finServerUrl))
            intergratedModeCheck.setChecked(AppDataConfig.isRetailBusiness)
            // The serial number is read from the connected terminal info and cast to String. The
            // second label joins the app name with fixed version text.
            setSerialNumberAndAppVersionDetails(
                ConnectedTerminalConfig.funConnectTerminalInfo().serialNumber as String,
                getString(R.string.app_name)+": vEI-2.2.15"
            )
            // Unlike the fragment, this assigns the listener property. Home, Internet and Device
            // events fall through to the empty else branch here.
            eventListener = { event ->
                when(event){
                    RetailSettingScreen.EventListener.CancelClick -> {
                        dismiss()
                    }

                    RetailSettingScreen.EventListener.SaveClick -> {
                        switchServer()
                    }

                    RetailSettingScreen.EventListener.EnableRetailMode -> {
                        val dialog = CustomConfirmDialog(requireActivity(),
                            "Alert",
                                "Are you sure you want to move to Integrated mode?\n\nOnce in Integrated Mode, you'll have to get in contact with Northwind support to enable Stand-Alone payments again."
                        )
                        // The confirm dialog cannot be cancelled, so the user has to choose one of
                        // its buttons.
                        dialog.setCancellable(false)
                        dialog.setDialogClick {
                            dialog.dismissDialog()
                        }
                        dialog.setDialogClick { click ->
                            when(click){
                                CustomConfirmDialog.DialogClick.PositiveCLick -> {
                                    dialog.dismissDialog()
                                }

                                // Declining unticks integrated mode, so a later Save sends false.
                                // Accepting leaves the check on, but nothing is applied until
                                // SaveClick.
                                CustomConfirmDialog.DialogClick.NegativeCLick -> {
                                    dialog.dismissDialog()
                                    binding.root.apply {
                                        intergratedModeCheck.setChecked(false)
                                    }
                                }

                                else -> {
                                }
                            }
                        }

                    }

                    else -> {
                    }
                }
            }
        }
    }

    /**
     * The values are read from the controls at the moment Save is pressed, including a confirmed
     * integrated-mode choice. The activity then applies them.
     */
    private fun switchServer(){
        binding.root.apply {
            (requireActivity() as BaseMainActivity).switchServer(
                exiRadioGroup.selectedEnv,
                callabexRadioGroup.selectedEnv,
                intergratedModeCheck.getChecked()
            )
        }
    }
}
