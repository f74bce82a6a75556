// Stand-in for the device-management (TMS) service: its telephone manager (the project only fetches and caches it).
package com.sunmi.tmsmaster.aidl.telephonemanager;

import android.os.IInterface;

public interface ITelephoneManager extends IInterface {
}
