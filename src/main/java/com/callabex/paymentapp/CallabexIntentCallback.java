/*
 * Carries a string-to-string map across a binder boundary through six one-way callbacks. A sender
 * gets an implementation from asInterface. A Stub in the same process is called directly;
 * otherwise a Proxy flattens the map into a Parcel and sends it with a per-method transaction
 * code. On the receiving side Stub.onTransact checks the interface token, rebuilds the map and
 * calls the matching abstract method that a concrete subclass implements. Proxy and Stub share
 * DESCRIPTOR, the transaction codes and the wire layout, so a change on one side must be mirrored
 * on the other.
 */
package com.callabex.paymentapp;

import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

public interface CallabexIntentCallback extends android.os.IInterface {

	/**
	 * Interface token that the Proxy writes first and onTransact checks. It is also the key under
	 * which a Stub registers itself, so queryLocalInterface can find it.
	 */
	String DESCRIPTOR = "com.callabex.paymentapp.CallabexIntentCallback";

	/**
	 * Default implementation for CallabexIntentCallback.
	 */
	class Default implements CallabexIntentCallback {

		@Override
		public void alertSaleResponse(Map<String, String> response) throws RemoteException {}

		@Override
		public void alertRefundResponse(Map<String, String> response) throws RemoteException {}

		@Override
		public void alertLastTransaction(Map<String, String> response) throws RemoteException {}

		@Override
		public void alertSearchTransactionResponse(Map<String, String> response) throws RemoteException {}

		@Override
		public void alertVoidResponse(Map<String, String> response) throws RemoteException {}

		@Override
		public void alertSaleWithCashbackResponse(Map<String, String> response) throws RemoteException {}

		/**
		 * Default has no binder of its own, so it returns null here and offers nothing that can be
		 * handed to another process; its callbacks simply ignore the map.
		 */
		@Override
		public android.os.IBinder asBinder() {
			return null;
		}

	}
	/**
	 * Local-side IPC implementation stub class.
	 */
	abstract class Stub extends android.os.Binder implements CallabexIntentCallback {

		/**
		 * Codes FIRST_CALL_TRANSACTION + 0 through + 5 identify the six methods. The Proxy sends
		 * these constants and onTransact switches on them, so renumbering one breaks the contract
		 * with any peer compiled against different numbers.
		 */
		static final int TRANSACTION_alertSaleResponse = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

		static final int TRANSACTION_alertRefundResponse = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

		static final int TRANSACTION_alertLastTransaction = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

		static final int TRANSACTION_alertSearchTransactionResponse = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);

		static final int TRANSACTION_alertVoidResponse = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);

		static final int TRANSACTION_alertSaleWithCashbackResponse = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);

		/**
		 * Construct the stub and attach it to the interface.
		 */
		public Stub() {
			// Registering this object under DESCRIPTOR makes queryLocalInterface return the Stub
			// itself, which lets asInterface skip the Proxy inside one process.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.callabex.paymentapp.CallabexIntentCallback interface,
		 * generating a proxy if needed.
		 */
		public static CallabexIntentCallback asInterface(android.os.IBinder obj) {
			if ((obj==null)) {
				return null;
			}
			// This is non-null only for a binder in this process that was attached with the same
			// DESCRIPTOR. A remote binder yields null and falls through to a new Proxy.
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin!=null)&&(iin instanceof CallabexIntentCallback))) {
				return ((CallabexIntentCallback)iin);
			}
			return new CallabexIntentCallback.Stub.Proxy(obj);
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
			String descriptor = DESCRIPTOR;
			// Only codes in the application range are checked, so INTERFACE_TRANSACTION below is
			// answered without a token. enforceInterface throws when the token at the head of data
			// is not DESCRIPTOR.
			if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
				data.enforceInterface(descriptor);
			}
			switch (code) {
				// Answers a descriptor query by writing DESCRIPTOR into the reply.
				case INTERFACE_TRANSACTION: {
					reply.writeString(descriptor);
					return true;
				}
				case TRANSACTION_alertSaleResponse: {
					Map<String, String> response = null;
					// A size of -1 means the Proxy sent a null map; IntStream.range(0, -1) is
					// empty, so put is never called on the null map. Example: size 2 followed by
					// "a","1","b","2" gives {a=1, b=2}, and size 0 gives an empty map rather than
					// null. A repeated key keeps the later value.
					int size = data.readInt();
					if (size >= 0) {
						response = new HashMap<>();
					}
					// response is assigned twice and so cannot be captured by the lambda; this
					// copy is never reassigned and can be.
					Map<String, String> map = response;
					IntStream.range(0, size).forEach(i -> {
						String k = data.readString();
						String v = data.readString();
						map.put(k, v);
					});
					this.alertSaleResponse(response);
					// Returns true without writing to reply; the Proxy sends one-way with no reply
					// parcel to fill.
					return true;
				}
				// Decodes exactly as in the sale case and differs only in the method it calls, as
				// does each case through the cashback one.
				case TRANSACTION_alertRefundResponse: {
					Map<String, String> response = null;
					int size = data.readInt();
					if (size >= 0) {
						response = new HashMap<>();
					}
					Map<String, String> map = response;
					IntStream.range(0, size).forEach(i -> {
						String k = data.readString();
						String v = data.readString();
						map.put(k, v);
					});
					this.alertRefundResponse(response);
					return true;
				}
				case TRANSACTION_alertLastTransaction: {
					Map<String, String> response = null;
					int size = data.readInt();
					if (size >= 0) {
						response = new HashMap<>();
					}
					Map<String, String> map = response;
					IntStream.range(0, size).forEach(i -> {
						String k = data.readString();
						String v = data.readString();
						map.put(k, v);
					});
					this.alertLastTransaction(response);
					return true;
				}
				case TRANSACTION_alertSearchTransactionResponse: {
					Map<String, String> response = null;
					int size = data.readInt();
					if (size >= 0) {
						response = new HashMap<>();
					}
					Map<String, String> map = response;
					IntStream.range(0, size).forEach(i -> {
						String k = data.readString();
						String v = data.readString();
						map.put(k, v);
					});
					this.alertSearchTransactionResponse(response);
					return true;
				}
				case TRANSACTION_alertVoidResponse: {
					Map<String, String> response = null;
					int size = data.readInt();
					if (size >= 0) {
						response = new HashMap<>();
					}
					Map<String, String> map = response;
					IntStream.range(0, size).forEach(i -> {
						String k = data.readString();
						String v = data.readString();
						map.put(k, v);
					});
					this.alertVoidResponse(response);
					return true;
				}
				case TRANSACTION_alertSaleWithCashbackResponse: {
					Map<String, String> response = null;
					int size = data.readInt();
					if (size >= 0) {
						response = new HashMap<>();
					}
					Map<String, String> map = response;
					IntStream.range(0, size).forEach(i -> {
						String k = data.readString();
						String v = data.readString();
						map.put(k, v);
					});
					this.alertSaleWithCashbackResponse(response);
					return true;
				}
				default: {
					// Any code not matched above goes to Binder's own handling.
					return super.onTransact(code, data, reply, flags);
				}
			}
		}

		private static class Proxy implements CallabexIntentCallback {

			/**
			 * Binder of the receiving Stub; every transaction from this Proxy goes to it.
			 */
			private android.os.IBinder mRemote;

			Proxy(android.os.IBinder remote) {
				mRemote = remote;
			}

			@Override
			public android.os.IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void alertSaleResponse(Map<String, String> response) throws RemoteException {
				// Parcels come from a shared pool, and the finally block returns this one even if
				// transact throws.
				android.os.Parcel _data = android.os.Parcel.obtain();
				try {
					// The write order is token, then size, then alternating key and value strings,
					// which is the exact order onTransact reads. A null map is sent as -1 so the
					// receiver can tell it from an empty map, which is sent as 0.
					_data.writeInterfaceToken(DESCRIPTOR);
					if (response==null) {
						_data.writeInt(-1);
					} else {
						_data.writeInt(response.size());
						response.forEach((k, v) -> {
							_data.writeString(k);
							_data.writeString(v);
						});
					}
					// With FLAG_ONEWAY and a null reply, transact returns without waiting for the
					// receiver. Nothing the receiver does, including throwing, comes back to this
					// caller.
					mRemote.transact(TRANSACTION_alertSaleResponse, _data, null, android.os.IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}

			@Override
			public void alertRefundResponse(Map<String, String> response) throws RemoteException {
				// Marshals the map the same way as alertSaleResponse and uses its own transaction
				// code; the methods below do the same.
				android.os.Parcel _data = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (response==null) {
						_data.writeInt(-1);
					} else {
						_data.writeInt(response.size());
						response.forEach((k, v) -> {
							_data.writeString(k);
							_data.writeString(v);
						});
					}
					mRemote.transact(TRANSACTION_alertRefundResponse, _data, null, android.os.IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}

			@Override
			public void alertLastTransaction(Map<String, String> response) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (response==null) {
						_data.writeInt(-1);
					} else {
						_data.writeInt(response.size());
						response.forEach((k, v) -> {
							_data.writeString(k);
							_data.writeString(v);
						});
					}
					mRemote.transact(TRANSACTION_alertLastTransaction, _data, null, android.os.IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}

			@Override
			public void alertSearchTransactionResponse(Map<String, String> response) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (response==null) {
						_data.writeInt(-1);
					} else {
						_data.writeInt(response.size());
						response.forEach((k, v) -> {
							_data.writeString(k);
							_data.writeString(v);
						});
					}
					mRemote.transact(TRANSACTION_alertSearchTransactionResponse, _data, null, android.os.IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}

			@Override
			public void alertVoidResponse(Map<String, String> response) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (response==null) {
						_data.writeInt(-1);
					} else {
						_data.writeInt(response.size());
						response.forEach((k, v) -> {
							_data.writeString(k);
							_data.writeString(v);
						});
					}
					mRemote.transact(TRANSACTION_alertVoidResponse, _data, null, android.os.IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}

			@Override
			public void alertSaleWithCashbackResponse(Map<String, String> response) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (response==null) {
						_data.writeInt(-1);
					} else {
						_data.writeInt(response.size());
						response.forEach((k, v) -> {
							_data.writeString(k);
							_data.writeString(v);
						});
					}
					mRemote.transact(TRANSACTION_alertSaleWithCashbackResponse, _data, null, android.os.IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}

		}

	}
	
	/**
	 * The map may be null. Through a Proxy the call is delivered one-way, while a Stub obtained
	 * in-process from asInterface runs it directly on the caller's thread.
	 */
	void alertSaleResponse(Map<String, String> response) throws RemoteException;
	
	void alertRefundResponse(Map<String, String> response) throws RemoteException;
	
	void alertLastTransaction(Map<String, String> response) throws RemoteException;
	
	void alertSearchTransactionResponse(Map<String, String> response) throws RemoteException;
	
	void alertVoidResponse(Map<String, String> response) throws RemoteException;
	
	void alertSaleWithCashbackResponse(Map<String, String> response) throws RemoteException;
	
}
