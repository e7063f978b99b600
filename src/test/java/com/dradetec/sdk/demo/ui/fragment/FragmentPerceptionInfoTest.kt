/*
 * Checks the perception info page, where each button's result appears both in a result text view
 * and in a dialog, against values from the service's settings. One DemoApp extension taps a
 * button, asserts that the two displays agree, closes the dialog and returns the text, and a
 * second narrows list results to their single reading. The battery test then moves to the device
 * page to check that it reports the same cycle count and health.
 */
package com.dradetec.sdk.demo.ui.fragment

import com.dradetec.sdk.demo.DemoApp
import com.dradetec.sdk.demo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FragmentPerceptionInfoTest {

    /** Taps [button]; returns what the result text shows, after checking that the dialog shows the same. */
    private fun DemoApp.result(button: Int): String {
        tap(button)
        val text = text(R.id.text_perceptioninfo_result)
        // The text view and the dialog message must match exactly before the dialog is closed.
        assertEquals(text, dialogMessage())
        dialog()?.dismiss()
        return text
    }

    /** The one reading a list result shows. */
    private fun DemoApp.reading(button: Int): String {
        val text = result(button)
        // The list-size line must read 1, so exactly one reading is shown.
        assertTrue(text, text.contains("列表大小: 1\n"))
        // The reading follows the "  [0] " marker, and trim() drops the line break after it.
        return text.substringAfter("  [0] ").trim()
    }

    @Test
    fun collectsThePerceptionDataAsHex() {
        val app = DemoApp()
        app.open(R.id.page_perceptioninfo)
        val hex = app.service.settings.getProperty("perception.data")

        val text = app.result(R.id.btn_collect_perception_data)
        // The reported length is half the hex length, two hex digits per byte; for example, 12 hex
        // characters give 6 bytes.
        assertTrue(text, text.contains("数据长度: ${hex.length / 2} 字节\n16进制数据:\n  $hex\n"))
    }

    @Test
    fun showsBatteryAndPrinterReadingsThatAgreeWithTheDevicePage() {
        val app = DemoApp()
        app.open(R.id.page_perceptioninfo)

        // Cycle count and health percent are not compared with settings here; they are kept for
        // the device page check below.
        val cycles = app.reading(R.id.btn_get_battery_cycle_count)
        assertEquals(app.service.settings.getProperty("battery.designCapacity"), app.reading(R.id.btn_get_battery_design_capacity))
        assertEquals(app.service.settings.getProperty("battery.currentMaxCapacity"), app.reading(R.id.btn_get_battery_current_max_capacity))
        val health = app.reading(R.id.btn_get_battery_health_percent)
        assertEquals("Good", app.reading(R.id.btn_get_battery_health_status))
        assertEquals(app.service.settings.getProperty("battery.smallVoltage"), app.reading(R.id.btn_get_small_battery_voltage))
        assertEquals(app.service.settings.getProperty("printer.distance"), app.reading(R.id.btn_get_print_distance))

        app.main.onBackPressedDispatcher.onBackPressed()
        app.open(R.id.page_device)
        app.tap(R.id.btn_get_battery_cycle_count)
        // waitUntil keeps checking until the toast matches, and the device page must show the same
        // value the perception page read.
        assertTrue(app.waitUntil { app.toast() == "batteryCycleCount=$cycles" })
        app.tap(R.id.btn_get_battery_health)
        assertTrue(app.waitUntil { app.toast() == "batteryHealth=$health" })
    }
}
