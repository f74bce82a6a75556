package com.callabex.commonuilib.helpers

/**
 * Holds an already evaluated result, not a rule to run later.
 */
data class Validator(
    // to be validated
    val expression: Boolean,

    // if it was false this is an error message
    val errorMessage: String){
}
