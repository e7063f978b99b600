/*
 * Holds negative result codes for location features in three blocks: -30001 to -30010 for the
 * manager and its service, -31001 to -31022 for positioning results, and -32001 to -32017 for
 * geofencing. The numbers are not contiguous; for example, -31016 and -31017 are never used.
 * Compare results against these constants rather than against numeric ranges.
 */
package com.tordedex.terminalmanager.errorcode;

public class LocationError {
    /**
     * Belongs to the same -3000x block as ERROR_INIT through ERROR_LOCATION_FAILED further down.
     */
    public static final int MANAGER_SERVICE_DISCONNECT = -30001;

    public static final int ERROR_CODE_INVALID_PARAMETER = -31001;

    public static final int ERROR_CODE_FAILURE_WIFI_INFO = -31002;

    public static final int ERROR_CODE_FAILURE_LOCATION_PARAMETER = -31003;

    public static final int ERROR_CODE_FAILURE_CONNECTION = -31004;

    public static final int ERROR_CODE_FAILURE_PARSER = -31005;

    public static final int ERROR_CODE_FAILURE_LOCATION = -31006;

    public static final int ERROR_CODE_FAILURE_AUTH = -31007;

    public static final int ERROR_CODE_UNKNOWN = -31008;

    public static final int ERROR_CODE_FAILURE_INIT = -31009;

    public static final int ERROR_CODE_SERVICE_FAIL = -31010;

    public static final int ERROR_CODE_FAILURE_CELL = -31011;

    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = -31012;

    public static final int ERROR_CODE_FAILURE_NOWIFIANDAP = -31013;

    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = -31014;

    public static final int ERROR_CODE_FAILURE_SIMULATION_LOCATION = -31015;

    /**
     * Declared out of numeric order: -31019 comes before -31018.
     */
    public static final int ERROR_CODE_NOCGI_WIFIOFF = -31019;

    public static final int ERROR_CODE_AIRPLANEMODE_WIFIOFF = -31018;

    public static final int ERROR_CODE_FAILURE_COARSE_LOCATION = -31020;

    public static final int ERROR_CODE_SERVER_DECRYPT_FAILED = -31021;

    public static final int ERROR_CODE_SERVER_LOC_ERR = -31022;



    /**
     * Continues the block started by MANAGER_SERVICE_DISCONNECT, running from -30002 to -30010.
     */
    public static final int ERROR_INIT = -30002;

    public static final int ERROR_POSITIONING_PROGRESS = -30003;

    public static final int ERROR_UNKNOWN = -30004;

    public static final int ERROR_PARAMETERS_INVALID = -30005;

    public static final int ERROR_MISS_PERMISSIONS = -30006;

    public static final int ERROR_LOC_OCCUPIED = -30007;

    public static final int ERROR_NO_SUPPORT_GEO_LANG = -30008;

    public static final int ERROR_NO_SUPPORT_SIGNAL_MODE = -30009;

    public static final int ERROR_LOCATION_FAILED = -30010;






    /**
     * Geofence codes reuse the last digits of the matching -31xxx codes. For example, -32004 and
     * -31004 both mean FAILURE_CONNECTION, and -32007 and -31007 both mean FAILURE_AUTH.
     */
    public static final int GEO_ERROR_CODE_INVALID_PARAMETER = -32001;

    public static final int GEO_ERROR_CODE_FAILURE_CONNECTION = -32004;

    public static final int GEO_ERROR_CODE_FAILURE_PARSER = -32005;

    public static final int GEO_ERROR_CODE_FAILURE_AUTH = -32007;

    public static final int GEO_ERROR_CODE_UNKNOWN = -32008;

    public static final int GEO_ERROR_NO_VALIDFENCE = -32016;

    public static final int GEO_ERROR_CODE_EXISTS = -32017;
}
