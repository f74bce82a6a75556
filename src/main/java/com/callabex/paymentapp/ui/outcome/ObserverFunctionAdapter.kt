/*
 * Wraps a lambda as a LiveData Observer that forwards each change to it.
 */
package com.callabex.paymentapp.ui.outcome

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(
    private val function: (t: Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) {
        this.function(t)
    }

    override fun getFunctionDelegate(): Function<*> {
        return this.function
    }

    /**
     * Equality and hashCode both come from the wrapped function, so two adapters over the same
     * lambda compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return (this.functionDelegate == other.functionDelegate)
        }
        return false
    }

    override fun hashCode(): Int {
        return this.functionDelegate.hashCode()
    }
}
