package com.callabex.paymentapp.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.callabex.commonuilib.uicomponents.LimitsInfo
import com.callabex.commonuilib.utils.fullWidth
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.FragmentLimitInfoBottomSheetBinding
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.utils.AppDataConfig
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class LimitInfoBottomSheetFragment : Hilt_LimitInfoBottomSheetFragment() {

    private var binding: FragmentLimitInfoBottomSheetBinding? = null
    private var limitsInfo: LimitsInfo? = null

    @Inject
    lateinit var repository: Repository

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent; the dialog attaches the returned root view.
        binding = FragmentLimitInfoBottomSheetBinding.inflate(inflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Widens the dialog window across the screen.
        dialog?.window?.fullWidth()
        limitsInfo = binding?.limitInfoContainer
        limitsInfo?.setDialogTitle("Sales limits")
        limitsInfo?.setIcon(R.drawable.svg_icon_sale)

        val settingInfo= AppDataConfig.settingInfo

        // A limit row is shown only when its active flag is true; a missing settings object or
        // limit counts as inactive.
        limitsInfo?.validateVisibility(
            transaction =settingInfo?.transactionLimits?.transactionLimit?.active == true,
            daily = settingInfo?.transactionLimits?.dailyLimit?.active == true,
            weekly = settingInfo?.transactionLimits?.weeklyLimit?.active == true,
            monthly = settingInfo?.transactionLimits?.monthlyLimit?.active == true
        )
        // Every limit's cents values must be present, including inactive ones, since a null
        // anywhere in these chains throws NullPointerException.
        limitsInfo?.setDailyLimits(
            allowed = settingInfo?.transactionLimits?.dailyLimit?.limitCents!!,
            remaining = settingInfo?.transactionLimits?.dailyLimit?.remainingCents!!
        )

        limitsInfo?.setWeeklyLimits(
            allowed = settingInfo?.transactionLimits?.weeklyLimit?.limitCents!!,
            remaining = settingInfo?.transactionLimits?.weeklyLimit?.remainingCents!!
        )
        limitsInfo?.setMonthlyLimits(
            allowed = settingInfo?.transactionLimits?.monthlyLimit?.limitCents!!,
            remaining = settingInfo?.transactionLimits?.monthlyLimit?.remainingCents!!
        )
        // The per-transaction limit shows only its configured amount, with no remaining value.
        limitsInfo?.setTransactionLimit(
            allowed = settingInfo?.transactionLimits?.transactionLimit?.limitCents!!,
            )

        // Close is the only handled event, and it dismisses the sheet.
        limitsInfo?.setUserActionClickEvent {
            when (it) {
                is LimitsInfo.ClickEvent.CloseUserActionDialog -> {
                    dismiss()
                }
            }
        }
    }

}
