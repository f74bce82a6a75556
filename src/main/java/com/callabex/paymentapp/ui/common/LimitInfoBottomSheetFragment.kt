/*
 * Shows the sales-limits bottom sheet from the shared AppDataConfig.settingInfo. onCreateView
 * inflates the binding, and onViewCreated widens the dialog. It then shows or hides each limit row
 * from its active flag and fills in the amounts that are present. Closing from the limits view
 * dismisses the sheet.
 */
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

    /**
     * Is nullable and assigned in onCreateView; every later use goes through a safe call, so
     * nothing runs if it is null.
     */
    private var binding: FragmentLimitInfoBottomSheetBinding? = null
    private var limitsInfo: LimitsInfo? = null

    @Inject
    lateinit var repository: Repository

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without a parent container, so the view is not attached here.
        binding = FragmentLimitInfoBottomSheetBinding.inflate(inflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the view exists, so the dialog window is available to widen.
        dialog?.window?.fullWidth()
        limitsInfo = binding?.limitInfoContainer
        limitsInfo?.setDialogTitle("Sales limits")
        limitsInfo?.setIcon(R.drawable.svg_icon_sale)

        val settingInfo= AppDataConfig.settingInfo

        // Each flag is true only when active is exactly true; a missing settingInfo, limits block
        // or flag hides that row.
        limitsInfo?.validateVisibility(
            transaction =settingInfo?.transactionLimits?.transactionLimit?.active == true,
            daily = settingInfo?.transactionLimits?.dailyLimit?.active == true,
            weekly = settingInfo?.transactionLimits?.weeklyLimit?.active == true,
            monthly = settingInfo?.transactionLimits?.monthlyLimit?.active == true
        )
        // A limit's values are set only when its cents values are present; otherwise it is skipped.
        settingInfo?.transactionLimits?.dailyLimit?.limitCents?.let { allowed ->
            settingInfo?.transactionLimits?.dailyLimit?.remainingCents?.let { remaining ->
                limitsInfo?.setDailyLimits(
                    allowed = allowed,
                    remaining = remaining
                )
            }
        }

        // Works like the daily limit: with limitCents set but remainingCents null, setWeeklyLimits
        // is not called, even if the row is visible.
        settingInfo?.transactionLimits?.weeklyLimit?.limitCents?.let { allowed ->
            settingInfo?.transactionLimits?.weeklyLimit?.remainingCents?.let { remaining ->
                limitsInfo?.setWeeklyLimits(
                    allowed = allowed,
                    remaining = remaining
                )
            }
        }
        settingInfo?.transactionLimits?.monthlyLimit?.limitCents?.let { allowed ->
            settingInfo?.transactionLimits?.monthlyLimit?.remainingCents?.let { remaining ->
                limitsInfo?.setMonthlyLimits(
                    allowed = allowed,
                    remaining = remaining
                )
            }
        }
        // Needs only limitCents, since no remaining amount is passed for a single transaction.
        settingInfo?.transactionLimits?.transactionLimit?.limitCents?.let { allowed ->
            limitsInfo?.setTransactionLimit(
                allowed = allowed,
                )
        }

        limitsInfo?.setUserActionClickEvent {
            // Only the close event is handled; any other event type falls through and does
            // nothing.
            when (it) {
                is LimitsInfo.ClickEvent.CloseUserActionDialog -> {
                    dismiss()
                }
            }
        }
    }

}
