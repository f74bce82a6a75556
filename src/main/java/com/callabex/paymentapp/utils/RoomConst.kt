/*
 * Constants for the Room database: its schema version and the login table name.
 */
package com.callabex.paymentapp.utils

object RoomConst {

    const val DATABASE_VERSION = 2



    object Login {
        const val TABLE_LOGIN = "login"
    }


}
