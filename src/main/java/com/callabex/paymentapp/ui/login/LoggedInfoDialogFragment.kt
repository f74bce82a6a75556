/*
 * Shows a bottom sheet with the organization name, a merchant or trading name and the user name,
 * all read from AppDataConfig. onCreateDialog opens the sheet fully expanded and turns off every
 * way of cancelling it. onCreateView fills the screen and wires its close action, and
 * onViewCreated clears the sheet container's background so only the screen's own drawing shows.
 * Closing sets Toolbar.isImageButtonClickable back to true before dismissing.
 */
package com.callabex.paymentapp.ui.login

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.callabex.commonuilib.screens.LoggedInfoScreen
import com.callabex.commonuilib.uicomponents.Toolbar
import com.callabex.paymentapp.databinding.DialogFragmentLoggedInfoBinding
import com.callabex.paymentapp.utils.AppDataConfig
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class LoggedInfoDialogFragment: BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // The view returned by super is ignored, and the binding root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)

        val binding =  DialogFragmentLoggedInfoBinding.inflate(inflater, container, false)
        val view : LoggedInfoScreen = binding.root
        view.setOrgName(AppDataConfig.organizationName)

        // The trading name wins when present. Otherwise the merchant name is used, and if both are
        // null setMerchantName is never called.
        if(AppDataConfig.tradingName == null){
            AppDataConfig.merchantName?.let { view.setMerchantName(it) }
        } else {
            AppDataConfig.tradingName?.let { view.setMerchantName(it) }
        }

        view.setOrgUserName(AppDataConfig.userName)

        view.closeClickListener {
            // The shared Toolbar flag is reset here because the close action is the only way out
            // of this sheet.
            Toolbar.isImageButtonClickable = true
            dismiss()
        }

        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Only a BottomSheetDialog has a behavior, so any other dialog type keeps its default
        // state.
        if(dialog is BottomSheetDialog){
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // With both flags off, outside taps and the back button do nothing, so the close listener
        // is the sole exit.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The parent is the sheet container. Its tint mode, tint list and color are all cleared so
        // no default sheet background shows around the screen.
        super.onViewCreated(view, savedInstanceState)
        (view.parent as? View)?.setBackgroundTintMode(PorterDuff.Mode.CLEAR)
        (view.parent as? View)?.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
        (view.parent as? View)?.setBackgroundColor(Color.TRANSPARENT)
    }

}
