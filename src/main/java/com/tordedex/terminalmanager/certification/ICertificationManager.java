/*
 * Declares calls that delete or update an app signature, returning an int result, and read
 * signature and certificate data as string lists.
 */
package com.tordedex.terminalmanager.certification;

import java.util.List;

public interface ICertificationManager {

    int deleteAppSignature(String appSignature);

    int updateAppSignature(String appSignature);

    List<String> getAppSignatureInfo();

    List<String> getCertificatePublicKeys();

    List<String> getCertificateCustomerNames();
}
