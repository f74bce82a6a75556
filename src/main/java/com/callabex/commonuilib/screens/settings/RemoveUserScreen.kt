/*
 * Inflates the remove-user layout into this view and exposes its toolbar, buttons and user view,
 * so callers attach their own listeners; the class adds no behavior itself.
 */
package com.callabex.commonuilib.screens.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.databinding.RemoveUserScreenBinding

class RemoveUserScreen @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    /**
     * Attaching to this layout makes the inflated views its children, so the fields below can read
     * them during construction.
     */
    private var binding: RemoveUserScreenBinding = RemoveUserScreenBinding.inflate(LayoutInflater.from(context), this, true)

    val toolbar = binding.toolbar
    val removeUserButton = binding.removeUserButton
    val cancelButton = binding.cancelButton
    val settingsUserView = binding.settingsUserView

}
