/*
 * Presents nine fixed GMT offset labels as a single-choice list with nothing preselected. On
 * confirm it posts the chosen label string, unchanged, to the parent under REQUEST_KEY and
 * RESULT_KEY. Tapping a row only updates selectedIndex. The positive button reads it, and if it is
 * still -1 a toast asks for a choice and no result is sent.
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

class TimeZonePickerDialog : DialogFragment() {

    companion object {
        const val REQUEST_KEY = "request_key_timezone"
        const val RESULT_KEY = "result_key_timezone"
    }

    /**
     * The label itself is the result value. Picking the eighth row sends the string "GMT+8".
     */
    private val timeZones = listOf(
        "GMT+1", "GMT+2", "GMT+3", "GMT+4", "GMT+5",
        "GMT+6", "GMT+7", "GMT+8", "GMT+9"
    )

    private var selectedIndex = -1

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        builder
            .setTitle(R.string.text_select_timezone)
            .setSingleChoiceItems(timeZones.toTypedArray(), -1) { _, which ->
                selectedIndex = which
            }
            .setPositiveButton(R.string.text_sure) { _, _ ->
                if (selectedIndex != -1) {
                    // selectedIndex comes from the list's own which argument, so it lies within
                    // 0..8 here.
                    val selectedZone = timeZones[selectedIndex]
                    setFragmentResult(
                        REQUEST_KEY,
                        bundleOf(RESULT_KEY to selectedZone)
                    )
                } else {
                    Toast.makeText(
                        builder.context,
                        R.string.text_please_select_timezone,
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
