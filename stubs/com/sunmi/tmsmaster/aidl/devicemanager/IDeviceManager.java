// Stand-in for the device-management (TMS) service: its device manager (the project only fetches and caches it).
package com.sunmi.tmsmaster.aidl.devicemanager;

import android.os.IInterface;

public interface IDeviceManager extends IInterface {
}
