/*
 * Lists terminal manufacturers, each flagged for whether it requires pairing. valueOrNull matches
 * names case-insensitively and returns null when nothing matches.
 */
package com.callabex.common.model

enum class Manufacturer( val requirePairing: Boolean ) {

    MIURA( true ),
    KOZEN( false ),
    SUNMI( false );

    companion object {

        fun valueOrNull(manufacturer: String): Manufacturer? {
            for (it in values()) {
                if (it.name.equals(manufacturer, true))
                    return it
            }
            return null
        }
    }

}
