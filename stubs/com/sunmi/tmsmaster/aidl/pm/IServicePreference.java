// Stand-in for the device-management (TMS) service: its service preferences (the project only fetches and caches it).
package com.sunmi.tmsmaster.aidl.pm;

import android.os.IInterface;

public interface IServicePreference extends IInterface {
}
