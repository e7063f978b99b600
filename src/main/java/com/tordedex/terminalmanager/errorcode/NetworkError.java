/*
 * Holds negative result codes for network calls, consecutive from -40000 to -40003.
 */
package com.tordedex.terminalmanager.errorcode;

public class NetworkError {
    public static final int NETWORK_ERROR_INIT = -40000;
    public static final int NETWORK_OTHER_ERROR = -40001;
    public static final int NETWORK_PARAMETERS_INVALID = -40002;
    public static final int NETWORK_NO_ACTIVE_SIM = -40003;
}
