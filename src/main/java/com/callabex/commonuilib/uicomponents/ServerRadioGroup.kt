/*
 * Wraps a two-option radio group that chooses between a TEST and a UAT server environment,
 * exposing the choice as a string and reporting selection changes through changeListener.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.VServerRadioGroupBinding

class ServerRadioGroup(context: Context, attributeSet: AttributeSet? = null) : ConstraintLayout(context, attributeSet){
    /**
     * Although lazy, the binding is first touched in init, so the layout is inflated during
     * construction.
     */
    private val binding by lazy {
        VServerRadioGroupBinding.inflate(LayoutInflater.from(context),this,true)
    }
    var changeListener: (() -> Unit)? = null
    /**
     * Anything other than rb_test, including no selection at all, reads as "UAT".
     */
    val selectedEnv:String
        get() = if(binding.radioGroup.checkedRadioButtonId == R.id.rb_test) "TEST" else "UAT"


    init {
        val typedArray = context.obtainStyledAttributes(attributeSet,R.styleable.ServerRadioGroup)
        typedArray.getString(R.styleable.ServerRadioGroup_title_text)?.let {
            setTitle(it)
        }
        typedArray.recycle()

        // changeListener is read when the event fires, so it may be assigned after construction.
        binding.radioGroup.setOnCheckedChangeListener { _, _ ->
            changeListener?.invoke()
        }
    }

    fun setTitle(it:String){
        binding.title.text = it
    }

    fun setServerEnv(env: String) {
        // The match is a case-sensitive substring test: "PRE_TEST" selects rb_test, while "test"
        // selects rb_uat.
        binding.radioGroup.check(
            if(env.contains("TEST"))
                R.id.rb_test
            else
                R.id.rb_uat
        )
    }


}
