/*
 * Receives request errors as an IntentError, and the other listeners extend it.
 */
package com.sysaza.intentApi.callback

import com.sysaza.intentApi.model.error.IntentError

interface  GeneralListener{
    fun alertError(error: IntentError)
}
