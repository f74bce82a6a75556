/*
 * Holds app-wide UI settings as companion statics. The currency symbol, top bar texts and merchant
 * name are public vars, and the retail and login flags sit behind getter and setter functions.
 */
package com.callabex.commonuilib.helpers

class GLConfig {
    companion object {
        private var instance: GLConfig? = null

        var uiCurrency = "€"
        var topBarTitle = ""
        var merchantName = ""
        var topBarUserName = ""
        private var isRetailMode = false
        private var isLoginRequired = false

        /**
         * Creates the instance on the first call and returns that same one afterwards, though
         * every setting lives in the companion rather than in it.
         */
        fun getInstance(): GLConfig {
            if (instance == null) {
                instance = GLConfig()
            }
            return instance!!
        }

        fun isRetailMode(): Boolean {
            return isRetailMode
        }

        fun setRetailMode(value:Boolean){
            isRetailMode = value
        }

        fun isLoginRequired(): Boolean {
            return isLoginRequired
        }

        fun setLoginRequired(value:Boolean){
            isLoginRequired = value
        }
    }
}
