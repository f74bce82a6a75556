package com.callabex.paymentapp.ui.configurationSetting

/**
 * Returns the handler that shows each stored SMS setting on the SMS toggle.
 */
internal fun smsConfigUpdate(fragment: BaseConfigurationFragment): suspend (Boolean) -> Unit = {
    fragment.showSmsToggle(it)
}
