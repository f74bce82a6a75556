// Stand-in for the device-management (TMS) service: its package information (the project only fetches and caches it).
package com.sunmi.tmsmaster.aidl.pm;

import android.os.IInterface;

public interface IPackageCTPA extends IInterface {
}
