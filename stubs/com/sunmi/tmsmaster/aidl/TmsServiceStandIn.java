// Stand-in for the device-management (TMS) service app: the binder it returns on bind, answering the calls the project makes (an in-memory APN table).
package com.sunmi.tmsmaster.aidl;

import android.os.Binder;
import android.os.IBinder;

import com.sunmi.tmsmaster.aidl.certificatemanager.ICertificateManager;
import com.sunmi.tmsmaster.aidl.deviceinfo.IDeviceInfo;
import com.sunmi.tmsmaster.aidl.devicemanager.IDeviceManager;
import com.sunmi.tmsmaster.aidl.devicerunninginfo.IDeviceRunningInfo;
import com.sunmi.tmsmaster.aidl.host.IHostManager;
import com.sunmi.tmsmaster.aidl.iot.IIotInfo;
import com.sunmi.tmsmaster.aidl.kioskmanager.IKioskManager;
import com.sunmi.tmsmaster.aidl.networkmanager.APNConfigInfo;
import com.sunmi.tmsmaster.aidl.networkmanager.INetworkManager;
import com.sunmi.tmsmaster.aidl.pm.IPackageCTPA;
import com.sunmi.tmsmaster.aidl.pm.IServicePreference;
import com.sunmi.tmsmaster.aidl.settingsuimanager.ISettingsUIManager;
import com.sunmi.tmsmaster.aidl.softwaremanager.ISoftwareManager;
import com.sunmi.tmsmaster.aidl.systemmanager.ISystemManager;
import com.sunmi.tmsmaster.aidl.systemuimanager.ISystemUIManager;
import com.sunmi.tmsmaster.aidl.telephonemanager.ITelephoneManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Hand an instance to whatever answers bindService for action "com.sunmi.tms_service" of package
 * "com.sunmi.tmservice" (under Robolectric, ShadowApplication.setComponentNameAndServiceForBindServiceForIntent).
 * Only the network manager is served; the other managers are null (the project only caches them).
 * APN table: one row {_id 1, name "Internet", apn "internet"}, the current one, until the app adds more.
 */
public class TmsServiceStandIn extends IDeviceService.Stub {
    private final NetworkManager networkManager = new NetworkManager();

    @Override public ICertificateManager getCertificateManagerBinder() { return null; }
    @Override public IDeviceInfo getDeviceInfoBinder() { return null; }
    @Override public IDeviceManager getDeviceManagerBinder() { return null; }
    @Override public INetworkManager getNetworkManagerBinder() { return networkManager; }
    @Override public ISoftwareManager getSoftwareManagerBinder() { return null; }
    @Override public IDeviceRunningInfo getDeviceRunningInfoBinder() { return null; }
    @Override public IKioskManager getKioskManagerBinder() { return null; }
    @Override public IServicePreference getPreference() { return null; }
    @Override public ISystemManager getSystemManagerBinder() { return null; }
    @Override public ISystemUIManager getSystemUIManagerBinder() { return null; }
    @Override public ITelephoneManager getTelephoneManager() { return null; }
    @Override public IPackageCTPA getAllPackageInfo() { return null; }
    @Override public IIotInfo getIotInfoBinder() { return null; }
    @Override public IHostManager getHostManager() { return null; }
    @Override public ISettingsUIManager getSettingsUIManagerBinder() { return null; }

    private static final class NetworkManager extends Binder implements INetworkManager {
        private final List<String[]> apns = new ArrayList<>(); // {_id, name, apn}
        private int current = 1;

        NetworkManager() {
            apns.add(new String[]{"1", "Internet", "internet"});
        }

        @Override public IBinder asBinder() { return this; }
        @Override public int getDefaultDataSlotIndex() { return 0; }
        @Override public void enableMobileNetwork(int slotIndex, boolean enable) { }
        @Override public void enableMobileData(boolean enable) { }
        @Override public void setSimcardDataEnabled(int slotIndex, boolean enable) { }

        @Override
        public synchronized String getCurrentAPN(int slotIndex) {
            for (String[] row : apns) if (row[0].equals(String.valueOf(current))) return row[2];
            return null;
        }

        @Override
        public synchronized boolean checkAPN(String name) {
            for (String[] row : apns) if (row[1].equals(name) || row[2].equals(name)) return true;
            return false;
        }

        @Override
        public synchronized void setAPN(int id) {
            current = id;
        }

        @Override
        public synchronized void addAPN(APNConfigInfo config) {
            if (config == null) return;
            apns.add(new String[]{String.valueOf(apns.size() + 1), config.name, config.apn});
        }

        /** Understands selections like "name=? OR apn=?" (AND when there is no OR). */
        @Override
        public synchronized String getAPNList(String[] projection, String selection, String[] selectionArgs,
                                              String sortOrder) {
            List<String> columns = new ArrayList<>();
            if (selection != null) {
                Matcher m = Pattern.compile("(\\w+)\\s*=\\s*\\?").matcher(selection);
                while (m.find()) columns.add(m.group(1));
            }
            boolean or = selection != null && selection.toUpperCase().contains(" OR ");
            String[] names = {"_id", "name", "apn"};
            JSONArray out = new JSONArray();
            try {
                for (String[] row : apns) {
                    boolean match = columns.isEmpty() || !or;
                    for (int i = 0; i < columns.size(); i++) {
                        int c = java.util.Arrays.asList(names).indexOf(columns.get(i));
                        String arg = selectionArgs != null && i < selectionArgs.length ? selectionArgs[i] : null;
                        boolean eq = c >= 0 && row[c] != null && row[c].equals(arg);
                        match = or ? match || eq : match && eq;
                    }
                    if (!match) continue;
                    JSONObject o = new JSONObject();
                    for (int c = 0; c < names.length; c++) {
                        if (projection == null || java.util.Arrays.asList(projection).contains(names[c])) o.put(names[c], row[c]);
                    }
                    out.put(o);
                }
            } catch (JSONException e) {
                return null;
            }
            return out.toString();
        }
    }
}
