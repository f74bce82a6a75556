/*
 * Builds a screen that shows the current date, time and time zone and reports taps to a single
 * listener. On creation it copies the device default time zone and a fresh Calendar into
 * timeModel. It then fills the three text views through the model's formatters and wires each
 * tappable view to emit one ClickEvent. Callers register the listener with setOnClickEvent and
 * change the shown text through the setters. Taps before a listener is set are dropped.
 */
package com.callabex.commonuilib.screens.launcher.dateandtime.datetimetimezone

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.DateTimeTimeZoneScreenBinding
import com.callabex.commonuilib.utils.TerminalsBranding
import com.callabex.commonuilib.utils.observeWhileAttached

import java.util.Calendar
import java.util.TimeZone

class DateTimeTimeZoneScreen @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    /**
     * There is one case per tappable view, and the listener tells taps apart by the object it
     * receives.
     */
    sealed class ClickEvent {
        object TimeClick : ClickEvent()
        object DateClick : ClickEvent()
        object TimeZone : ClickEvent()
        object NextButton : ClickEvent()
        object BackButton : ClickEvent()
    }

    /**
     * The view's text changes only when a setter is called, so changing this model alone leaves
     * the screen as it was.
     */
    var timeModel = DateTimeTimeZoneModel()
    private val timeZone: TimeZone

    private lateinit var cal: Calendar
    private var eventListener: ((ClickEvent) -> Unit)? = null

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this
     * ConstraintLayout.
     */
    private val binding = DateTimeTimeZoneScreenBinding.inflate(LayoutInflater.from(context),this,true)

    init {
        timeZone = TimeZone.getDefault()
        cal = Calendar.getInstance()
        // The model holds this same Calendar and reads from it whenever its isTimeZoneUpdated flag
        // is set.
        timeModel.calendar = cal
        timeModel.hourOfTheDay = cal.get(Calendar.HOUR_OF_DAY)
        timeModel.minuteOfTheHour = cal.get(Calendar.MINUTE)
        timeModel.year = cal.get(Calendar.YEAR)
        timeModel.month = cal.get(Calendar.MONTH)
        timeModel.dayOfTheMonth = cal.get(Calendar.DAY_OF_MONTH)
        timeModel.timeZoneId = timeZone.id
        timeModel.timeZoneName = timeZone.displayName
        // isTimeZoneUpdated is still false here, so the getters format the fields just copied from
        // cal.
        setDate(timeModel.getDate())
        setTime(timeModel.getTime())
        setTimeZone(timeModel.timeZoneName!!,timeModel.timeZoneId!!)
        // While the screen is attached, recolours the next button each time secondaryColor emits,
        // using the emitted value as the fill colour.
        observeWhileAttached(TerminalsBranding.secondaryColor) {
            binding.nextBtn.setBgColor(TerminalsBranding.setShapeDrawableBackground(
                it.toInt(),
                TerminalsBranding.convertDimensionToFloat(context, R.dimen._50dp),
                0,
                ContextCompat.getColor(context,R.color.text_color)
            ))
        }
        binding.timeTextView.setOnClickListener {
            eventListener?.invoke(ClickEvent.TimeClick)
        }
        binding.dateTextView.setOnClickListener {
            eventListener?.invoke(ClickEvent.DateClick)
        }
        binding.timeZoneTextView.setOnClickListener {
            eventListener?.invoke(ClickEvent.TimeZone)
        }
        binding.nextBtn.setOnClickListener {
            eventListener?.invoke(ClickEvent.NextButton)
        }
        binding.backBtn.setOnClickListener {
            eventListener?.invoke(ClickEvent.BackButton)
        }
    }

    fun setTime(time: String) {
        binding.timeTextView.text = time
    }

    fun setDate(date: String) {
        binding.dateTextView.text = date
    }

    fun setTimeZone(zoneName:String, zoneId: String) {
        // The name and the id are joined with one space in the same text view.
        binding.timeZoneTextView.text = "$zoneName $zoneId"
    }

    fun isVisibleNextBtn(status: Boolean) {
        binding.nextBtn.isVisible = status
    }

    fun setVersionNumber(value:String){
        binding.tvAppNameAndVersion.text = "Launcher: v$value"
    }

    fun setSerialNumber(value:String){
        binding.tvSerialNumber.text = "Device number: $value"
    }

    fun setOnClickEvent(eventClickListener: (ClickEvent) -> Unit) {
        // Only one listener is kept, and each call replaces the previous one.
        eventListener = eventClickListener
    }

}
