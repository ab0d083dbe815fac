/*
 * Declares a one-method binder interface that carries an int, long, boolean, float, double and
 * String across a process boundary. Stub is the receiving side: its constructor attaches it under
 * DESCRIPTOR, and onTransact unparcels the arguments and calls the subclass's sendValues.
 * asInterface gives callers either that local Stub or a Proxy around a remote binder. The Proxy
 * writes the same values in the same order, so the write sequence in Proxy.sendValues and the read
 * sequence in onTransact must stay in step.
 */
package com.fenlerel.messenger;

import android.os.Binder;
import android.os.IInterface;
import android.os.RemoteException;

public interface MyAidlInterface extends IInterface {
    void sendValues(int intVal, long longVal, boolean booleanVal, float floatVal, double doubleVal,
                String stringVal)
            throws RemoteException;


    public abstract static class Stub extends Binder implements com.fenlerel.messenger.MyAidlInterface {
        /**
         * The proxy writes this as the interface token, enforceInterface checks it, and
         * INTERFACE_TRANSACTION returns it, so both processes must use the identical string.
         */
        private static final java.lang.String DESCRIPTOR = "com.fenlerel.messenger.IMyAidlInterface";

        static final int TRANSACTION_sendValues = android.os.IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            // Registers this object as the local implementation, so queryLocalInterface on this
            // binder returns it and asInterface in the same process skips parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.fenlerel.messenger.IMyAidlInterface interface,
         * generating a proxy if needed.
         */
        public static com.fenlerel.messenger.MyAidlInterface asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null result means the binder lives in this process; otherwise a Proxy is made
            // that marshals every call through transact.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.fenlerel.messenger.MyAidlInterface))) {
                return ((com.fenlerel.messenger.MyAidlInterface) iin);
            }
            return new Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_sendValues: {
                    // Rejects a parcel whose leading token is not DESCRIPTOR; the proxy writes
                    // that token before any argument.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    long _arg1;
                    _arg1 = data.readLong();
                    boolean _arg2;
                    // Booleans travel as an int: the proxy writes 1 or 0, and any non-zero value
                    // reads back as true.
                    _arg2 = (0!=data.readInt());
                    float _arg3;
                    _arg3 = data.readFloat();
                    double _arg4;
                    _arg4 = data.readDouble();
                    java.lang.String _arg5;
                    _arg5 = data.readString();
                    this.sendValues(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    // Marks success so the caller's readException returns normally.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.fenlerel.messenger.MyAidlInterface {
            private android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public void sendValues(int intVal, long longVal, boolean booleanVal, float floatVal, double doubleVal,
                                   java.lang.String stringVal) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(intVal);
                    _data.writeLong(longVal);
                    _data.writeInt(((booleanVal) ? (1) : (0)));
                    _data.writeFloat(floatVal);
                    _data.writeDouble(doubleVal);
                    _data.writeString(stringVal);
                    // A flags value of 0 makes this a synchronous call that waits for the reply
                    // parcel.
                    remote.transact(Stub.TRANSACTION_sendValues, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels come from the shared pool and go back in finally, even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
