/*
 * Shows a scrolling list of link transactions titled "Link history", handing the list to a
 * TransactionLinkDateAdapter and relaying item taps to the host.
 */
package com.callabex.commonuilib.screens.qr

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.callabex.commonuilib.databinding.QRTransactionListScreenBinding

class QRTransactionListScreen(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    private val binding = QRTransactionListScreenBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    val toolbar = binding.toolbar
    val networkStatus = binding.networkStatus
    val bottomNavigation = binding.bottomNavigation


    private var adapter = TransactionLinkDateAdapter(context)
    private var onItemClicked: ((TransactionLinkItem) -> Unit)? = null

    init {
        binding.networkStatus.setTitle("Link history")
        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        // The adapter's callback reads onItemClicked at tap time, so setItemClick can be called
        // after construction or replaced later; taps before any listener is set are ignored.
        adapter.setItemClick {
            onItemClicked?.invoke(it)
        }

        binding.recyclerView.adapter = adapter

    }

    fun setItemClick(listener: (TransactionLinkItem) -> Unit) {
        onItemClicked = listener
    }

    /**
     * Replaces what the adapter shows; this view keeps no copy of the list.
     */
    fun setTransactionList(list: List<TransactionLinkList>) {
        adapter.setItems(list)
    }
}
