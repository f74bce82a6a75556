/*
 * Row view showing a title and a value. The title can come from the infoTitle XML attribute or
 * from setTitle, while the value is set only from code.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.DeviceInformationRowBinding

class DeviceInformationRow(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {

    private val binding = DeviceInformationRowBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The styled attributes are recycled after reading; if infoTitle is missing, the layout's
        // default title stays.
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.DeviceInformationRow)
        val title = typedArray.getString(R.styleable.DeviceInformationRow_infoTitle)
        if (title != null) {
            setTitle(title)
        }
        typedArray.recycle()
    }

    fun setTitle(title: String) {
        binding.title.text = title
    }

    fun setValue(value: String) {
        binding.value.text = value
    }
}
