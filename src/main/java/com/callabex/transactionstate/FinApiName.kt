/*
 * Catalogues the backend calls as enum entries, each pairing a request path, a two-digit code and
 * an HTTP verb. The path alone does not identify an entry, since several paths recur under
 * different verbs, as "/reports/end-of-day" does for GetEodList (GET) and PostEodReport (POST).
 * Paths keep literal "*" segments and are stored as written, some with a leading slash and some
 * without, so anything that builds a URL from apiName meets both forms.
 */
package com.callabex.transactionstate

enum class FinApiName(val apiName: String, val apiCode: String, val method: String) {
    Ping("/ping", "01", "GET"),
    UploadFile("/upload-file", "02", "POST"),
    LoginTerminalPost("/login/terminal", "03", "POST"),
    LoginUserPost("/login/user", "04", "POST"),
    Receipts("/receipts", "05", "POST"),
    Transactions("/transactions", "06", "GET"),
    GetEodList("/reports/end-of-day", "07", "GET"),
    PrintEodList("/reports/end-of-day/*", "08", "GET"),
    PostEodReport("/reports/end-of-day", "09", "POST"),
    TransactionQrCode("/transactions/*", "10", "GET"),
    GetTransaction("/v/1/transactions", "11", "GET"),
    Settings("/settings", "12", "GET"),
    TransactionsRegister("/transactions/register", "13", "POST"),
    ConfirmTransaction("/transactions/*/status", "14", "PATCH"),
    AppRefreshToken("login", "15", "PATCH"),
    LoginUserDelete("login/user", "16", "DELETE"),
    LoginTerminalDelete("/login/terminal", "17", "DELETE"),
    CompleteTransaction("completetransaction", "18", "GET"),
    QrRegister("qrRegister", "19", "POST"),
    Logs("v/1/logs", "20", "POST"),
    Status("v/1/tms/status/*", "21", "POST"),
    Config("v/1/tms/config/*", "22", "GET"),
    Firmware("v/1/tms/firmware/*", "23", "GET"),
    FirmwareConfirm("v/1/tms/firmware/confirm/*", "24", "PUT"),
    ConfigConfirm("v/1/tms/config/confirm/*/*", "25", "PUT"),
    RKI("v/1/tms/rki/*", "26", "POST"),
    RKIConfirm("v/1/tms/rki/*/confirm", "27", "POST"),
    PostTransactions("v/1/transactions", "28", "POST"),
    /**
     * Shares "/transactions" with Transactions and differs from it only by verb, POST against GET.
     */
    MomoRequest("/transactions", "29", "POST"),
    /**
     * The apiCode values are unique but not contiguous: 29 is followed by 31, so no entry has code
     * 30.
     */
    MomoStatusRequest("/transactions/*/status", "31", "GET"),
    TransactionConfirm("v/1/transactions/*/confirm", "32", "POST"),
    SignatureRequest("v/1/transactions/*/sign", "33", "POST"),
    ReverseTransWithTransId("v/1/transactions/*/reverse", "34", "POST"),
    ReverseTrans("v/1/transactions/reverse", "35", "POST"),
    VoidTans("v/1/transactions/*/void", "36", "POST"),
    RefundTrans("v/1/transactions/*/refund", "37", "POST"),
    TestTmk("/v/1/tms/tmk/test-tmk", "38", "GET"),
    ExiTerminalLogin("v/1/terminal-login", "39", "POST"),

    /**
     * DefaultCode stands apart from the rest: its path "DD" and method "N" are neither a route nor
     * an HTTP verb, and its code 80 lies outside the run from 01 to 39.
     */
    DefaultCode("DD", "80", "N")
}
