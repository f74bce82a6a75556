/*
 * Shows a list of EMV applications decoded from a JSON fragment argument, then sends the user's
 * choice back through the injected Api. onCreate parses the argument into list. onViewCreated
 * turns each entry into an adapter row and installs a click handler. That handler either opens the
 * activity's cancel dialog or shows a loading dialog and submits the chosen application. The
 * binding exists only between onCreateView and onDestroyView, so every use goes through ?. and
 * does nothing outside that window.
 */
package com.callabex.paymentapp.ui.appselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.callabex.commonuilib.screens.AppSelectionAdapter
import com.callabex.commonuilib.screens.AppSelectionScreen
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.FragmentAppSelectionBinding
import com.callabex.paymentapp.ui.BaseActivity
import com.callabex.paymentapp.ui.BaseFragment
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.models.EmvApplication
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class AppSelectionFragment : Hilt_AppSelectionFragment() {

    @Inject
    lateinit var api: Api
    private var binding: FragmentAppSelectionBinding? = null
    /**
     * Stays empty when the fragment has no arguments, so the screen then shows no rows.
     */
    private var list: List<EmvApplication> = ArrayList()
    private var isRefund = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            isRefund = requireArguments().getBoolean("isRefund", false)
            // The TypeToken keeps the generic element type that erasure would drop, so Gson builds
            // EmvApplication objects rather than generic maps.
            val listType = object : TypeToken<List<EmvApplication?>?>() {}.type
            val emvAppJson = requireArguments().getString("EMV_APP_SELECTION")
            list = Gson().fromJson(emvAppJson, listType)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentAppSelectionBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no reference to a destroyed view hierarchy; later binding
        // calls become no-ops.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appTypeList: MutableList<AppSelectionAdapter.AppType> = ArrayList()
        // Each row carries the application's listIndex, its name as text and its aid, which are
        // exactly the values the click handler needs to rebuild the application.
        if (list.isNotEmpty()) {
            for (i in list.indices) {
                appTypeList.add(
                    AppSelectionAdapter.AppType(
                        list[i].listIndex,
                        list[i].applicationName.toString(),
                        list[i].aid,
                    )
                )
            }
        }
        binding?.appSelectionContainer?.setAppList(appTypeList)

        binding?.appSelectionContainer?.setOnClickEventListener { clickEvent ->
            when (clickEvent) {
                is AppSelectionScreen.ClickEvent.CancelTransaction -> {
                    (requireActivity() as BaseActivity).cancelTransactionDialog()
                }
                is AppSelectionScreen.ClickEvent.SelectionCLick -> {
                    AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog
                        ?.showDialog(resources.getString(R.string.loading), false)

                    // the second constructor parameter keeps its default value
                    val emvApplication = EmvApplication(
                        clickEvent.appType.listIndex,
                        aid = clickEvent.appType.aid,
                        applicationName = clickEvent.appType.name
                    )

                    // Only listIndex, aid and name come from the clicked row; every other
                    // EmvApplication field keeps its default before the object is handed to the
                    // Api.
                    api.submitEmvAppSelection(emvApplication)
                }
            }
        }
    }
}
