// Stand-in for the device-management (TMS) service: its host manager (the project only fetches and caches it).
package com.sunmi.tmsmaster.aidl.host;

import android.os.IInterface;

public interface IHostManager extends IInterface {
}
