/*
 * Custom screen for the transaction history. It puts a TransactionDateAdapter into a RecyclerView
 * and turns an amount search field into callbacks for the host. The search field has two modes. In
 * amount mode an AmountTextWatcher formats the input and reports through valueChanged whether the
 * clear button should show. enableMultipleFiltersMode swaps this for a read-only "Filters applied"
 * label, and the clear button switches back. Search submissions reach onSearchKeyboard, while
 * clear, end-of-day and repopulate taps reach eventListener; each callback is skipped while it is
 * unset.
 */
package com.callabex.commonuilib.screens.transaction

import android.content.Context
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.TransactionHistoryScreenBinding
import com.callabex.commonuilib.helpers.GLConfig
import com.callabex.commonuilib.textwatcher.AmountTextWatcher
import com.callabex.commonuilib.textwatcher.ValueChangedListener
import com.callabex.commonuilib.uicomponents.BottomNavigation
import com.callabex.commonuilib.uicomponents.TitleWithNetworkStatus
import com.callabex.commonuilib.uicomponents.Toolbar

class TransactionListScreen constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet),ValueChangedListener {

    val adapter: TransactionDateAdapter
    private var isCallabex:Boolean=false
    private val binding: TransactionHistoryScreenBinding
    val toolbar: Toolbar
    val recyclerView: RecyclerView
    val filter: ImageButton
    val networkStatus: TitleWithNetworkStatus
    val bottomNavigation: BottomNavigation
    /**
     * Passed `this` as its ValueChangedListener, so typing in the field shows or hides the clear
     * button through valueChanged.
     */
    private var amountTextWatcher: AmountTextWatcher

    init {
        adapter = TransactionDateAdapter(context)

        // attachToRoot is true, so the inflated layout becomes a child of this view.
        binding = TransactionHistoryScreenBinding.inflate(LayoutInflater.from(context), this, true)
        recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        toolbar = binding.toolbar
        filter = binding.filter
        networkStatus = binding.networkStatus
        bottomNavigation = binding.bottomNavigation

        amountTextWatcher = AmountTextWatcher(binding.searchEditText, this, GLConfig.uiCurrency)
        amountTextWatcher.setHint("Amount")
        binding.searchEditText.addTextChangedListener(amountTextWatcher)

        // Only the search action is consumed (true). Other editor actions return false and keep
        // their default handling.
        binding.searchEditText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // In Callabex mode the amount goes out as a Double string, e.g. "12.5"; otherwise
                // amountInLong is sent as a whole-number string.
                if(isCallabex)
                    onSearchKeyboard?.invoke(amountTextWatcher.amountInDouble().toString())
                else
                    onSearchKeyboard?.invoke(amountTextWatcher.amountInLong().toString())

                true
            } else {
                false
            }

        }

        binding.networkStatus.setTitle("Transaction history")

        // Returns the field from filters mode to amount mode. It restores focusability, numeric
        // input and a digits-only key listener, and drops the click handler that reopened the
        // filters. The watcher is removed before it is added again, so it is attached exactly once
        // whether it was detached by enableMultipleFiltersMode or still attached. The text is
        // cleared and ClearFilter is sent.
        binding.ibFilterClear.setOnClickListener {
            binding.ibFilterClear.visibility = View.GONE
            binding.searchEditText.setOnClickListener(null)
            binding.searchEditText.isFocusable = true
            binding.searchEditText.isFocusableInTouchMode = true
            binding.searchEditText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
            binding.searchEditText.keyListener = DigitsKeyListener.getInstance("0123456789")
            binding.searchEditText.removeTextChangedListener(amountTextWatcher)
            binding.searchEditText.addTextChangedListener(amountTextWatcher)
            binding.searchEditText.setText("")
            binding.searchEditText.hint = "Amount"
            amountTextWatcher.setHint("Amount")
            eventListener?.invoke(ClickEvent.ClearFilter)
        }

        binding.eodLayout.setOnClickListener {
            eventListener?.invoke(ClickEvent.EndOfDay)
        }


    }
    /**
     * Read each time a search is submitted, so it decides between the Double and Long amount
     * formats.
     */
    fun setIsCallabex(callabex: Boolean=false){
        this.isCallabex=callabex
    }

    /**
     * Null until setSearchOnKeyboardListener is called; until then searches go nowhere.
     */
    private var onSearchKeyboard: ((String) -> Unit?)? = null

    /**
     * The watcher is removed first, so "Filters applied" is not run through amount formatting. The
     * field cannot take focus, so a tap fires the click listener and sends RepopulateFilters
     * instead of opening the keyboard. The clear button is shown as the way back.
     */
    fun enableMultipleFiltersMode() {
        binding.searchEditText.removeTextChangedListener(amountTextWatcher)
        binding.searchEditText.inputType = InputType.TYPE_CLASS_TEXT
        binding.searchEditText.setText("Filters applied")
        binding.searchEditText.isFocusable = false
        binding.searchEditText.setOnClickListener {
            eventListener?.invoke(ClickEvent.RepopulateFilters)
        }
        binding.ibFilterClear.visibility = View.VISIBLE
    }

    fun setHeaderVisi(isVisible:Boolean=false){
        binding.cvHeader.isVisible=isVisible
    }

    fun setSearchOnKeyboardListener(onSearchKeyboard: ((String) -> Unit?)) {
        this.onSearchKeyboard = onSearchKeyboard
    }

    /**
     * Shows the list and hides the empty message before giving the items to the adapter.
     */
    fun setList(items: ArrayList<TransactionList>, dateFmtTopHeader: String) {
        binding.recyclerView.visibility = View.VISIBLE
        binding.noTransFound.visibility = View.GONE
        adapter.setItems(items)
    }

    /**
     * Hides the list and shows the given message, which defaults to the no_record_found string
     * resource.
     */
    fun noRecordFound(noRecordFound: String = resources.getString(R.string.no_record_found)) {
        binding.recyclerView.visibility = View.GONE
        binding.noTransFound.visibility = View.VISIBLE
        binding.noTransFound.text=noRecordFound
    }

    private var eventListener: ((ClickEvent) -> Unit)? = null
    fun setOnEventClickedListener(eventListener: ((ClickEvent) -> Unit)?) {
        this.eventListener = eventListener
    }

    /**
     * Called by the AmountTextWatcher to show or hide the clear button.
     */
    override fun valueChanged(showCrossIcon: Boolean) {
        binding.ibFilterClear.isVisible = showCrossIcon
    }

    /**
     * Events sent to the listener from setOnEventClickedListener. ClearFilter comes from the clear
     * button, RepopulateFilters from tapping the field in filters mode, and EndOfDay from the
     * end-of-day layout.
     */
    sealed class ClickEvent {
        object ClearFilter : ClickEvent()
        object RepopulateFilters : ClickEvent()
        object EndOfDay  : ClickEvent()
    }
}
