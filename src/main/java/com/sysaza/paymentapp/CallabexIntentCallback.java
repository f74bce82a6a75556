/*
 * Defines a Binder callback through which results of sale, refund, last-transaction, search, void
 * and sale-with-cashback requests travel as string maps. Stub is the receiving side: it checks the
 * interface token and rebuilds the map from the parcel before calling the matching abstract
 * method. Proxy is the sending side: it writes the token, an entry count and key/value pairs, then
 * makes a one-way transact call. asInterface picks between the local object and a Proxy, and
 * Default does nothing on each callback.
 */
package com.sysaza.paymentapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

public interface CallabexIntentCallback extends IInterface {
    /**
     * Sent as the interface token by Proxy and checked by Stub's enforceInterface. Both sides must
     * use this exact string or the incoming call is rejected.
     */
    final static String DESCRIPTOR = "com.sysaza.paymentapp.CallabexIntentCallback";

    /**
     * A null map is sent as a count of -1 and delivered as null; an empty map is sent as 0 and
     * delivered as an empty HashMap.
     */
    public void alertSaleResponse(Map<String, String> extras) throws RemoteException;

    public void alertRefundResponse(Map<String, String> extras) throws RemoteException;

    public void alertLastTransaction(Map<String, String> extras) throws RemoteException;

    public void alertSearchTransactionResponse(Map<String, String> extras) throws RemoteException;

    public void alertVoidResponse(Map<String, String> extras) throws RemoteException;

    public void alertSaleWithCashbackResponse(Map<String, String> extras) throws RemoteException;

    /*local-side IPC implementation stub class*/
    public abstract static class Stub extends Binder implements CallabexIntentCallback {
        /**
         * Codes are consecutive offsets from FIRST_CALL_TRANSACTION in declaration order. Proxy
         * sends and Stub switches on the same constants, so both sides must share this numbering
         * or a call reaches the wrong callback.
         */
        static final int TRANSACTION_alertSaleResponse = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_alertRefundResponse = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_alertLastTransaction = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_alertSearchTransactionResponse = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_alertVoidResponse = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_alertSaleWithCashbackResponse = (IBinder.FIRST_CALL_TRANSACTION + 5);

        /*Construct the stub object and attach it to the interface descriptor*/
        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface on this binder returns
            // it, which lets asInterface skip the Proxy in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /*Cast an IBinder to the interface, using a proxy when it is not local*/
        public static CallabexIntentCallback asInterface(IBinder iBinder) {
            // A null binder gives null rather than a Proxy wrapping nothing.
            if (iBinder == null) {
                return null;
            }
            // In the same process the binder answers with the Stub itself, and calls go straight
            // to it without parceling. A remote binder answers null and is wrapped in a new Proxy
            // on every call.
            IInterface local = iBinder.queryLocalInterface(DESCRIPTOR);
            if (local != null && local instanceof CallabexIntentCallback) {
                return (CallabexIntentCallback) local;
            }
            return new Proxy(iBinder);
        }

        /*Get IBinder which represent current object*/
        public IBinder asBinder() {
            // The Stub is its own Binder, whereas Proxy returns the remote binder it wraps.
            return this;
        }

        // onTransact filter the request, find the corresponding implementation function, and then if needed, return value to client
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {

            String descriptor = DESCRIPTOR;
            // Only application codes carry the token, so it is enforced just in that range;
            // framework codes such as INTERFACE_TRANSACTION arrive without one.
            if (code >= IBinder.FIRST_CALL_TRANSACTION
                    && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers a peer asking which interface this binder implements.
                    reply.writeString(descriptor);
                    return true;
                }

                case TRANSACTION_alertSaleResponse: {
                    // Wire format is an int count, then that many key and value strings in pairs,
                    // as Proxy writes it. Example: count 2 then "a","1","b","2" becomes {a=1,
                    // b=2}. Count -1 leaves map null and, since range(0, -1) is empty, reads
                    // nothing more.
                    Map<String, String> map = null;
                    int size = data.readInt();
                    if (size >= 0) {
                        map = new HashMap<>();
                    }
                    // The lambda needs an effectively final variable. It is only used when size is
                    // positive, which is exactly when map is non-null.
                    Map<String, String> finalMap = map;
                    IntStream.range(0, size).forEach(i -> {
                        // Key and value are read in the order Proxy wrote them; a repeated key
                        // keeps the later value.
                        String key = data.readString();
                        String val = data.readString();
                        finalMap.put(key, val);
                    });
                    // Nothing is written to reply, matching the one-way calls from Proxy, and true
                    // marks the code as handled.
                    alertSaleResponse(map);
                    return true;
                }

                // Same decoding as the sale case; only the callback invoked differs.
                case TRANSACTION_alertRefundResponse: {
                    Map<String, String> map = null;
                    int size = data.readInt();
                    if (size >= 0) {
                        map = new HashMap<>();
                    }
                    Map<String, String> finalMap = map;
                    IntStream.range(0, size).forEach(i -> {
                        String key = data.readString();
                        String val = data.readString();
                        finalMap.put(key, val);
                    });
                    alertRefundResponse(map);
                    return true;
                }

                // Same count-then-pairs decoding, delivered to alertLastTransaction.
                case TRANSACTION_alertLastTransaction: {
                    Map<String, String> map = null;
                    int size = data.readInt();
                    if (size >= 0) {
                        map = new HashMap<>();
                    }
                    Map<String, String> finalMap = map;
                    IntStream.range(0, size).forEach(i -> {
                        String key = data.readString();
                        String val = data.readString();
                        finalMap.put(key, val);
                    });
                    alertLastTransaction(map);
                    return true;
                }
                // Same count-then-pairs decoding, delivered to alertSearchTransactionResponse.
                case TRANSACTION_alertSearchTransactionResponse: {
                    Map<String, String> map = null;
                    int size = data.readInt();
                    if (size >= 0) {
                        map = new HashMap<>();
                    }
                    Map<String, String> finalMap = map;
                    IntStream.range(0, size).forEach(i -> {
                        String key = data.readString();
                        String val = data.readString();
                        finalMap.put(key, val);
                    });
                    alertSearchTransactionResponse(map);
                    return true;
                }
                // Same count-then-pairs decoding, delivered to alertVoidResponse.
                case TRANSACTION_alertVoidResponse: {
                    Map<String, String> map = null;
                    int size = data.readInt();
                    if (size >= 0) {
                        map = new HashMap<>();
                    }
                    Map<String, String> finalMap = map;
                    IntStream.range(0, size).forEach(i -> {
                        String key = data.readString();
                        String val = data.readString();
                        finalMap.put(key, val);
                    });
                    alertVoidResponse(map);
                    return true;
                }
                // Same count-then-pairs decoding, delivered to alertSaleWithCashbackResponse.
                case TRANSACTION_alertSaleWithCashbackResponse: {
                    Map<String, String> map = null;
                    int size = data.readInt();
                    if (size >= 0) {
                        map = new HashMap<>();
                    }
                    Map<String, String> finalMap = map;
                    IntStream.range(0, size).forEach(i -> {
                        String key = data.readString();
                        String val = data.readString();
                        finalMap.put(key, val);
                    });
                    alertSaleWithCashbackResponse(map);
                    return true;
                }
            }
            // Codes not matched here go to Binder's own handling, which covers framework codes and
            // returns false for unknown ones.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Sending side: each callback becomes one one-way transact call on the wrapped binder,
         * carrying the same layout Stub decodes.
         */
        private static class Proxy implements CallabexIntentCallback {
            /**
             * Binder handed over by asInterface; every call is sent through it.
             */
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not part of the interface; reports the same DESCRIPTOR written as the token.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void alertSaleResponse(Map<String, String> extras) throws RemoteException {

                // Taken from the Parcel pool and returned in finally even if transact throws. No
                // reply parcel is needed because the call is one-way.
                Parcel _data = Parcel.obtain();
                try {
                    // The token must come first, because Stub calls enforceInterface before
                    // reading the count.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (extras == null) {
                        // -1 lets the receiver tell a null map from an empty one, which is sent as
                        // 0.
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(extras.size());
                        // Pairs follow the map's iteration order; the receiver puts them into a
                        // HashMap, so that order is not kept.
                        extras.forEach((k, v) -> {
                            _data.writeString(k);
                            _data.writeString(v);
                        });
                    }
                    // With FLAG_ONEWAY, transact returns without waiting for the receiver, so
                    // exceptions thrown inside the remote callback do not come back here; a
                    // RemoteException can still come from the transport.
                    mRemote.transact(TRANSACTION_alertSaleResponse, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void alertRefundResponse(Map<String, String> extras) throws RemoteException {
                // Same steps as alertSaleResponse under the refund code.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (extras == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(extras.size());
                        extras.forEach((k, v) -> {
                            _data.writeString(k);
                            _data.writeString(v);
                        });
                    }
                    mRemote.transact(TRANSACTION_alertRefundResponse, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void alertLastTransaction(Map<String, String> extras) throws RemoteException {
                // Same steps as alertSaleResponse under the last-transaction code.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (extras == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(extras.size());
                        extras.forEach((k, v) -> {
                            _data.writeString(k);
                            _data.writeString(v);
                        });
                    }
                    mRemote.transact(TRANSACTION_alertLastTransaction, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void alertSearchTransactionResponse(Map<String, String> extras) throws RemoteException {
                // Same steps as alertSaleResponse under the search code.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (extras == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(extras.size());
                        extras.forEach((k, v) -> {
                            _data.writeString(k);
                            _data.writeString(v);
                        });
                    }
                    mRemote.transact(TRANSACTION_alertSearchTransactionResponse, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void alertVoidResponse(Map<String, String> extras) throws RemoteException {
                // Same steps as alertSaleResponse under the void code.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (extras == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(extras.size());
                        extras.forEach((k, v) -> {
                            _data.writeString(k);
                            _data.writeString(v);
                        });
                    }
                    mRemote.transact(TRANSACTION_alertVoidResponse, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void alertSaleWithCashbackResponse(Map<String, String> extras) throws RemoteException {
                // Same steps as alertSaleResponse under the sale-with-cashback code.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (extras == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(extras.size());
                        extras.forEach((k, v) -> {
                            _data.writeString(k);
                            _data.writeString(v);
                        });
                    }
                    mRemote.transact(TRANSACTION_alertSaleWithCashbackResponse, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Every callback ignores its map, and asBinder returns null because no Binder stands behind
     * this object.
     */
    class Default implements CallabexIntentCallback {

        @Override
        public void alertSaleResponse(Map<String, String> response) throws RemoteException {

        }

        @Override
        public void alertRefundResponse(Map<String, String> response) throws RemoteException {

        }

        @Override
        public void alertLastTransaction(Map<String, String> response) throws RemoteException {

        }

        @Override
        public void alertSearchTransactionResponse(Map<String, String> response) throws RemoteException {

        }

        @Override
        public void alertVoidResponse(Map<String, String> response) throws RemoteException {

        }

        @Override
        public void alertSaleWithCashbackResponse(Map<String, String> response) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }

    }

}
