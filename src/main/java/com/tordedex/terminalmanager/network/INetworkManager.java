/*
 * Declares network control for the terminal: Bluetooth capability and state; cellular data,
 * roaming and network mode per SIM slot; APN listing and editing; Wi-Fi connect, forget, add and
 * toggle; and traffic statistics for a Wi-Fi window or a single app. Network modes travel as raw
 * ints whose values NetworkMode defines, so callers convert them with getValue and fromValue.
 * enableApn and deleteApn take an id drawn from the getApnList entries. Cellular queries return
 * int rather than boolean, while the Wi-Fi and Bluetooth commands return void, so no call reports
 * their outcome directly.
 */
package com.tordedex.terminalmanager.network;

import com.tordedex.terminalmanager.aidl.network.entity.ApnConfiguration;
import com.tordedex.terminalmanager.aidl.network.entity.AppDataUsageInfo;
import com.tordedex.terminalmanager.aidl.network.entity.DataUsageStats;
import com.tordedex.terminalmanager.aidl.network.entity.WifiNetwork;
import com.tordedex.terminalmanager.network.constant.WifiSecurityType;

import java.util.Date;
import java.util.List;

/**
 * Time ranges come in two forms. getWifiDataUsageStats takes Date objects while getAppDataUsage
 * takes long values, so a caller holding one form must convert before calling the other.
 * Slot-based methods all take the SIM slot number first.
 */
public interface INetworkManager {
    /* =============================================================================
     *  连接能力（Capabilities）— 设备是否支持某项网络相关功能
     *  ============================================================================= */

    /**
     * 检测设备是否具备蓝牙硬件能力。
     * 注意：不代表当前蓝牙是否开启。
     *
     * @return true 表示设备有蓝牙硬件；false 表示无蓝牙功能
     */
    boolean hasBluetooth();

    /* =============================================================================
     *  移动网络控制（Cellular / Mobile Data）
     *  ============================================================================= */

    /**
     * 设置蜂窝数据开关状态。
     *
     * @param on true 表示开启蜂窝数据；false 表示关闭
     */
    int setMobileDataEnabled(boolean on);

    /**
     * 设置网络模式
     *
     * @param slotID 卡槽号
     * @param netMode 网络模式, 见 {@link com.tordedex.terminalmanager.network.constant.NetworkMode}
     */
    int setCellularNetworkMode(int slotID ,int netMode);

    /**
     * 设置数据漫游开关
     *
     * @param slotID 卡槽号
     * @param on true 表示开启漫游；false 表示关闭
     */
    int setDataRoamingEnabled(int slotID ,boolean on);

    /**
     * 查询当前蜂窝数据是否打开
     */
    int isMobileDataEnabled();

    /**
     * 查询数据漫游是否打开
     *
     * @param slotID 卡槽号
     */
    int getDataRoamingEnabled(int slotID);

    /**
     * 查询网络模式
     *
     * @param slotID 卡槽号
     */
    int getCellularNetworkMode(int slotID);

    /**
     * 查询卡槽中是否有卡
     *
     * @param slotID 卡槽号
     */
    int isSimCardPresent(int slotID);

    /**
     * 获取当前设置中的APN 配置信息。
     *
     * @return APN 信息列表
     */
    List<ApnConfiguration> getApnList();

    /**
     * 添加 APN
     * @param apn 待添加的 APN 配置
     */
    int addApn(ApnConfiguration apn);
    /**
     * 选择APN 且将其更新至 当前
     *
     * @param apnId 选择对应 getApnList 中 对应的APN id
     */
    int  enableApn(String apnId);
    /**
     * 禁用 APN
     */
    int disableApn();
    /**
     * 删除 APN
     *
     * @param  apnId 删除对应的 APN id
     */
    int deleteApn(String apnId);

    /* =============================================================================
     *  Wi-Fi 下发控制（Remote Wi-Fi Command）
     *  ============================================================================= */

    /**
     * 连接指定 Wi-Fi。
     *
     * @param wifiName 待连接的 Wi-Fi 名称（SSID）例如 "AP-102"
     */
    void connectWifi(String wifiName);

    /**
     * 断开当前已连接的 Wi-Fi。
     */
    void disconnectWifi();

    /**
     * 设置Wi-Fi开关
     * @param  on true 表示开启Wi-Fi；false 表示关闭
     */
    void toggleWifi(boolean on);

    /**
     * 设置当前蓝牙状态
     * @param  on true 表示开启蓝牙；false 表示关闭
     */
    void toggleBluetooth(boolean on);

    /**
     * 忘记 Wi-Fi。
     *
     * @param wifiName 待忘记的 Wi-Fi 名称（SSID）例如 "AP-102"
     */
    void forgetWifi(String wifiName);

    /**
     * 查询蓝牙是否处于开启状态。
     *
     * @return true 表示蓝牙已开启；false 表示未开启
     */
    boolean isBluetoothActive();
    /**
     * 添加 Wi-Fi 网络。
     *
     * @param wifiName 待添加的 Wi-Fi 名称（SSID）例如 "AP-102"
     * @param wifiPassword Wi-Fi 密码
     * @param securityType 加密方式
     */
    void addWifiNetwork(String wifiName, String wifiPassword, WifiSecurityType securityType);
    /**
     * 查询 Wi-Fi 网络。
     *
     * @return Wi-Fi 网络列表
     */
    WifiNetwork[] getWifiNetworks();
    /**
     * 获取时间范围内的 Wi-Fi 流量统计。
     *
     * @param startDate 统计起始时间
     * @param endDate   统计结束时间
     */
    List<DataUsageStats> getWifiDataUsageStats(Date startDate, Date endDate);

    // ===== 流量统计 =====

    /**
     * 获取指定应用的流量用量
     *
     * @param packageName 应用包名，如 "com.example.app"
     * @param startTime   统计起始时间
     * @param endTime     统计结束时间
     * @return 包含流量信息的 AppDataUsageInfo
     */
    AppDataUsageInfo getAppDataUsage(String packageName, long startTime, long endTime);

    /**
     * Query paired with setDataSaverAllowed. Both use a plain boolean, unlike the int-returning
     * cellular getters and setters above.
     */
    boolean isDataSaverAllowed();

    void setDataSaverAllowed(boolean allowed);
}
