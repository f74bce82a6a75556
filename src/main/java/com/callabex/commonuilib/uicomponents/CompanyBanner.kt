/*
 * Container view that inflates its banner layout into itself when constructed and adds no further
 * attributes, methods or behaviour.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.databinding.CompanyBannerBinding

class CompanyBanner(context: Context, attributesSet: AttributeSet? = null) :
    ConstraintLayout(context, attributesSet) {
    private val binding = CompanyBannerBinding.inflate(LayoutInflater.from(context), this, true)
}
