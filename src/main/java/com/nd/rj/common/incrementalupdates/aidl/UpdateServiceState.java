/*
 * Defines a Binder interface with a single call, isUpdating, which reports whether an update is
 * running. Stub is the service-side base class: it registers itself under DESCRIPTOR and, in
 * onTransact, decodes the incoming call, runs isUpdating, and writes the result into the reply
 * parcel.
 */
package com.nd.rj.common.incrementalupdates.aidl;

public interface UpdateServiceState extends android.os.IInterface {

	public static abstract class Stub extends android.os.Binder implements com.nd.rj.common.incrementalupdates.aidl.UpdateServiceState {
		/**
		 * Caller and service must use this same descriptor, because enforceInterface checks it on
		 * every isUpdating call.
		 */
		private static final java.lang.String DESCRIPTOR = "com.nd.rj.common.incrementalupdates.aidl.UpdateServiceState";

		static final int TRANSACTION_isUpdating = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

		/** Construct the stub at attach it to the interface. */
		public Stub() {
			// Attaching the interface lets a caller in the same process get this object directly
			// rather than going through parcels.
			this.attachInterface(this, DESCRIPTOR);
		}

		public android.os.IBinder asBinder() {
			return (this);
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				// Answers the standard interface query with the descriptor.
				reply.writeString(DESCRIPTOR);
				return true;
			}

			case TRANSACTION_isUpdating: {
				data.enforceInterface(DESCRIPTOR);
				
				boolean _result = this.isUpdating();
				reply.writeNoException();
				// The boolean travels as an int, with 1 for true and 0 for false.
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			}
			// Any unknown transaction code falls through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

	}

	public boolean isUpdating() throws android.os.RemoteException;
}
