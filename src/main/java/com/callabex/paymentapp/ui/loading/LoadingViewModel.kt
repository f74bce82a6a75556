/*
 * Declares an AndroidViewModel built by injection from an AppDataConfig instance and the
 * Application; it defines no members of its own.
 */
package com.callabex.paymentapp.ui.loading

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.callabex.paymentapp.utils.AppDataConfig
import javax.inject.Inject

class LoadingViewModel @Inject constructor(
    private var appDataConfigInstance: AppDataConfig,
    application: Application
): AndroidViewModel(application) {

}
