/*
 * Shows a loader view whose first text is a connecting or initializing message, chosen by whether
 * the terminal is integrated. That text is then replaced by each non-empty value published on
 * AppDataConfig.loaderText. The observer is tied to the view lifecycle, so updates stop once the
 * view is destroyed.
 */
package com.callabex.paymentapp.ui.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.callabex.common.utils.TerminalUtils
import com.callabex.paymentapp.databinding.AppLoaderDialogBinding
import com.callabex.paymentapp.utils.AppDataConfig
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class LoadingFragment: Hilt_LoadingFragment() {
    private var binding: AppLoaderDialogBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = AppLoaderDialogBinding.inflate(inflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if(!TerminalUtils.isIntegratedTerminal()) {
            binding?.customDialogContainer?.setLoaderText("Connecting to your terminal...")
        } else {
            binding?.customDialogContainer?.setLoaderText("Initializing your terminal...")
        }
        // A non-empty value already held by loaderText replaces the default text as soon as
        // observing starts; null or empty values leave the previous text on screen.
        AppDataConfig.loaderText.observe(viewLifecycleOwner) { loText ->
            if(loText != null && loText.isNotEmpty()) {
                binding?.customDialogContainer?.setLoaderText(loText)
            }
        }
    }
}
