/*
 * Bottom bar with four tappable cards (sale, report, link and pjn) that reports taps as
 * NavigationMenuClick events and marks the tapped card as selected. Each tap calls the registered
 * listener first and then recolours the icons and labels of all four cards, so afterwards exactly
 * one card shows the brand colour. setBottomHighlighter lets the host set the same highlight
 * directly, or clear it with NONE. While it is being built, the bar reads GLConfig.isRetailMode()
 * once. In retail mode it hides two cards and relabels the sale card as Home.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.BottomNavigationBinding
import com.callabex.commonuilib.helpers.GLConfig

class BottomNavigation(context: Context, attributesSet: AttributeSet? = null) :
    ConstraintLayout(context, attributesSet) {

    /**
     * Null until setOnClickListener is called, so taps before then still change the highlight but
     * notify no one.
     */
    private var eventListener: ((NavigationMenuClick) -> Unit)? = null
    private val binding = BottomNavigationBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Every handler notifies first and highlights its own card second, so if the listener
        // calls setBottomHighlighter during the callback, the tap's own highlight then overrides
        // it.
        binding.historyCardView.setOnClickListener {
            eventListener?.invoke(NavigationMenuClick.ReportClick)
            reports()
        }
        binding.saleCardView.setOnClickListener {
            eventListener?.invoke(NavigationMenuClick.SaleClick)
            sale()
        }
        binding.linkCardView.setOnClickListener {
            eventListener?.invoke(NavigationMenuClick.LinkHistoryClick)
            linkReports()
        }

        // The click wiring exists whether or not isEnableJustPayNowLink has hidden this card.
        binding.pjnCardView.setOnClickListener {
            eventListener?.invoke(NavigationMenuClick.PjnHistoryClick)
            pjnReports()
        }

        // Read only once here, so changing retail mode later does not rebuild the bar.
        setRetailMode(GLConfig.isRetailMode())
    }

    /**
     * Highlight scheme shared by all four selectors: the chosen card gets brand_color on both icon
     * tint and label, and every other card gets a button_color icon and a text_color label. Each
     * selector sets all eight properties, so no earlier highlight is left behind.
     */
    private fun sale() {
        binding.saleImageView.setColorFilter(
            ContextCompat.getColor(
                context,
                R.color.brand_color
            )
        )
        binding.saleTextView.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.brand_color
            )
        )
        binding.historyImageView.setColorFilter(
            ContextCompat.getColor(
                context,
                R.color.button_color
            )
        )
        binding.historyTextView.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.text_color
            )
        )
        binding.linkImageView.setColorFilter(
            ContextCompat.getColor(
                context,
                R.color.button_color
            )
        )
        binding.linkTextView.setTextColor(ContextCompat.getColor(context, R.color.text_color))
        binding.pjnImageView.setColorFilter(
            ContextCompat.getColor(
                context,
                R.color.button_color
            )
        )
        binding.pjnTextView.setTextColor(ContextCompat.getColor(context, R.color.text_color))
    }

    private fun reports() {
        binding.saleImageView.setColorFilter(
            ContextCompat.getColor(
                context, R.color.button_color
            )
        )
        binding.saleTextView.setTextColor(ContextCompat.getColor(context, R.color.text_color))
        binding.historyImageView.setColorFilter(
            ContextCompat.getColor(
                context,
                R.color.brand_color
            )
        )
        binding.historyTextView.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.brand_color
            )
        )
        binding.linkImageView.setColorFilter(
            ContextCompat.getColor(
                context,
                R.color.button_color
            )
        )
        binding.linkTextView.setTextColor(ContextCompat.getColor(context, R.color.text_color))
        binding.pjnImageView.setColorFilter(
            ContextCompat.getColor(
                context,
                R.color.button_color
            )
        )
        binding.pjnTextView.setTextColor(ContextCompat.getColor(context, R.color.text_color))
    }

    private fun linkReports() {
        binding.saleImageView.setColorFilter(
            ContextCompat.getColor(
                context,
                R.color.button_color
            )
        )
        binding.saleTextView.setTextColor(ContextCompat.getColor(context, R.color.text_color))
        binding.historyImageView.setColorFilter(
            ContextCompat.getColor(
                context, R.color.button_color
            )
        )
        binding.historyTextView.setTextColor(ContextCompat.getColor(context, R.color.text_color))
        binding.pjnImageView.setColorFilter(
            ContextCompat.getColor(
                context,
                R.color.button_color
            )
        )
        binding.pjnTextView.setTextColor(ContextCompat.getColor(context, R.color.text_color))
        binding.linkImageView.setColorFilter(
            ContextCompat.getColor(
                context,
                R.color.brand_color
            )
        )
        binding.linkTextView.setTextColor(ContextCompat.getColor(context, R.color.brand_color))
    }

    /**
     * Clears the selection by giving every card the unselected colours.
     */
    private fun none() {
        binding.saleImageView.setColorFilter(
            ContextCompat.getColor(
                context,
                R.color.button_color
            )
        )
        binding.saleTextView.setTextColor(ContextCompat.getColor(context, R.color.text_color))
        binding.historyImageView.setColorFilter(
            ContextCompat.getColor(
                context,
                R.color.button_color
            )
        )
        binding.historyTextView.setTextColor(ContextCompat.getColor(context, R.color.text_color))
        binding.linkImageView.setColorFilter(
            ContextCompat.getColor(
                context,
                R.color.button_color
            )
        )
        binding.linkTextView.setTextColor(ContextCompat.getColor(context, R.color.text_color))
        binding.pjnImageView.setColorFilter(
            ContextCompat.getColor(
                context,
                R.color.button_color
            )
        )
        binding.pjnTextView.setTextColor(ContextCompat.getColor(context, R.color.text_color))
    }

    private fun pjnReports() {
        binding.saleImageView.setColorFilter(
            ContextCompat.getColor(
                context,
                R.color.button_color
            )
        )
        binding.saleTextView.setTextColor(ContextCompat.getColor(context, R.color.text_color))
        binding.historyImageView.setColorFilter(
            ContextCompat.getColor(
                context,
                R.color.button_color
            )
        )
        binding.historyTextView.setTextColor(ContextCompat.getColor(context, R.color.text_color))
        binding.linkImageView.setColorFilter(
            ContextCompat.getColor(
                context,
                R.color.button_color
            )
        )
        binding.linkTextView.setTextColor(ContextCompat.getColor(context, R.color.text_color))
        binding.pjnImageView.setColorFilter(
            ContextCompat.getColor(
                context, R.color.brand_color
            )
        )
        binding.pjnTextView.setTextColor(ContextCompat.getColor(context, R.color.brand_color))
    }

    /**
     * Defaults to NONE, so a call with no argument removes any highlight. Choosing a card here
     * does not notify the listener, unlike a tap.
     */
    fun setBottomHighlighter(selectedBottom: BottomEnums = BottomEnums.NONE) {
        when (selectedBottom) {
            BottomEnums.SALE -> sale()
            BottomEnums.REPORT -> reports()
            BottomEnums.LINK_REPORT -> linkReports()
            BottomEnums.NONE -> none()
            BottomEnums.PJN_REPORT -> pjnReports()
        }
    }

    /**
     * Selection states for setBottomHighlighter; NONE has no card of its own and maps to the
     * cleared state.
     */
    enum class BottomEnums {
        SALE, REPORT, LINK_REPORT, PJN_REPORT, NONE
    }

    /**
     * Takes a NavigationMenuClick lambda rather than a View.OnClickListener, and keeps only the
     * most recent one.
     */
    fun setOnClickListener(eventListener: (NavigationMenuClick) -> Unit) {
        this.eventListener = eventListener
    }

    /**
     * Outside retail mode the layout's own defaults stay as they are, since there is no branch
     * that restores cards. In retail mode the sale card still sends SaleClick even though it reads
     * Home.
     */
    private fun setRetailMode(isRetail: Boolean = false) {
        if (isRetail) {
            binding.historyCardView.visibility = GONE
            binding.linkCardView.visibility = GONE
            // Only the icon and label change; the highlight methods still tint this card as the
            // sale card.
            binding.saleImageView.setImageResource(R.drawable.home)
            binding.saleTextView.text = "Home"
        }
    }

    /**
     * Can show the link card again even after retail mode hid it, because visibility is set here
     * without checking the mode.
     */
    fun isVisibleLinkHistory(status: Boolean) {
        binding.linkCardView.visibility = if (status) View.VISIBLE else View.GONE
    }

    fun isEnableJustPayNowLink(status: Boolean) {
        binding.pjnCardView.visibility = if (status) View.VISIBLE else View.GONE
    }

    /**
     * Events passed to the listener; the cards in this view send ReportClick, SaleClick,
     * LinkHistoryClick and PjnHistoryClick.
     */
    sealed class NavigationMenuClick {
        object UserClick : NavigationMenuClick()
        object HomeClick : NavigationMenuClick()
        object ReportClick : NavigationMenuClick()
        object SaleClick : NavigationMenuClick()
        object LinkHistoryClick : NavigationMenuClick()
        object PjnHistoryClick : NavigationMenuClick()
        object MessageClick : NavigationMenuClick()
    }
}
