/*
 * Drives a screen of preference rows for the TerminalManager certification manager. All five rows
 * route clicks to one handler. That handler either opens the system document picker for a
 * certificate file or shows a dialog with the manager's signature info, public keys or customer
 * names. A picked file returns through onActivityResult under its request code. The file is read
 * as text, passed to updateAppSignature or deleteAppSignature, and the returned value is shown in
 * a toast. Every handler reads the binding, so onCreateView must have run first.
 */
package com.dradetec.sdk.demo.ui.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.UriUtils
import com.tordedex.terminalmanager.TerminalManager
import com.dradetec.sdk.demo.R
import com.dradetec.sdk.demo.databinding.FragmentCertificationBinding

import java.io.IOException
import java.io.InputStream

class FragmentCertification : Fragment() {

    private val TAG = "FragmentCertification"

    private var _binding: FragmentCertificationBinding? = null
    /**
     * These two codes are what onActivityResult uses to tell an update pick from a delete pick.
     */
    private val REQUEST_CODE_UPDATE = 17
    private val REQUEST_CODE_DELETE = 18


    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentCertificationBinding.inflate(inflater, container, false)
        val root: View = binding.root

        // Listeners are attached only after inflation, because bindClickAction reads the binding.
        bindClickAction()
        return root
    }

    private fun bindClickAction() {


        binding.apply {

            updateCert.setOnPreferenceClickListener(::onPreferenceClick)
            deleteCert.setOnPreferenceClickListener(::onPreferenceClick)
            showCert.setOnPreferenceClickListener(::onPreferenceClick)
            showCertPublicKeys.setOnPreferenceClickListener(::onPreferenceClick)
            showCertCustomerNames.setOnPreferenceClickListener(::onPreferenceClick)

        }

    }

    /**
     * Matches the clicked view's id against each bound row's id, and the first matching branch
     * runs.
     */
    fun onPreferenceClick(viewId:Int, v:View) {


        when(v.id) {
            binding.updateCert.id -> {
                openDocumentForTypes(
                    arrayOf("application/x-x509-ca-cert", "application/x-pem-file"),
                    REQUEST_CODE_UPDATE
                )
            }

            binding.deleteCert.id -> {
                openDocumentForTypes(
                    arrayOf("application/x-x509-ca-cert","application/x-pem-file"),
                    REQUEST_CODE_DELETE
                )
            }

            // If the manager or the property is null, toString() on the null result yields the
            // text "null", so the dialog still opens.
            binding.showCert.id -> showAlertDialog(TerminalManager.getCertificationManager()?.appSignatureInfo.toString())
            binding.showCertPublicKeys.id -> showAlertDialog(TerminalManager.getCertificationManager()?.certificatePublicKeys.toString())
            binding.showCertCustomerNames.id -> showAlertDialog(TerminalManager.getCertificationManager()?.certificateCustomerNames.toString())
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only successful picks are handled, so a cancelled picker or an unknown request code does
        // nothing.
        if (requestCode == REQUEST_CODE_UPDATE && resultCode == Activity.RESULT_OK) {
            val uri = data?.data
            // The resolved file is only logged, and the certificate content is always read through
            // the URI.
            val file = UriUtils.uri2File(uri)

            Log.d(TAG,"onActivityResult():: uri = $uri, file = ${file?.absolutePath}")

            // A null URI passes null to the manager. An unreadable file passes "", and a null
            // manager leaves result null, which the toast shows as "null".
            val result = TerminalManager.getCertificationManager()?.updateAppSignature(uri?.let { readFileContent(it) })
            Log.d(TAG,"updateAppSignature()::result = $result")

            Toast.makeText(
                requireContext(),
                "update cert $result",
                Toast.LENGTH_LONG
            ).show()
        }

        if (requestCode == REQUEST_CODE_DELETE && resultCode == Activity.RESULT_OK) {
            val uri = data?.data
            val file = UriUtils.uri2File(uri)

            Log.d(TAG,"onActivityResult():: uri = $uri, file = ${file?.absolutePath}")

            val result = TerminalManager.getCertificationManager()?.deleteAppSignature(uri?.let { readFileContent(it) })
            Log.d(TAG,"deleteAppSignature()::result = $result")

            Toast.makeText(
                requireContext(),
                "delete cert $result",
                Toast.LENGTH_LONG
            ).show()
        }

    }

    private fun openDocumentForTypes(mimeTypes:Array<String>, requestCode: Int) {
        try {


            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            startActivityForResult(intent, requestCode)

            Log.d(TAG, "onClick():: openDocumentForType start activity")


        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns "" when the fragment has no context, when the resolver yields no stream, or on
     * IOException. use closes both the reader and the stream.
     */
    private fun readFileContent(uri: Uri): String {
        return try {
            val inputStream: InputStream =
                context?.contentResolver?.openInputStream(uri) ?: return ""
            inputStream.use { stream ->
                stream.bufferedReader().use { it.readText() }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        }

    }

    /**
     * Both buttons only dismiss the dialog, so it is purely informational.
     */
    private fun showAlertDialog(msg:String) {

        val builder = AlertDialog.Builder(requireContext())

        builder.setTitle("certInfo")
        builder.setMessage(msg)

        builder.setPositiveButton(getString(R.string.text_sure)
        ) { dialog, which ->
            dialog.dismiss()
        }

        builder.setNegativeButton(getString(R.string.text_cancel)
        ) { dialog, which ->
            dialog.dismiss()
        }

        val dialog: AlertDialog = builder.create()
        dialog.show()



    }


}
