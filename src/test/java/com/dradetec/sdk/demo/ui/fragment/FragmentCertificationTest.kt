/*
 * Walks the certification page through the document picker: it installs a signer certificate from
 * a PEM file, reads it back, then removes it, and also checks the codes that come back for a
 * removal of something never installed and for a file that is no certificate. The pick helper
 * answers the picker intent itself, and show reads one dialog and dismisses it, so the next show
 * finds its own dialog.
 */
package com.dradetec.sdk.demo.ui.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.dradetec.sdk.demo.DemoApp
import com.dradetec.sdk.demo.R
import java.io.File
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FragmentCertificationTest {

    /** A self-signed certificate (CN=Demo Signer, O=Dradetec Test), made with keytool -genkeypair and -exportcert -rfc. */
    private val pem = """
        -----BEGIN CERTIFICATE-----
        MIIBdTCCARygAwIBAgIJALiXqBkua8sLMAoGCCqGSM49BAMCMC4xFjAUBgNVBAoT
        DURyYWRldGVjIFRlc3QxFDASBgNVBAMTC0RlbW8gU2lnbmVyMCAXDTI2MTIxNjEx
        MTIzNVoYDzIxMjYxMTIyMTExMjM1WjAuMRYwFAYDVQQKEw1EcmFkZXRlYyBUZXN0
        MRQwEgYDVQQDEwtEZW1vIFNpZ25lcjBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IA
        BBHjc/PajxFNClYsS3OROg81lyVTT8wKSq002mRPKBmndkbidVNIWbHIW9z+lW81
        f7hN9W+nF8imwqEKLUBEoHmjITAfMB0GA1UdDgQWBBRd12f47KkAmPWWsA5rDXI7
        4HO78TAKBggqhkjOPQQDAgNHADBEAiBMXlEOfamfhT49UunawyLYuC52ZURTE2o2
        L4mFsG0VNgIgKEgk6hAi/vwggK7+WpSe1fOeqrzc3Uqiv581rr8nMw0=
        -----END CERTIFICATE-----
    """.trimIndent() + "\n"

    /**
     * The same PEM is parsed here so the expected serial and public key come from the certificate
     * itself.
     */
    private val certificate =
        CertificateFactory.getInstance("X.509").generateCertificate(pem.byteInputStream()) as X509Certificate

    /** A file the picker can hand back, holding [text]. */
    private fun DemoApp.file(name: String, text: String) = File(application.cacheDir, name).apply { writeText(text) }

    /** Taps [row], which opens Android's document picker, and answers the picker with [file] as it would. */
    private fun DemoApp.pick(row: Int, file: File) {
        // The inner row is clicked directly. The picker intent has no component, so DemoApp.tap
        // would leave it for the test to answer anyway.
        view<View>(row).findViewById<View>(R.id.root_layout).performClick()
        idle()
        // This intent is the one that the result below is sent back to.
        val picker = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).nextStartedActivity // taken here: no activity of this host plays the picker
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        // Answers the picker as Android would, with RESULT_OK and the file's Uri as the data.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
    }

    /** Taps a show row and returns the list that its dialog shows. */
    private fun DemoApp.show(row: Int): String? {
        tap(row)
        // The dialog is dismissed so that a later dialog() call does not find this one.
        return dialogMessage().also { dialog()?.dismiss() }
    }

    @Test
    fun installsShowsAndRemovesASignatureFromAPickedCertificate() {
        val app = DemoApp()
        app.open(R.id.page_certification)
        val cert = app.file("signer.pem", pem)

        app.pick(R.id.update_cert, cert)
        assertEquals("update cert 0", app.toast())
        val info = app.show(R.id.show_cert)!!
        // BigInteger.toString(16) gives the serial in lowercase hex with no leading zeros, which
        // is the form that the dialog is expected to show.
        assertTrue(info, info.startsWith("[subject=CN=Demo Signer,O=Dradetec Test,") &&
            info.contains("serial=${certificate.serialNumber.toString(16)},"))
        // The public key is expected as the Base64 encoding of its encoded form, one entry in the
        // list.
        assertEquals("[${Base64.getEncoder().encodeToString(certificate.publicKey.encoded)}]", app.show(R.id.show_cert_public_keys))
        // The customer name shown is the certificate's O= value.
        assertEquals("[Dradetec Test]", app.show(R.id.show_cert_customer_names))

        // Picking the same file on the delete row removes that signature, and all three lists then
        // come back empty.
        app.pick(R.id.delete_cert, cert)
        assertEquals("delete cert 0", app.toast())
        for (row in listOf(R.id.show_cert, R.id.show_cert_public_keys, R.id.show_cert_customer_names)) {
            assertEquals("[]", app.show(row))
        }
    }

    @Test
    fun refusesToRemoveASignatureNeverInstalledAndAFileThatIsNoCertificate() {
        val app = DemoApp()
        app.open(R.id.page_certification)

        // Nothing is installed yet, so the removal is answered with -10002.
        app.pick(R.id.delete_cert, app.file("signer.pem", pem))
        assertEquals("delete cert -10002", app.toast())

        app.pick(R.id.update_cert, app.file("notes.pem", "not a certificate\n"))
        // A file that cannot be parsed as a certificate gives -10001 and installs nothing.
        assertEquals("update cert -10001", app.toast())
        assertEquals("[]", app.show(R.id.show_cert))
    }
}
