// Certification sub-binder of the stand-in terminal manager service (tests and start command only):
// keeps the trusted app signature certificates it is given and reports what they hold.
package com.tordedex.terminalmanager.service

import com.tordedex.terminalmanager.aidl.certification.ICertificationBinder
import com.tordedex.terminalmanager.errorcode.CertificationError
import java.security.MessageDigest
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Base64
import javax.naming.ldap.LdapName

class CertificationBinder(service: TerminalManagerService) : ICertificationBinder.Stub() {

    private val certificates = ArrayList<X509Certificate>()

    override fun updateAppSignature(certData: String?): Int {
        val certificate = parse(certData) ?: return CertificationError.CERTIFICATION_ERR_PARA_ERROR
        if (certificate !in certificates) certificates.add(certificate)
        return 0
    }

    override fun deleteAppSignature(certData: String?): Int {
        val certificate = parse(certData) ?: return CertificationError.CERTIFICATION_ERR_PARA_ERROR
        return if (certificates.remove(certificate)) 0 else CertificationError.CERTIFICATION_CERT_LIST_CHECK_FAIL_ERROR
    }

    override fun getAppSignatureInfo(): List<String> = certificates.map {
        "subject=${it.subjectX500Principal.name}, issuer=${it.issuerX500Principal.name}, " +
            "serial=${it.serialNumber.toString(16)}, notAfter=${it.notAfter}, sha256=${sha256(it.encoded)}"
    }

    override fun getCertificatePublicKeys(): List<String> =
        certificates.map { Base64.getEncoder().encodeToString(it.publicKey.encoded) }

    /** The subject's organisation, else its common name. */
    override fun getCertificateCustomerNames(): List<String> = certificates.map { certificate ->
        val rdns = LdapName(certificate.subjectX500Principal.name).rdns
        val name = rdns.firstOrNull { it.type.equals("O", true) } ?: rdns.firstOrNull { it.type.equals("CN", true) }
        name?.value?.toString() ?: certificate.subjectX500Principal.name
    }

    /** The X.509 certificate in [certData] (PEM text), or null when it holds none. */
    private fun parse(certData: String?): X509Certificate? {
        if (certData.isNullOrBlank()) return null
        return try {
            CertificateFactory.getInstance("X.509").generateCertificate(certData.byteInputStream()) as X509Certificate
        } catch (e: CertificateException) {
            null
        }
    }

    private fun sha256(bytes: ByteArray) =
        MessageDigest.getInstance("SHA-256").digest(bytes).joinToString(":") { "%02X".format(it) }
}
