// Stand-in for the device-management (TMS) service: its logcat interface (AIDL form: Stub.asInterface).
package com.sunmi.tmsmaster.aidl.logcat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ILogcatService extends IInterface {
    int logcat(String filter) throws RemoteException;

    int getPidByName(String packageName) throws RemoteException;

    boolean isAllowGetSystemLog() throws RemoteException;

    abstract class Stub extends Binder implements ILogcatService {
        private static final String DESCRIPTOR = "com.sunmi.tmsmaster.aidl.logcat.ILogcatService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local service behind the binder; null for a null or foreign binder. */
        public static ILogcatService asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ILogcatService ? (ILogcatService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
