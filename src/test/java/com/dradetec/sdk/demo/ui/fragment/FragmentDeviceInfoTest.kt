/*
 * Checks the device info page: the identity report that it shows on opening, and the ICCID and
 * phone number lookups for the SIM slot typed in. It also checks that a slot which is empty or not
 * a number is refused with a toast and leaves the last result as it was.
 */
package com.dradetec.sdk.demo.ui.fragment

import android.widget.EditText
import com.dradetec.sdk.demo.DemoApp
import com.dradetec.sdk.demo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FragmentDeviceInfoTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh app with this page
     * already open.
     */
    private val app = DemoApp().apply { open(R.id.page_deviceinfo) }

    @Test
    fun identityReportIsShownOnOpening() {
        val report = listOf(
            "SDK service version:1.6.0", "Serial number:SN20240001", "Imsi:460001234567890", "Imsi:",
            "Imei:860000000000011", "Imei:860000000000029", "Vendor name:Tordedex", "Device model:Stand-in terminal",
            "OS version:15", "Kernel version:6.1.57", "MCU version:1.2.0", "Emv kernel version:4.3.1",
            "Hardware version:V1.0", "TUSN:TUSN000000020240001", "CSN:CSN20240001", "TMS address:https://tms.example.com",
            "Resource info version:1.0.3", "Resource protocol version:1.0", "Wifi Mac: 02:00:00:00:00:01",
            "Bluetooth Mac: 02:00:00:00:00:03", "Ethernet Mac: 02:00:00:00:00:02"
        )
        // Each report line is followed by a space and a newline, including the last one.
        assertEquals(report.joinToString("") { "$it \n" }, app.text(R.id.text_deviceinfo))
    }

    @Test
    fun iccidAndPhoneNumberAreShownForTheTypedSimSlot() {
        // The slot is typed with spaces around it, and the result reads "slot 0", so the input is
        // trimmed before use.
        slot(" 0 ")
        app.tap(R.id.button_get_iccid)
        assertEquals("slot 0 ICCID: 89860000000000000011", app.text(R.id.text_sim_result))
        app.tap(R.id.button_get_phone_number)
        assertEquals("slot 0 phone number: +10000000001", app.text(R.id.text_sim_result))
        slot("1")
        app.tap(R.id.button_get_iccid)
        // Slot 1 has no ICCID, so nothing follows the colon.
        assertEquals("slot 1 ICCID: ", app.text(R.id.text_sim_result))
    }

    @Test
    fun emptyOrNonNumericSimSlotIsRefused() {
        slot("0")
        // A good lookup first puts a result on the screen, so the test can show that a refused
        // slot leaves it unchanged.
        app.tap(R.id.button_get_iccid)
        for (typed in listOf("", "abc")) {
            // The toast is cleared first, so the toast checked below can only come from this tap.
            ShadowToast.reset()
            slot(typed)
            app.tap(R.id.button_get_phone_number)
            assertEquals(typed, "Invalid SIM slot", app.toast())
            assertEquals("slot 0 ICCID: 89860000000000000011", app.text(R.id.text_sim_result))
        }
    }

    private fun slot(text: String) = app.view<EditText>(R.id.edit_sim_slot).setText(text)
}
