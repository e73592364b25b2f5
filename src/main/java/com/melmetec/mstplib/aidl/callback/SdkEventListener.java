/*
 * Hand-written Android Binder plumbing for a listener with four callbacks that can be called
 * across processes. A receiver extends Stub and implements the callbacks. A sender calls
 * asInterface on the IBinder it holds. That returns the receiver itself when it lives in the same
 * process, or a Proxy otherwise. Each Proxy method writes the interface token and its arguments
 * into a Parcel, makes a blocking transact with a fixed code, and rethrows any remote exception.
 * Stub.onTransact checks the token, reads the arguments back in the same order and calls the
 * matching callback. Argument order and transaction codes must stay identical on both sides.
 */
package com.melmetec.mstplib.aidl.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SdkEventListener extends IInterface{
	/**
	 * Base class for receivers. A subclass supplies the four callbacks, and this class turns
	 * incoming transactions into calls on them.
	 */
	public static abstract class Stub extends Binder implements SdkEventListener{
		
		private static class Proxy implements SdkEventListener{  
	        
	        private IBinder remote;  
	          
	        Proxy(IBinder remoteBinder) {  
	            remote = remoteBinder;  
	        }  
	          
	        @Override  
	        public IBinder asBinder() {  
	            return remote;  
	        }  
	  
	        @Override  
	        public void onSdkEvent(int type, String Msg,int value,String tag)  
	                throws RemoteException {  
	            // Both parcels come from Android's pool and are recycled in the finally block, so
	            // they are returned even when transact or readException throws.
	            Parcel data = Parcel.obtain();  
	            Parcel reply = Parcel.obtain();  
	              
	            try {  
	            	data.writeInterfaceToken(DESCRIPTOR);  
	                // Write order type, Msg, value, tag must match the read order in the
	                // TRANSACTION_onSdkEvent case of onTransact, or the receiver gets shifted
	                // values.
	                data.writeInt(type);
	                data.writeString(Msg);
	                data.writeInt(value);
	                data.writeString(tag);
	                // Flags 0 makes this a two-way call that blocks until the remote onTransact
	                // returns. readException then rethrows any exception the receiver reported.
	                remote.transact(TRANSACTION_onSdkEvent, data, reply, 0);  
	                reply.readException();
	            } finally {  
	                reply.recycle();  
	                data.recycle();  
	            }  
	        }

			@Override
			public void onSdkEventArrive(int type, String Msg)
					throws RemoteException {
				Parcel data = Parcel.obtain();  
	            Parcel reply = Parcel.obtain();  
	              
	            try {  
	            	data.writeInterfaceToken(DESCRIPTOR);  
	                data.writeInt(type);
	                data.writeString(Msg);
	                // Only the two values written above are sent; the TRANSACTION_onSdkEventArrive
	                // case reads back exactly an int then a string.
	                remote.transact(TRANSACTION_onSdkEventArrive, data, reply, 0);  
	                reply.readException();
	            } finally {  
	                reply.recycle();  
	                data.recycle();  
	            }
			}

			@Override
			public void onBusinessCmdArrived(int type, int cmdCode, String msg)
					throws RemoteException {
				Parcel data = Parcel.obtain();  
	            Parcel reply = Parcel.obtain();  
	              
	            try {  
	            	data.writeInterfaceToken(DESCRIPTOR);  
	                data.writeInt(type);
	                data.writeInt(cmdCode);
	                data.writeString(msg);
	                // Sends type, cmdCode, msg in this order, matching the three reads in the
	                // TRANSACTION_onBusinessCmdArrived case.
	                remote.transact(TRANSACTION_onBusinessCmdArrived, data, reply, 0);  
	                reply.readException();
	            } finally {  
	                reply.recycle();  
	                data.recycle();  
	            }
			}

			@Override
			public void onMstpBusinessCmdArrived(int cmdCode, String msg)
					throws RemoteException {
				Parcel data = Parcel.obtain();  
	            Parcel reply = Parcel.obtain();  
	              
	            try {  
	            	data.writeInterfaceToken(DESCRIPTOR);
	                data.writeInt(cmdCode);
	                data.writeString(msg);
	                remote.transact(TRANSACTION_onMstpBusinessCmdArrived, data, reply, 0);  
	                reply.readException();
	            } finally {  
	                reply.recycle();  
	                data.recycle();  
	            }
			}
	          
	          
	    }  
		
		/**
		 * Written as the token of every outgoing parcel. enforceInterface on the receiving side
		 * throws SecurityException when a parcel carries a different token.
		 */
		private static final String DESCRIPTOR = "com.melmetec.mstplib.aidl.callback.SdkEventListener"; 
		/**
		 * Codes are not in declaration order: onSdkEventArrive uses offset 0 and onSdkEvent offset
		 * 1. Both ends must use the same numbering, so changing an offset breaks peers built with
		 * the old one.
		 */
		private static final int TRANSACTION_onSdkEvent = IBinder.FIRST_CALL_TRANSACTION + 1; 
		private static final int TRANSACTION_onSdkEventArrive = IBinder.FIRST_CALL_TRANSACTION + 0; 
		private static final int TRANSACTION_onBusinessCmdArrived = IBinder.FIRST_CALL_TRANSACTION + 2; 
		private static final int TRANSACTION_onMstpBusinessCmdArrived = IBinder.FIRST_CALL_TRANSACTION + 3; 
		
		/**
		 * Registers this object under DESCRIPTOR so queryLocalInterface in asInterface can find it
		 * within the same process.
		 */
		public Stub(){  
            this.attachInterface(this, DESCRIPTOR);  
        } 
		
		/**
		 * Null yields null. A local Stub is returned as is, so calls skip parcelling. Any other
		 * binder is wrapped in a new Proxy.
		 */
		public static SdkEventListener asInterface(IBinder obj) {
			if (obj == null) {  
	            return null;  
	        }  
	          
	        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);  
	          
	        if (iin != null && iin instanceof SdkEventListener) {  
	            return (SdkEventListener) iin;  
	        }  
	          
	        return new Proxy(obj);  
		}
		

		@Override
		public IBinder asBinder() {
			return this;  
		}
		
		@Override  
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)  
                throws RemoteException {  
            switch (code) {
            
	            // Answers descriptor queries sent to this binder with the interface name.
	            case INTERFACE_TRANSACTION:  
	                reply.writeString(DESCRIPTOR);  
	                return true;
	                
	            case TRANSACTION_onSdkEventArrive:  
	            	data.enforceInterface(DESCRIPTOR);  
	                int arg0 = data.readInt();  
	                String arg1 = data.readString();
	                this.onSdkEventArrive(arg0, arg1);  
	                reply.writeNoException();  
	                return true;
	                
            	// Reads type, Msg, value, tag in the same order onSdkEvent in Proxy wrote them.
            	case TRANSACTION_onSdkEvent:  
                	data.enforceInterface(DESCRIPTOR);  
                    int type = data.readInt();  
                    String Msg = data.readString();
                    int value = data.readInt();
                    String tag = data.readString();
                    
                    this.onSdkEvent(type, Msg, value, tag);  
                    reply.writeNoException();  
                    return true;  
                    
            	case TRANSACTION_onBusinessCmdArrived:  
                	data.enforceInterface(DESCRIPTOR);  
                    int t_0 = data.readInt();  
                    int t_1 = data.readInt();
                    String t_2 = data.readString();
                    
                    this.onBusinessCmdArrived(t_0, t_1, t_2);  
                    reply.writeNoException();  
                    return true;
                    
            	case TRANSACTION_onMstpBusinessCmdArrived:  
                	data.enforceInterface(DESCRIPTOR);  
                    int tt = data.readInt(); 
                    String tt_1 = data.readString();
                    
                    this.onMstpBusinessCmdArrived(tt, tt_1);  
                    reply.writeNoException();  
                    return true;
            }
            
            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);  
        }
		
	}
	
	/**sdk状态变化的时候使用**/
	public void onSdkEvent(int type, String Msg,int value,String tag) throws RemoteException;
	
	/**sdk接收到消息包的时候使用**/
	public void onSdkEventArrive(int type, String Msg) throws RemoteException;
	
	/**中心的业务指令**/
	public void onBusinessCmdArrived(int type, int cmdCode, String msg) throws RemoteException;
	
	/**各个模块的业务指令**/
	public void onMstpBusinessCmdArrived(int cmdCode, String msg) throws RemoteException;
	
}
