/*
 * A dashboard view that inflates its own layout and shows a DashboardAdapter in a three-column
 * grid. The adapter's click events are converted into this view's own ClickEvent types, so callers
 * never deal with the adapter's types. setAppList passes new data straight to the adapter.
 */
package com.callabex.commonuilib.screens.launcher.dashboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager

import com.callabex.commonuilib.databinding.FragmentDashboardScreenBinding
import com.callabex.commonuilib.model.AppsModel

import java.util.ArrayList

class DashboardScreen(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    sealed class ClickEvent {
        data class ItemClick(var appsModel: AppsModel) : ClickEvent()
        data class ItemLongClick(var appsModel: AppsModel) : ClickEvent()
    }

    /**
     * Stays null until onClickListener is called, so adapter events that arrive before then are
     * dropped.
     */
    private var clickListener: ((ClickEvent) -> Unit)? = null

    private val binding: FragmentDashboardScreenBinding
    /**
     * Created when the property is initialised, so it already exists when the init block attaches
     * it to the grid.
     */
    private var dashboardAdapter = DashboardAdapter(context)

    init {
        // Passing true adds the inflated views as children of this layout.
        binding = FragmentDashboardScreenBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = dashboardAdapter
        }

        // Re-emit adapter events as this screen's own click events
        dashboardAdapter.onClickListener { event ->
            when (event) {
                is DashboardAdapter.ClickEvent.ItemClick -> {
                    clickListener?.invoke(DashboardScreen.ClickEvent.ItemClick(event.appsModel))
                }
                is DashboardAdapter.ClickEvent.ItemLongClick -> {
                    clickListener?.invoke(DashboardScreen.ClickEvent.ItemLongClick(event.appsModel))
                }
            }
        }
    }

    fun setAppList(appList: ArrayList<AppsModel>) {
        dashboardAdapter.setAppList(appList)
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one.
     */
    fun onClickListener(listener: (ClickEvent) -> Unit) {
        clickListener = listener
    }
}
