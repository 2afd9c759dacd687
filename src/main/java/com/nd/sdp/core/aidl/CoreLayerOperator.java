/*
 * Defines a two-call Binder interface with a hand-written stub and proxy for passing messages
 * between processes. asInterface returns the local object when the binder is in the same process
 * and otherwise wraps it in the proxy. The proxy packs each call into a Parcel and sends it under
 * a transaction code, and the stub's onTransact unpacks it and calls the concrete implementation.
 * Both sides depend on the same descriptor string and the same codes, 1 for getLayerState and 2
 * for dispatchMessage.
 */
package com.nd.sdp.core.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CoreLayerOperator extends IInterface {

	/**
	 * Base for the implementing side: subclasses supply the two methods, and the constructor
	 * attaches this object under DESCRIPTOR so that asInterface in the same process finds it
	 * without a proxy.
	 */
	public abstract static class CoreLayerOperatorStub extends Binder implements CoreLayerOperator {

		private static class CoreLayerOperatorProxy implements CoreLayerOperator {
			private IBinder remote;

			CoreLayerOperatorProxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public int getLayerState() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					// The token must equal DESCRIPTOR, because enforceInterface on the receiving
					// side rejects the call otherwise.
					_data.writeInterfaceToken("com.nd.sdp.core.aidl.ICoreLayerOperator");
					remote.transact(1, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean dispatchMessage(BaseSdpMessage msg) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken("com.nd.sdp.core.aidl.ICoreLayerOperator");
					// A leading int of 1 or 0 tells onTransact whether a message body follows, so
					// a null msg arrives as null instead of being unparcelled.
					if (msg != null) {
						_data.writeInt(1);
						msg.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					remote.transact(2, _data, _reply, 0);
					_reply.readException();
					// readException rethrows any exception that the remote side wrote; any nonzero
					// int counts as true.
					_result = _reply.readInt() == 0 ? false : true;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}

		private static final String DESCRIPTOR = "com.nd.sdp.core.aidl.ICoreLayerOperator";

		static final int TRANSACTION_dispatchMessage = 2;

		static final int TRANSACTION_getLayerState = 1;

		public CoreLayerOperatorStub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static CoreLayerOperator asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof CoreLayerOperator) {
				return (CoreLayerOperator) iin;
			}

			return new CoreLayerOperatorProxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case TRANSACTION_getLayerState: {
				data.enforceInterface(DESCRIPTOR);
				int _result = getLayerState();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_dispatchMessage: {
				data.enforceInterface(DESCRIPTOR);
				BaseSdpMessage _arg0 = null;
				// This mirrors the proxy's presence flag: a message is built only when the flag is
				// nonzero.
				if (data.readInt() != 0) {
					_arg0 = BaseSdpMessage.CREATOR.createFromParcel(data);
				}
				boolean _result = dispatchMessage(_arg0);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			// Answers the standard descriptor query so that callers can learn which interface this
			// binder implements.
			case IBinder.INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}
	}
	

	boolean dispatchMessage(BaseSdpMessage msg) throws RemoteException;

    int getLayerState()throws RemoteException ;

}
