// Stand-in for the device-management (TMS) service: its settings UI manager (the project only fetches and caches it).
package com.sunmi.tmsmaster.aidl.settingsuimanager;

import android.os.IInterface;

public interface ISettingsUIManager extends IInterface {
}
