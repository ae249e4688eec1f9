/*
 * Binder interface of the VPN service, in the form the AIDL tool generates for IVPNService.aidl.
 */
package com.lanlevio.basevpn;
/**
 * Control interface of the VPN service: register or unregister a listener, start with a
 * configuration, stop, and read the current state. Unlike the listener's calls, all five are
 * two-way: the caller blocks until the service replies, and an exception written by the service
 * travels back through the reply.
 */
public interface IVPNService extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.lanlevio.basevpn.IVPNService
  {
    /**
     * Sent as the token by every Proxy call and checked on every Stub transaction; both ends must
     * match.
     */
    private static final java.lang.String DESCRIPTOR = "com.lanlevio.basevpn.IVPNService";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.lanlevio.basevpn.IVPNService interface,
     * generating a proxy if needed.
     */
    public static com.lanlevio.basevpn.IVPNService asInterface(android.os.IBinder obj)
    {
      // A null binder gives a null service rather than a Proxy.
      if ((obj==null)) {
        return null;
      }
      // A local binder returns the Stub itself, so calls skip parceling entirely.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.lanlevio.basevpn.IVPNService))) {
        return ((com.lanlevio.basevpn.IVPNService)iin);
      }
      return new com.lanlevio.basevpn.IVPNService.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    /**
     * Each case checks the token, reads the arguments in Proxy order, calls the implementation,
     * then writes the no-exception status before any result.
     */
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_registerCallback:
        {
          // enforceInterface rejects a parcel whose token differs from DESCRIPTOR by throwing
          // SecurityException.
          data.enforceInterface(descriptor);
          com.lanlevio.basevpn.IConnectionStateListener _arg0;
          // The listener arrives as a binder and is wrapped by asInterface: a Proxy for a remote
          // client, the Stub itself for a local one, and null for a null binder.
          _arg0 = com.lanlevio.basevpn.IConnectionStateListener.Stub.asInterface(data.readStrongBinder());
          this.registerCallback(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_unregisterCallback:
        {
          data.enforceInterface(descriptor);
          com.lanlevio.basevpn.IConnectionStateListener _arg0;
          // A remote listener is wrapped in a new Proxy on each call, so an implementation that
          // matches listeners must compare their asBinder() results, not the wrapper objects.
          _arg0 = com.lanlevio.basevpn.IConnectionStateListener.Stub.asInterface(data.readStrongBinder());
          this.unregisterCallback(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_startVPN:
        {
          data.enforceInterface(descriptor);
          com.lanlevio.basevpn.configuration.VpnConfiguration<?> _arg0;
          // Presence flag: 0 gives a null configuration, anything else means a VpnConfiguration
          // follows.
          if ((0!=data.readInt())) {
            _arg0 = com.lanlevio.basevpn.configuration.VpnConfiguration.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.startVPN(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_stopVPN:
        {
          data.enforceInterface(descriptor);
          this.stopVPN();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getState:
        {
          data.enforceInterface(descriptor);
          // The status goes first because the Proxy calls readException before it reads the
          // presence flag and the state.
          com.lanlevio.basevpn.state.ConnectionState _result = this.getState();
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            // PARCELABLE_WRITE_RETURN_VALUE tells the state object it is being written as a return
            // value.
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    /**
     * Client side for a service in another process; every method sends a parcel and waits for the
     * reply.
     */
    private static class Proxy implements com.lanlevio.basevpn.IVPNService
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void registerCallback(com.lanlevio.basevpn.IConnectionStateListener listener) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // A null listener is sent as a null binder and arrives at the service as null.
          _data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
          mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
          // readException rethrows any exception the service wrote into the reply, so a failure in
          // registerCallback surfaces here.
          _reply.readException();
        }
        finally {
          // Both parcels are recycled in finally, on success or failure alike.
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void unregisterCallback(com.lanlevio.basevpn.IConnectionStateListener listener) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
          mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void startVPN(com.lanlevio.basevpn.configuration.VpnConfiguration<?> config) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Presence flag first, matching the Stub's readInt before it unparcels the
          // configuration.
          if ((config!=null)) {
            _data.writeInt(1);
            config.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_startVPN, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void stopVPN() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_stopVPN, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public com.lanlevio.basevpn.state.ConnectionState getState() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        com.lanlevio.basevpn.state.ConnectionState _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getState, _data, _reply, 0);
          _reply.readException();
          // Read after readException, in the order the Stub wrote: the flag, then the state when
          // the flag is non-zero.
          if ((0!=_reply.readInt())) {
            _result = com.lanlevio.basevpn.state.ConnectionState.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        // Returned after finally, because the state is fully read before the reply is recycled.
        return _result;
      }
    }
    /**
     * Codes follow declaration order from FIRST_CALL_TRANSACTION; Stub and Proxy share these
     * constants, so the order of the methods fixes the codes sent.
     */
    static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_unregisterCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_startVPN = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_stopVPN = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_getState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
  }
  public void registerCallback(com.lanlevio.basevpn.IConnectionStateListener listener) throws android.os.RemoteException;
  public void unregisterCallback(com.lanlevio.basevpn.IConnectionStateListener listener) throws android.os.RemoteException;
  public void startVPN(com.lanlevio.basevpn.configuration.VpnConfiguration<?> config) throws android.os.RemoteException;
  public void stopVPN() throws android.os.RemoteException;
  public com.lanlevio.basevpn.state.ConnectionState getState() throws android.os.RemoteException;
}
