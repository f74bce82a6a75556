package com.callabex.sunmi

import android.view.ViewTreeObserver

import com.callabex.sunmi.pin_ui.LayoutPinViewHelper

class PinPadLayoutListener(private val emvPinView: LayoutPinViewHelper) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * The listener removes itself on the first layout pass, so it runs once per registration.
     */
    override fun onGlobalLayout() {

        // Removes the global layout listener after the pin pad view is laid out
        emvPinView.getPinPadView().viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
