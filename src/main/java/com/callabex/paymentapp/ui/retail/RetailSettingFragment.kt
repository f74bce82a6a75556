/*
 * Shows the retail settings screen, which is the binding root, and fills it from the server URLs
 * and retail-business flag stored in AppDataConfig. The view is inflated once and then reused.
 * onViewCreated wires the button events, starts observing server status for the view's lifetime,
 * and then refreshes the controls. Save passes the chosen environments and integrated-mode flag to
 * BaseMainActivity.switchServer. The fragment holds no state of its own apart from the binding.
 */
package com.callabex.paymentapp.ui.retail

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.callabex.commonuilib.screens.retail.RetailSettingScreen
import com.callabex.paymentapp.BuildConfig
import com.callabex.paymentapp.databinding.FragmentRetailSettingBinding
import com.callabex.paymentapp.ui.BaseMainActivity
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.Navigator
import com.callabex.paymentapp.utils.ServerUtils
import com.callabex.paymentapp.utils.observeServerStatus

class RetailSettingFragment : Fragment() {

    private lateinit var binding: FragmentRetailSettingBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding outlives the view, so coming back from the back stack reuses the same root.
        // Earlier unsaved selections stay on that root until updateServerViews overwrites them.
        if (!this::binding.isInitialized) {
            binding = FragmentRetailSettingBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.apply {
            setLoginRequired(false)
            // The server gateway choice is shown only in debug builds; release builds leave its
            // visibility as the screen sets it.
            if (BuildConfig.DEBUG)
                isVisibleServerGateway(true)

            setEventListener{ event ->
                when(event){
                    // Home and Cancel both pop back without saving, so any changed selections are
                    // dropped.
                    RetailSettingScreen.EventListener.HomeClick,
                    RetailSettingScreen.EventListener.CancelClick -> {
                        Navigator.moveBackToPreviousFragment()
                    }

                    RetailSettingScreen.EventListener.InternetClick -> {
                        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                    }

                    RetailSettingScreen.EventListener.DeviceClick -> {
                    }

                    RetailSettingScreen.EventListener.SaveClick -> {
                        switchServer()
                    }

                    else -> {
                    }
                }
            }

            // Tying observation to viewLifecycleOwner ends it when the view is destroyed, even
            // though the binding itself is kept.
            networkStatus.networkStatus.observeServerStatus(viewLifecycleOwner)
        }

        // This runs on every view creation, so the controls always start from the stored config
        // and not from the last on-screen choice.
        updateServerViews()
    }

    private fun updateServerViews() {
        binding.root.apply {
            // ServerUtils.getEnvironment turns each stored URL into the environment value its
            // radio group selects.
            exiRadioGroup.setServerEnv(ServerUtils.getEnvironment(AppDataConfig.exiServerUrl))
            callabexRadioGroup.setServerEnv(ServerUtils.getEnvironment(AppDataConfig.finServerUrl))
            intergratedModeCheck.setChecked(AppDataConfig.isRetailBusiness)
        }
    }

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
