/*
 * Lets the user pick one network mode from a fixed list and sends the choice to the parent through
 * the Fragment Result API. newInstance stores the current mode value as an argument, and
 * onCreateDialog maps it back to a list position so that row starts checked. Row taps write to
 * selectedIndex. The positive button reads it and emits the mode's Int value under REQUEST_KEY and
 * RESULT_KEY.
 */
package com.dradetec.sdk.demo.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult

import com.tordedex.terminalmanager.network.constant.NetworkMode
import com.dradetec.sdk.demo.R

class NetworkModePickerDialog : DialogFragment() {

    companion object {
        const val REQUEST_KEY = "request_key_network_mode"
        const val RESULT_KEY = "result_key_network_mode"
        private const val ARG_CURRENT_MODE = "arg_current_mode"

        fun newInstance(currentModeValue: Int): NetworkModePickerDialog {
            return NetworkModePickerDialog().apply {
                arguments = Bundle().apply {
                    putInt(ARG_CURRENT_MODE, currentModeValue)
                }
            }
        }
    }

    /**
     * Each pair holds a display label and its NetworkMode value. List order sets both the row
     * order and the index kept in selectedIndex.
     */
    private val modeList = listOf(
        "AUTO" to NetworkMode.AUTO.value,
        "2G ONLY" to NetworkMode.MODE_2G_ONLY.value,
        "3G ONLY" to NetworkMode.MODE_3G_ONLY.value,
        "4G ONLY" to NetworkMode.MODE_4G_ONLY.value,
        "Prefer 4G" to NetworkMode.MODE_4G_PREFERRED.value,
        "Prefer 5G" to NetworkMode.MODE_5G_PREFERRED.value
    )

    private var selectedIndex = -1

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val currentMode = arguments?.getInt(ARG_CURRENT_MODE, -1) ?: -1
        // indexOfFirst returns -1 when the argument is missing or matches no entry, so no row
        // starts checked.
        selectedIndex = modeList.indexOfFirst { it.second == currentMode }

        val items = modeList.map { it.first }.toTypedArray()
        val builder = AlertDialog.Builder(requireContext())
        builder
            .setTitle("Select Preferred Network Mode")
            .setSingleChoiceItems(items, selectedIndex) { _, which ->
                selectedIndex = which
            }
            .setPositiveButton(R.string.text_sure) { _, _ ->
                if (selectedIndex != -1) {
                    // This branch only runs with a non-negative index, so the lookup stays in
                    // range. The Int value is sent, not the label.
                    val selectedMode = modeList[selectedIndex].second
                    setFragmentResult(
                        REQUEST_KEY,
                        bundleOf(RESULT_KEY to selectedMode)
                    )
                } else {
                    Toast.makeText(builder.context, "Please select a network mode", Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton(R.string.text_cancel) { dialog, _ ->
                dialog.dismiss()
            }
        return builder.create()
    }
}
