package com.callabex.paymentapp.ui.configurationSetting

import dagger.hilt.android.AndroidEntryPoint

/**
 * The configuration screen (nav_graph's configurationFragment): all its work is in
 * BaseConfigurationFragment.
 */
@AndroidEntryPoint(BaseConfigurationFragment::class)
class ConfigurationFragment : Hilt_ConfigurationFragment()
