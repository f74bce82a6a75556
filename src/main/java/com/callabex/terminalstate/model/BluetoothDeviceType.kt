package com.callabex.terminalstate.model

enum class BluetoothDeviceType(val deviceTypeName: String) {

    NONE("-"),
    MIURA("Miura"),
    MPOS("MPOS");

    companion object {
        fun getByDeviceTypeByName(deviceName: String): BluetoothDeviceType? {
            // Entries are tried in declaration order; NONE is skipped so it never matches a
            // device name.
            return values().find { it != NONE && deviceName.contains(it.deviceTypeName, ignoreCase = true) }
        }

        fun isSupportedDevice(bluetoothDeviceName: String?): Boolean {
            // A null name gives false; otherwise this runs the same case-insensitive substring
            // test.
            return values().find { it != NONE && bluetoothDeviceName != null && bluetoothDeviceName.contains(it.deviceTypeName, ignoreCase = true)} != null
        }
    }
}
