package com.callabex.terminalstate.enums

/**
 * Bluetooth connected device status
 */
enum class BluetoothBondState {
    /**
     * Declaration order fixes each ordinal; reordering changes ordinal-based comparisons.
     */
    Fresh,
    Paired,
    LastConnected,
    NotFound,
}
