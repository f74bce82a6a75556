/*
 * Bottom sheet dialog fragment base that, when the dialog is shown, resizes its sheet to the
 * window height minus ten percent and opens it fully expanded. Sizing waits for the show listener,
 * when the sheet's design_bottom_sheet container can be looked up in the dialog.
 */
package com.callabex.paymentapp.base

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout

import com.callabex.paymentapp.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class BaseBottomSheetDialogFragment :
    BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            setupFullHeight(it as BottomSheetDialog)
        }
        return dialog
    }

    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        // The !! below throws if the dialog has no design_bottom_sheet view.
        val bottomSheet =
            bottomSheetDialog.findViewById<View?>(R.id.design_bottom_sheet) as FrameLayout?
        val behavior: BottomSheetBehavior<FrameLayout> =
            BottomSheetBehavior.from(bottomSheet!!)
        val bottomSheetLayoutParams =
            bottomSheet.layoutParams
        bottomSheetLayoutParams?.height = windowHeight
        bottomSheet.layoutParams = bottomSheetLayoutParams
        // Setting STATE_EXPANDED shows the full height at once instead of stopping at the peek
        // height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private val windowHeight: Int
        get() {
            val displayMetrics = DisplayMetrics()
            // Display metrics need an attached activity; requireActivity() would throw otherwise.
            return if (isAdded) {
                requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
                // Integer maths: a 2000 px screen gives 200, so the sheet is 1800 px tall.
                val tenPercentage = displayMetrics.heightPixels * 10 / 100
                displayMetrics.heightPixels - tenPercentage
            } else {
                // Fixed fallback height when not attached to an activity.
                800
            }
        }
}
