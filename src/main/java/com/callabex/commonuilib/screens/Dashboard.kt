/*
 * Hosts the dashboard: a toolbar, a network-status header, a bottom navigation bar and the
 * sale-type buttons. Each button click is forwarded to one callback as a ClickEvent object. The
 * toolbar, header, root layout and bottom bar are exposed as properties so callers can configure
 * them directly. The refund, sale-link and pay-now buttons are nullable in the binding, so their
 * listeners and setters do nothing when a layout variant lacks them.
 */
package com.callabex.commonuilib.screens

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.callabex.commonuilib.databinding.LayoutDashboardBinding
import com.callabex.commonuilib.uicomponents.BottomNavigation
import com.callabex.commonuilib.uicomponents.NetworkStatusWithAmount
import com.callabex.commonuilib.uicomponents.Toolbar

/**
 * Common dashboard UI component.
 */
class Dashboard
    @JvmOverloads
    constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
    ) : ConstraintLayout(context, attributeSet) {
        private val binding: LayoutDashboardBinding =
            LayoutDashboardBinding.inflate(LayoutInflater.from(context), this, true)
        private var onClickListener: ((ClickEvent) -> Unit)? = null

        // These fields are read from binding once at construction and always refer to the same
        // views.
        val toolbar: Toolbar = binding.toolbar
        val networkStatus: NetworkStatusWithAmount = binding.networkStatus
        val rootLayout: ConstraintLayout = binding.rootLayout
        val bottomNavigation: BottomNavigation = binding.bottomNavigation

        init {
            binding.btnSale.setOnClickListener {
                onClickListener?.invoke(ClickEvent.SaleButton)
            }
            binding.btnRefund?.setOnClickListener {
                onClickListener?.invoke(ClickEvent.RefundButton)
            }
            binding.btnSaleLink?.setOnClickListener {
                onClickListener?.invoke(ClickEvent.SaleWithLinkButton)
            }
            binding.btnPayJustNow?.setOnClickListener {
                onClickListener?.invoke(ClickEvent.SaleWithJustPayNow)
            }
            // The header starts with a fixed title and a hidden amount field.
            binding.networkStatus.setNetworkStatusTitle("Start a new sale")
            binding.networkStatus.isAmountFieldVisible(false)
        }

        fun showWarningLabel(text: String) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        }

        fun isVisibleRefundButton(isVisible: Boolean) {
            binding.btnRefund?.isVisible = isVisible
        }

        fun isVisibleSaleWithLink(status: Boolean) {
            binding.btnSaleLink?.isVisible = status
        }

        // Despite the name, this changes the pay-now button's visibility rather than its enabled
        // state.
        fun isEnableJustPayNow(status: Boolean) {
            binding.btnPayJustNow?.isVisible = status
        }

        fun setSaleButtonText(text: String) {
            binding.btnSale.setText(text)
        }

        fun setSaleLinkButtonText(text: String) {
            binding.btnSaleLink?.setText(text)
        }

        sealed class ClickEvent {
            object SaleButton : ClickEvent()

            object RefundButton : ClickEvent()

            object SaleWithLinkButton : ClickEvent()

            object SaleWithJustPayNow : ClickEvent()
        }

        // This overloads View.setOnClickListener with a different parameter type. It registers no
        // click on the dashboard view itself and replaces any earlier listener.
        fun setOnClickListener(listener: (ClickEvent) -> Unit) {
            onClickListener = listener
        }
    }
