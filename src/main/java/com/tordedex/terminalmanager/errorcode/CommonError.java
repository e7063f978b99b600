/*
 * Holds shared negative result codes. The values overlap CertificationError's; for example, -10000
 * is VERSION_NOT_MATCH here but CERTIFICATION_ERROR_INIT there, so a bare number does not identify
 * its class.
 */
package com.tordedex.terminalmanager.errorcode;

public class CommonError {

    public static final int VERSION_NOT_MATCH = -10000;
    public static final int SERVICE_DISCONNECT = -10001;
    public static final int PARAMETERS_INVALID = -10002;
    public static final int FEATURE_NOPERMISSION = -10010;
    public static final int FEATURE_UNSUPPORTED = -10011;
    public static final int OTHER_ERROR = -19999;
}
