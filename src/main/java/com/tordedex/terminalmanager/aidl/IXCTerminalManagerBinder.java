/*
 * Defines the Binder contract for the terminal manager service and both ends of it. A client
 * passes a service IBinder to Stub.asInterface and gets the local object when in-process, or a
 * Proxy otherwise. Each Proxy getter writes the descriptor token, sends a numbered transaction and
 * reads back either a sub-manager binder or, for the version query, a long. On the service side,
 * Stub.onTransact checks the token, dispatches the code to the matching abstract getter, and
 * writes a no-exception header followed by the result. Codes and write/read order must match
 * exactly on both sides, and Default answers null or zero everywhere.
 */
package com.tordedex.terminalmanager.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tordedex.terminalmanager.aidl.certification.ICertificationBinder;
import com.tordedex.terminalmanager.aidl.device.IDeviceBinder;
import com.tordedex.terminalmanager.aidl.deviceinfo.IDeviceInfoBinder;
import com.tordedex.terminalmanager.aidl.location.ILocationBinder;
import com.tordedex.terminalmanager.aidl.log.ILogBinder;
import com.tordedex.terminalmanager.aidl.network.INetworkBinder;
import com.tordedex.terminalmanager.aidl.perceptioninfo.IPerceptionInfoBinder;
import com.tordedex.terminalmanager.aidl.resource.IResourceBinder;

/**
 * Every getter but one hands back another Binder interface rather than data, so this one object
 * gives access to all sub-managers; each can throw RemoteException because the call may cross
 * processes.
 */
public interface IXCTerminalManagerBinder extends IInterface {
    /**
     * Proxy writes this string at the start of every request and Stub checks it, and it is also
     * the reply to the interface-query code; a peer using a different string has its calls
     * rejected.
     */
    public static final String DESCRIPTOR = "com.tordedex.terminalmanager.aidl.IXCTerminalManagerBinder";

    ICertificationBinder getCertificationManager() throws RemoteException;

    IDeviceInfoBinder getDeviceInfoManager() throws RemoteException;

    IDeviceBinder getDeviceManager() throws RemoteException;

    ILocationBinder getLocationManager() throws RemoteException;

    ILogBinder getLogManager() throws RemoteException;

    INetworkBinder getNetworkManager() throws RemoteException;

    IPerceptionInfoBinder getPerceptionInfoManager() throws RemoteException;

    IResourceBinder getResourceManager() throws RemoteException;

    /**
     * The only getter returning a plain value: the reply carries a long written with writeLong,
     * and Default answers 0.
     */
    long getTerminalManagerServiceVersionCode() throws RemoteException;

    /**
     * Service implementations extend this class and supply the nine getters; Binder delivers
     * incoming calls to onTransact, which routes them by code.
     */
    public static abstract class Stub extends Binder implements IXCTerminalManagerBinder {
        /**
         * These codes are part of the wire format, and the switch in onTransact and the Proxy
         * calls use the same numbers as literals, so all must agree with what the peer was built
         * with.
         */
        static final int TRANSACTION_getCertificationManager = 1;
        static final int TRANSACTION_getDeviceInfoManager = 2;
        static final int TRANSACTION_getDeviceManager = 3;
        static final int TRANSACTION_getLocationManager = 4;
        /**
         * Log is 9, out of sequence after the version query at 8, and resource (6) precedes
         * perception info (7), so the numbering does not follow declaration order.
         */
        static final int TRANSACTION_getLogManager = 9;
        static final int TRANSACTION_getNetworkManager = 5;
        static final int TRANSACTION_getPerceptionInfoManager = 7;
        static final int TRANSACTION_getResourceManager = 6;
        static final int TRANSACTION_getTerminalManagerServiceVersionCode = 8;

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface find it, so in-process
         * callers of asInterface get this instance directly and skip parceling.
         */
        public Stub() {
            attachInterface(this, IXCTerminalManagerBinder.DESCRIPTOR);
        }

        /**
         * Example: for the IBinder of a Stub in the same process, the lookup returns that Stub and
         * it is cast back; for a binder from another process, the lookup returns null and a new
         * Proxy wraps it, with no caching between calls.
         */
        public static IXCTerminalManagerBinder asInterface(IBinder binder) {
            // A null binder yields null rather than a Proxy wrapping nothing, so callers must
            // null-check the result.
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface(IXCTerminalManagerBinder.DESCRIPTOR);
            // A local interface of some other type registered under the same descriptor is wrapped
            // in a Proxy instead of being cast, which avoids a ClassCastException.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IXCTerminalManagerBinder)) {
                return new Proxy(binder);
            }
            return (IXCTerminalManagerBinder) queryLocalInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns true when the code was handled; the arguments are the transaction code, request
         * parcel, reply parcel and flags, and the flags are not consulted here.
         */
        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Only codes from 1 to 16777215 must begin with the token; enforceInterface throws if
            // it is missing or differs, so a mismatched caller never reaches a getter.
            if (i >= 1 && i <= 16777215) {
                parcel.enforceInterface(IXCTerminalManagerBinder.DESCRIPTOR);
            }
            // Code 1598968902 lies outside that range, skips both the check and the switch, and is
            // answered with the descriptor string alone, with no exception header.
            if (i != 1598968902) {
                switch (i) {
                    case 1:
                        ICertificationBinder certificationManager = getCertificationManager();
                        // The header must come before the result because Proxy calls readException
                        // before reading anything else; if a getter throws, nothing is written
                        // here and the exception leaves onTransact.
                        parcel2.writeNoException();
                        // A getter that returns null is written as a null binder, which
                        // readStrongBinder on the Proxy side returns as null.
                        parcel2.writeStrongInterface(certificationManager);
                        return true;
                    case 2:
                        IDeviceInfoBinder deviceInfoManager = getDeviceInfoManager();
                        parcel2.writeNoException();
                        parcel2.writeStrongInterface(deviceInfoManager);
                        return true;
                    case 3:
                        IDeviceBinder deviceManager = getDeviceManager();
                        parcel2.writeNoException();
                        parcel2.writeStrongInterface(deviceManager);
                        return true;
                    case 4:
                        ILocationBinder locationManager = getLocationManager();
                        parcel2.writeNoException();
                        parcel2.writeStrongInterface(locationManager);
                        return true;
                    case 5:
                        INetworkBinder networkManager = getNetworkManager();
                        parcel2.writeNoException();
                        parcel2.writeStrongInterface(networkManager);
                        return true;
                    case 6:
                        IResourceBinder resourceManager = getResourceManager();
                        parcel2.writeNoException();
                        parcel2.writeStrongInterface(resourceManager);
                        return true;
                    case 7:
                        IPerceptionInfoBinder perceptionInfoManager = getPerceptionInfoManager();
                        parcel2.writeNoException();
                        parcel2.writeStrongInterface(perceptionInfoManager);
                        return true;
                    case 8:
                        long terminalManagerServiceVersionCode = getTerminalManagerServiceVersionCode();
                        parcel2.writeNoException();
                        // The version travels as a bare long, with no binder involved; Proxy reads
                        // it with readLong in the same position.
                        parcel2.writeLong(terminalManagerServiceVersionCode);
                        return true;
                    case 9:
                        ILogBinder logManager = getLogManager();
                        parcel2.writeNoException();
                        parcel2.writeStrongInterface(logManager);
                        return true;
                    default:
                        // Unknown codes are passed to Binder's own handling rather than rejected
                        // here.
                        return super.onTransact(i, parcel, parcel2, i2);
                }
            }
            parcel2.writeString(IXCTerminalManagerBinder.DESCRIPTOR);
            return true;
        }

        private static class Proxy implements IXCTerminalManagerBinder {
            /**
             * The remote service binder that every call goes through; asBinder returns it so the
             * Proxy can be passed on or wrapped again.
             */
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Not part of IXCTerminalManagerBinder; it reports the same descriptor that the Proxy
             * writes as its token.
             */
            public String getInterfaceDescriptor() {
                return IXCTerminalManagerBinder.DESCRIPTOR;
            }

            @Override // com.tordedex.terminalmanager.aidl.IXCTerminalManagerBinder
            public ICertificationBinder getCertificationManager() throws RemoteException {
                // The same pattern holds in every getter below: obtain carries the request and
                // obtain2 the reply, both taken from the Parcel pool.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // This must be written first, since Stub enforces the token before reading
                    // anything else.
                    obtain.writeInterfaceToken(IXCTerminalManagerBinder.DESCRIPTOR);
                    // Flag 0 makes the call synchronous: transact blocks until the service
                    // replies, or throws RemoteException if the remote process is gone.
                    this.mRemote.transact(1, obtain, obtain2, 0);
                    // Rethrows any exception the service recorded in the reply; the result is read
                    // only after this succeeds.
                    obtain2.readException();
                    // The received binder goes to the certification Stub's asInterface, which
                    // yields a local object or a proxy for that sub-manager.
                    return ICertificationBinder.Stub.asInterface(obtain2.readStrongBinder());
                } finally {
                    // Recycling in finally returns both parcels even when transact or
                    // readException throws, and neither may be used afterwards.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.tordedex.terminalmanager.aidl.IXCTerminalManagerBinder
            public IDeviceInfoBinder getDeviceInfoManager() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IXCTerminalManagerBinder.DESCRIPTOR);
                    this.mRemote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                    return IDeviceInfoBinder.Stub.asInterface(obtain2.readStrongBinder());
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.tordedex.terminalmanager.aidl.IXCTerminalManagerBinder
            public IDeviceBinder getDeviceManager() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IXCTerminalManagerBinder.DESCRIPTOR);
                    this.mRemote.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                    return IDeviceBinder.Stub.asInterface(obtain2.readStrongBinder());
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.tordedex.terminalmanager.aidl.IXCTerminalManagerBinder
            public ILocationBinder getLocationManager() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IXCTerminalManagerBinder.DESCRIPTOR);
                    this.mRemote.transact(4, obtain, obtain2, 0);
                    obtain2.readException();
                    return ILocationBinder.Stub.asInterface(obtain2.readStrongBinder());
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.tordedex.terminalmanager.aidl.IXCTerminalManagerBinder
            public INetworkBinder getNetworkManager() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IXCTerminalManagerBinder.DESCRIPTOR);
                    this.mRemote.transact(5, obtain, obtain2, 0);
                    obtain2.readException();
                    return INetworkBinder.Stub.asInterface(obtain2.readStrongBinder());
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.tordedex.terminalmanager.aidl.IXCTerminalManagerBinder
            public IResourceBinder getResourceManager() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IXCTerminalManagerBinder.DESCRIPTOR);
                    // Code 6 is resource here and code 7 is perception info below, matching the
                    // case order in onTransact rather than the interface order.
                    this.mRemote.transact(6, obtain, obtain2, 0);
                    obtain2.readException();
                    return IResourceBinder.Stub.asInterface(obtain2.readStrongBinder());
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.tordedex.terminalmanager.aidl.IXCTerminalManagerBinder
            public IPerceptionInfoBinder getPerceptionInfoManager() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IXCTerminalManagerBinder.DESCRIPTOR);
                    this.mRemote.transact(7, obtain, obtain2, 0);
                    obtain2.readException();
                    return IPerceptionInfoBinder.Stub.asInterface(obtain2.readStrongBinder());
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.tordedex.terminalmanager.aidl.IXCTerminalManagerBinder
            public long getTerminalManagerServiceVersionCode() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IXCTerminalManagerBinder.DESCRIPTOR);
                    this.mRemote.transact(8, obtain, obtain2, 0);
                    obtain2.readException();
                    // readLong follows readException in the same order the Stub wrote
                    // writeNoException and then writeLong; reading in any other order would
                    // misparse the reply.
                    return obtain2.readLong();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.tordedex.terminalmanager.aidl.IXCTerminalManagerBinder
            public ILogBinder getLogManager() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IXCTerminalManagerBinder.DESCRIPTOR);
                    // Code 9 matches the last case in onTransact's switch.
                    this.mRemote.transact(9, obtain, obtain2, 0);
                    obtain2.readException();
                    return ILogBinder.Stub.asInterface(obtain2.readStrongBinder());
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }

    /**
     * Returns null or 0 from every method, asBinder included, so it has no binder to send; a
     * subclass can override only the getters it needs.
     */
    public static class Default implements IXCTerminalManagerBinder {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // com.tordedex.terminalmanager.aidl.IXCTerminalManagerBinder
        public ICertificationBinder getCertificationManager() throws RemoteException {
            return null;
        }

        @Override // com.tordedex.terminalmanager.aidl.IXCTerminalManagerBinder
        public IDeviceInfoBinder getDeviceInfoManager() throws RemoteException {
            return null;
        }

        @Override // com.tordedex.terminalmanager.aidl.IXCTerminalManagerBinder
        public IDeviceBinder getDeviceManager() throws RemoteException {
            return null;
        }

        @Override // com.tordedex.terminalmanager.aidl.IXCTerminalManagerBinder
        public ILocationBinder getLocationManager() throws RemoteException {
            return null;
        }

        @Override // com.tordedex.terminalmanager.aidl.IXCTerminalManagerBinder
        public INetworkBinder getNetworkManager() throws RemoteException {
            return null;
        }

        @Override // com.tordedex.terminalmanager.aidl.IXCTerminalManagerBinder
        public IResourceBinder getResourceManager() throws RemoteException {
            return null;
        }

        @Override // com.tordedex.terminalmanager.aidl.IXCTerminalManagerBinder
        public IPerceptionInfoBinder getPerceptionInfoManager() throws RemoteException {
            return null;
        }

        /**
         * Zero is the only version this class ever reports.
         */
        @Override // com.tordedex.terminalmanager.aidl.IXCTerminalManagerBinder
        public long getTerminalManagerServiceVersionCode() throws RemoteException {
            return 0L;
        }

        @Override // com.tordedex.terminalmanager.aidl.IXCTerminalManagerBinder
        public ILogBinder getLogManager() throws RemoteException {
            return null;
        }
    }
}
