/*
 * Two nullable lists that share the Operators element type, one for operators and one for
 * supervisors.
 */
package com.callabex.paymentapp.repository.model.network.response.settings

import com.callabex.commonuilib.screens.settings.Operators

class Roles {
    var operators: List<Operators>? = null
    var supervisors: List<Operators>? = null

}
