/*
 * A header view showing a title, a user name and a mid value; the title can come from the
 * userTitle attribute at construction, and all three can be set afterwards.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.SettingsUserViewBinding

class SettingsUserView(context: Context, attributeSet: AttributeSet? = null):ConstraintLayout(context, attributeSet){

    private val binding = SettingsUserViewBinding.inflate(LayoutInflater.from(context),this,true)

    init {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SettingsUserView)
        typedArray.getString(R.styleable.SettingsUserView_userTitle)?.let {
            setTitle(it)
        }

        typedArray.recycle()

    }

    public fun setTitle(title:String){
        binding.title.text = title
    }

    public fun setUserName(name:String){
        binding.userName.text = name
    }

    public fun setMid(mid: String){
        // The value is inserted as the format argument of the mid string resource rather than
        // shown on its own.
        binding.mid.text = context.resources.getString(R.string.mid,mid)

    }
    public fun titleVisibility(titleVisibility:Boolean){
        // false removes the title from the layout with GONE instead of leaving an empty space.
        binding.title.visibility = if(!titleVisibility) GONE else VISIBLE

    }
}
