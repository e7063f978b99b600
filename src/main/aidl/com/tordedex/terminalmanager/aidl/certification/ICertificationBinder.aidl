/*
 * Certification sub-binder: installs and removes trusted app signatures given as certificate text,
 * and lists what the stored certificates hold. Int results are 0 on success or a
 * CertificationError code.
 */
package com.tordedex.terminalmanager.aidl.certification;

interface ICertificationBinder {
    int updateAppSignature(String certData);

    int deleteAppSignature(String certData);

    List<String> getAppSignatureInfo();

    List<String> getCertificatePublicKeys();

    List<String> getCertificateCustomerNames();
}
