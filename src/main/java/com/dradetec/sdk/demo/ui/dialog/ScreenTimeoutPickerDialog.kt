/*
 * Offers a fixed list of timeout values as strings and records the tapped row in selectedIndex. On
 * confirm it parses the chosen string to an Int and posts it to the parent under REQUEST_KEY and
 * RESULT_KEY. No row starts checked, so confirming before any tap shows a toast and sends no
 * result.
 */
package com.dradetec.sdk.demo.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult

import com.dradetec.sdk.demo.R

class ScreenTimeoutPickerDialog : DialogFragment() {

    companion object {
        const val REQUEST_KEY = "request_key_screen_timeout"
        const val RESULT_KEY = "result_key_screen_timeout"
    }

    /**
     * Every entry must parse as an Int, because the positive button converts the chosen one with
     * toInt.
     */
    private val screenTimeoutOptions =
        listOf("0", "15", "30", "60", "300", "1800")
    /**
     * Stays -1 until a row is tapped. The positive button treats -1 as no choice.
     */
    private var selectedIndex = -1

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        builder
            .setTitle(R.string.text_select_screen_timeout)
            .setSingleChoiceItems(screenTimeoutOptions.toTypedArray(), -1) { _, which ->
                selectedIndex = which
            }
            .setPositiveButton(R.string.text_sure) { _, _ ->
                if (selectedIndex != -1) {
                    val selectedTimeoutStr = screenTimeoutOptions[selectedIndex]
                    // For example, picking the third row gives "30", which is sent as the Int 30.
                    val selectedTimeout = selectedTimeoutStr.toInt()
                    setFragmentResult(
                        REQUEST_KEY,
                        bundleOf(RESULT_KEY to selectedTimeout)
                    )
                } else {
                    Toast.makeText(
                        builder.context,
                        R.string.text_please_select_screen_timeout,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            .setNegativeButton(R.string.text_cancel) { dialog, _ ->
                dialog.dismiss()
            }

        return builder.create()
    }
}
