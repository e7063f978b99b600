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
         * calls both use them, so they must agree with what the peer was built with.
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
            IInterface iin = binder.queryLocalInterface(IXCTerminalManagerBinder.DESCRIPTOR);
            // A local interface of some other type registered under the same descriptor is wrapped
            // in a Proxy instead of being cast, which avoids a ClassCastException.
            if (iin == null || !(iin instanceof IXCTerminalManagerBinder)) {
                return new Proxy(binder);
            }
            return (IXCTerminalManagerBinder) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns true when the code was handled; the arguments are the transaction code, request
         * parcel, reply parcel and flags, and the flags are not consulted here.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes from FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION must begin with the
            // token; enforceInterface throws if it is missing or differs, so a mismatched caller
            // never reaches a getter.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(IXCTerminalManagerBinder.DESCRIPTOR);
            }
            // INTERFACE_TRANSACTION lies outside that range, skips both the check and the switch,
            // and is answered with the descriptor string alone, with no exception header.
            if (code != INTERFACE_TRANSACTION) {
                switch (code) {
                    case TRANSACTION_getCertificationManager:
                        ICertificationBinder certificationManager = getCertificationManager();
                        // The header must come before the result because Proxy calls readException
                        // before reading anything else; if a getter throws, nothing is written
                        // here and the exception leaves onTransact.
                        reply.writeNoException();
                        // A getter that returns null is written as a null binder, which
                        // readStrongBinder on the Proxy side returns as null.
                        reply.writeStrongInterface(certificationManager);
                        return true;
                    case TRANSACTION_getDeviceInfoManager:
                        IDeviceInfoBinder deviceInfoManager = getDeviceInfoManager();
                        reply.writeNoException();
                        reply.writeStrongInterface(deviceInfoManager);
                        return true;
                    case TRANSACTION_getDeviceManager:
                        IDeviceBinder deviceManager = getDeviceManager();
                        reply.writeNoException();
                        reply.writeStrongInterface(deviceManager);
                        return true;
                    case TRANSACTION_getLocationManager:
                        ILocationBinder locationManager = getLocationManager();
                        reply.writeNoException();
                        reply.writeStrongInterface(locationManager);
                        return true;
                    case TRANSACTION_getNetworkManager:
                        INetworkBinder networkManager = getNetworkManager();
                        reply.writeNoException();
                        reply.writeStrongInterface(networkManager);
                        return true;
                    case TRANSACTION_getResourceManager:
                        IResourceBinder resourceManager = getResourceManager();
                        reply.writeNoException();
                        reply.writeStrongInterface(resourceManager);
                        return true;
                    case TRANSACTION_getPerceptionInfoManager:
                        IPerceptionInfoBinder perceptionInfoManager = getPerceptionInfoManager();
                        reply.writeNoException();
                        reply.writeStrongInterface(perceptionInfoManager);
                        return true;
                    case TRANSACTION_getTerminalManagerServiceVersionCode:
                        long terminalManagerServiceVersionCode = getTerminalManagerServiceVersionCode();
                        reply.writeNoException();
                        // The version travels as a bare long, with no binder involved; Proxy reads
                        // it with readLong in the same position.
                        reply.writeLong(terminalManagerServiceVersionCode);
                        return true;
                    case TRANSACTION_getLogManager:
                        ILogBinder logManager = getLogManager();
                        reply.writeNoException();
                        reply.writeStrongInterface(logManager);
                        return true;
                    default:
                        // Unknown codes are passed to Binder's own handling rather than rejected
                        // here.
                        return super.onTransact(code, data, reply, flags);
                }
            }
            reply.writeString(IXCTerminalManagerBinder.DESCRIPTOR);
            return true;
        }

        private static class Proxy implements IXCTerminalManagerBinder {
            /**
             * The remote service binder that every call goes through; asBinder returns it so the
             * Proxy can be passed on or wrapped again.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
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

            @Override
            public ICertificationBinder getCertificationManager() throws RemoteException {
                // The same pattern holds in every getter below: data carries the request and
                // reply the answer, both taken from the Parcel pool.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // This must be written first, since Stub enforces the token before reading
                    // anything else.
                    data.writeInterfaceToken(IXCTerminalManagerBinder.DESCRIPTOR);
                    // Flag 0 makes the call synchronous: transact blocks until the service
                    // replies, or throws RemoteException if the remote process is gone.
                    this.mRemote.transact(TRANSACTION_getCertificationManager, data, reply, 0);
                    // Rethrows any exception the service recorded in the reply; the result is read
                    // only after this succeeds.
                    reply.readException();
                    // The received binder goes to the certification Stub's asInterface, which
                    // yields a local object or a proxy for that sub-manager.
                    return ICertificationBinder.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    // Recycling in finally returns both parcels even when transact or
                    // readException throws, and neither may be used afterwards.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IDeviceInfoBinder getDeviceInfoManager() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IXCTerminalManagerBinder.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getDeviceInfoManager, data, reply, 0);
                    reply.readException();
                    return IDeviceInfoBinder.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IDeviceBinder getDeviceManager() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IXCTerminalManagerBinder.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getDeviceManager, data, reply, 0);
                    reply.readException();
                    return IDeviceBinder.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ILocationBinder getLocationManager() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IXCTerminalManagerBinder.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getLocationManager, data, reply, 0);
                    reply.readException();
                    return ILocationBinder.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public INetworkBinder getNetworkManager() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IXCTerminalManagerBinder.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getNetworkManager, data, reply, 0);
                    reply.readException();
                    return INetworkBinder.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IResourceBinder getResourceManager() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IXCTerminalManagerBinder.DESCRIPTOR);
                    // Code 6 is resource here and code 7 is perception info below, matching the
                    // case order in onTransact rather than the interface order.
                    this.mRemote.transact(TRANSACTION_getResourceManager, data, reply, 0);
                    reply.readException();
                    return IResourceBinder.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IPerceptionInfoBinder getPerceptionInfoManager() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IXCTerminalManagerBinder.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getPerceptionInfoManager, data, reply, 0);
                    reply.readException();
                    return IPerceptionInfoBinder.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long getTerminalManagerServiceVersionCode() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IXCTerminalManagerBinder.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getTerminalManagerServiceVersionCode, data, reply, 0);
                    reply.readException();
                    // readLong follows readException in the same order the Stub wrote
                    // writeNoException and then writeLong; reading in any other order would
                    // misparse the reply.
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ILogBinder getLogManager() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IXCTerminalManagerBinder.DESCRIPTOR);
                    // Code 9 matches the last case in onTransact's switch.
                    this.mRemote.transact(TRANSACTION_getLogManager, data, reply, 0);
                    reply.readException();
                    return ILogBinder.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Returns null or 0 from every method, asBinder included, so it has no binder to send; a
     * subclass can override only the getters it needs.
     */
    public static class Default implements IXCTerminalManagerBinder {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public ICertificationBinder getCertificationManager() throws RemoteException {
            return null;
        }

        @Override
        public IDeviceInfoBinder getDeviceInfoManager() throws RemoteException {
            return null;
        }

        @Override
        public IDeviceBinder getDeviceManager() throws RemoteException {
            return null;
        }

        @Override
        public ILocationBinder getLocationManager() throws RemoteException {
            return null;
        }

        @Override
        public INetworkBinder getNetworkManager() throws RemoteException {
            return null;
        }

        @Override
        public IResourceBinder getResourceManager() throws RemoteException {
            return null;
        }

        @Override
        public IPerceptionInfoBinder getPerceptionInfoManager() throws RemoteException {
            return null;
        }

        /**
         * Zero is the only version this class ever reports.
         */
        @Override
        public long getTerminalManagerServiceVersionCode() throws RemoteException {
            return 0L;
        }

        @Override
        public ILogBinder getLogManager() throws RemoteException {
            return null;
        }
    }
}
