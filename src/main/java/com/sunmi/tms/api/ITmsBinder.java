/*
 * Declares the per-area manager proxies a client can get from the TMS device service, one getter
 * per manager. In APiBase, which implements it, every getter throws
 * TmsServiceDisconnectedException rather than return null while no connection exists.
 */
package com.sunmi.tms.api;

import com.sunmi.tms.exception.TmsServiceDisconnectedException;
import com.sunmi.tmsmaster.aidl.certificatemanager.ICertificateManager;
import com.sunmi.tmsmaster.aidl.deviceinfo.IDeviceInfo;
import com.sunmi.tmsmaster.aidl.devicemanager.IDeviceManager;
import com.sunmi.tmsmaster.aidl.devicerunninginfo.IDeviceRunningInfo;
import com.sunmi.tmsmaster.aidl.iot.IIotInfo;
import com.sunmi.tmsmaster.aidl.kioskmanager.IKioskManager;
import com.sunmi.tmsmaster.aidl.networkmanager.INetworkManager;
import com.sunmi.tmsmaster.aidl.pm.IPackageCTPA;
import com.sunmi.tmsmaster.aidl.pm.IServicePreference;
import com.sunmi.tmsmaster.aidl.settingsuimanager.ISettingsUIManager;
import com.sunmi.tmsmaster.aidl.softwaremanager.ISoftwareManager;
import com.sunmi.tmsmaster.aidl.systemmanager.ISystemManager;
import com.sunmi.tmsmaster.aidl.systemuimanager.ISystemUIManager;
import com.sunmi.tmsmaster.aidl.telephonemanager.ITelephoneManager;

// Binders that TMSService hands to the tmsClient
interface ITmsBinder {

    /**
     * The exception is checked, so each caller must handle or declare it; it is raised before the
     * first bind completes and after a disconnect.
     */
    ICertificateManager getCertificateManager() throws TmsServiceDisconnectedException;

    IDeviceInfo getDeviceInfo() throws TmsServiceDisconnectedException;

    IDeviceManager getDeviceManager() throws TmsServiceDisconnectedException;

    INetworkManager getNetworkManager() throws TmsServiceDisconnectedException;

    ISoftwareManager getSoftwareManager() throws TmsServiceDisconnectedException;

    IDeviceRunningInfo getDeviceRunningInfo() throws TmsServiceDisconnectedException;

    IKioskManager getKioskManager() throws TmsServiceDisconnectedException;

    IServicePreference getServicePreference() throws TmsServiceDisconnectedException;

    ISystemManager getSystemManager() throws TmsServiceDisconnectedException;

    ISystemUIManager getSystemUIManager() throws TmsServiceDisconnectedException;

    ITelephoneManager getTelephoneManager() throws TmsServiceDisconnectedException;

    IPackageCTPA getPackageCTPA() throws TmsServiceDisconnectedException;

    IIotInfo getIotInfo() throws TmsServiceDisconnectedException;

    /**
     * The host manager getter on APiBase has no counterpart here, so that proxy cannot be reached
     * through this type.
     */
    ISettingsUIManager getSettingsUIManager() throws TmsServiceDisconnectedException;
}
