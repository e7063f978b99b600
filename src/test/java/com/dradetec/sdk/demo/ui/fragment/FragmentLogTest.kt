/*
 * Drives the Log page of the demo app under Robolectric through the DemoApp helper. Each test taps
 * a row, fills in or answers the dialog it opens, and checks the toast that reports the call's
 * result or the subtitle the row shows. A fresh DemoApp opened on the Log page before each test
 * gives every test its own device state. Private helpers wrap the steps that recur: adding a value
 * through the text dialog, reading a row's result toast, reading the log files, choosing a list
 * item, and pressing a dialog's positive button, which also lets posted work run.
 */
package com.dradetec.sdk.demo.ui.fragment

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import com.dradetec.sdk.demo.DemoApp
import com.dradetec.sdk.demo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Calendar
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
class FragmentLogTest {

    /**
     * Rebuilt before every test, so filter tags, package lists and the log switch do not carry
     * over from one test to the next.
     */
    private lateinit var app: DemoApp

    @Before
    fun openThePage() {
        app = DemoApp()
        app.open(R.id.page_log)
    }

    @Test
    fun showsTheLogsPathAndSwitchesLogging() {
        app.tap(R.id.btn_get_device_logs_path)
        // The reported path is the logs folder under the service's files directory, and logs()
        // later reads the files in this same folder.
        assertEquals("getDeviceLogsPath: " + File(app.service.filesDir, "logs").absolutePath, app.toast())
        // device.properties starts the device with logging on.
        assertEquals("Log is on; tap to switch", subtitle(R.id.btn_enable_log))
        // Each tap flips logging, so two taps bring the subtitle back to its starting text.
        app.tap(R.id.btn_enable_log)
        assertEquals("enableLog succeeded", app.toast())
        assertEquals("Log is off; tap to switch", subtitle(R.id.btn_enable_log))
        app.tap(R.id.btn_enable_log)
        assertEquals("Log is on; tap to switch", subtitle(R.id.btn_enable_log))
    }

    @Test
    fun initLogConfigTakesThreeWholeNumbers() {
        app.tap(R.id.btn_init_log_config)
        // The same button object is checked again after each field changes, so the dialog has to
        // re-evaluate its enabled state while text is typed.
        val okButton = positive(app.dialog()!!)
        // OK stays disabled until all three fields hold a number; with only buffer and total size
        // filled in, it is still off.
        assertFalse(okButton.isEnabled)
        app.view<EditText>(R.id.edit_buffer_size).setText("64")
        app.view<EditText>(R.id.edit_total_size).setText("1024")
        assertFalse(okButton.isEnabled)
        app.view<EditText>(R.id.edit_file_size).setText("256")
        assertTrue(okButton.isEnabled)
        ok()
        assertEquals("initLogConfig succeeded", app.toast())
    }

    @Test
    fun filterTagsAreAddedListedAndCleared() {
        addThroughDialog(R.id.btn_add_filter_tag, "Net")
        assertEquals("addFilterTag succeeded", app.toast())
        assertEquals("getFilterTag: [Net]", result(R.id.btn_get_filter_tag))
        app.tap(R.id.btn_clear_filter_tag)
        assertEquals("clearFilterTag succeeded", app.toast())
        assertEquals("getFilterTag: []", result(R.id.btn_get_filter_tag))
    }

    @Test
    fun filterLevelAppliesOnConfirmWithOrWithoutClearingTheLogs() {
        app.tap(R.id.btn_set_filter_level)
        // The level dialog opens with item 0 checked, which matches the DEBUG level reported
        // below.
        assertEquals(0, (app.dialog() as AlertDialog).listView.checkedItemPosition)
        choose("WARN")
        ok()
        assertEquals("setFilterLevel succeeded", app.toast())
        // setFilterLevel only stages the level, and the reported level stays DEBUG until
        // confirmLogFilter runs.
        assertEquals("getFilterLevel: DEBUG", result(R.id.btn_get_filter_level))

        app.tap(R.id.btn_confirm_log_filter)
        // Answering "false" in the confirm dialog keeps the existing log text, so the line written
        // for the WARN change can still be found.
        choose("false")
        ok()
        assertEquals("confirmLogFilter succeeded", app.toast())
        assertEquals("getFilterLevel: WARN", result(R.id.btn_get_filter_level))
        assertTrue(logs().contains("filter level WARN"))

        app.tap(R.id.btn_set_filter_level)
        // After WARN is confirmed, the dialog preselects index 2, so WARN is at position 2 of the
        // list.
        assertEquals(2, (app.dialog() as AlertDialog).listView.checkedItemPosition)
        choose("INFO")
        ok()
        app.tap(R.id.btn_confirm_log_filter)
        // The confirm dialog's preselected answer is kept here, and afterwards the earlier WARN
        // line is gone from the log files, so this answer clears them.
        ok()
        assertEquals("getFilterLevel: INFO", result(R.id.btn_get_filter_level))
        assertFalse(logs().contains("filter level WARN"))
    }

    @Test
    fun packageListsAndTheFilterMode() {
        addThroughDialog(R.id.btn_add_black_list, "com.example.black")
        assertEquals("addBlackList succeeded", app.toast())
        addThroughDialog(R.id.btn_add_white_list, "com.example.white")
        assertEquals("addWhiteList succeeded", app.toast())
        assertEquals("getBlackList: [com.example.black]", result(R.id.btn_get_black_list))
        assertEquals("getWhiteList: [com.example.white]", result(R.id.btn_get_white_list))
        app.tap(R.id.btn_clear_black_list)
        assertEquals("clearBlackList succeeded", app.toast())
        assertEquals("getBlackList: []", result(R.id.btn_get_black_list))
        app.tap(R.id.btn_clear_white_list)
        assertEquals("clearWhiteList succeeded", app.toast())
        assertEquals("getWhiteList: []", result(R.id.btn_get_white_list))

        app.tap(R.id.btn_submit_package_filter)
        // The mode dialog opens on index 2 and, once BLACK_LIST is submitted, reopens on index 1,
        // so the chosen mode is stored and shown on the next open.
        assertEquals(2, (app.dialog() as AlertDialog).listView.checkedItemPosition)
        choose("BLACK_LIST")
        ok()
        assertEquals("submitPackageFilter succeeded", app.toast())
        app.tap(R.id.btn_submit_package_filter)
        assertEquals(1, (app.dialog() as AlertDialog).listView.checkedItemPosition)
    }

    @Test
    fun zipsTheLogsOfAPickedRangeAndReportsTheUpload() {
        // The tag change writes a line to the log, and the zip must contain that line.
        addThroughDialog(R.id.btn_add_filter_tag, "Net")
        // Milliseconds are zeroed because the pickers only reach down to seconds, so the times the
        // page builds equal these calendars and the expected file name matches; ten minutes back
        // to one minute ahead brackets the tag line just written.
        val start = Calendar.getInstance().apply { add(Calendar.MINUTE, -10); set(Calendar.MILLISECOND, 0) }
        val end = Calendar.getInstance().apply { add(Calendar.MINUTE, 1); set(Calendar.MILLISECOND, 0) }
        zip(start, end)
        // The zip's file name is built from the two bounds in epoch milliseconds.
        val path = File(app.service.filesDir, "log_zip/logs_${start.timeInMillis}_${end.timeInMillis}.zip")
        for (toast in listOf("createZipByDateTime succeeded", "onStatusChanged: 1", "onCompressReady: $path",
                "onStatusChanged: 2", "onCompressFinished succeeded")) {
            // showedToast only checks that each toast appeared at some point, not the order in
            // which they appeared.
            assertTrue(toast, ShadowToast.showedToast(toast))
        }
        ZipFile(path).use { zip ->
            val text = zip.entries().toList().joinToString("") { zip.getInputStream(it).reader().readText() }
            assertTrue(text, text.contains("filter tag add Net"))
        }

        app.tap(R.id.btn_report_upload_result)
        ok()
        assertEquals("reportUploadResult succeeded", app.toast())
        // The upload of the zip is settled, so there is nothing left to report.
        app.tap(R.id.btn_report_upload_result)
        ok()
        assertEquals("reportUploadResult failed: -70005 (No upload to report)", app.toast())
    }

    @Test
    fun anEmptyTagOrPackageIsNotSent() {
        // Each pair is an add row and the row that lists what it added, so the same check runs for
        // filter tags and for the black list.
        for ((row, list) in listOf(R.id.btn_add_filter_tag to R.id.btn_get_filter_tag, R.id.btn_add_black_list to R.id.btn_get_black_list)) {
            app.tap(row)
            val dialog = app.dialog()!!
            // The input is whitespace only, so it trims to empty and OK stays disabled.
            app.view<EditText>(R.id.edit_input).setText("   ")
            assertFalse(positive(dialog).isEnabled)
            // Pressing the disabled button does nothing: the dialog stays open and nothing is
            // added.
            ok()
            assertTrue(dialog.isShowing)
            // The dialog is closed by hand so that the next iteration's app.dialog() finds the new
            // one.
            dialog.dismiss()
            app.idle()
            // endsWith(": []") fits both list toasts, whose prefixes differ.
            assertTrue(result(list).endsWith(": []"))
        }
    }

    @Test
    fun aRangeWithNoLogsShowsTheNoLogCode() {
        addThroughDialog(R.id.btn_add_filter_tag, "Net")
        // A one-hour window in 2020, before any line this test writes, so the zip call fails with
        // -70000.
        val start = Calendar.getInstance().apply { set(2020, Calendar.JANUARY, 1, 8, 0, 0); set(Calendar.MILLISECOND, 0) }
        val end = (start.clone() as Calendar).apply { add(Calendar.HOUR_OF_DAY, 1) }
        zip(start, end)
        assertEquals("createZipByDateTime failed: -70000 (No logs found)", app.toast())
    }

    /** Opens the zip dialog, picks [start] and [end] through its date, time and seconds pickers, and confirms. */
    private fun zip(start: Calendar, end: Calendar) {
        app.tap(R.id.btn_create_zip_by_datetime)
        val dialog = app.dialog()!!
        // Runs once for the start bound and once for the end bound, each with its own date and
        // time fields.
        for ((calendar, dateId, timeId) in listOf(Triple(start, R.id.text_start_date, R.id.text_start_time), Triple(end, R.id.text_end_date, R.id.text_end_time))) {
            dialog.findViewById<TextView>(dateId)!!.performClick()
            // Idling lets the date picker show, so app.dialog() returns it rather than the zip
            // dialog.
            app.idle()
            (app.dialog() as DatePickerDialog).updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
            ok()
            dialog.findViewById<TextView>(timeId)!!.performClick()
            app.idle()
            app.view<TimePicker>(R.id.time_picker).apply { hour = calendar.get(Calendar.HOUR_OF_DAY); minute = calendar.get(Calendar.MINUTE) }
            // Seconds are set on a separate NumberPicker because the TimePicker holds only hours
            // and minutes.
            app.view<NumberPicker>(R.id.second_picker).value = calendar.get(Calendar.SECOND)
            ok()
            // The field shows the chosen time as two-digit hours, minutes and seconds; for
            // example, 9:05:07 shows as "09:05:07".
            assertEquals("%02d:%02d:%02d".format(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)),
                dialog.findViewById<TextView>(timeId)!!.text.toString())
        }
        // The zip dialog kept from before the pickers opened is passed explicitly, so its own OK
        // button is the one pressed.
        ok(dialog)
    }

    private fun addThroughDialog(row: Int, value: String) {
        app.tap(row)
        // The add dialogs for tags and for both package lists share the edit_input field.
        app.view<EditText>(R.id.edit_input).setText(value)
        ok()
    }

    /** The toast that tapping [row] shows. */
    private fun result(row: Int): String {
        app.tap(row)
        // Fails with a NullPointerException if the tap shows no toast.
        return app.toast()!!
    }

    /** The text of the files in the folder that the page reports as the logs path. */
    private fun logs(): String =
        File(result(R.id.btn_get_device_logs_path).substringAfter(": ")).listFiles()!!.joinToString("") { it.readText() }

    /**
     * Reads the summary_text view inside the row, where the page shows the switch state.
     */
    private fun subtitle(row: Int) = app.view<android.view.View>(row).findViewById<TextView>(R.id.summary_text)!!.text.toString()

    private fun choose(item: String) {
        val list = (app.dialog() as AlertDialog).listView
        // Items are matched by toString(), so the string must equal the shown label, and first()
        // throws if no item matches.
        val i = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == item }
        list.performItemClick(list.getChildAt(i), i, list.adapter.getItemId(i))
    }

    /**
     * The androidx branch covers the page's own dialogs, and the framework branch covers
     * DatePickerDialog, which extends android.app.AlertDialog; any other Dialog type fails the
     * cast.
     */
    private fun positive(dialog: Dialog) = when (dialog) {
        is AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        else -> (dialog as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
    }

    /**
     * The default argument is evaluated on each call, so it targets whatever dialog is showing at
     * that moment.
     */
    private fun ok(dialog: Dialog = app.dialog()!!) {
        positive(dialog).performClick()
        // Idling runs the work the click posted, such as closing the dialog and showing the toast.
        app.idle()
    }
}
