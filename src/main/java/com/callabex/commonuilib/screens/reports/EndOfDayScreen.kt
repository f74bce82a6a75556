/*
 * Lists end-of-day reports through an EndOfDayAdapter and turns new-report, transaction-list and
 * row taps into ClickEvent values for one listener. Callers fill the list with setEndOfDayList and
 * use noRecordFound to switch between the list and the empty-state view. The toolbar, network
 * status and bottom navigation views are exposed for callers to set up directly.
 */
package com.callabex.commonuilib.screens.reports

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.callabex.commonuilib.databinding.EndOfDayScreenBinding
import com.callabex.commonuilib.uicomponents.BottomNavigation
import com.callabex.commonuilib.uicomponents.TitleWithNetworkStatus
import com.callabex.commonuilib.uicomponents.Toolbar
import com.callabex.commonuilib.utils.setClickListenerWithTimer

class EndOfDayScreen @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null): ConstraintLayout(context, attributeSet) {

    private var onClickEvent: ((ClickEvent) -> Unit)? = null
    /**
     * Declared before binding because the binding's apply block attaches this adapter and
     * registers its row listener, and property initializers run in declaration order.
     */
    private val adapter = EndOfDayAdapter()
    private val binding = EndOfDayScreenBinding.inflate(LayoutInflater.from(context),this ,true).apply {
        reportRecycleView.layoutManager = LinearLayoutManager(context)
        reportRecycleView.adapter = adapter

        llNewReport.setClickListenerWithTimer {
            onClickEvent?.invoke(ClickEvent.NewReportClick)
        }

        // A row tap comes back wrapped in SelectionCLick, which carries the tapped report.
        adapter.setOnEndOfDayClick {
            onClickEvent?.invoke(ClickEvent.SelectionCLick(it))
        }

        transactionLayout.setOnClickListener {
            onClickEvent?.invoke(ClickEvent.TransactionList)
        }
    }

    val toolbar: Toolbar = binding.toolbar
    fun setOnClickEventListener(listener: ((ClickEvent) -> Unit)){
        this.onClickEvent = listener
    }

    fun setEndOfDayList(list: List<EndOfDay.EndOfDayReport>, isCheck: Boolean = false){
        // submitList hands the list to ListAdapter's differ; notifyDataSetChanged then asks every
        // visible row to rebind.
        adapter.submitList(list)
        adapter.notifyDataSetChanged()
    }
    val networkStatus: TitleWithNetworkStatus = binding.networkStatus

    /**
     * With status true, the list is shown and the no-records view is hidden; with false, the
     * default, it is the other way round, so exactly one of the two is visible.
     */
    fun noRecordFound(status: Boolean = false){
        binding.reportRecycleView.visibility = if(status) View.VISIBLE else View.GONE
        binding.noTransFound.visibility = if(!status) View.VISIBLE else View.GONE
    }


    val bottomNavigation: BottomNavigation = binding.bottomNavigation

    sealed class ClickEvent{
        object NewReportClick: ClickEvent()
        object TransactionList: ClickEvent()
        data class SelectionCLick(val item: EndOfDay.EndOfDayReport): ClickEvent()
    }
}
