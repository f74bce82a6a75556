// Stand-in for the terminal's payment SDK: the key store and crypto unit (keys kept in memory, JCE does the arithmetic).
package com.sunmi.pay.hardware.aidlv2.security;

import android.os.RemoteException;

import sunmi.paylib.StandInCrypto;
import sunmi.paylib.StandInKeys;

/** Key systems: 0 master/session keys, 1 TDES DUKPT. See StandInKeys for the result codes. */
public class SecurityOptV2 {

    /** Stores a clear key; the check value, when given, must match its KCV. keyType and keyAlgType are not checked. */
    public int savePlaintextKey(int keyType, byte[] keyValue, byte[] checkValue, int keyAlgType, int keyIndex)
            throws RemoteException {
        return StandInKeys.savePlain(keyIndex, keyValue, checkValue);
    }

    /** Unwraps a TR-31 key block (ASCII bytes) under the key in kbpkIndex into keyIndex. */
    public int saveTR31Key(byte[] keyBlock, int kbpkIndex, int keyIndex) throws RemoteException {
        return StandInKeys.saveTr31(keyBlock, kbpkIndex, keyIndex);
    }

    /** Writes the 3-byte KCV into checkValue (the rest of the buffer is left as it is). */
    public int getKeyCheckValue(int keySystem, int keyIndex, byte[] checkValue) throws RemoteException {
        return StandInKeys.kcv(keySystem, keyIndex, checkValue);
    }

    public int dukptCurrentKSN(int keyIndex, byte[] ksn) throws RemoteException {
        byte[] current = StandInKeys.currentKsn(keyIndex);
        if (current == null) return -1;
        if (ksn == null) return -2;
        System.arraycopy(current, 0, ksn, 0, Math.min(current.length, ksn.length));
        return 0;
    }

    public int dukptIncreaseKSN(int keyIndex) throws RemoteException {
        return StandInKeys.increaseKsn(keyIndex);
    }

    /**
     * Encrypts dataIn (a multiple of 8 bytes) with the DUKPT data key of keyIndex at its current KSN:
     * encryptType 1 is 3DES CBC with iv (zeros when null), anything else 3DES ECB. The first argument
     * (the project passes 3) is not used.
     */
    public int dataEncryptDukptEx(int keyVariant, int keyIndex, byte[] dataIn, int encryptType, byte[] iv,
                                  byte[] dataOut) throws RemoteException {
        byte[] key = StandInKeys.dataKey(keyIndex);
        if (key == null) return -1;
        if (dataIn == null || dataOut == null || dataIn.length % 8 != 0 || dataOut.length < dataIn.length) return -2;
        byte[] chain = encryptType == 1 ? (iv == null ? new byte[8] : iv) : null;
        byte[] out = StandInCrypto.crypt(true, key, false, chain, dataIn);
        System.arraycopy(out, 0, dataOut, 0, out.length);
        return 0;
    }
}
