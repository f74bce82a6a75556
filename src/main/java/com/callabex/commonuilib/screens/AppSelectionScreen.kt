/*
 * A ConstraintLayout that holds a toolbar, a vertical list of app buttons and a cancel button.
 * Taps on list rows and on cancel both reach one listener as ClickEvent values. setAppList passes
 * the list to the adapter, which compares it with the previous one and updates the rows.
 */
package com.callabex.commonuilib.screens

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.callabex.commonuilib.databinding.AppSelectionScreenBinding
import com.callabex.commonuilib.uicomponents.Toolbar

class AppSelectionScreen(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {

    private val binding: AppSelectionScreenBinding
    /**
     * Exposed so the host can configure the toolbar directly.
     */
    val toolbar: Toolbar
    private var onClickEvent: ((ClickEvent) -> Unit)? = null

    private var adapter = AppSelectionAdapter()

    init {
        binding =
            AppSelectionScreenBinding.inflate(LayoutInflater.from(context), this, true)
        toolbar = binding.toolbar
        binding.appSelectionRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.appSelectionRecyclerView.adapter = adapter
        binding.cancelTransaction.setOnClickListener {
            onClickEvent?.invoke(ClickEvent.CancelTransaction)
        }
        // The adapter is wired once here, but onClickEvent is read at tap time, so a listener set
        // later still gets row taps.
        adapter.setOnAppSelectionListener { onClickEvent?.invoke(ClickEvent.SelectionCLick(it)) }
    }

    fun setOnClickEventListener(listener: (ClickEvent) -> Unit) {
        onClickEvent = listener
    }

    fun setAppList(list: List<AppSelectionAdapter.AppType>) {
        // submitList compares lists in the background, so the rows may change only after this call
        // has returned.
        adapter.submitList(list)
    }

    sealed class ClickEvent {
        object CancelTransaction : ClickEvent()
        /**
         * Carries the whole AppType, including listIndex and aid.
         */
        data class SelectionCLick(val appType: AppSelectionAdapter.AppType) : ClickEvent()
    }
}
