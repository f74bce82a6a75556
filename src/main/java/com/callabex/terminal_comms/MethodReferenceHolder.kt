/*
 * Binds a function to arguments captured at construction, so invoke() runs it later.
 */
package com.callabex.terminal_comms

class MethodReferenceHolder(private val method: (arguments: Array<Any?>) -> Unit, vararg arguments: Any?) {
    private val arguments: Array<Any?>

    init {
        this.arguments = arrayOf(*arguments)
    }

    fun invoke() {
        method(this.arguments)
    }
}
