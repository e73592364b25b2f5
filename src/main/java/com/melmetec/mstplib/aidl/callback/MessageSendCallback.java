/*
 * Reports the progress and outcome of sending one message, keyed by a client-side message id, from
 * one process to another over Binder. The receiver subclasses MessageSendCallbackStub and
 * implements onFail, onProgress and onSuccess. The sender gets a MessageSendCallback through
 * asInterface. In-process this is the stub itself; otherwise it is a Proxy2 that writes the token,
 * the id and one int or string into a Parcel and transacts with a fixed code, which onTransact
 * maps back to the method.
 */
package com.melmetec.mstplib.aidl.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 消息发送过程回调
 */
public interface MessageSendCallback extends IInterface {
	void onFail(String clientMsgId, int errorCode) throws RemoteException;

	void onProgress(String clientMsgId, int progress) throws RemoteException;

	/**
	 * serverIdJsonStr is passed as an opaque string, and nothing in this file parses it.
	 */
	void onSuccess(String clientMsgId, String serverIdJsonStr) throws RemoteException;

	/**
	 * Local-side IPC implementation stub class.
	 */
	public static abstract class MessageSendCallbackStub extends Binder implements MessageSendCallback {
		private static final String DESCRIPTOR = "com.melmetec.mstplib.aidl.callback.MessageSendCallback";

		/** Construct the stub at attach it to the interface. */
		public MessageSendCallbackStub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.melmetec.mstplib.aidl.callback.MessageSendCallback interface,
		 * generating a proxy if needed.
		 */
		public static MessageSendCallback asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// A binder from this process that was attached under DESCRIPTOR is returned unwrapped,
			// so its methods run without Parcels on the calling thread.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof MessageSendCallback))) {
				return ((MessageSendCallback) iin);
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
			case TRANSACTION_onFail: {
				// The token check comes before the reads; then clientMsgId and errorCode are read
				// in the order Proxy2.onFail writes them.
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				int _arg1 = data.readInt();
				this.onFail(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onProgress: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				int _arg1 = data.readInt();
				this.onProgress(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onSuccess: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				// The second field is a string, not an int, matching Proxy2.onSuccess, which
				// writes clientMsgId and then serverIdJsonStr.
				String _arg1 = data.readString();
				this.onSuccess(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			default: {
				// Unknown codes fall back to Binder.onTransact.
				return super.onTransact(code, data, reply, flags);
			}
			}
		}

		private static class Proxy2 implements MessageSendCallback {
			private IBinder mRemote;

			Proxy2(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void onFail(String clientMsgId, int errorCode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(clientMsgId);
					_data.writeInt(errorCode);
					// This is a synchronous call: the sender blocks until the receiver's onFail
					// returns, and a receiver that cannot be reached shows up as a
					// RemoteException.
					mRemote.transact(MessageSendCallbackStub.TRANSACTION_onFail, _data, _reply, 0);
					// An exception the receiver reported in the reply is rethrown here, in the
					// sending process.
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onProgress(String clientMsgId, int progress) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(clientMsgId);
					_data.writeInt(progress);
					mRemote.transact(MessageSendCallbackStub.TRANSACTION_onProgress, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onSuccess(String clientMsgId, String serverIdJsonStr) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(clientMsgId);
					_data.writeString(serverIdJsonStr);
					mRemote.transact(MessageSendCallbackStub.TRANSACTION_onSuccess, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

		}

		/**
		 * onFail is FIRST_CALL_TRANSACTION + 0, onProgress + 1 and onSuccess + 2; with
		 * FIRST_CALL_TRANSACTION at 1 they are 1, 2 and 3, and both sides must use the same
		 * numbers.
		 */
		static final int TRANSACTION_onFail = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_onProgress = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_onSuccess = (IBinder.FIRST_CALL_TRANSACTION + 2);
	}
}
