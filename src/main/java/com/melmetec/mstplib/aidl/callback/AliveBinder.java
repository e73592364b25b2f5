/*
 * Binder interface with one call, onAlive, which reaches the main service's liveness listener
 * across processes. Stub is the receiving side. Its asInterface returns the local object when the
 * binder lives in this process and otherwise wraps it in Proxy2. Proxy2's onAlive writes the
 * descriptor token and sends TRANSACTION_onAlive, and onTransact checks the token before calling
 * the implementation.
 */
package com.melmetec.mstplib.aidl.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 主服务存活状态监听器
 *
 */




public interface AliveBinder extends IInterface {
	void onAlive() throws RemoteException;

	/**
	 * Local-side IPC implementation stub class.
	 */
	public static abstract class Stub extends Binder implements AliveBinder {
		private static final String DESCRIPTOR = "com.melmetec.mstplib.aidl.callback.AliveBinder";

		/** Construct the stub at attach it to the interface. */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.melmetec.mstplib.aidl.callback.AliveBinder interface,
		 * generating a proxy if needed.
		 */
		public static AliveBinder asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// queryLocalInterface finds the object only inside its own process, so a caller in the
			// same process calls it directly with no parcel.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof AliveBinder))) {
				return ((AliveBinder) iin);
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
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_onAlive: {
				// enforceInterface rejects a parcel whose token does not match DESCRIPTOR, so both
				// sides must use the same string.
				data.enforceInterface(DESCRIPTOR);
				this.onAlive();
				reply.writeNoException();
				return true;
			}

			default: {
				return super.onTransact(code, data, reply, flags);
			}
			}
		}

		private static class Proxy2 implements AliveBinder {
			private IBinder mRemote;

			Proxy2(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void onAlive() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Flag 0 makes this a two-way call that waits for the reply, and readException
					// rethrows any exception the remote side wrote.
					mRemote.transact(Stub.TRANSACTION_onAlive, _data, _reply,
							0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

		}

		/**
		 * Sender and receiver must agree on this code; changing it breaks callers built against
		 * the old value.
		 */
		static final int TRANSACTION_onAlive = (IBinder.FIRST_CALL_TRANSACTION + 0);

	}

}
