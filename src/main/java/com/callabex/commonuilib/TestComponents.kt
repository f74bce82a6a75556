/*
 * Declares an empty ConstraintLayout subclass whose JvmOverloads constructor lets it be inflated
 * from XML or built in code.
 */
package com.callabex.commonuilib

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

class TestComponents @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr)
