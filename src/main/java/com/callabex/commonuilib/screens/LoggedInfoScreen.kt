/*
 * A LinearLayout that shows an organisation name, a merchant name and a user name, and passes taps
 * on its close button to a callback the caller supplies.
 */
package com.callabex.commonuilib.screens

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.callabex.commonuilib.databinding.ScreenLoggedInfoBinding

class LoggedInfoScreen(context: Context, attributeSet: AttributeSet) :
    LinearLayout(context, attributeSet) {
    /**
     * The layout is inflated into this view on the first setter or listener call, so no child
     * views exist until one of them runs.
     */
    private val binding: ScreenLoggedInfoBinding by lazy {
        ScreenLoggedInfoBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setOrgName(string: String) {
        binding.tvOrgName.text = string
    }

    fun setMerchantName(string: String) {
        binding.tvMerchantName.text = string
    }

    fun setOrgUserName(string: String) {
        binding.tvUserName.text = string
    }

    fun closeClickListener(onCloseClick: () -> Unit) {
        binding.btnClose.setOnClickListener {
            onCloseClick()
        }
    }
}
