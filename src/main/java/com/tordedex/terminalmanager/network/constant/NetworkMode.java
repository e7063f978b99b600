/*
 * Cellular network mode choices, each bound to a fixed int from 1 to 6. setCellularNetworkMode and
 * getCellularNetworkMode exchange that int, not the enum.
 */
package com.tordedex.terminalmanager.network.constant;

/**
 * 表示网络模式类型。
 */
public enum NetworkMode {

    /**
     * 自动适应当前网络环境
     */
    AUTO(1),

    /**
     * 锁定为 2G 网络
     */
    MODE_2G_ONLY(2),

    /**
     * 锁定为 3G 网络
     */
    MODE_3G_ONLY(3),

    /**
     * 锁定为 4G 网络（LTE）
     */
    MODE_4G_ONLY(4),

    /**
     * 4G 优先
     */
    MODE_4G_PREFERRED(5),

    /**
     * 5G 优先
     */
    MODE_5G_PREFERRED(6);

    /**
     * The int sent to and read from the cellular methods. No constant uses 0, so 0 never maps to a
     * mode.
     */
    private final int value;

    NetworkMode(int value) {
        this.value = value;
    }

    /**
     * 获取对应的整数值。
     *
     * @return 网络模式值
     */
    public int getValue() {
        return value;
    }

    /**
     * 从整数值反查 NetworkMode。
     *
     * @param value 原始整数值
     * @return 匹配的 NetworkMode
     * @throws IllegalArgumentException 如果值无效
     */
    public static NetworkMode fromValue(int value) {
        // Linear scan of values(). Any int outside 1 to 6, such as 0, throws
        // IllegalArgumentException rather than defaulting, so decoding an unexpected
        // getCellularNetworkMode result needs a catch.
        for (NetworkMode type : values()) {
            if (type.value == value) return type;
        }
        throw new IllegalArgumentException("Unknown NetworkMode: " + value);
    }
}
