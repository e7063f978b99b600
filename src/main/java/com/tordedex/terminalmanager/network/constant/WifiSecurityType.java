/*
 * Wi-Fi security types for addWifiNetwork, each carrying a fixed int code from 0 to 3 that
 * converts both ways through getValue and fromValue.
 */
package com.tordedex.terminalmanager.network.constant;

/**
 * 定义 Wi-Fi 安全类型（加密方式）。
 */
public enum WifiSecurityType {

    /**
     * 开放网络（Open）：无加密，不需要密码。
     */
    OPEN(0),

    /**
     * WEP：旧式加密协议，安全性较弱，不推荐使用。
     */
    WEP(1),

    /**
     * WPA-PSK：个人版 WPA 加密方式。
     */
    WPA_PSK(2),

    /**
     * WPA3-SAE：WPA3 个人版，支持 SAE（Simultaneous Authentication of Equals）协议。
     */
    WPA3_SAE(3);

    /**
     * Int form of the type. OPEN is 0, so zero is a real code here, not an unset marker.
     */
    private final int value;

    WifiSecurityType(int value) {
        this.value = value;
    }

    /**
     * 获取整数值。
     *
     * @return 加密类型的整数表示
     */
    public int getValue() {
        return value;
    }

    /**
     * 根据整数值反查加密类型枚举
     *
     * @param value 整数值
     * @return 匹配的 WifiSecurityType
     * @throws IllegalArgumentException 如果无效
     */
    public static WifiSecurityType fromValue(int value) {
        // Scans values() for the code. Any other value, such as 4 or -1, throws
        // IllegalArgumentException, whereas PackageFilterMode.fromInt falls back to a default.
        for (WifiSecurityType type : values()) {
            if (type.value == value) return type;
        }
        throw new IllegalArgumentException("Unknown Wi-Fi security type: " + value);
    }
}
