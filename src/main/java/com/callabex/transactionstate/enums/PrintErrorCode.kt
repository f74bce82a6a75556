/*
 * Pairs each printer failure with a short title and a longer description written for the user.
 * Titles repeat across entries, and "Printer error" is used four times, so only the enum name
 * tells the entries apart.
 */
package com.callabex.transactionstate.enums

enum class PrintErrorCode(val title: String, val description: String) {
    PRINT_ERROR_INIT("Printer error", "Failed to initialise printer.  Please try again.  If the error persists, please contact support"),
    PRINT_ERROR_ALREADY_PRINTING("Error", "Already Printing"),
    PRINT_ERROR_NO_PAPER("Printing error", "Failed to print due to out of paper. Please replace printing paper and try again"),
    PRINT_ERROR_UNKNOWN("Printer error", "Unknown error.  Please try again.  If the error persists, please contact support"),
    PRINT_ERROR_OVER_HEAT("Printer error", "Printer overheating.  Please wait a while before printing again"),
    PRINT_ERROR_PRINTING("Printing error", "Failed to print due to unsupported data"),
    PRINTER_NOT_SUPPORTED("Printer error", "Your terminal does not support on-device printing")
}
