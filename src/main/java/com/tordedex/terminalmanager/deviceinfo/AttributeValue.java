/*
 * Enumerates resource-info attribute keys with int codes and maps a code back to its constant.
 */
package com.tordedex.terminalmanager.deviceinfo;

public enum AttributeValue {
    ATTRIBUTE_VALUE_RESOURCE_INFO_VERSION(0x01),
    ATTRIBUTE_VALUE_RESOURCE_INFO_PROTOCOL_VERSION(0x02);

    private final int code;

    AttributeValue(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Scans values() in order; a code with no match, such as 0x03, returns null, so callers must
     * check the result before using it.
     */
    public static AttributeValue fromInt(int num) {
        for (AttributeValue type : AttributeValue.values()) {
            if (type.getCode() == num) {
                return type;
            }
        }
        return null;
    }
}
