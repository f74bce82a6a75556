// Stand-in for the device-management (TMS) service: its kiosk manager (the project only fetches and caches it).
package com.sunmi.tmsmaster.aidl.kioskmanager;

import android.os.IInterface;

public interface IKioskManager extends IInterface {
}
