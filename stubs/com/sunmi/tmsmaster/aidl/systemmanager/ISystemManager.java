// Stand-in for the device-management (TMS) service: its system manager (the project only fetches and caches it).
package com.sunmi.tmsmaster.aidl.systemmanager;

import android.os.IInterface;

public interface ISystemManager extends IInterface {
}
