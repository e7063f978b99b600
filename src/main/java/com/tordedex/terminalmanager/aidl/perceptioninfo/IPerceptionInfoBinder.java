/*
 * A Binder interface between processes for reading perception data as a file descriptor and
 * several battery and print readings as string lists. A service subclasses Stub. Clients call
 * Stub.asInterface and get the service object itself when it is in the same process, or otherwise
 * a Proxy that turns each call into a transaction. Proxy and onTransact must agree on the
 * transaction codes and on the reply layout: an exception header first, then the result. _Parcel
 * carries the nullable file descriptor as a presence flag followed by the object.
 */
package com.tordedex.terminalmanager.aidl.perceptioninfo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IPerceptionInfoBinder extends IInterface {
    /**
     * Written as the interface token by every Proxy call and checked by Stub, so both processes
     * need this exact string.
     */
    String DESCRIPTOR = "com.tordedex.terminalmanager.aidl.perceptioninfo.IPerceptionInfoBinder";

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements IPerceptionInfoBinder {

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it and calls within the process skip marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.tordedex.terminalmanager.aidl.perceptioninfo.IPerceptionInfoBinder interface,
         * generating a proxy if needed.
         */
        public static IPerceptionInfoBinder asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Gives a non-null result only when the binder lives in this process and was attached
            // with the same descriptor. A binder from another process falls through and gets
            // wrapped in a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPerceptionInfoBinder))) {
                return ((IPerceptionInfoBinder) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // Only method codes in the call range carry an interface token. System codes such as
            // INTERFACE_TRANSACTION are outside this range and are not checked.
            if ((code >= android.os.IBinder.FIRST_CALL_TRANSACTION) && (code <= android.os.IBinder.LAST_CALL_TRANSACTION)) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers a peer asking which interface this binder implements.
                    reply.writeString(descriptor);
                    return true;
            }
            switch (code) {
                case TRANSACTION_collectPerceptionData: {
                    android.os.ParcelFileDescriptor _result = this.collectPerceptionData();
                    // The exception header comes before the result, because the Proxy calls
                    // readException before it reads anything else.
                    reply.writeNoException();
                    // PARCELABLE_WRITE_RETURN_VALUE tells ParcelFileDescriptor that it is a return
                    // value, and it then closes this process's copy once it is written. The
                    // implementation should therefore not keep using the descriptor it returned.
                    _Parcel.writeTypedObject(reply, _result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    break;
                }
                case TRANSACTION_getBatteryCycleCount: {
                    List<String> _result = this.getBatteryCycleCount();
                    reply.writeNoException();
                    // A null list is written as a null marker, so the Proxy's
                    // createStringArrayList gives null back rather than an empty list.
                    reply.writeStringList(_result);
                    break;
                }
                case TRANSACTION_getBatteryDesignCapacity: {
                    List<String> _result = this.getBatteryDesignCapacity();
                    reply.writeNoException();
                    reply.writeStringList(_result);
                    break;
                }
                case TRANSACTION_getBatteryCurrentMaxCapacity: {
                    List<String> _result = this.getBatteryCurrentMaxCapacity();
                    reply.writeNoException();
                    reply.writeStringList(_result);
                    break;
                }
                case TRANSACTION_getBatteryHealthPercent: {
                    List<String> _result = this.getBatteryHealthPercent();
                    reply.writeNoException();
                    reply.writeStringList(_result);
                    break;
                }
                case TRANSACTION_getBatteryHealthStatus: {
                    List<String> _result = this.getBatteryHealthStatus();
                    reply.writeNoException();
                    reply.writeStringList(_result);
                    break;
                }
                case TRANSACTION_getSmallBatteryVoltage: {
                    List<String> _result = this.getSmallBatteryVoltage();
                    reply.writeNoException();
                    reply.writeStringList(_result);
                    break;
                }
                case TRANSACTION_getPrintDistance: {
                    List<String> _result = this.getPrintDistance();
                    reply.writeNoException();
                    reply.writeStringList(_result);
                    break;
                }
                default: {
                    // Codes not listed here go to Binder's default handling, which returns false
                    // for codes it does not recognise.
                    return super.onTransact(code, data, reply, flags);
                }
            }
            // Returning true tells the binder driver that the call was handled and the reply is
            // valid.
            return true;
        }

        private static class Proxy implements IPerceptionInfoBinder {
            /**
             * The remote binder that every call goes through.
             */
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public android.os.ParcelFileDescriptor collectPerceptionData() throws RemoteException {
                // Parcels come from a shared pool. The finally block gives both back even when
                // transact or readException throws, after the result has been copied out.
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                android.os.ParcelFileDescriptor _result;
                try {
                    // Must be written first, because the Stub's enforceInterface rejects a request
                    // without the matching token.
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes the call synchronous: it blocks until the service has filled
                    // reply.
                    mRemote.transact(Stub.TRANSACTION_collectPerceptionData, data, reply, 0);
                    // Rethrows any exception the service wrote in place of writeNoException, so a
                    // failed call never tries to decode a result.
                    reply.readException();
                    // Reads the 1 or 0 presence flag written by writeTypedObject, and returns null
                    // when the service returned none.
                    _result = _Parcel.readTypedObject(reply, android.os.ParcelFileDescriptor.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public List<String> getBatteryCycleCount() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                List<String> _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getBatteryCycleCount, data, reply, 0);
                    reply.readException();
                    // Reads the list written by writeStringList on the service side. A null marker
                    // gives null here.
                    _result = reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public List<String> getBatteryDesignCapacity() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                List<String> _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getBatteryDesignCapacity, data, reply, 0);
                    reply.readException();
                    // Same steps as getBatteryCycleCount; only the transaction code differs, and
                    // it picks the case in onTransact.
                    _result = reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public List<String> getBatteryCurrentMaxCapacity() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                List<String> _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getBatteryCurrentMaxCapacity, data, reply, 0);
                    reply.readException();
                    _result = reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public List<String> getBatteryHealthPercent() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                List<String> _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getBatteryHealthPercent, data, reply, 0);
                    reply.readException();
                    _result = reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public List<String> getBatteryHealthStatus() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                List<String> _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getBatteryHealthStatus, data, reply, 0);
                    reply.readException();
                    // The list is decoded before the finally block recycles reply, because reading
                    // it after recycling would use a returned parcel.
                    _result = reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public List<String> getSmallBatteryVoltage() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                List<String> _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSmallBatteryVoltage, data, reply, 0);
                    reply.readException();
                    _result = reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public List<String> getPrintDistance() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                List<String> _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getPrintDistance, data, reply, 0);
                    reply.readException();
                    // Like the other list getters, this returns the service's strings unchanged,
                    // with no parsing or checking on the client side.
                    _result = reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order. Stub and Proxy on
         * both sides must use the same numbering, or a call to one method runs another.
         */
        static final int TRANSACTION_collectPerceptionData = android.os.IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getBatteryCycleCount = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getBatteryDesignCapacity = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getBatteryCurrentMaxCapacity = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getBatteryHealthPercent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getBatteryHealthStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getSmallBatteryVoltage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        /**
         * The highest code used, which is still well inside the range that onTransact checks for
         * an interface token.
         */
        static final int TRANSACTION_getPrintDistance = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    }

    /**
     * Each method can throw RemoteException when the binder call fails, for example when the
     * service process has died.
     */
    android.os.ParcelFileDescriptor collectPerceptionData() throws RemoteException;
    List<String> getBatteryCycleCount() throws RemoteException;
    List<String> getBatteryDesignCapacity() throws RemoteException;
    List<String> getBatteryCurrentMaxCapacity() throws RemoteException;
    List<String> getBatteryHealthPercent() throws RemoteException;
    List<String> getBatteryHealthStatus() throws RemoteException;
    List<String> getSmallBatteryVoltage() throws RemoteException;
    List<String> getPrintDistance() throws RemoteException;

    /**
     * A do-nothing implementation: every method, asBinder included, returns null and never throws.
     */
    public class Default implements IPerceptionInfoBinder {
        @Override
        public android.os.ParcelFileDescriptor collectPerceptionData() throws RemoteException {
            return null;
        }
        @Override
        public List<String> getBatteryCycleCount() throws RemoteException {
            return null;
        }
        @Override
        public List<String> getBatteryDesignCapacity() throws RemoteException {
            return null;
        }
        @Override
        public List<String> getBatteryCurrentMaxCapacity() throws RemoteException {
            return null;
        }
        @Override
        public List<String> getBatteryHealthPercent() throws RemoteException {
            return null;
        }
        @Override
        public List<String> getBatteryHealthStatus() throws RemoteException {
            return null;
        }
        @Override
        public List<String> getSmallBatteryVoltage() throws RemoteException {
            return null;
        }
        @Override
        public List<String> getPrintDistance() throws RemoteException {
            return null;
        }
        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Helpers for a nullable Parcelable: an int presence flag comes first, then the object's own
     * fields only when the flag is 1.
     */
    class _Parcel {
        private static <T> T readTypedObject(
                android.os.Parcel parcel,
                android.os.Parcelable.Creator<T> c) {
            // A flag of 0 means the sender wrote null and nothing follows. Any nonzero flag means
            // the creator must read the object's full fields from here.
            if (parcel.readInt() != 0) {
                return c.createFromParcel(parcel);
            } else {
                return null;
            }
        }
        private static <T extends android.os.Parcelable> void writeTypedObject(
                android.os.Parcel parcel, T value, int parcelableFlags) {
            if (value != null) {
                parcel.writeInt(1);
                // The object writes itself right after the flag of 1, so the reader's creator
                // finds its fields in order after reading that flag.
                value.writeToParcel(parcel, parcelableFlags);
            } else {
                // Writing null as a single 0 keeps reader and writer in step, because
                // readTypedObject reads nothing further in that case.
                parcel.writeInt(0);
            }
        }
    }
}
