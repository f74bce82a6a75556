// Stand-in for the terminal's payment SDK: the PIN pad's callbacks, which the project implements as PinPadListenerV2.Stub.
package com.sunmi.pay.hardware.aidlv2.pinpad;

import android.os.RemoteException;

public interface PinPadListenerV2 {
    void onPinLength(int len) throws RemoteException;

    void onConfirm(int type, byte[] pinBlock) throws RemoteException;

    void onCancel() throws RemoteException;

    void onError(int code) throws RemoteException;

    void onHover(int event, byte[] data) throws RemoteException;

    abstract class Stub implements PinPadListenerV2 {
        public Stub() {
        }
    }
}
