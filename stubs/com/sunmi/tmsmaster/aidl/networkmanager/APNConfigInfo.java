// Stand-in for the device-management (TMS) service: an APN to add.
package com.sunmi.tmsmaster.aidl.networkmanager;

public class APNConfigInfo {
    public String name;
    public String apn;
}
