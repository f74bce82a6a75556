// Stand-in for the device-management (TMS) service: its network manager (mobile data and APNs).
package com.sunmi.tmsmaster.aidl.networkmanager;

import android.os.IInterface;
import android.os.RemoteException;

public interface INetworkManager extends IInterface {
    int getDefaultDataSlotIndex() throws RemoteException;

    void enableMobileNetwork(int slotIndex, boolean enable) throws RemoteException;

    void enableMobileData(boolean enable) throws RemoteException;

    void setSimcardDataEnabled(int slotIndex, boolean enable) throws RemoteException;

    String getCurrentAPN(int slotIndex) throws RemoteException;

    boolean checkAPN(String name) throws RemoteException;

    void setAPN(int id) throws RemoteException;

    void addAPN(APNConfigInfo config) throws RemoteException;

    /** The matching APN rows as a JSON array of objects with the projected columns. */
    String getAPNList(String[] projection, String selection, String[] selectionArgs, String sortOrder)
            throws RemoteException;
}
