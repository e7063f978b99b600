/*
 * Hosts a MaterialTimePicker in 24-hour clock mode instead of drawing its own dialog, starting
 * from the hour and minute in the arguments. On confirm it posts the picked hour and minute under
 * REQUEST_KEY, together with the rebootMode passed in the arguments, so the listener can tell
 * which mode the time belongs to. The picker is built and shown as soon as this fragment is
 * created.
 */
package com.dradetec.sdk.demo.ui.dialog

import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle

import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.dradetec.sdk.demo.R

class TimePickerDialog : DialogFragment() {

    val rebootMode get() = requireArguments().getInt(ARG_MODE)

    companion object {
        const val REQUEST_KEY = "request_key_time"
        const val RESULT_KEY_HOUR = "result_key_hour"
        const val RESULT_KEY_MINUTE = "result_key_minute"
        const val RESULT_KEY_MODE = "result_key_mode"

        private const val ARG_MODE = "arg_mode"
        private const val ARG_HOUR = "arg_hour"
        private const val ARG_MINUTE = "arg_minute"
        private const val PICKER_TAG = "material_time_picker"

        fun newInstance(rebootMode: Int, hour: Int, minute: Int): TimePickerDialog {
            // require throws IllegalArgumentException for out-of-range input, for example hour 24
            // or minute 60, before any fragment is built.
            require(hour in 0..23)
            require(minute in 0..59)
            return TimePickerDialog().apply {
                arguments = bundleOf(
                    ARG_MODE to rebootMode,
                    ARG_HOUR to hour,
                    ARG_MINUTE to minute
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns off this fragment's own dialog, so only the child picker appears on screen.
        setShowsDialog(false)

        val picker =
            MaterialTimePicker
                .Builder()
                .setTitleText(getString(R.string.dialog_title_select_time))
                .setTimeFormat(TimeFormat.CLOCK_24H)
                .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
                .setHour(arguments?.getInt(ARG_HOUR) ?: 0)
                .setMinute(arguments?.getInt(ARG_MINUTE) ?: 0)
                .build()

        picker.addOnPositiveButtonClickListener {
            setFragmentResult(
                REQUEST_KEY,
                bundleOf(
                    RESULT_KEY_HOUR to picker.hour,
                    RESULT_KEY_MINUTE to picker.minute,
                    RESULT_KEY_MODE to rebootMode
                )
            )
        }

        picker.addOnDismissListener {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) dismiss()
        }

        // Shown through childFragmentManager, so the picker is attached as a child of this
        // fragment.
        picker.show(childFragmentManager, PICKER_TAG)
    }

}
