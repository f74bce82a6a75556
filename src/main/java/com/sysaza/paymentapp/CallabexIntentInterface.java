/*
 * Carries seven payment requests across processes as Binder transactions, each made of a callback
 * binder and a request string. A caller turns the service's IBinder into this interface with
 * Stub.asInterface. In the same process that gives the service object itself; in another process
 * it gives a Proxy. Each Proxy method writes the interface token, the callback binder and the
 * request into a pooled Parcel and sends it one way under its own transaction code.
 * Stub.onTransact checks the token, reads the two values in the same order and calls the matching
 * abstract method. No reply is written, so answers travel only through the callback.
 */
package com.sysaza.paymentapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the payment app's bound service (CallabexIntentBinder). Each call carries the
 * caller's CallabexIntentCallback and the request as JSON, one way; the result comes back through
 * the callback.
 */
public interface CallabexIntentInterface extends IInterface {
    /**
     * Every Proxy call writes this token first, and onTransact checks it. A caller built with a
     * different string has its calls refused, so both apps must carry the same value.
     */
    final static String DESCRIPTOR = "com.sysaza.paymentapp.CallabexIntentInterface";

    public void startSaleTransaction(CallabexIntentCallback callback, String request) throws RemoteException;

    public void startRefundTransaction(CallabexIntentCallback callback, String request) throws RemoteException;

    public void getLastTransaction(CallabexIntentCallback callback, String request) throws RemoteException;

    public void searchTransaction(CallabexIntentCallback callback, String request) throws RemoteException;

    public void performVoid(CallabexIntentCallback callback, String request) throws RemoteException;

    public void startSaleWithCashbackTransaction(CallabexIntentCallback callback, String request) throws RemoteException;

    public void prepareForNextTransaction(CallabexIntentCallback callback, String request) throws RemoteException;

    /*local-side IPC implementation stub class*/
    public abstract static class Stub extends Binder implements CallabexIntentInterface {
        /**
         * These codes are the wire contract between the two apps. Each method is
         * FIRST_CALL_TRANSACTION plus its position; for example, performVoid is
         * FIRST_CALL_TRANSACTION + 4. Renumbering or reordering on one side only makes onTransact
         * run a different method or fall to the default case.
         */
        static final int TRANSACTION_startSaleTransaction = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_startRefundTransaction = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getLastTransaction = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_searchTransaction = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_performVoid = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_startSaleWithCashbackTransaction = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_prepareForNextTransaction = (IBinder.FIRST_CALL_TRANSACTION + 6);

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface find it
         * when caller and service share a process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /*Cast an IBinder to the interface, using a proxy when it is not local*/
        public static CallabexIntentInterface asInterface(IBinder iBinder) {
            // A null binder, such as from a service that is not connected, gives null instead of a
            // Proxy.
            if (iBinder == null) {
                return null;
            }
            // A local match is returned as it is, so its methods run directly and synchronously on
            // the caller's thread. Only a Proxy goes through transact.
            IInterface local = iBinder.queryLocalInterface(DESCRIPTOR);
            if (local != null && local instanceof CallabexIntentInterface) {
                return (CallabexIntentInterface) local;
            }
            return new Proxy(iBinder);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            String descriptor = DESCRIPTOR;
            // Only the application codes carry the interface token. System codes such as
            // INTERFACE_TRANSACTION are sent without one, so checking them would fail.
            // enforceInterface throws SecurityException when the token differs.
            if (code >= IBinder.FIRST_CALL_TRANSACTION
                    && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                // Answers a request for the interface name with DESCRIPTOR.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }

                // Across processes this runs on a binder thread of the service's process, not its
                // main thread. The caller has already moved on, because the Proxy sends the call
                // one way.
                case TRANSACTION_startSaleTransaction: {
                    // Wire format: the callback binder, then the request string.
                    CallabexIntentCallback callback = CallabexIntentCallback.Stub.asInterface(data.readStrongBinder());
                    // A null callback binder reaches the method as a null callback, and a request
                    // sent as null arrives as null. Nothing here checks either one.
                    String request = data.readString();
                    startSaleTransaction(callback, request);
                    // Nothing is written to reply, since a one-way caller never reads one.
                    return true;
                }

                // This has the same layout as the sale case; only the code and the method called
                // differ.
                case TRANSACTION_startRefundTransaction: {
                    // Wire format: the callback binder, then the request string.
                    CallabexIntentCallback callback = CallabexIntentCallback.Stub.asInterface(data.readStrongBinder());
                    String request = data.readString();
                    startRefundTransaction(callback, request);
                    return true;
                }

                case TRANSACTION_getLastTransaction: {
                    // Wire format: the callback binder, then the request string.
                    CallabexIntentCallback callback = CallabexIntentCallback.Stub.asInterface(data.readStrongBinder());
                    String request = data.readString();
                    getLastTransaction(callback, request);
                    return true;
                }

                case TRANSACTION_searchTransaction: {
                    // Wire format: the callback binder, then the request string.
                    CallabexIntentCallback callback = CallabexIntentCallback.Stub.asInterface(data.readStrongBinder());
                    String request = data.readString();
                    searchTransaction(callback, request);
                    return true;
                }

                case TRANSACTION_performVoid: {
                    // Wire format: the callback binder, then the request string.
                    CallabexIntentCallback callback = CallabexIntentCallback.Stub.asInterface(data.readStrongBinder());
                    String request = data.readString();
                    performVoid(callback, request);
                    return true;
                }

                case TRANSACTION_startSaleWithCashbackTransaction: {
                    // Wire format: the callback binder, then the request string.
                    CallabexIntentCallback callback = CallabexIntentCallback.Stub.asInterface(data.readStrongBinder());
                    String request = data.readString();
                    startSaleWithCashbackTransaction(callback, request);
                    return true;
                }

                case TRANSACTION_prepareForNextTransaction: {
                    // Wire format: the callback binder, then the request string.
                    CallabexIntentCallback callback = CallabexIntentCallback.Stub.asInterface(data.readStrongBinder());
                    String request = data.readString();
                    prepareForNextTransaction(callback, request);
                    return true;
                }

                // Other codes, including system ones such as dump, go to Binder, which returns
                // false for codes it does not handle.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client side of a remote binder: it holds only the IBinder and turns each method call
         * into one transaction.
         */
        private static class Proxy implements CallabexIntentInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, so passing this proxy on hands over the same service.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void startSaleTransaction(CallabexIntentCallback callback, String request) throws RemoteException {
                // Parcels come from a pool. The recycle in finally returns this one even when
                // transact throws.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder, and the service then receives a
                    // null callback.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeString(request);
                    // FLAG_ONEWAY with a null reply makes transact return as soon as the data is
                    // handed over, without waiting for the service. Exceptions thrown inside the
                    // service never reach the caller, and one-way calls on the same binder are
                    // delivered in the order they were sent.
                    mRemote.transact(Stub.TRANSACTION_startSaleTransaction, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void startRefundTransaction(CallabexIntentCallback callback, String request) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeString(request);
                    mRemote.transact(Stub.TRANSACTION_startRefundTransaction, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void getLastTransaction(CallabexIntentCallback callback, String request) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeString(request);
                    mRemote.transact(Stub.TRANSACTION_getLastTransaction, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void searchTransaction(CallabexIntentCallback callback, String request) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeString(request);
                    mRemote.transact(Stub.TRANSACTION_searchTransaction, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void performVoid(CallabexIntentCallback callback, String request) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeString(request);
                    mRemote.transact(Stub.TRANSACTION_performVoid, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void startSaleWithCashbackTransaction(CallabexIntentCallback callback, String request) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeString(request);
                    mRemote.transact(Stub.TRANSACTION_startSaleWithCashbackTransaction, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void prepareForNextTransaction(CallabexIntentCallback callback, String request) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeString(request);
                    mRemote.transact(Stub.TRANSACTION_prepareForNextTransaction, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

        }
    }
}
