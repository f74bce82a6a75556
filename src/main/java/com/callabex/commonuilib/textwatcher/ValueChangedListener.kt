/*
 * Callback reporting a value change and whether the cross icon should show.
 */
package com.callabex.commonuilib.textwatcher

interface ValueChangedListener {
    fun valueChanged(showCrossIcon: Boolean)
}
