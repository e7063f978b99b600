/*
 * Enumerates wake-up triggers, each tied to a fixed int code, and maps a code back to its
 * constant.
 */
package com.tordedex.terminalmanager.device.constant;

public enum WakeUpType {
    TAP_OR_INSERT_CARD(0x12),
    SCREEN_DOUBLE_TAP(0x13),
    LIFT_TO_WAKE(0x14);

    private final int code;

    WakeUpType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Unmatched codes fall back to SCREEN_DOUBLE_TAP rather than null, so fromInt(0x15) and
     * fromInt(0x13) give the same result.
     */
    public static WakeUpType fromInt(int num) {
        for (WakeUpType type : WakeUpType.values()) {
            if (type.getCode() == num) {
                return type;
            }
        }
        return SCREEN_DOUBLE_TAP;
    }
}
