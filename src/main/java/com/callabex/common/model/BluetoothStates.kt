/*
 * Names every state a terminal link can report: adapter power, pairing, connection, discovery,
 * plus error, unsupported and unknown outcomes.
 */
package com.callabex.common.model

enum class BluetoothStates {
    Enabling,
    Enabled,
    Disabling,
    Disabled,
    Pairing,
    Paired,
    UnPairing,
    UnPaired,
    Connecting,
    Connected,
    Disconnecting,
    Disconnected,
    DiscoveryStarted,
    Discovering,
    DiscoveryFinished,
    UnRecognised,
    NotSupported,
    BluetoothError,
    UnKnown,
    ConnectionRequired
}
