/*
 * Shows the settings screen and turns its toolbar, item and cancel events into navigation. The
 * view binding is created in onCreateView and then read in onViewCreated to attach every listener,
 * so the inflate step has to come first. The binding is stored as nullable and every access uses a
 * safe call, so each step is skipped rather than failing when the binding is null. Item clicks
 * arrive as SettingsScreen.ClickEvent subtypes and are matched by type, each one sending the user
 * to a different destination through the shared Navigator.
 */
package com.callabex.paymentapp.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

import com.callabex.commonuilib.screens.settings.SettingsScreen
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.FragmentSettingBinding
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.ui.BaseMainActivity
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.Navigator

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class SettingFragment : Hilt_SettingFragment(R.layout.fragment_setting) {

    @Inject
    lateinit var repository: Repository

    /**
     * Holds the inflated layout for the fragment's view; it is null until onCreateView runs.
     */
    private var binding: FragmentSettingBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSettingBinding.inflate(inflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The menu button opens the drawer of the hosting main activity; the safe call skips this
        // when AppDataConfig.mainActivity returns null.
        binding?.settingsScreenContainer?.toolbar?.onMenuButtonClicked {
            AppDataConfig.mainActivity(requireActivity())?.showDrawerOnMenuClick()
        }

        binding?.settingsScreenContainer?.setUserName("")
        binding?.settingsScreenContainer?.setMerchantId("")

        // The event is matched by its runtime type; because the when is used as a statement, an
        // event that matches no branch simply has no effect.
        binding?.settingsScreenContainer?.setOnEventClickedListener {
            when {
                it is SettingsScreen.ClickEvent.Configuration -> {
                    Navigator.navigateToConfiguration()
                }

                it is SettingsScreen.ClickEvent.Account -> {
                }


                it is SettingsScreen.ClickEvent.SignOut -> {
                    // Signing out goes to the welcome screen with an empty Bundle, so no arguments
                    // are passed.
                    Navigator.navigateToFragWelcome(Bundle())
                }
                it is SettingsScreen.ClickEvent.Connectivity -> {
                    Navigator.navigateToConnectivity()
                }
                it is SettingsScreen.ClickEvent.Device -> {
                    Navigator.navigateToDeviceInfo()
                }
            }
        }

        binding?.settingsScreenContainer?.setOnCancelListner {
            // Cancel steps back one level; nothing happens when Navigator.controller is null.
            Navigator.controller?.navigateUp()
        }
    }
}
