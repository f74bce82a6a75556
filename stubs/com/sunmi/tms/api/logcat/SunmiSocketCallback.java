// Stand-in for the device-management (TMS) SDK: the listener of TmsLogcatApi's log socket.
package com.sunmi.tms.api.logcat;

import java.io.IOException;

public interface SunmiSocketCallback {
    void onConnectSuccess();

    void onConnectError(IOException e);

    void onConnectRetry();

    void onReceive(String line);

    void onReceiveError(IOException e);
}
