/*
 * Wraps the certification binder so that every call first passes VerifyUtil's checks. Each call
 * passes an empty permission, so only the service connection check can fail. Each method forwards
 * one binder call, logs any thrown exception and replaces it with a fallback: -19999 for the
 * signature updates and null for the list queries. Failed verification returns the status code
 * from Int methods and null from list methods.
 */
package com.tordedex.terminalmanager.certification

import android.content.Context
import android.util.Log
import com.tordedex.terminalmanager.TerminalManager
import com.tordedex.terminalmanager.VerifyUtil
import com.tordedex.terminalmanager.aidl.certification.ICertificationBinder
import com.tordedex.terminalmanager.errorcode.CertificationError

/**
 * 证书管理实现类，实现[ICertificationManager]提供的功能。
 */
internal class CertificationManager(private val context: Context, private val mService: ICertificationBinder) : ICertificationManager {

    private val TAG = "CertificationManager"

    override fun updateAppSignature(certData: String?): Int {
        // A failed check returns its own status, for example -10001 when TerminalManager.mService
        // is null, instead of -19999, so callers can tell the two apart.
        return VerifyUtil.doVerify(
            context = context,
            permission = "",
            block = {
                runCatching {
                    // Any throwable, including a binder RemoteException, is logged and becomes
                    // -19999.
                    mService.updateAppSignature(certData)
                }.onFailure {
                    Log.e(TAG, "updateAppSignature Exception: ${it.message}")
                }.getOrElse {
                    CertificationError.CERTIFICATION_OTHER_ERROR
                }
            },
            onError = {
                it
            }
        )
    }

    override fun deleteAppSignature(certData: String?): Int {
        return VerifyUtil.doVerify(
            context = context,
            permission = "",
            block = {
                runCatching {
                    // Failures follow the same mapping as updateAppSignature: a verification code,
                    // or -19999 when the call throws.
                    mService.deleteAppSignature(certData)
                }.onFailure {
                    Log.e(TAG, "deleteAppSignature Exception: ${it.message}")
                }.getOrElse {
                    CertificationError.CERTIFICATION_OTHER_ERROR
                }
            },
            onError = {
                it
            }
        )
    }

    override fun getAppSignatureInfo(): List<String>? {
        return VerifyUtil.doVerify(
            context = context,
            permission = "",
            block = {
                runCatching {
                    // Null can mean a failed check, a thrown exception or a null reply from the
                    // service, and the caller cannot tell these apart.
                    mService.getAppSignatureInfo()
                }.onFailure {
                    Log.e(TAG, "getAppSignatureInfo Exception: $it")
                }.getOrElse {
                    null
                }
            },
            onError = {
                null
            }
        )
    }

    override fun getCertificatePublicKeys(): List<String>? {
        return VerifyUtil.doVerify(
            context = context,
            permission = "",
            block = {
                runCatching {
                    // Kotlin property syntax here calls the binder's getter, so it is a remote
                    // call that can throw like the others.
                    mService.certificatePublicKeys
                }.onFailure {
                    Log.e(TAG, "getCertificatePublicKeys Exception: $it")
                }.getOrElse {
                    null
                }
            },
            onError = {
                null
            }
        )
    }

    override fun getCertificateCustomerNames(): List<String>? {
        return VerifyUtil.doVerify(
            context = context,
            permission = "",
            block = {
                runCatching {
                    // Same null fallback as getCertificatePublicKeys, applied to the customer name
                    // list.
                    mService.certificateCustomerNames
                }.onFailure {
                    Log.e(TAG, "getCertificateCustomerNames Exception: $it")
                }.getOrElse {
                    null
                }
            },
            onError = {
                null
            }
        )
    }
}
