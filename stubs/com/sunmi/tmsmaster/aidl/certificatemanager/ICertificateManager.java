// Stand-in for the device-management (TMS) service: its certificate manager (the project only fetches and caches it).
package com.sunmi.tmsmaster.aidl.certificatemanager;

import android.os.IInterface;

public interface ICertificateManager extends IInterface {
}
