package com.callabex.terminal_comms

/**
 * The arguments are captured once, and every invoke() passes that same array to method.
 */
class MethodReferenceHolder(private val method: (arguments: Array<out Any?>) -> Unit, vararg arguments: Any?) {
    private val arguments: Array<out Any?>

    init {
        this.arguments = arguments
    }

    fun invoke() {
        method(this.arguments)
    }
}
