/*
 * Payment types, each with the label text shown for it.
 */
package com.callabex.commonuilib.enum_

enum class PTEnum(val showingText: String){
    GIFT_CARD("Gift card"),
    QR("QR"),
    CASH("Cash"),
    MOBILE_MONEY("Mobile money"),
    CARD("Card");
}
