/*
 * Orders Limit values by remainingCents in ascending order; compareValues puts a null limit or a
 * null amount before any number.
 */
package com.callabex.paymentapp.ui.enterAmount.sale

import com.callabex.paymentapp.repository.model.network.response.settings.Limit

class FragmentSaleLowestComparator<T> : Comparator<Limit?> {
    override fun compare(a: Limit?, b: Limit?) = compareValues(a?.remainingCents, b?.remainingCents)
}
