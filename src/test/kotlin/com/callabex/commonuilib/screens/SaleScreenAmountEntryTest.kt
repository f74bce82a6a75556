/*
 * Builds a SaleScreen in a bare Robolectric activity, clicks keypad keys through screen.keyboard
 * and reads the shown amount from networkStatusWithAmount. Each key appends one minor-unit digit,
 * so keys one to five give 12345, shown as 123.45.
 */
package com.callabex.commonuilib.screens

import android.app.Activity
import android.app.Application
import android.view.View
import com.callabex.commonuilib.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SaleScreenAmountEntryTest {

    @Test
    fun keypadDigitsAreMinorUnitsAndAnAmountAboveTheLimitIsRefused() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(R.style.Theme_CommonUiLib_NoActionBar)
        val screen = SaleScreen(activity)
        activity.setContentView(screen)
        val keys = listOf(R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six,
            R.id.seven, R.id.eight, R.id.nine)

        keys.take(5).forEach { screen.keyboard.findViewById<View>(it).performClick() }
        assertEquals("123.45", screen.networkStatusWithAmount.getValue())

        // 12,345,678 minor units fit under 99,999,999; the ninth digit would exceed it.
        keys.drop(5).forEach { screen.keyboard.findViewById<View>(it).performClick() }
        // All nine keys have been clicked, yet the amount keeps only the first eight digits and
        // groups them with commas.
        assertEquals("123,456.78", screen.networkStatusWithAmount.getValue())
    }
}
