/*
 * Binder interface that carries connection state callbacks across processes: connecting, success,
 * lost, disconnected with a reason, and another device's status change with reason, OS and type
 * codes. Stub receives the calls and its private Proxy2 sends them; asInterface picks the local
 * object when the binder is in this process and the proxy otherwise. Each proxy method writes the
 * DESCRIPTOR token and then its int arguments in declaration order, transacts with its code and
 * waits for the reply. onTransact reads the same ints in the same order before calling the
 * implementation.
 */
package com.melmetec.mstplib.aidl.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ConnectionListener extends IInterface {
	
	void onConnecting() throws RemoteException;

	void onConnectionSuccess() throws RemoteException;

	void onConnectionLost() throws RemoteException;

	void onDisconnected(int reason) throws RemoteException;

	void onOtherDeviceStatusChanged(int reason, int deviceOs, int deviceType)
			throws RemoteException;

	/**
	 * Local-side IPC implementation stub class.
	 */
	public static abstract class Stub extends Binder implements
			ConnectionListener {
		/**
		 * Interface token written by the proxy and checked by onTransact; on a mismatch
		 * enforceInterface throws.
		 */
		private static final String DESCRIPTOR = "com.melmetec.mstplib.aidl.callback.ConnectionListener";

		/** Construct the stub at attach it to the interface. */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an
		 * com.melmetec.mstplib.aidl.callback.ConnectionListener interface,
		 * generating a proxy if needed.
		 */
		public static ConnectionListener asInterface(IBinder obj) {
			// A null binder yields null rather than a proxy.
			if ((obj == null)) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof ConnectionListener))) {
				return ((ConnectionListener) iin);
			}
			return new Proxy2(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			// Answers the framework's descriptor query with DESCRIPTOR, which lets a remote caller
			// learn which interface this binder implements.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_onConnecting: {
				data.enforceInterface(DESCRIPTOR);
				this.onConnecting();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onConnectionSuccess: {
				data.enforceInterface(DESCRIPTOR);
				this.onConnectionSuccess();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onConnectionLost: {
				data.enforceInterface(DESCRIPTOR);
				this.onConnectionLost();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onDisconnected: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0 = data.readInt();
				this.onDisconnected(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onOtherDeviceStatusChanged: {
				data.enforceInterface(DESCRIPTOR);
				// Reads reason, deviceOs and deviceType in the order the proxy wrote them;
				// reordering either side would silently swap the values.
				int _arg0 = data.readInt();
				int _arg1 = data.readInt();
				int _arg2 = data.readInt();
				this.onOtherDeviceStatusChanged(_arg0, _arg1, _arg2);
				reply.writeNoException();
				return true;
			}

			// Codes not handled here go to Binder's default handling.
			default: {
				return super.onTransact(code, data, reply, flags);
			}
			}
		}

		private static class Proxy2 implements ConnectionListener {
			/**
			 * Every call transacts on this binder, and asBinder hands it back to callers.
			 */
			private IBinder mRemote;

			Proxy2(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void onConnecting() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_onConnecting, _data,
							_reply, 0);
					_reply.readException();
				} finally {
					// Recycling in finally returns both parcels to the pool even when transact or
					// readException throws.
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onConnectionSuccess() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_onConnectionSuccess,
							_data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onConnectionLost() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_onConnectionLost, _data,
							_reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onDisconnected(int reason) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The reason is the only payload, and onTransact reads it back with readInt.
					_data.writeInt(reason);
					mRemote.transact(Stub.TRANSACTION_onDisconnected, _data,
							_reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onOtherDeviceStatusChanged(int reason, int deviceOs, int deviceType)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(reason);
					_data.writeInt(deviceOs);
					_data.writeInt(deviceType);
					mRemote.transact(
							Stub.TRANSACTION_onOtherDeviceStatusChanged, _data,
							_reply, 0);
					// Rethrows an exception the receiving side reported after its method ran.
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

		}

		/**
		 * The codes are consecutive offsets from FIRST_CALL_TRANSACTION in method order, and
		 * sender and receiver must share this numbering.
		 */
		static final int TRANSACTION_onConnecting = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_onConnectionSuccess = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_onConnectionLost = (IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_onDisconnected = (IBinder.FIRST_CALL_TRANSACTION + 3);
		static final int TRANSACTION_onOtherDeviceStatusChanged = (IBinder.FIRST_CALL_TRANSACTION + 4);

	}

}
