/*
 * Catalogue of user-facing error messages. Each constant keeps a description that may be a
 * String.format template, and format fills it with arguments.
 */
package com.sysaza.intentApi.model.error

enum class IntentMessages(val description: String) {
    PAYMENT_APP_NOT_FOUND("Payment application is not installed"),
    PAYMENT_APP_DATA_NOT_FOUND("No data received via intent"),
    UNAUTHORIZED_ACTION("The requested intent request is not allowed to be processed"),
    USER_LOGIN_CANCELED("User login process cancelled"),
    TRANSACTION_LOOKUP_CANCELED("Transaction lookup process cancelled"),
    NO_DATA_RECEIVED_FROM_PAYMENT_APP("No data received from payment app"),
    TRANSACTION_CANCELED("The transaction has been cancelled"),
    MULTIPLE_PAYMENT_APPS_FOUND("More than one payment application found!"),
    CODE_APP_VERSION_NOT_COMPATIBLE("IntentLib version is not matched"),
    INPUT_INVALID_LIMIT("Please enter a valid integer limit"),
    INPUT_INVALID_AMOUNT("Please enter valid amount between 0 and 999999"),
    INPUT_INVALID_TRANSACTION_ID("Please provide a valid transaction uuid to perform a refund"),
    INPUT_INVALID_TRANSACTION_ID_VOID("Please provide a valid transaction uuid to perform a void"),
    UN_KNOWN("Some unknown error occurs"),
    INPUT_INVALID("Invalid input params"),
    INVALID_TRANSACTION_LOOKUP_PARAMETER("Invalid transaction lookup parameters provided"),
    INVALID_TERMINAL_DATE_TIME_ZONE("Invalid date and time settings. User is being redirected to android settings"),
    /**
     * The %s takes the mode, e.g. format("CASH") gives "Payment mode CASH not supported".
     */
    UNSUPPORTED_PAYMENT_MODE("Payment mode %s not supported"),
    TERMINAL_NOT_SETUP("Please get in touch with Acme Support to setup your terminal."),
    /**
     * The template is only %s, so format("Timeout") returns "Timeout" unchanged.
     */
    GENERAL_ERROR("%s"),
    ;

    /**
     * Runs String.format with the default locale. Templates without %s ignore extra arguments,
     * while a %s template called with no arguments throws MissingFormatArgumentException.
     */
    fun format(vararg args: Any?): String = String.format(description, *args)
}
