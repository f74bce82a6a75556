package com.sysaza.paymentapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the payment app's bound service (action callabexIntentIntegration). Each
 * method carries the caller's CallabexIntentCallback and the request as JSON, one way; the answer
 * comes back on the callback.
 */
public interface CallabexIntentInterface extends IInterface {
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
        static final int TRANSACTION_startSaleTransaction = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_startRefundTransaction = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getLastTransaction = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_searchTransaction = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_performVoid = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_startSaleWithCashbackTransaction = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_prepareForNextTransaction = (IBinder.FIRST_CALL_TRANSACTION + 6);

        /*Construct the stub object and attach it to the interface descriptor*/
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /*Cast an IBinder to the interface, using a proxy when it is not local*/
        public static CallabexIntentInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface local = iBinder.queryLocalInterface(DESCRIPTOR);
            if (local != null && local instanceof CallabexIntentInterface) {
                return (CallabexIntentInterface) local;
            }
            return new Proxy(iBinder);
        }

        /*Get IBinder which represent current object*/
        public IBinder asBinder() {
            return this;
        }

        // onTransact reads the callback binder and the request, then calls the implementation
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {

            String descriptor = DESCRIPTOR;
            if (code >= IBinder.FIRST_CALL_TRANSACTION
                    && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            }
            if (code < TRANSACTION_startSaleTransaction || code > TRANSACTION_prepareForNextTransaction) {
                return super.onTransact(code, data, reply, flags);
            }
            // Wire format: the callback's binder, then the request string.
            CallabexIntentCallback callback = CallabexIntentCallback.Stub.asInterface(data.readStrongBinder());
            String request = data.readString();
            switch (code) {
                case TRANSACTION_startSaleTransaction:
                    startSaleTransaction(callback, request);
                    break;
                case TRANSACTION_startRefundTransaction:
                    startRefundTransaction(callback, request);
                    break;
                case TRANSACTION_getLastTransaction:
                    getLastTransaction(callback, request);
                    break;
                case TRANSACTION_searchTransaction:
                    searchTransaction(callback, request);
                    break;
                case TRANSACTION_performVoid:
                    performVoid(callback, request);
                    break;
                case TRANSACTION_startSaleWithCashbackTransaction:
                    startSaleWithCashbackTransaction(callback, request);
                    break;
                case TRANSACTION_prepareForNextTransaction:
                    prepareForNextTransaction(callback, request);
                    break;
            }
            return true;
        }

        /**
         * Client side: turns each method call into a Parcel and sends it to the remote stub.
         */
        private static class Proxy implements CallabexIntentInterface {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            private void send(int code, CallabexIntentCallback callback, String request) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeString(request);
                    mRemote.transact(code, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void startSaleTransaction(CallabexIntentCallback callback, String request) throws RemoteException {
                send(TRANSACTION_startSaleTransaction, callback, request);
            }

            @Override
            public void startRefundTransaction(CallabexIntentCallback callback, String request) throws RemoteException {
                send(TRANSACTION_startRefundTransaction, callback, request);
            }

            @Override
            public void getLastTransaction(CallabexIntentCallback callback, String request) throws RemoteException {
                send(TRANSACTION_getLastTransaction, callback, request);
            }

            @Override
            public void searchTransaction(CallabexIntentCallback callback, String request) throws RemoteException {
                send(TRANSACTION_searchTransaction, callback, request);
            }

            @Override
            public void performVoid(CallabexIntentCallback callback, String request) throws RemoteException {
                send(TRANSACTION_performVoid, callback, request);
            }

            @Override
            public void startSaleWithCashbackTransaction(CallabexIntentCallback callback, String request) throws RemoteException {
                send(TRANSACTION_startSaleWithCashbackTransaction, callback, request);
            }

            @Override
            public void prepareForNextTransaction(CallabexIntentCallback callback, String request) throws RemoteException {
                send(TRANSACTION_prepareForNextTransaction, callback, request);
            }
        }
    }
}
