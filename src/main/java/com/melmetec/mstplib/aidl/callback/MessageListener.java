/*
 * Carries two calls over Binder from one process to a listener in another: one delivers a batch of
 * message strings, and its boolean result goes back to the sender; the other reports the status of
 * one message. The receiver subclasses MessageListenerStub. asInterface gives the sender either
 * that stub directly, when it is in-process, or a Proxy2 that marshals the arguments into a Parcel
 * and waits for the reply.
 */
package com.melmetec.mstplib.aidl.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * 消息接收与消息状态监听器
 */
public interface MessageListener extends IInterface {
	/**
	 * This is the only call in the file whose receiver answers the sender, through the returned
	 * boolean.
	 */
	boolean onMessageRecv(List<String> msgList) throws RemoteException;

	void onMessageStatus(String messageId, int status, String desc, List<String> failGroup, String groupId) throws RemoteException;

	/**
	 * Local-side IPC implementation stub class.
	 */
	public static abstract class MessageListenerStub extends Binder implements MessageListener {
		private static final String DESCRIPTOR = "com.melmetec.mstplib.aidl.callback.MessageListener";

		/** Construct the stub at attach it to the interface. */
		public MessageListenerStub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.melmetec.mstplib.aidl.callback.MessageListener interface,
		 * generating a proxy if needed.
		 */
		public static MessageListener asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof MessageListener))) {
				return ((MessageListener) iin);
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
			case TRANSACTION_onMessageRecv: {
				data.enforceInterface(DESCRIPTOR);
				// Across processes this builds a new list from the Parcel, so changes the receiver
				// makes to it are not seen by the sender; an in-process caller skips this and
				// passes its own list.
				List<String> _arg0 = data.createStringArrayList();
				boolean _result = this.onMessageRecv(_arg0);
				reply.writeNoException();
				// The boolean travels as an int, with true written as 1 and false as 0.
				reply.writeInt(((_result) ? (1) : (0)));
				return true;
			}
			case TRANSACTION_onMessageStatus: {
				data.enforceInterface(DESCRIPTOR);
				// Five fields are read in the proxy's write order: messageId, the status int,
				// desc, the failGroup list, then groupId; adding a field on one side only would
				// shift every later read.
				String _arg0 = data.readString();
				int _arg1 = data.readInt();
				String _arg2 = data.readString();
				List<String> _arg3 = data.createStringArrayList();
				String _arg4 = data.readString();
				this.onMessageStatus(_arg0, _arg1, _arg2, _arg3, _arg4);
				reply.writeNoException();
				return true;
			}
			default: {
				return super.onTransact(code, data, reply, flags);
			}
			}
		}

		private static class Proxy2 implements MessageListener {
			private IBinder mRemote;

			Proxy2(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public boolean onMessageRecv(List<String> msgList) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				// _result is only assigned inside the try block, and if transact or readException
				// throws, the exception leaves before the return.
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStringList(msgList);
					mRemote.transact(MessageListenerStub.TRANSACTION_onMessageRecv, _data, _reply, 0);
					_reply.readException();
					// Any nonzero int counts as true; for example, a reply of 1 gives 0 != 1,
					// which is true.
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public void onMessageStatus(String messageId, int status, String desc, List<String> failGroup, String groupId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(messageId);
					_data.writeInt(status);
					_data.writeString(desc);
					_data.writeStringList(failGroup);
					_data.writeString(groupId);
					mRemote.transact(MessageListenerStub.TRANSACTION_onMessageStatus, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

		}

		/**
		 * onMessageRecv is FIRST_CALL_TRANSACTION + 0 and onMessageStatus is + 1, and both
		 * processes must agree on these codes.
		 */
		static final int TRANSACTION_onMessageRecv = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_onMessageStatus = (IBinder.FIRST_CALL_TRANSACTION + 1);
	}
}
