// Stands in for the native sing-box library binding (com.lanlevio.libbox), which no registry serves.
// What the engine asks of the Android service that hosts it (written from SingBoxVpnService).
package com.lanlevio.libbox;

public interface PlatformInterface {
    void autoDetectInterfaceControl(int fd) throws Exception;

    int openTun(TunOptions options) throws Exception;

    void writeLog(String message);

    boolean useProcFS();

    int findConnectionOwner(int ipProtocol, String sourceAddress, int sourcePort,
                            String destinationAddress, int destinationPort) throws Exception;

    String packageNameByUid(int uid) throws Exception;

    int uidByPackageName(String packageName) throws Exception;

    boolean usePlatformAutoDetectInterfaceControl();

    void startDefaultInterfaceMonitor(InterfaceUpdateListener listener) throws Exception;

    void closeDefaultInterfaceMonitor(InterfaceUpdateListener listener) throws Exception;

    NetworkInterfaceIterator getInterfaces() throws Exception;

    boolean underNetworkExtension();

    boolean includeAllNetworks();

    WIFIState readWIFIState();

    void clearDNSCache();

    void sendNotification(Notification notification) throws Exception;
}
