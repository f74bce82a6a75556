/*
 * Lists the stages a terminal and a transaction pass through, each tied to a Messages value. The
 * stages run from start-up and key and configuration loading, through card reading, authorization
 * and confirmation, to printing and session handling.
 * TransactionCallback.setCurrentTransactionState takes these values. The mapping only works one
 * way: several states share a Messages value, so a Messages value cannot be turned back into a
 * single state. Declaration order sets ordinal() and the order of values(), so inserting a state
 * in the middle shifts the ordinal of every later entry.
 */
package com.callabex.transactionstate.enums

import com.callabex.common.enums.Messages

enum class TransactionState(val messages: Messages) {

    INITIALIZING(messages = Messages.INITIALIZING),
    INITIALIZED(messages = Messages.INITIALIZED),
    /**
     * Shares Messages.INITIALIZED with INITIALIZED, so both states show the same message.
     */
    TERMINAL_SDK_INITIALIZED(messages = Messages.INITIALIZED),
    GETTING_TERMINAL_STATUS(messages = Messages.GETTING_TERMINAL_STATUS),
    GETTING_TEST_TMK(messages = Messages.GETTING_TEST_TMK),
    /**
     * Getting and injecting the test TMK both map to Messages.GETTING_TEST_TMK.
     */
    INJECTING_TEST_TMK(messages = Messages.GETTING_TEST_TMK),
    FAILED_INJECTING_TEST_TMK(messages = Messages.FAILED_INJECTING_TEST_TMK),
    GETTING_EMV_CONFIG(messages = Messages.GETTING_EMV_CONFIG),
    GETTING_FIRMWARE(messages = Messages.GETTING_FIRMWARE),
    APPLYING_EMV_CONFIG_STATUS(messages = Messages.APPLYING_EMV_CONFIG_STATUS),
    CONFIRM_FIRMWARE_STATUS(messages = Messages.CONFIRM_FIRMWARE_STATUS),
    TERMINAL_READY(messages = Messages.TERMINAL_READY),
    STARTED(messages = Messages.STARTED),
    ERROR(messages = Messages.ERROR),
    PRESENT_CARD(messages = Messages.PRESENT_CARD),
    CARD_PRESENTED(messages = Messages.CARD_PRESENTED),
    EMV_APP_SELECTION(messages = Messages.EMV_APP_SELECTION),
    EMV_APP_SELECTED(messages = Messages.EMV_APP_SELECTED),
    ENTER_PIN(messages = Messages.ENTER_PIN),
    CANCELLED(messages = Messages.CANCELLED),
    RKI_STARTED(messages = Messages.RKI_STARTED),
    FETCHING_RKI_DATA(messages = Messages.FETCHING_RKI_DATA),
    INJECTING_KEYS(messages = Messages.INJECTING_KEYS),
    RKI_SUCCESS(messages = Messages.RKI_SUCCESS),
    RKI_FAILURE(messages = Messages.RKI_FAILURE),
    FIRMWARE_FAILURE(messages = Messages.FIRMWARE_FAILURE),
    PROCESSING(messages = Messages.PROCESSING),
    AUTHORIZING(messages = Messages.AUTHORIZING),
    AUTHORIZING_RETRY(messages = Messages.AUTHORIZING_RETRY),
    AUTHORIZED(messages = Messages.AUTHORIZED),
    CONFIRMING(messages = Messages.CONFIRMING),
    CONFIRMATION_RETRY(messages = Messages.CONFIRMATION_RETRY),
    SENDING_REVERSAL(messages = Messages.SENDING_REVERSAL),
    CONFIRMED(messages = Messages.CONFIRMED),
    SIGNATURE_REQUESTED(messages = Messages.SIGNATURE_REQUESTED),
    DEVICE_INFO_FETCH_SUCCESS(messages = Messages.DEVICE_INFO_FETCH_SUCCESS),
    SUBMITTING_SIGNATURE(messages = Messages.SUBMITTING_SIGNATURE),
    SIGNATURE_SUBMITTED(messages = Messages.SIGNATURE_SUBMITTED),
    COMPLETED(messages = Messages.COMPLETED),
    APPROVED(messages = Messages.APPROVED),
    DECLINED(messages = Messages.DECLINED),
    PRINTING(messages = Messages.PRINTING),
    PRINT_COMPLETED(messages = Messages.PRINT_COMPLETED),
    PRINT_ERROR(messages = Messages.PRINT_ERROR),
    SCANNING_TERMINALS(messages = Messages.SCANNING_TERMINALS),
    SCANNING_END(messages = Messages.SCANNING_END),
    SESSION_CLOSED(messages = Messages.SESSION_CLOSED),
    VALIDATING(messages = Messages.VALIDATING),
    DEVICE_PAIRING(messages = Messages.DEVICE_PAIRING),
    SESSION_CREATION(messages = Messages.SESSION_CREATION),
    /**
     * Reuses Messages.SESSION_CREATION, the same message SESSION_CREATION carries.
     */
    FETCHING_TERMINAL_INFORMATION(messages = Messages.SESSION_CREATION),
    REMOVE_CARD(messages = Messages.REMOVE_CARD),
    PLEASE_ENTER_PIN_ON_DEVICE(messages = Messages.PLEASE_ENTER_PIN_ON_DEVICE),
    SEE_INSTRUCTIONS_ON_DEVICE(messages = Messages.SEE_INSTRUCTIONS_ON_DEVICE),
    /**
     * MOBILE_MONEY carries Messages.AUTHORIZING, the same as AUTHORIZING.
     */
    MOBILE_MONEY(messages = Messages.AUTHORIZING),
    /**
     * REVERSAL_FAILED maps to Messages.UNABLE_TO_COMPLETE instead of a message with its own name.
     */
    REVERSAL_FAILED(messages = Messages.UNABLE_TO_COMPLETE)
    ;
}
