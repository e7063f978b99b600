/*
 * Shows a read-only alert whose title and message come from the fragment arguments, which
 * newInstance packs into a Bundle. Its only button dismisses the alert, so nothing is reported
 * back to the caller.
 */
package com.dradetec.sdk.demo.ui.dialog

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class LogResultDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Falls back to a fixed title and an empty message when there are no arguments, for
        // example when the fragment was created without newInstance.
        val title = arguments?.getString(ARG_TITLE) ?: "Log Result"
        val message = arguments?.getString(ARG_MESSAGE) ?: ""
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(android.R.string.ok) { dialog, _ ->
            dialog.dismiss()
        }
        return builder.create()
    }

    companion object {
        private const val ARG_TITLE = "arg_title"
        private const val ARG_MESSAGE = "arg_message"

        fun newInstance(title: String, message: String): LogResultDialog {
            val dialog = LogResultDialog()
            val args = Bundle()
            args.putString(ARG_TITLE, title)
            args.putString(ARG_MESSAGE, message)
            dialog.arguments = args
            return dialog
        }
    }


}
