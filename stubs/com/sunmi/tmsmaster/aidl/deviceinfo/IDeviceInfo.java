// Stand-in for the device-management (TMS) service: its device information (the project only fetches and caches it).
package com.sunmi.tmsmaster.aidl.deviceinfo;

import android.os.IInterface;

public interface IDeviceInfo extends IInterface {
}
