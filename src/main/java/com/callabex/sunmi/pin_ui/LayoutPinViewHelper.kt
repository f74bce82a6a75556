/*
 * Contract that a PIN pad view offers for PIN entry: its container and display, feedback on PIN
 * length, a key map built from a pad order, and the geometry of its on-screen grid.
 */
package com.callabex.sunmi.pin_ui

import android.graphics.Point
import android.view.ViewGroup
import android.widget.TextView

interface LayoutPinViewHelper {
    fun getPinPadView(): ViewGroup

    fun getPinDisplayView(): TextView?

    fun newEntry(editText: TextView)

    fun setPinLength(length: Int)

    fun getKeyMap(padOrder: String): ByteArray

    fun getStartPoint(): Point

    fun getButtonWidth(): Int

    fun getButtonHeight(): Int

    fun getColumnCount(): Int

    fun getRowCount(): Int

    fun getColumnSeparatorWidth(): Int
}
