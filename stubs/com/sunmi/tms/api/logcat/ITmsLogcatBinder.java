// Stand-in for the device-management (TMS) SDK: what the logcat client hands out.
package com.sunmi.tms.api.logcat;

import com.sunmi.tms.exception.TmsServiceDisconnectedException;
import com.sunmi.tmsmaster.aidl.logcat.ILogcatService;

interface ITmsLogcatBinder {
    ILogcatService getLogcatService() throws TmsServiceDisconnectedException;
}
