/*
 * Holds negative int result codes for certification calls in the -10000 block, with -19999 for
 * other errors.
 */
package com.tordedex.terminalmanager.errorcode;

public class CertificationError {

    public static final int CERTIFICATION_ERROR_INIT = -10000;

    public static final int CERTIFICATION_ERR_PARA_ERROR = -10001;

    public static final int CERTIFICATION_CERT_LIST_CHECK_FAIL_ERROR = -10002;

    /**
     * Differs from CommonError.FEATURE_NOPERMISSION, which is -10010.
     */
    public static final int FEATURE_NOPERMISSION = -10003;
    public static final int CERTIFICATION_OTHER_ERROR = -19999;
}
