/*
 * Holds negative result codes for log operations, numbered consecutively from -70000 to -70005.
 */
package com.tordedex.terminalmanager.errorcode;

public class LogError {
    public static final int ERR_NO_LOG = -70000;
    public static final int ERR_LOG_ZIP = -70001;
    public static final int ERR_LOG_FORMAT = -70002;
    public static final int ERR_NO_CONFIG = -70003;
    public static final int ERR_TOTAL_SIZE = -70004;
    public static final int ERR_NO_UPLOAD = -70005;
}
