// Stand-in for the device-management (TMS) service: its software manager (the project only fetches and caches it).
package com.sunmi.tmsmaster.aidl.softwaremanager;

import android.os.IInterface;

public interface ISoftwareManager extends IInterface {
}
