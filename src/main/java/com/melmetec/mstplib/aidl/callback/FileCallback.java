/*
 * Carries ten upload and download status calls, each keyed by a taskId, from one process to a
 * FileCallback in another over Binder. The receiver subclasses FileCallbackStub and implements the
 * ten methods. The sender turns the stub's IBinder back into a FileCallback with asInterface.
 * Across processes each call goes through Proxy2, which writes the interface token, the taskId and
 * one int or string into a Parcel and makes a blocking transact with a fixed code. On the
 * receiving side, onTransact reads the same fields in the same order and calls the matching
 * method.
 */
package com.melmetec.mstplib.aidl.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 文件上传下载回调，由服务进程回调到客户端
 */
public interface FileCallback extends IInterface {
	/**
	 * The int arguments, reasons and progress alike, are forwarded unchanged, and nothing in this
	 * file maps them to meanings or checks their range.
	 */
	void onDownloadFail(String taskId, int reason) throws RemoteException;

	void onDownloadPause(String taskId, int reason) throws RemoteException;

	void onDownloadProgress(String taskId, int progress) throws RemoteException;

	void onDownloadResume(String taskId, int reason) throws RemoteException;

	void onDownloadSuccess(String taskId) throws RemoteException;

	void onUploadFail(String taskId, int reason) throws RemoteException;

	void onUploadPause(String taskId, int reason) throws RemoteException;

	void onUploadProgress(String taskId, int progress) throws RemoteException;

	void onUploadResume(String taskId, int reason) throws RemoteException;

	void onUploadSuccess(String taskId, String fileId) throws RemoteException;

	/**
	 * Local-side IPC implementation stub class.
	 */
	public static abstract class FileCallbackStub extends Binder implements FileCallback {
		/**
		 * Every proxy call writes this string as its interface token, and enforceInterface checks
		 * it in onTransact, so both processes must use the same string or each call is rejected
		 * with a SecurityException.
		 */
		private static final String DESCRIPTOR = "com.melmetec.mstplib.aidl.callback.FileCallback";

		/** Construct the stub at attach it to the interface. */
		public FileCallbackStub() {
			// Registering under DESCRIPTOR lets queryLocalInterface on this binder, inside the
			// same process, return the stub itself, so asInterface can skip the proxy.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.melmetec.mstplib.aidl.callback.FileCallback interface,
		 * generating a proxy if needed.
		 */
		public static FileCallback asInterface(IBinder obj) {
			// A null binder yields null rather than a proxy, so callers must check the result
			// before calling it.
			if ((obj == null)) {
				return null;
			}
			// This is non-null only when the binder lives in this process and was attached under
			// DESCRIPTOR; calls then run directly on the caller's thread without any Parcel.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof FileCallback))) {
				return ((FileCallback) iin);
			}
			// In every other case a new Proxy2 wraps the binder, and each of its calls is
			// marshalled through transact.
			return new Proxy2(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		/**
		 * Calls from another process arrive here on a Binder thread, so implementations of the ten
		 * methods may run concurrently and off the main thread.
		 */
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			// The descriptor query from the framework is answered without a token check.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_onDownloadFail: {
				// Fields must be read in the order Proxy2 wrote them (token, taskId string, reason
				// int); reading the int first would misparse the Parcel.
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				int _arg1 = data.readInt();
				this.onDownloadFail(_arg0, _arg1);
				// This marks the reply as normal, so the proxy's readException returns quietly; if
				// the method throws, this line is skipped.
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onDownloadPause: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				int _arg1 = data.readInt();
				this.onDownloadPause(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onDownloadProgress: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				int _arg1 = data.readInt();
				this.onDownloadProgress(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onDownloadResume: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				int _arg1 = data.readInt();
				this.onDownloadResume(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onDownloadSuccess: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				this.onDownloadSuccess(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onUploadFail: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				int _arg1 = data.readInt();
				this.onUploadFail(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onUploadPause: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				int _arg1 = data.readInt();
				this.onUploadPause(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onUploadProgress: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				int _arg1 = data.readInt();
				this.onUploadProgress(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onUploadResume: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				int _arg1 = data.readInt();
				this.onUploadResume(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			// Two strings are read, taskId then fileId; swapping them on either side would pass
			// the ids to the wrong parameters without any error.
			case TRANSACTION_onUploadSuccess: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				this.onUploadSuccess(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			// Any code outside the ten, and other framework transactions, fall back to
			// Binder.onTransact.
			default: {
				return super.onTransact(code, data, reply, flags);
			}
			}
		}

		/**
		 * The sender-side wrapper packs each call's arguments into a Parcel, transacts
		 * synchronously, rethrows any exception the receiver reported, and recycles both Parcels.
		 */
		private static class Proxy2 implements FileCallback {
			/**
			 * This holds the receiver's binder, and asBinder returns it rather than the proxy
			 * itself.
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
			public void onDownloadFail(String taskId, int reason) throws RemoteException {
				// Both Parcels come from the shared pool, and the finally block returns them even
				// when transact or readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					// The token goes first because the stub's enforceInterface reads it before any
					// argument.
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(taskId);
					_data.writeInt(reason);
					// Flags 0 make this a two-way call: the sending thread waits until the
					// receiver's method returns, and a dead receiver surfaces here as a
					// RemoteException.
					mRemote.transact(FileCallbackStub.TRANSACTION_onDownloadFail, _data, _reply, 0);
					// This rethrows, in the sending process, an exception the receiver wrote into
					// the reply.
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onDownloadPause(String taskId, int reason) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(taskId);
					_data.writeInt(reason);
					mRemote.transact(FileCallbackStub.TRANSACTION_onDownloadPause, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onDownloadProgress(String taskId, int progress) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(taskId);
					_data.writeInt(progress);
					mRemote.transact(FileCallbackStub.TRANSACTION_onDownloadProgress, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onDownloadResume(String taskId, int reason) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(taskId);
					_data.writeInt(reason);
					mRemote.transact(FileCallbackStub.TRANSACTION_onDownloadResume, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onDownloadSuccess(String taskId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(taskId);
					mRemote.transact(FileCallbackStub.TRANSACTION_onDownloadSuccess, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onUploadFail(String taskId, int reason) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(taskId);
					_data.writeInt(reason);
					mRemote.transact(FileCallbackStub.TRANSACTION_onUploadFail, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onUploadPause(String taskId, int reason) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(taskId);
					_data.writeInt(reason);
					mRemote.transact(FileCallbackStub.TRANSACTION_onUploadPause, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onUploadProgress(String taskId, int progress) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(taskId);
					_data.writeInt(progress);
					mRemote.transact(FileCallbackStub.TRANSACTION_onUploadProgress, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onUploadResume(String taskId, int reason) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(taskId);
					_data.writeInt(reason);
					mRemote.transact(FileCallbackStub.TRANSACTION_onUploadResume, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onUploadSuccess(String taskId, String fileId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(taskId);
					// fileId is written after taskId, which is the order the stub's
					// onUploadSuccess case reads them.
					_data.writeString(fileId);
					mRemote.transact(FileCallbackStub.TRANSACTION_onUploadSuccess, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

		}

		/**
		 * Each code is FIRST_CALL_TRANSACTION plus the method's position, so with
		 * FIRST_CALL_TRANSACTION at 1, onDownloadFail is 1 and onUploadSuccess is 10; both
		 * processes must share this table, and renumbering one side routes calls to the wrong
		 * method.
		 */
		static final int TRANSACTION_onDownloadFail = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_onDownloadPause = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_onDownloadProgress = (IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_onDownloadResume = (IBinder.FIRST_CALL_TRANSACTION + 3);
		static final int TRANSACTION_onDownloadSuccess = (IBinder.FIRST_CALL_TRANSACTION + 4);
		static final int TRANSACTION_onUploadFail = (IBinder.FIRST_CALL_TRANSACTION + 5);
		static final int TRANSACTION_onUploadPause = (IBinder.FIRST_CALL_TRANSACTION + 6);
		static final int TRANSACTION_onUploadProgress = (IBinder.FIRST_CALL_TRANSACTION + 7);
		static final int TRANSACTION_onUploadResume = (IBinder.FIRST_CALL_TRANSACTION + 8);
		static final int TRANSACTION_onUploadSuccess = (IBinder.FIRST_CALL_TRANSACTION + 9);
	}
}
