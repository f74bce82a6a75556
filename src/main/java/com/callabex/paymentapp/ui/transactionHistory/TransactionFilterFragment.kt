/*
 * Shows the transaction filter bottom sheet, restores any previously chosen filter, and sends the
 * user's choice back to the transaction list. Arguments are parsed in onCreate, which runs before
 * onViewCreated, so the restored FilterData is ready when the screen container is set up. The
 * container reports two things. An applied filter is serialized to JSON under "filterData" with
 * "isFilters" true. Click events are the other: a ClearFilter only sets a flag that changes what a
 * later CloseClick does.
 */
package com.callabex.paymentapp.ui.transactionHistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.callabex.commonuilib.screens.transaction.TransactionFiltersScreen
import com.callabex.paymentapp.base.BaseBottomSheetDialogFragment
import com.callabex.paymentapp.databinding.FragmentTransactionFilterBinding
import com.callabex.paymentapp.interfaces.BackClickListener
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.Navigator
import com.google.gson.Gson

class TransactionFilterFragment : BaseBottomSheetDialogFragment(), BackClickListener {

    private var binding: FragmentTransactionFilterBinding? = null
    /**
     * Parsed from the "filterKey" argument; stays null when that argument is absent, and then the
     * container is not pre-filled.
     */
    private var filterData: TransactionFiltersScreen.FilterData? = null
    /**
     * Set by a ClearFilter event and never reset, so every later close in this instance reports
     * the filters as removed instead of just going back.
     */
    private var isFiltersClear: Boolean = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTransactionFilterBinding.inflate(inflater)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            if (requireArguments().containsKey("filterKey")) {
                filterData = Gson().fromJson(
                    requireArguments().getString(
                        "filterKey",
                        ""
                    ),
                    TransactionFiltersScreen.FilterData::class.java
                )
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /* Set date format in filter screen */
        binding?.transFilterContainer?.setDateFmt("yyyy-MM-dd")

        /* Set IsCallabex boolean value in filter screen */
        binding?.transFilterContainer?.setIsCallabex(AppDataConfig.callabexAccessToken != "")

        /* Set available payment type list from setting data */
        val availableMethodList = arrayListOf<String>()
        // When settingInfo or any link in this chain is null the loop is skipped, and the
        // container receives an empty list.
        AppDataConfig.settingInfo?.paymentFeatures?.methodsList?.onEach {
            availableMethodList.add(it.ptEnum.showingText)
        }
        /* Set payment type list */
        binding?.transFilterContainer?.setUserList(availableMethodList)

        filterData?.let { binding?.transFilterContainer?.populateFilterValues(it) }

        binding?.transFilterContainer?.setOnFilterApplyListener {
            val bundle = Bundle()
            bundle.putBoolean("isFilters", true)
            bundle.putString("filterData", Gson().toJson(it))
            Navigator.navigateToFragTransactionList(bundle)
            dismiss()
        }

        binding?.transFilterContainer?.setOnEventClickedListener {
            if (it == TransactionFiltersScreen.ClickEvent.CloseClick) {
                // After a clear, closing navigates to the list with "isFilters" false instead of
                // plain back navigation, so the cleared state reaches the list; events other than
                // CloseClick and ClearFilter do nothing here.
                if (isFiltersClear) {
                    val bundle = Bundle()
                    bundle.putBoolean("isFilters", false)
                    bundle.putString("filterData", "")
                    Navigator.navigateToFragTransactionList(bundle)
                    dismiss()
                } else {
                    Navigator.moveBackToPreviousFragment()
                }
            } else if (it == TransactionFiltersScreen.ClickEvent.ClearFilter) {
                isFiltersClear = true
            }

        }

    }

    /* To handle the back button event in filter screen */
    override fun onBackCLick() {
        // Back only dismisses the sheet and sends no bundle to the list, unlike the close button.
        dismiss()
    }


}
