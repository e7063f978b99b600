/*
 * Package filtering modes for submitPackageFilter, each tied to a fixed int code that is exchanged
 * with the underlying layer.
 */
package com.tordedex.terminalmanager.log.constant;

public enum PackageFilterMode {
    //  （对应 ILogManager 提交的参数）
    WHITE_LIST(0),  // 白名单
    BLACK_LIST(1),  // 黑名单
    OFF(2);         // 关闭过滤

    private final int code;

    PackageFilterMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * 根据底层 int 值反推枚举, 未知值返回 OFF
     */
    public static PackageFilterMode fromInt(int code) {
        // Linear scan of values(). An unmatched code such as 7 or -1 falls back to OFF instead of
        // throwing, unlike NetworkMode.fromValue.
        for (PackageFilterMode mode : values()) {
            if (mode.code == code) return mode;
        }
        return OFF;
    }
}
