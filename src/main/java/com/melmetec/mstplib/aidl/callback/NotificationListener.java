/*
 * Delivers a received notice, made of three strings, from one process to a NotificationListener in
 * another over Binder. The receiver subclasses NotificationListenerStub. asInterface gives the
 * sender the stub itself when it is local. Otherwise it gives a Proxy2 that writes from, subType
 * and content after the token and makes a blocking transact, which onTransact unpacks in the same
 * order.
 */
package com.melmetec.mstplib.aidl.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 公告接收监听器
 */
public interface NotificationListener extends IInterface {
	/**
	 * All three values are plain strings, and subType and content are passed on without any
	 * parsing here.
	 */
	void onNotificationRecv(String from, String subType, String content) throws RemoteException;

	/**
	 * Local-side IPC implementation stub class.
	 */
	public static abstract class NotificationListenerStub extends Binder implements NotificationListener {
		private static final String DESCRIPTOR = "com.melmetec.mstplib.aidl.callback.NotificationListener";

		/** Construct the stub at attach it to the interface. */
		public NotificationListenerStub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.melmetec.mstplib.aidl.callback.NotificationListener interface,
		 * generating a proxy if needed.
		 */
		public static NotificationListener asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof NotificationListener))) {
				return ((NotificationListener) iin);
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
			case TRANSACTION_onNotificationRecv: {
				// enforceInterface rejects a Parcel whose leading token is not DESCRIPTOR before
				// any string is read.
				data.enforceInterface(DESCRIPTOR);
				// The three strings are read as from, subType, content, mirroring the proxy's
				// writes; swapping any two would go unnoticed because all are strings.
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				String _arg2 = data.readString();
				this.onNotificationRecv(_arg0, _arg1, _arg2);
				reply.writeNoException();
				return true;
			}
			default: {
				return super.onTransact(code, data, reply, flags);
			}
			}
		}

		private static class Proxy2 implements NotificationListener {
			private IBinder mRemote;

			Proxy2(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void onNotificationRecv(String from, String subType, String content) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(from);
					_data.writeString(subType);
					_data.writeString(content);
					// The proxy waits for the receiver to finish onNotificationRecv, and
					// readException then rethrows any exception the receiver reported.
					mRemote.transact(NotificationListenerStub.TRANSACTION_onNotificationRecv, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

		}

		/**
		 * This is the only method code, FIRST_CALL_TRANSACTION + 0.
		 */
		static final int TRANSACTION_onNotificationRecv = (IBinder.FIRST_CALL_TRANSACTION + 0);
	}
}
