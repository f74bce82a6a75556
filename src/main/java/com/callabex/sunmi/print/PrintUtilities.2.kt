package com.callabex.sunmi.print

/**
 * Only the first non-empty of appPreName, appLabel and appName is considered; if it fails the
 * check, the constructor's name stays and the later fields are never tried.
 */
fun getStatus(input:String,fromPjn:Boolean,defaultText:String = "DECLINED") =
    if(fromPjn) {
    when (input) {
        "succeeded" -> "APPROVED"
        "requires_customer_action" -> "PENDING"
        else -> defaultText
    }}
    else
        when(input)
        {
            "completed","expired","initiated","processing","cancelled" -> input
            else -> defaultText
        }
