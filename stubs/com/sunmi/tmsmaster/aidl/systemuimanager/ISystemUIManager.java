// Stand-in for the device-management (TMS) service: its system UI manager (the project only fetches and caches it).
package com.sunmi.tmsmaster.aidl.systemuimanager;

import android.os.IInterface;

public interface ISystemUIManager extends IInterface {
}
