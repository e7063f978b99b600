/*
 * Network sub-binder: APNs, cellular mode, SIM and roaming per slot, data saver, Wi-Fi networks,
 * Bluetooth, mobile data and data usage. Int results are 0 on success or a NetworkError code.
 */
package com.tordedex.terminalmanager.aidl.network;

import com.tordedex.terminalmanager.aidl.network.entity.ApnConfiguration;
import com.tordedex.terminalmanager.aidl.network.entity.AppDataUsageInfo;
import com.tordedex.terminalmanager.aidl.network.entity.DataUsageStats;
import com.tordedex.terminalmanager.aidl.network.entity.WifiNetwork;

interface INetworkBinder {
    int addApn(in ApnConfiguration config);

    int enableApn(String name);

    int disableApn();

    int deleteApn(String name);

    /**
     * At most limit APNs starting at offset; a page shorter than limit is the last one.
     */
    List<ApnConfiguration> getApnListPage(int offset, int limit);

    /**
     * mode is a NetworkMode value, 1 to 6, as getCellularNetworkMode returns.
     */
    int setCellularNetworkMode(int slot, int mode);

    int getCellularNetworkMode(int slot);

    int isSimCardPresent(int slot);

    int getDataRoamingEnabled(int slot);

    int setDataRoamingEnabled(int slot, boolean enabled);

    void setDataSaverAllowed(boolean allowed);

    boolean isDataSaverAllowed();

    AppDataUsageInfo getAppDataUsage(String packageName, long startTime, long endTime);

    List<DataUsageStats> getWifiDataUsageStats(long fromTimestamp, long toTimestamp);

    /**
     * securityType is a WifiSecurityType value.
     */
    void addWifiNetwork(String ssid, String password, int securityType);

    void connectWifi(String ssid);

    void disconnectWifi();

    void forgetWifi(String ssid);

    WifiNetwork[] getWifiNetworks();

    void toggleWifi(boolean enabled);

    boolean hasBluetooth();

    boolean isBluetoothActive();

    void toggleBluetooth(boolean enabled);

    int setMobileDataEnabled(boolean enabled);

    int isMobileDataEnabled();
}
