/*
 * Holds client-side proxies for the remote TMS device service and its managers. They are filled in
 * when a binding hands over an IBinder and cleared again on disconnect. buildBinders wraps the
 * binder as an IDeviceService and asks it for each manager proxy, and resetBinders nulls them all.
 * Every getter returns its stored proxy or throws TmsServiceDisconnectedException while that proxy
 * is null, so a missing connection shows up as an exception, never as null. An optional
 * TMSServiceConnection listener hears of connect and disconnect events, and logging depends on a
 * volatile flag that is off by default.
 */
package com.sunmi.tms.api;

import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import com.sunmi.tms.exception.TmsServiceDisconnectedException;
import com.sunmi.tmsmaster.aidl.IDeviceService;
import com.sunmi.tmsmaster.aidl.certificatemanager.ICertificateManager;
import com.sunmi.tmsmaster.aidl.deviceinfo.IDeviceInfo;
import com.sunmi.tmsmaster.aidl.devicemanager.IDeviceManager;
import com.sunmi.tmsmaster.aidl.devicerunninginfo.IDeviceRunningInfo;
import com.sunmi.tmsmaster.aidl.host.IHostManager;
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

/**
 * Package-private base whose protected hooks TMSApi calls in a fixed order: buildBinders then
 * onTmsServiceConnected when a binding arrives, and onTmsServiceDisconnected then resetBinders
 * when it is lost.
 */
class APiBase implements ITmsBinder {
    private static final String TAG = "TMSApi > ";
    private IDeviceService iDeviceService;
    private ICertificateManager iCertificateManager;
    private IDeviceInfo iDeviceInfo;
    private IDeviceManager iDeviceManager;
    private INetworkManager iNetworkManager;
    private ISoftwareManager iSoftwareManager;
    private IDeviceRunningInfo iDeviceRunningInfo;
    private IKioskManager iKioskManager;
    private IServicePreference iServicePreference;
    private ISystemManager iSystemManager;
    private ISystemUIManager iSystemUIManager;
    private ITelephoneManager iTelephoneManager;
    private IPackageCTPA iPackageCTPA;
    private IIotInfo iIotInfo;
    private IHostManager hostManager;
    private ISettingsUIManager iSettingsUIManager;
    /**
     * When null, the two notify methods below drop events silently; protected so TMSApi can clear
     * it on disconnect.
     */
    protected TMSServiceConnection tmsServiceConnection = null;
    /**
     * Volatile so a change made on one thread is seen by log and logError on any other; nothing is
     * logged until setLoggable(true).
     */
    private volatile boolean loggable = false;

    protected void setTMSServiceConnection(TMSServiceConnection connection) {
        this.tmsServiceConnection = connection;
    }

    protected void onTmsServiceDisconnected() {
        if (tmsServiceConnection != null) tmsServiceConnection.onServiceDisconnected();
    }

    protected void onTmsServiceConnected() {
        if (tmsServiceConnection != null) tmsServiceConnection.onServiceConnected();
    }

    //tmsClient get TMSService's Binders
    protected void buildBinders(IBinder iBinder) {
        // asInterface wraps the remote binder in a proxy, or returns the local object when the
        // service runs in the same process.
        iDeviceService = IDeviceService.Stub.asInterface(iBinder);
        // Each manager is fetched by its own remote call, in this order. If one call throws, the
        // rest are skipped: fields already set keep their proxies, later fields keep their old
        // value (null after resetBinders), and their getters throw.
        try {
            iCertificateManager = iDeviceService.getCertificateManagerBinder();
            iDeviceInfo = iDeviceService.getDeviceInfoBinder();
            iDeviceManager = iDeviceService.getDeviceManagerBinder();
            iNetworkManager = iDeviceService.getNetworkManagerBinder();
            iSoftwareManager = iDeviceService.getSoftwareManagerBinder();
            iDeviceRunningInfo = iDeviceService.getDeviceRunningInfoBinder();
            iKioskManager = iDeviceService.getKioskManagerBinder();
            iServicePreference = iDeviceService.getPreference();
            iSystemManager = iDeviceService.getSystemManagerBinder();
            iSystemUIManager = iDeviceService.getSystemUIManagerBinder();
            iTelephoneManager = iDeviceService.getTelephoneManager();
            iPackageCTPA = iDeviceService.getAllPackageInfo();
            iIotInfo = iDeviceService.getIotInfoBinder();
            hostManager = iDeviceService.getHostManager();
            iSettingsUIManager = iDeviceService.getSettingsUIManagerBinder();
        } catch (Exception e) {
            logError(e);
        }
    }

    //clear TMSService's Binders
    protected void resetBinders() {
        iDeviceService = null;
        iDeviceInfo = null;
        iDeviceManager = null;
        iNetworkManager = null;
        iCertificateManager = null;
        iSoftwareManager = null;
        iDeviceRunningInfo = null;
        iKioskManager = null;
        iServicePreference = null;
        iSystemManager = null;
        iSystemUIManager = null;
        iTelephoneManager = null;
        iPackageCTPA = null;
        iIotInfo = null;
        hostManager = null;
        iSettingsUIManager = null;
        log("resetBinders finish");
    }

    public boolean isLoggable() {
        return loggable;
    }

    public void setLoggable(boolean loggable) {
        this.loggable = loggable;
        // Logged after the flag changes, so this message appears only when logging is switched on;
        // switching it off is silent.
        log("set loggable " + loggable);
    }

    protected void log(String log) {
        if (!loggable) return;
        Log.d(TAG, log);
    }

    /**
     * Exceptions swallowed by buildBinders end up here, so with logging off they leave no trace.
     */
    protected void logError(Exception e) {
        if (!loggable) return;
        Log.e(TAG, "tms api error", e);
    }

    @Override
    public ICertificateManager getCertificateManager() throws TmsServiceDisconnectedException {
        // Every getter below follows this pattern. The field is null if buildBinders has not run,
        // stopped before this field, or was undone by resetBinders; for example, after a
        // disconnect getDeviceInfo throws instead of returning null.
        checkTmsServiceDisconnectedException(iCertificateManager);
        return iCertificateManager;
    }

    @Override
    public IDeviceInfo getDeviceInfo() throws TmsServiceDisconnectedException {
        checkTmsServiceDisconnectedException(iDeviceInfo);
        return iDeviceInfo;
    }

    @Override
    public IDeviceManager getDeviceManager() throws TmsServiceDisconnectedException {
        checkTmsServiceDisconnectedException(iDeviceManager);
        return iDeviceManager;
    }

    @Override
    public INetworkManager getNetworkManager() throws TmsServiceDisconnectedException {
        checkTmsServiceDisconnectedException(iNetworkManager);
        return iNetworkManager;
    }

    @Override
    public ISoftwareManager getSoftwareManager() throws TmsServiceDisconnectedException {
        checkTmsServiceDisconnectedException(iSoftwareManager);
        return iSoftwareManager;
    }

    @Override
    public IDeviceRunningInfo getDeviceRunningInfo() throws TmsServiceDisconnectedException {
        checkTmsServiceDisconnectedException(iDeviceRunningInfo);
        return iDeviceRunningInfo;
    }

    @Override
    public IKioskManager getKioskManager() throws TmsServiceDisconnectedException {
        checkTmsServiceDisconnectedException(iKioskManager);
        return iKioskManager;
    }

    @Override
    public IServicePreference getServicePreference() throws TmsServiceDisconnectedException {
        checkTmsServiceDisconnectedException(iServicePreference);
        return iServicePreference;
    }

    @Override
    public ISystemManager getSystemManager() throws TmsServiceDisconnectedException {
        checkTmsServiceDisconnectedException(iSystemManager);
        return iSystemManager;
    }

    @Override
    public ISystemUIManager getSystemUIManager() throws TmsServiceDisconnectedException {
        checkTmsServiceDisconnectedException(iSystemUIManager);
        return iSystemUIManager;
    }

    @Override
    public ITelephoneManager getTelephoneManager() throws TmsServiceDisconnectedException {
        checkTmsServiceDisconnectedException(iTelephoneManager);
        return iTelephoneManager;
    }

    @Override
    public IPackageCTPA getPackageCTPA() throws TmsServiceDisconnectedException {
        checkTmsServiceDisconnectedException(iPackageCTPA);
        return iPackageCTPA;
    }

    @Override
    public IIotInfo getIotInfo() throws TmsServiceDisconnectedException {
        checkTmsServiceDisconnectedException(iIotInfo);
        return iIotInfo;
    }

    @Override
    public ISettingsUIManager getSettingsUIManager() throws TmsServiceDisconnectedException {
        checkTmsServiceDisconnectedException(iSettingsUIManager);
        return iSettingsUIManager;
    }

    /**
     * Not declared in ITmsBinder, so code typed against that interface cannot reach this proxy; it
     * is reachable through TMSApi.
     */
    public IHostManager getHostManager() throws TmsServiceDisconnectedException {
        checkTmsServiceDisconnectedException(hostManager);
        return hostManager;
    }

    /**
     * Checks only for null, not whether the remote process is alive, so a proxy is still returned
     * until resetBinders runs after the disconnect callback.
     */
    private void checkTmsServiceDisconnectedException(IInterface object) throws TmsServiceDisconnectedException {
        if (object == null) {
            throw new TmsServiceDisconnectedException("TMSService is Disconnected ... ");
        }
    }
}
