/*
 * Enumerates network interface kinds with int codes 1 to 3 and maps a code back to its constant.
 */
package com.tordedex.terminalmanager.deviceinfo;

public enum MacType {
    WIFI(0x01),
    ETHERNET(0x02),
    BLUETOOTH(0x03);

    private final int code;

    MacType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns null for any code outside 1 to 3, for example fromInt(0).
     */
    public static MacType fromInt(int num) {
        for (MacType type : MacType.values()) {
            if (type.getCode() == num) {
                return type;
            }
        }
        return null;
    }
}
