/*
 * Reports whether sending a notice succeeded, keyed by its notificationId, from one process to a
 * NotificationSendCallback in another over Binder. The receiver subclasses
 * NotificationSendCallbackStub. asInterface gives the sender that stub directly in-process, or
 * otherwise a Proxy2. Each proxy call writes the token and arguments into a Parcel and transacts
 * synchronously with a fixed code, and onTransact reads them back in the same order and calls the
 * method.
 */
package com.melmetec.mstplib.aidl.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 公告发送结果回调
 */
public interface NotificationSendCallback extends IInterface {
	/**
	 * errorCode is forwarded as a raw int, and nothing here maps it to a meaning.
	 */
	void onNotificationFail(String notificationId, int errorCode) throws RemoteException;

	/**
	 * The success call carries only the id; the failure call adds the int errorCode.
	 */
	void onNotificationSuccuss(String notificationId) throws RemoteException;

	/**
	 * Local-side IPC implementation stub class.
	 */
	public static abstract class NotificationSendCallbackStub extends Binder implements NotificationSendCallback {
		private static final String DESCRIPTOR = "com.melmetec.mstplib.aidl.callback.NotificationSendCallback";

		/** Construct the stub at attach it to the interface. */
		public NotificationSendCallbackStub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.melmetec.mstplib.aidl.callback.NotificationSendCallback interface,
		 * generating a proxy if needed.
		 */
		public static NotificationSendCallback asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// This is non-null only for a binder in this process attached under DESCRIPTOR, which
			// is then used without a proxy.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof NotificationSendCallback))) {
				return ((NotificationSendCallback) iin);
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
			case TRANSACTION_onNotificationFail: {
				// The token is checked first, then notificationId and errorCode are read in the
				// order Proxy2 writes them.
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				int _arg1 = data.readInt();
				this.onNotificationFail(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onNotificationSuccuss: {
				data.enforceInterface(DESCRIPTOR);
				// Only the id is read here, because Proxy2.onNotificationSuccuss writes no further
				// field.
				String _arg0 = data.readString();
				this.onNotificationSuccuss(_arg0);
				reply.writeNoException();
				return true;
			}
			default: {
				return super.onTransact(code, data, reply, flags);
			}
			}
		}

		private static class Proxy2 implements NotificationSendCallback {
			private IBinder mRemote;

			Proxy2(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void onNotificationFail(String notificationId, int errorCode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(notificationId);
					_data.writeInt(errorCode);
					// Flags 0 make the sender wait for the receiver's method to return, and the
					// finally block recycles both Parcels even if this throws.
					mRemote.transact(NotificationSendCallbackStub.TRANSACTION_onNotificationFail, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onNotificationSuccuss(String notificationId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(notificationId);
					mRemote.transact(NotificationSendCallbackStub.TRANSACTION_onNotificationSuccuss, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

		}

		/**
		 * onNotificationFail is FIRST_CALL_TRANSACTION + 0 and onNotificationSuccuss is + 1, and
		 * both processes must agree on them.
		 */
		static final int TRANSACTION_onNotificationFail = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_onNotificationSuccuss = (IBinder.FIRST_CALL_TRANSACTION + 1);
	}
}
