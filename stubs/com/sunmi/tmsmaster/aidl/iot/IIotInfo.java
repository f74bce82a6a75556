// Stand-in for the device-management (TMS) service: its IoT information (the project only fetches and caches it).
package com.sunmi.tmsmaster.aidl.iot;

import android.os.IInterface;

public interface IIotInfo extends IInterface {
}
