/*
 * A custom ConstraintLayout that shows a history of Pay Just Now transactions. It inflates the
 * layout with a toolbar, network-status title, bottom navigation and a vertical RecyclerView
 * backed by a date-grouped adapter. The host supplies data through setTransactionList and a tap
 * listener through setItemClick. A tapped row passes its PjnQrResponse from the nested row
 * adapter, through TransactionPjnDateAdapter, up to the listener stored here.
 */
package com.callabex.paymentapp.ui.payJustNow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.callabex.commonuilib.databinding.QRTransactionListScreenBinding
import com.callabex.commonuilib.uicomponents.BottomNavigation
import com.callabex.commonuilib.uicomponents.TitleWithNetworkStatus
import com.callabex.commonuilib.uicomponents.Toolbar
import com.callabex.paymentapp.ui.payJustNow.models.PjnQrResponse
import com.callabex.paymentapp.ui.payJustNow.models.TransactionPjnList

class PjnTransactionListScreen(
    context: Context, attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    /**
     * Stays null until setItemClick is called, and the safe call below drops any tap made before
     * then.
     */
    private var onItemClicked: ((item: PjnQrResponse) -> Unit)? = null
    /**
     * Inflating with attachToRoot true makes the layout's views children of this view. The binding
     * must be declared first because the public view fields below read it, and Kotlin initializers
     * run in declaration order.
     */
    private val binding: QRTransactionListScreenBinding = QRTransactionListScreenBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    val toolbar: Toolbar = binding.toolbar
    val networkStatus: TitleWithNetworkStatus = binding.networkStatus
    val bottomNavigation: BottomNavigation = binding.bottomNavigation
    private lateinit var adapter: TransactionPjnDateAdapter


    init {
        binding.networkStatus.setTitle("Pay Just Now history")
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = TransactionPjnDateAdapter(context)
        // The lambda reads onItemClicked when a tap happens, not when it is created, so a listener
        // set after construction still gets the taps.
        adapter.setItemClick { item ->
            onItemClicked?.invoke(item)
        }
        binding.recyclerView.adapter = adapter
    }

    fun setItemClick(listener: ((item: PjnQrResponse) -> Unit)) {
        this.onItemClicked = listener
    }

    /**
     * Passes the whole list to the adapter, which replaces its data and redraws every row.
     */
    fun setTransactionList(list: List<TransactionPjnList>){
        adapter.setItems(list)
    }


}
