/*
 * Builds a time zone picker view that, when constructed, lists every zone id the runtime reports
 * along with its display name, and gives that list to TimeZoneAdapter. Selections reported by the
 * adapter are stored in timeZoneName. The Set button passes that id to the listener from
 * onClickListener, or shows a toast if nothing has been chosen yet, and Back sends an event with
 * no data.
 */
package com.callabex.commonuilib.screens.launcher.timezone

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.callabex.commonuilib.databinding.FragmentTimeZoneScreenBinding
import java.util.ArrayList
import java.util.TimeZone

class TimeZoneScreen(context : Context, attrs : AttributeSet? = null) : ConstraintLayout(context, attrs) {

    /**
     * Ids come from the runtime's zone database; each one is looked up again in init to get a
     * display name in the default locale.
     */
    private val timeZone = TimeZone.getAvailableIDs()
    private var timeZoneList = ArrayList<TimeZoneModel>()
    /**
     * This stays empty until the adapter reports a selection, and the Set button treats empty as
     * nothing chosen.
     */
    internal var timeZoneName = ""
    private val binding = FragmentTimeZoneScreenBinding.inflate(LayoutInflater.from(context), this, true)
    private val timeZoneAdapter = TimeZoneAdapter(context)
    /**
     * Until onClickListener is called, the safe calls drop Set and Back taps without notice.
     */
    private var clickListener : ((ClickEvent) -> Unit)? = null

    sealed class ClickEvent {
        data class SetBtnClickEvent(var timeZone: String) : ClickEvent()
        object BackBtnClickEvent : ClickEvent()
    }


    init {
        binding.rvTimeZones.layoutManager = LinearLayoutManager(context)
        binding.rvTimeZones.adapter = timeZoneAdapter
        for (i in timeZone.indices){
            val timeZoneId = TimeZone.getTimeZone(timeZone[i]).id
            val timeZoneName = TimeZone.getTimeZone(timeZone[i]).displayName
            timeZoneList.add(TimeZoneModel(timeZoneId, timeZoneName))
        }
        timeZoneAdapter.setTimeZoneList(timeZoneList)
        binding.btnSet.setOnClickListener {
            if (timeZoneName.isEmpty()) Toast.makeText(context, "please select first", Toast.LENGTH_SHORT).show()
            else clickListener?.invoke(ClickEvent.SetBtnClickEvent(timeZoneName))
        }
        binding.btnBack.setOnClickListener {
            clickListener?.invoke(ClickEvent.BackBtnClickEvent)
        }

        // adapter event
        timeZoneAdapter.onClickListener {
            when (it) {
                is TimeZoneAdapter.ClickEvent.ItemClick -> {
                    Toast.makeText(context, it.timeZone, Toast.LENGTH_SHORT).show()
                    // Each report overwrites this, so Set sends the id from the most recent bind
                    // of the selected row.
                    timeZoneName = it.timeZone
                }
            }
        }
    } // end init block

    fun onClickListener(listener: (ClickEvent) -> Unit) {
        this@TimeZoneScreen.clickListener = listener
    }
}
