/*
 * Binder callback through which the VPN service reports its state, in the form the AIDL tool
 * generates for IConnectionStateListener.aidl (oneway: the service does not wait for the client).
 */
package com.lanlevio.basevpn;
/**
 * Two oneway callbacks: stateChanged carries a ConnectionState or null, trafficUpdate carries four
 * longs. The caller holds a Proxy obtained from asInterface, while the receiving side extends Stub
 * and implements both methods.
 */
public interface IConnectionStateListener extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.lanlevio.basevpn.IConnectionStateListener
  {
    /**
     * Written as the interface token by the Proxy and checked by enforceInterface in onTransact,
     * so both sides must use the same string.
     */
    private static final java.lang.String DESCRIPTOR = "com.lanlevio.basevpn.IConnectionStateListener";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.lanlevio.basevpn.IConnectionStateListener interface,
     * generating a proxy if needed.
     */
    public static com.lanlevio.basevpn.IConnectionStateListener asInterface(android.os.IBinder obj)
    {
      // A null binder yields a null listener, which IVPNService's onTransact then passes on to
      // registerCallback.
      if ((obj==null)) {
        return null;
      }
      // In the same process the binder is the Stub itself, so that object is returned and calls go
      // straight to it without parcels.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.lanlevio.basevpn.IConnectionStateListener))) {
        return ((com.lanlevio.basevpn.IConnectionStateListener)iin);
      }
      return new com.lanlevio.basevpn.IConnectionStateListener.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    /**
     * Reads each call's arguments in exactly the order the Proxy wrote them.
     */
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        // Answers a descriptor query, which needs a reply parcel; the two oneway cases below write
        // nothing to reply.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_stateChanged:
        {
          data.enforceInterface(descriptor);
          com.lanlevio.basevpn.state.ConnectionState _arg0;
          // The leading int marks presence: 0 means null, and any other value means a
          // ConnectionState follows.
          if ((0!=data.readInt())) {
            _arg0 = com.lanlevio.basevpn.state.ConnectionState.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.stateChanged(_arg0);
          return true;
        }
        case TRANSACTION_trafficUpdate:
        {
          data.enforceInterface(descriptor);
          // Order is upload speed, download speed, upload total, download total, matching the
          // Proxy's writes; changing either side alone mixes up the values.
          long _arg0 = data.readLong();
          long _arg1 = data.readLong();
          long _arg2 = data.readLong();
          long _arg3 = data.readLong();
          this.trafficUpdate(_arg0, _arg1, _arg2, _arg3);
          return true;
        }
        default:
        {
          // Unknown codes fall through to Binder's default handling.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    /**
     * Used when the listener lives in another process; each call writes its arguments into a
     * parcel and sends them over mRemote.
     */
    private static class Proxy implements com.lanlevio.basevpn.IConnectionStateListener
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
      @Override public void stateChanged(com.lanlevio.basevpn.state.ConnectionState newState) throws android.os.RemoteException
      {
        // Obtained from the pool and recycled in finally, even when transact throws.
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((newState!=null)) {
            _data.writeInt(1);
            newState.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          // FLAG_ONEWAY with no reply parcel: the call returns without waiting, and nothing thrown
          // by the listener comes back to this caller.
          mRemote.transact(Stub.TRANSACTION_stateChanged, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }
      @Override public void trafficUpdate(long uploadSpeed, long downloadSpeed, long uploadTotal, long downloadTotal) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(uploadSpeed);
          _data.writeLong(downloadSpeed);
          _data.writeLong(uploadTotal);
          _data.writeLong(downloadTotal);
          mRemote.transact(Stub.TRANSACTION_trafficUpdate, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }
    }
    /**
     * Codes follow declaration order from FIRST_CALL_TRANSACTION; both sides must agree, so
     * reordering the methods changes the codes sent.
     */
    static final int TRANSACTION_stateChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_trafficUpdate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
  }
  public void stateChanged(com.lanlevio.basevpn.state.ConnectionState newState) throws android.os.RemoteException;
  public void trafficUpdate(long uploadSpeed, long downloadSpeed, long uploadTotal, long downloadTotal) throws android.os.RemoteException;
}
