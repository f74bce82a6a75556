/*
 * Payment method selection screen with a two-column grid of methods, a cancel button and an amount
 * display. Taps from the adapter and from the cancel button become ClickEvent values sent to the
 * one listener set by setOnClickEventListener. Events that happen before that listener is set are
 * dropped. Callers fill the grid with setPayMethodList and the amount with amountSet.
 */
package com.callabex.commonuilib.screens.payment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.callabex.commonuilib.databinding.SelectPayMethodBinding

class SelectPayMethodScreen constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : ConstraintLayout(context, attributeSet) {

    private var onClickEvent: ((ClickEvent) -> Unit)? = null
    private var adapter = SelectPayAdapter(context)

    private val binding: SelectPayMethodBinding = SelectPayMethodBinding.inflate(LayoutInflater.from(context), this, true)

    val toolbar = binding.toolbar

    val cancelButton = binding.cancelButton

    val networkStatusWithAmount = binding.networkStatus

    init {
        binding.rvPaymentMethods.apply {
            layoutManager = GridLayoutManager(context, 2)
            // Qualified because inside apply a bare adapter refers to the RecyclerView's own
            // property, not this screen's field.
            adapter = this@SelectPayMethodScreen.adapter
        }
        adapter.setOnMethodSelectionListener {
            onClickEvent?.invoke(ClickEvent.SelectionCLick(it))
        }
        binding.cancelButton.apply {
            setOnClickListener {
                onClickEvent?.invoke(ClickEvent.CancelTransaction)
            }
        }
        binding.networkStatus.apply {
            setNetworkStatusTitle("Total amount due")
        }

    }


    fun setOnClickEventListener(listener: (ClickEvent) -> Unit) {
        onClickEvent = listener
    }

    sealed class ClickEvent {
        object CancelTransaction : ClickEvent()
        data class SelectionCLick(val payType: SelectPayAdapter.PayType) : ClickEvent()
    }

    fun setPayMethodList(list: List<SelectPayAdapter.PayType>) {
        // ListAdapter diffs the list against the current one off the main thread, then applies the
        // changes.
        adapter.submitList(list)
    }

    fun amountSet(formatAmountText: Long) {
        binding.networkStatus.setAmountValue(formatAmountText)
    }


}
