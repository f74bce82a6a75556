// Stand-in for the device-management (TMS) service: its device running information (the project only fetches and caches it).
package com.sunmi.tmsmaster.aidl.devicerunninginfo;

import android.os.IInterface;

public interface IDeviceRunningInfo extends IInterface {
}
