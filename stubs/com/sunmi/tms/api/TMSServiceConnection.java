// Stand-in for the device-management (TMS) SDK: the connection listener that TMSApi reports to.
package com.sunmi.tms.api;

public interface TMSServiceConnection {
    void onServiceConnected();

    void onServiceDisconnected();
}
