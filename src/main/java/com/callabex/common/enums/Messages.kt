/*
 * Holds every text the terminal shows or reports, with each constant carrying one fixed
 * description string. Entries are grouped by purpose: failures, card prompts, network and server
 * errors, progress states, Bluetooth pairing, reversal reason codes and device prompts. Some
 * constants build their text from earlier constants, which works because enum entries are
 * constructed in declaration order. Many constants share identical text, so a description string
 * alone cannot show which constant produced it.
 */
package com.callabex.common.enums

import android.os.Build

// user-facing and status message texts
@Suppress("LongMethod")
enum class Messages(val description: String) {

    /**
     * From EXCEPTION_ERROR through SUBMIT_FAILURE_RESPONSE, every entry except
     * NO_SMART_CARD_IN_SLOT carries the same restart-transaction sentence, so only the constant
     * itself tells those failures apart.
     */
    UNABLE_TO_START_TRANSACTION("Could not start transaction, please retry."),
    UNABLE_TO_INITIALIZE("The terminal failed to start, please contact support."),
    FAILED_TO_ENCRYPT_CARD_DATA("Failed to encrypt data. Please update your terminal with latest security"),
    FAILED_TO_RKI("Failed to update encryption, please retry."),
    EXCEPTION_ERROR("An error occurred processing transaction, Please restart transaction"),
    EMV_COMMAND_FAIL("An error occurred processing transaction, Please restart transaction"),
    EMV_NOT_ALLOWED("An error occurred processing transaction, Please restart transaction"),
    EMV_NOT_ACCEPTED("An error occurred processing transaction, Please restart transaction"),
    EMV_APP_EMPTY("An error occurred processing transaction, Please restart transaction"),
    EMV_APP_BLOCKED("An error occurred processing transaction, Please restart transaction"),
    EMV_OTHER_ERROR("An error occurred processing transaction, Please restart transaction"),
    NO_SMART_CARD_IN_SLOT("Card has been removed and transaction cancelled"),
    INVALID_CARD_NO_MSR_ALLOWED("An error occurred processing transaction, Please restart transaction"),
    UNSUPPORTED_CARD_MSR_ALLOWED("An error occurred processing transaction, Please restart transaction"),
    SUBMIT_FAILURE_RESPONSE("An error occurred processing transaction, Please restart transaction"),
    EMV_CARD_BLOCKED("Your card has been blocked. Please use another card."),
    EMV_MULTI_CONTACTLESS("Multiple contactless cards detected, Please use another card!"),
    /**
     * EMV_OTHER_INTERFACE, EMV_OTHER_ICC_INTERFACE and EMV_FALLBACK share one text, and
     * EMV_TERMINATED and EMV_FAILED below share another.
     */
    EMV_OTHER_INTERFACE("Could not read card, Please try another interface!"),
    EMV_OTHER_ICC_INTERFACE("Could not read card, Please try another interface!"),
    EMV_FALLBACK("Could not read card, Please try another interface!"),
    EMV_SEE_PHONE("Please see phone for more information"),
    BAD_SWIPE("BAD SWIPE, Please try again!"),
    EMV_CARD_DECLINED("Your transaction has been declined"),
    EMV_CANCEL("The transaction has been cancelled"),
    EMV_TIMEOUT("The transaction has timed out, please try again"),
    EMV_TERMINATED("Please use a different card"),
    EMV_FAILED("Please use a different card"),
    CONNECT_PED("Please connect PED"),
    ATTACH_PED_MSG("Attach PED device via USB"),
    BLUETOOTH_DEVICE_DISCONNECTED("Bluetooth device Disconnected"),
    UPLOAD_FILE_ERROR("Unable to find files for configuration uploading"),
    SWIPE_CALL_BACK_ERROR("Error in transaction after swipe call back"),
    UNKNOWN_ERROR("Unknown error"),
    BLUETOOTH_DEVICE_CONNECTION_FAILURE("Bluetooth device Connection attempt failure"),
    BLUETOOTH_CONNECTION_ATTEMPT_FAIL("Bluetooth device failure"),
    BLUETOOTH_CONNECTION_SUCCESS("Bluetooth connected successfully"),
    /**
     * Unlike most entries, this text names a method call rather than giving the user an
     * instruction.
     */
    BLUETOOTH_DEVICE_NOT_FOUND("There is no default device, call setSelectedBluetoothDevice"),
    PERIPHERAL_ERROR("Peripheral Error"),
    BATTERY_LEVEL_ERROR("Battery level check: Error"),
    DELETE_LOG_ERROR("Delete Log: Error"),
    GET_TIME_ERROR("Get Time: Error"),
    GET_SOFTWARE_INFO_ERROR("Get Software Info: Error"),
    GET_PED_CONFIG_ERROR("Get PED config: Error"),
    /**
     * Ends in a colon and a space, so any text concatenated after it follows on the same line;
     * NO_DEVICE_FOUND_WITH_ADDRESS and DEVICE_DISCONNECT_REQUESTED also end with a trailing
     * separator.
     */
    SHOW_MSG_DEVICE_DISPLAY_ERROR("Error! Unable to show text on device: "),
    DEVICE_STATUS_CHANGED("Device status change"),
    INVALID_AMOUNT("Invalid amount entered. Please enter a valid amount"),
    TRANSACTION_ABORTED("The transaction has been aborted successfully"),
    TRANSACTION_ABORTED_FAILURE("Failed to abort transaction"),
    // card presentation statuses
    CHIP_CARD("Please insert card"),
    TAP_CARD("Please tap card"),
    MAG_CARD("Please swipe card"),
    MAG_CHIP_CARD("Please insert or swipe card"),
    CHIP_TAP_CARD("Please tap or insert card"),
    MAG_TAP_CARD("Please tap or swipe card"),
    /**
     * Despite its name, CONTACTLESS asks for tap, insert or swipe. RestartActions maps RESTART,
     * BAD_TAP and NONE to it, while the six prompts above cover each single method and each pair
     * of methods.
     */
    CONTACTLESS("Please tap, insert or swipe card"),
    CARD_INSERT_COMPATIBLE_ERROR("Insert card failure. This card is not compatible"),
    CARD_NOT_COMPATIBLE("This card is not compatible"),
    CARD_REMOVED("Transaction cancelled"),
    SWIPE_ERROR("Swipe error. Please try again or try a different method"),
    PLEASE_TRY_AGAIN("Please try again"),
    SWIPE_TRANSACTION_EXCEPTION("Swipe error. Please try again or try a different method"),
    DEVICE_INFO_TIME_ERROR("Device date/time is incorrect / Unable to fetch device date/time"),
    DEVICE_INFO_ERROR("Unable to fetch device information"),
    DEVICE_CONNECTION_ERROR("Unable to connect to device"),
    DEVICE_INFO_P2P_ERROR("Device P2P error"),
    DEVICE_INFO_PDE_ERROR("Device PDE configuration error"),
    DEVICE_INFO_SOFTWARE_ERROR("Device software info error"),
    DEVICE_INFO_BATTERY_ERROR("Device battery info error"),
    CLIENT_CHANGED_ERROR_MESSAGE_SWIPE("MiuraManager's MpiClient has changed since this MagSwipeTransactionAsync's construction"),
    CLIENT_CHANGED_ERROR_MESSAGE_EMV("MiuraManager's MpiClient has changed since this EmvTransactionAsync's construction"),
    UN_RECOGNISED_STATE("Unrecognised state"),
    /**
     * All four Bluetooth state texts end with a trailing space, so appended detail needs no extra
     * separator.
     */
    BLUETOOTH_NOT_ENABLED("Bluetooth not enabled "),
    BLUETOOTH_ALREADY_ENABLED("Bluetooth already enabled "),
    BLUETOOTH_ALREADY_DISABLED("Bluetooth already disabled "),
    BLUETOOTH_NOT_SUPPORTED("Device doesn't support bluetooth "),
    NO_DEVICE_FOUND_WITH_ADDRESS("No device found with this address: "),
    DEVICE_PAIRING_FAILED("Device pairing failed"),
    DEVICE_UNPAIRING_FAILED("Device unpairing failed"),
    CANCEL_DEVICE_PAIRING_FAILED("Cancel pairing for Device failed"),

    /**
     * SERVER_ERROR and SESSION_EXPIRED share this text, including the double space after the first
     * sentence.
     */
    SERVER_ERROR("An error has occurred.  Please call support should the issue continue"),
    SERVER_ERROR_404("We are unable to process the transaction.\n Please try again."),
    SESSION_EXPIRED("An error has occurred.  Please call support should the issue continue"),
    /**
     * The three NETWORK_ERROR_n parts are usable on their own and are also joined into
     * NETWORK_ERROR. Part 1 ends in a newline, part 2 ends in a comma and part 3 begins with a
     * space, so the join needs no added separators.
     */
    NETWORK_ERROR_1("We are unable to connect to our servers at this time\n"),
    NETWORK_ERROR_2("Please confirm that you have mobile data available,"),
    NETWORK_ERROR_3(" or\nthat your terminal is connected to your Wifi"),

    /**
     * Reading the three descriptions here works only because those entries are declared, and so
     * constructed, earlier. The result is "We are unable to connect to our servers at this
     * time\nPlease confirm that you have mobile data available, or\nthat your terminal is
     * connected to your Wifi".
     */
    NETWORK_ERROR(NETWORK_ERROR_1.description + NETWORK_ERROR_2.description + NETWORK_ERROR_3.description),
    FAILED_TO_PARSE_APRC("Failed to read APRC"),
    NO_TMK_AVAILABLE("No terminal keys found, please contact support"),
    INCORRECT_PIN("Incorrect PIN entered."),

    INITIALIZING("Initializing...\nPlease wait"),
    INITIALIZED("Processing"),

    GETTING_TERMINAL_STATUS("Status check started"),
    TERMINAL_READY("Terminal ready"),

    GETTING_EMV_CONFIG("Retrieving config"),
    APPLYING_EMV_CONFIG_STATUS("Applying config"),
    EMV_CONFIG_FAILURE("Config update failed, Please contact support!"),

    GETTING_FIRMWARE("Retrieving Firmware"),
    CONFIRM_FIRMWARE_STATUS("Installing Firmware"),
    FIRMWARE_FAILURE("Firmware update failed, Please contact support!"),

    SESSION_CLOSED("Session Closed, restart application"),

    /**
     * STARTED, PRESENT_CARD, CARD_PRESENTED, the app selection states, ENTER_PIN and the signature
     * states all show the bare text Processing, so the screen does not change as the transaction
     * moves between them.
     */
    STARTED("Processing"),
    ERROR("Error"),
    PRESENT_CARD("Processing"),
    CARD_PRESENTED("Processing"),

    EMV_APP_SELECTION("Processing"),
    EMV_APP_SELECTED("Processing"),
    ENTER_PIN("Processing"),
    CANCELLED("Transaction cancelled"),

    GETTING_TEST_TMK("Getting Test Keys"),
    FAILED_INJECTING_TEST_TMK("Failed to inject required information"),

    RKI_STARTED("Starting remote key update"),
    FETCHING_RKI_DATA("Retrieving remote keys"),
    INJECTING_KEYS("Applying remote keys"),
    RKI_SUCCESS("Remote key update successful"),
    RKI_FAILURE("Remote key update failed, Please contact support!"),

    PROCESSING("Processing"),
    AUTHORIZING("Authorising your transaction"),

    /**
     * Builds on AUTHORIZING's text, giving "Authorising your transaction", a blank line, the
     * network-delay note, another blank line and the retry notice. AUTHORIZING must stay declared
     * above this entry.
     */
    AUTHORIZING_RETRY(AUTHORIZING.description + "\n\nWe are experiencing network delays\n\nRetrying your transaction"),
    AUTHORIZED("Waiting for final confirmation"),

    CONFIRMING("Confirming your transaction"),
    /**
     * Built from CONFIRMING in the same way, so CONFIRMING must also stay declared above it.
     */
    CONFIRMATION_RETRY(CONFIRMING.description + "\n\nWe are experiencing network delays\n\nRetrying your transaction"),
    SENDING_REVERSAL("Your transaction failed, reversing transaction"),
    CONFIRMED("Your transaction has been confirmed"),
    SIGNATURE_REQUESTED("Processing"),
    SUBMITTING_SIGNATURE("Submitting signature... please wait"),
    SIGNATURE_SUBMITTED("Processing"),
    COMPLETED("Transaction completed"),

    APPROVED("Transaction authorised. Finalizing output"),
    DECLINED("Transaction declined. Finalizing output"),

    DEVICE_INFO_FETCH_SUCCESS("Getting terminal information"),

    PRINTING("Printing.. please wait"),
    PRINT_COMPLETED("Processing"),
    /**
     * PRINT_ERROR shows the same Processing text as PRINT_COMPLETED, so a print failure produces
     * no distinct message.
     */
    PRINT_ERROR("Processing"),

    CRASH_ERROR("An unknown error has occurred. \n\nPlease close the application and start again."),
    /**
     * Build.MANUFACTURER is read once, when the enum class is initialized, so this text stays
     * fixed for the life of the process.
     */
    UNSUPPORTED_TERMINAL("Terminal manufacturer ${Build.MANUFACTURER} not supported. \n\nPlease contact support"),

    DEVICE_PAIRED("Device paired"),
    DEVICE_UN_PAIRED("Bluetooth device is unPaired"),
    DEVICE_PAIRING("Device pairing in progress please see device.."),
    DEVICE_CONNECTED("Device connected"),
    DEVICE_DISCONNECT_REQUESTED("Disconnect requested for device "),

    VALIDATING("Validating bluetooth"),
    SESSION_CREATION("Creating terminal session"),
    FETCH_TERMINAL_INFO("Fetching connected terminal information"),
    DEVICE_PAIRING_IN_PROGRESS("Device pairing in progress"),
    SCANNING_TERMINALS("Finding terminals"),
    SCANNING_END("Terminals scanning finished"),

    PIN_PAD_CONFIRM("Confirm"),
    PIN_PAD_INPUT("Input PIN"),
    PIN_PAD_OFFLINE_INPUT("Input Offline PIN"),
    /**
     * Contains a %d placeholder and must be formatted with an integer before display. For example,
     * String.format(description, 2) gives "Offline PIN is wrong, remaining 2 times"; shown
     * unformatted, the literal %d appears.
     */
    PIN_PAD_INVALID_OFFLINE_PIN("Offline PIN is wrong, remaining %d times"),

    MOMO_TRANS_ERROR("We could not process your payment. The mobile number you provided and network provider you selected does not match."),

    // Reversal Reasons
    CARD_DECLINED("card_declined"),
    /**
     * From CARD_DECLINED through TOO_LATE_RESPONSE the descriptions are lowercase snake-case
     * codes, not display text. ReversalReasons wraps each one, so changing a code here changes
     * what that enum carries.
     */
    CUSTOMER_CANCEL("customer_cancel"),
    MALFUNCTION("malfunction"),
    SUSPECTED_FRAUD("suspected_fraud"),
    TIMEOUT("timeout"),
    UNABLE_TO_COMPLETE("unable_to_complete"),
    UNABLE_TO_SEND("unable_to_send"),
    SECURITY_ERROR("security_error"),
    OFFLINE_DECLINED("offline_declined"),
    ONLINE_DECLINED("online_declined"),
    PARTIAL("partial"),
    TOO_LATE_RESPONSE("too_late_response"),

    // SDK messages
    REMOVE_CARD("Please remove card"),
    DEVICE_BUSY("Device busy"),
    SEE_INSTRUCTIONS_ON_DEVICE("See instructions on device"),
    PLEASE_ENTER_PIN_ON_DEVICE("Enter pin on device"),
    ISSUER_TERMINAL_DATA_MISSING("Issuer terminal data is empty"),

    /**
     * These two descriptions embed HTML tags and escaped quotes, so they read correctly only
     * through an HTML-aware renderer; as plain text the tags appear literally.
     */
    INCORRECT_DATE_TIME_TIME_ZONE_INSTRUCTION("Update the \"<b>Date & time</b>\" settings on your terminal to:"),
    /**
     * Joined from two literals; the leading <br> starts its content on a new line when rendered.
     */
    INCORRECT_DATE_TIME_TIME_ZONE_INSTRUCTION_MORE("<br><b>\"Use network-provided time\"</b>" + "<br>by following the steps below after clicking <b>\"Open settings\"</b>"),

    API_ERROR("")
}
