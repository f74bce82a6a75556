/*
 * Maps each three-letter currency code to a numeric code and a display sign as a fixed set of enum
 * constants. GBP, USD, EUR and PLN are declared first and the rest follow in alphabetical order.
 * That order fixes each constant's ordinal and the order values() returns. The sign is free
 * display text: some entries use a symbol, some a single letter, and many repeat the letter code.
 * Nothing in the enum looks an entry up by number or sign, so finding one that way means scanning
 * values().
 */
package com.callabex.common.model

/**
 * A sign alone can't identify a currency because many entries share one. For example, "$" belongs
 * to USD, CAD, AUD, HKD and others, "£" to GBP, EGP, FKP and more, and "R" to BRL, ZAR, IDR and
 * MYR. Code that needs an unambiguous label has to use name or value instead. Both properties are
 * vals set per constant, so they never change at runtime.
 */
enum class CurrencyCode
/**
 * Most entries hold a positive value of up to three digits, but XXX holds 0 and XFU holds -1.
 * Treating 0 or -1 as "no currency" would therefore collide with those two entries. Some values
 * are below 100: ALL's 8 prints as "8" and AMD's 51 as "51". Any output that expects three digits
 * must pad them.
 */
constructor(
    val value: Int,
    val sign: String
){

    // Declaration order sets ordinals: GBP is 0, USD 1, EUR 2, PLN 3 and AED 4. Inserting,
    // removing or reordering an entry shifts every later ordinal. That breaks anything that stores
    // ordinals or depends on the order of values().
    GBP( value = 826, sign = "£" ),

    USD( value = 840, sign = "$" ),

    EUR( value = 978, sign = "€" ),

    PLN( value = 985, sign = "PLN" ),

    AED( value = 784, sign = "AED" ),

    AFN( value = 971, sign = "؋" ),

    ALL( value = 8, sign = "ALL" ),

    AMD( value = 51, sign = "AMD" ),

    ANG( value = 532, sign = "ƒ" ),

    AOA( value = 973, sign = "AOA" ),

    ARS( value = 32, sign = "$" ),

    AUD( value = 36, sign = "$" ),

    AWG( value = 533, sign = "ƒ" ),

    AZN( value = 944, sign = "₼" ),

    BAM( value = 977, sign = "K" ),

    BBD( value = 52, sign = "$" ),

    BDT( value = 50, sign = "৳" ),

    BGN( value = 975, sign = "л" ),

    BHD( value = 48, sign = "BHD" ),

    BIF( value = 108, sign = "BIF" ),

    BMD( value = 60, sign = "$" ),

    BND( value = 96, sign = "$" ),

    BOB( value = 68, sign = "b" ),

    BOV( value = 984, sign = "BOV" ),

    BRL( value = 986, sign = "R" ),

    BSD( value = 44, sign = "$" ),

    BTN( value = 64, sign = "BTN" ),

    BWP( value = 72, sign = "P" ),

    BYR( value = 974, sign = "BYR" ),

    BZD( value = 84, sign = "B" ),

    CAD( value = 124, sign = "$" ),

    CDF( value = 976, sign = "CDF" ),

    CHE( value = 947, sign = "CHE" ),

    CHF( value = 756, sign = "C" ),

    CHW( value = 948, sign = "CHW" ),

    CLF( value = 990, sign = "CLF" ),

    CLP( value = 152, sign = "$" ),

    CNY( value = 156, sign = "$" ),

    COP( value = 170, sign = "$" ),

    COU( value = 970, sign = "COU" ),

    CRC( value = 188, sign = "₡" ),

    CUC( value = 931, sign = "CUC" ),

    CUP( value = 192, sign = "₱" ),

    CVE( value = 132, sign = "CVE" ),

    CZK( value = 203, sign = "K" ),

    DJF( value = 262, sign = "DJF" ),

    DKK( value = 208, sign = "k" ),

    DOP( value = 214, sign = "R" ),

    DZD( value = 12, sign = "DZD" ),

    EGP( value = 818, sign = "£" ),

    ERN( value = 232, sign = "ERN" ),

    ETB( value = 230, sign = "ETB" ),

    FJD( value = 242, sign = "$" ),

    FKP( value = 238, sign = "£" ),

    GEL( value = 981, sign = "GEL" ),

    GHS( value = 936, sign = "¢" ),

    GIP( value = 292, sign = "£" ),

    GMD( value = 270, sign = "GMD" ),

    GNF( value = 324, sign = "GNF" ),

    GTQ( value = 320, sign = "Q" ),

    GYD( value = 328, sign = "$" ),

    HKD( value = 344, sign = "$" ),

    HNL( value = 340, sign = "L" ),

    HRK( value = 191, sign = "n" ),

    HTG( value = 332, sign = "HTG" ),

    HUF( value = 348, sign = "F'" ),

    IDR( value = 360, sign = "R" ),

    ILS( value = 376, sign = "₪" ),

    INR( value = 356, sign = "₹" ),

    IQD( value = 368, sign = "IQD" ),

    IRR( value = 364, sign = "﷼" ),

    ISK( value = 352, sign = "k" ),

    JMD( value = 388, sign = "$" ),

    JOD( value = 400, sign = "JOD" ),

    JPY( value = 392, sign = "¥" ),

    KES( value = 404, sign = "KES" ),

    KGS( value = 417, sign = "л" ),

    KHR( value = 116, sign = "៛" ),

    KMF( value = 174, sign = "KMF" ),

    KPW( value = 408, sign = "₩" ),

    KRW( value = 410, sign = "₩" ),

    KWD( value = 414, sign = "KWD" ),

    KYD( value = 136, sign = "$" ),

    KZT( value = 398, sign = "л" ),

    LAK( value = 418, sign = "₭" ),

    LBP( value = 422, sign = "£" ),

    LKR( value = 144, sign = "₨" ),

    LRD( value = 430, sign = "$" ),

    LSL( value = 426, sign = "LSL" ),

    LTL( value = 440, sign = "LTL" ),

    LVL( value = 428, sign = "LVL" ),

    LYD( value = 434, sign = "LYD" ),

    MAD( value = 504, sign = "MAD" ),

    MDL( value = 498, sign = "MDL" ),

    MGA( value = 969, sign = "MGA" ),

    MKD( value = 807, sign = "д" ),

    MMK( value = 104, sign = "MMK" ),

    MNT( value = 496, sign = "₮" ),

    MOP( value = 446, sign = "MOP" ),

    MRO( value = 478, sign = "MRO" ),

    MUR( value = 480, sign = "₨" ),

    MVR( value = 462, sign = "MVR" ),

    MWK( value = 454, sign = "MWK" ),

    MXN( value = 484, sign = "₱" ),

    MXV( value = 979, sign = "MXV" ),

    MYR( value = 458, sign = "R" ),

    MZN( value = 943, sign = "M" ),

    NAD( value = 516, sign = "$" ),

    NGN( value = 566, sign = "₦" ),

    NIO( value = 558, sign = "C" ),

    NOK( value = 578, sign = "r" ),

    NPR( value = 524, sign = "₨" ),

    NZD( value = 554, sign = "$" ),

    OMR( value = 512, sign = "﷼" ),

    PAB( value = 590, sign = "." ),

    PEN( value = 604, sign = "S" ),

    PGK( value = 598, sign = "PGK" ),

    PHP( value = 608, sign = "₱" ),

    PKR( value = 586, sign = "₨" ),

    PYG( value = 600, sign = "G" ),

    QAR( value = 634, sign = "﷼" ),

    RON( value = 946, sign = "i" ),

    RSD( value = 941, sign = "Д" ),

    RUB( value = 643, sign = "₽" ),

    RWF( value = 646, sign = "RWF" ),

    SAR( value = 682, sign = "﷼" ),

    SBD( value = 90, sign = "$" ),

    SCR( value = 690, sign = "₨" ),

    SDG( value = 938, sign = "$" ),

    SEK( value = 752, sign = "k" ),

    SGD( value = 702, sign = "SGD" ),

    SHP( value = 654, sign = "£" ),

    SLL( value = 694, sign = "SLL" ),

    SOS( value = 706, sign = "S" ),

    SRD( value = 968, sign = "$" ),

    SSP( value = 728, sign = "SSP" ),

    STD( value = 678, sign = "STD" ),

    SYP( value = 760, sign = "£" ),

    SZL( value = 748, sign = "SZL" ),

    THB( value = 764, sign = "฿" ),

    TJS( value = 972, sign = "TJS" ),

    TMT( value = 934, sign = "TMT" ),

    TND( value = 788, sign = "TND" ),

    TOP( value = 776, sign = "TOP" ),

    TRY( value = 949, sign = "₺" ),

    TTD( value = 780, sign = "$" ),

    TWD( value = 901, sign = "$" ),

    TZS( value = 834, sign = "TZS" ),

    UAH( value = 980, sign = "₴" ),

    UGX( value = 800, sign = "UGX" ),

    USN( value = 997, sign = "USN" ),

    USS( value = 998, sign = "USS" ),

    UYU( value = 858, sign = "$" ),

    UZS( value = 860, sign = "л" ),

    VEF( value = 937, sign = "B" ),

    VND( value = 704, sign = "₫" ),

    VUV( value = 548, sign = "VUV" ),

    WST( value = 882, sign = "WST" ),

    XAF( value = 950, sign = "XAF" ),

    XAG( value = 961, sign = "XAG" ),

    XAU( value = 959, sign = "XAU" ),

    XBA( value = 955, sign = "XBA" ),

    XBB( value = 956, sign = "XBB" ),

    XBC( value = 957, sign = "XBC" ),

    XBD( value = 958, sign = "XBD" ),

    XCD( value = 951, sign = "$" ),

    XDR( value = 960, sign = "XDR" ),

    XFU( value = -1, sign = "XFU" ),

    XOF( value = 952, sign = "XOF" ),

    XPD( value = 964, sign = "XPD" ),

    XPF( value = 953, sign = "XPF" ),

    XPT( value = 962, sign = "XPT" ),

    XTS( value = 963, sign = "XTS" ),

    XXX( value = 0, sign = "XXX" ),

    YER( value = 886, sign = "﷼" ),

    ZAR( value = 710, sign = "R" ),

    ZMK( value = 894, sign = "ZMK" ),

    ZMW( value = 967, sign = "K" )

}
