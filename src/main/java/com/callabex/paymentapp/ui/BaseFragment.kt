/*
 * Base for fragments that hides the main activity's loader dialog shortly after a fragment's view
 * is created, so subclasses must call super.onViewCreated.
 */
package com.callabex.paymentapp.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.callabex.paymentapp.utils.AppDataConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseFragment : Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch(Dispatchers.IO) {
            delay(300)
            // The dialog is touched only on the main thread, and the coroutine lives in the
            // fragment's lifecycleScope, so it is cancelled if the fragment is destroyed during
            // the 300 ms wait.
            withContext(Dispatchers.Main) {
                AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.dismissDialog()
            }
        }
    }
}
