/*
 * Drives the Network page, and the Wi-Fi screen it opens, under Robolectric through DemoApp. It
 * checks switches, dialogs, toasts, snackbars and the scan list against the device state the app
 * starts with. Page tests tap rows and read the resulting toast or dialog message. Wi-Fi tests
 * open WifiActivity, tap scan rows, fill in the password dialog, and let the main looper's clock
 * run so the connection poll can report. Helpers find views by type where a dialog is searched
 * without ids, read the visible rows of the RecyclerView, and fire the pull-to-refresh listener
 * directly; taps back on the Network page while WifiActivity is on top go through the main
 * activity.
 */
package com.dradetec.sdk.demo.ui.fragment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dradetec.sdk.demo.DemoApp
import com.dradetec.sdk.demo.R
import com.dradetec.sdk.demo.ui.activity.WifiActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FragmentNetworkTest {

    /**
     * A fresh app is made for each test, so switch, APN, roaming and Wi-Fi changes from one test
     * do not leak into another.
     */
    private lateinit var app: DemoApp

    @Before
    fun openPage() {
        app = DemoApp()
        app.open(R.id.page_network)
    }

    @Test
    fun switchesShowTheDeviceStateAndChangeIt() {
        val switches = listOf(R.id.switch_data_saver, R.id.switch_wifi, R.id.switch_bt, R.id.switch_mobiledata)
        // The starting states come from the device: data saver off, Wi-Fi on, Bluetooth off and
        // mobile data on.
        assertEquals(listOf(false, true, false, true), switches.map { app.view<CompoundButton>(it).isChecked })
        switches.forEach { app.view<CompoundButton>(it).performClick() }
        // Reopening rebuilds the page, so the flipped states are read back from the device rather
        // than from the switches just clicked.
        reopenPage()
        assertEquals(listOf(true, false, true, false), switches.map { app.view<CompoundButton>(it).isChecked })
    }

    @Test
    fun apnsAreAddedEnabledDisabledListedAndDeleted() {
        // Each pair is a row and the toast it must show; both APNs are added and enabled before
        // one is disabled.
        for ((row, toast) in listOf(
            R.id.addApn to "APN added", R.id.addApn2 to "APN added", R.id.enableApn to "APN enabled",
            R.id.enableApn2 to "APN enabled", R.id.disableApn to "APN disabled"
        )) {
            app.tap(row)
            assertEquals(toast, app.toast())
        }
        app.tap(R.id.disableApn)
        assertEquals("Failed to disable APN, :-40001", app.toast()) // none is enabled
        app.tap(R.id.getApnList)
        assertEquals(listOf("TestApn1", "TestApn2"), apnNames(app.dialogMessage()!!))
        app.dialog()!!.dismiss()
        // After the delete, only TestApn1 is listed, so the delete removed TestApn2.
        app.tap(R.id.deleteApn)
        app.tap(R.id.getApnList)
        assertEquals(listOf("TestApn1"), apnNames(app.dialogMessage()!!))
    }

    @Test
    fun preferredNetworkModeIsPickedAndSimStateShown() {
        app.tap(R.id.btn_set_prefer_network)
        val picker = app.dialog() as AlertDialog
        assertEquals(4, picker.listView.checkedItemPosition) // the device's mode 5, "Prefer 4G"
        // Clicking index 2 with id 2 and no view is enough to set the checked item.
        picker.listView.performItemClick(null, 2, 2)
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The confirm click posts the device call and the toast, and idling runs them before the
        // toast is read.
        app.idle()
        assertEquals("Network mode updated successfully", app.toast())
        app.tap(R.id.btn_set_prefer_network)
        // On reopening, the dialog preselects index 2, so the new mode was stored.
        assertEquals(2, (app.dialog() as AlertDialog).listView.checkedItemPosition)
        app.dialog()!!.dismiss()

        app.tap(R.id.btn_get_sim_state)
        assertEquals("Sim1 =1 \nSim2 =0", app.dialogMessage())
    }

    @Test
    fun dataRoamingIsSetAndReadPerSlot() {
        // Slot 0 starts with roaming off; enable and disable each change what get reports, which
        // shows both the word and the 0 or 1 value.
        roaming(R.id.btn_get_data_roaming, "0")
        assertEquals("Data roaming slot 0: disabled (0)", app.toast())
        roaming(R.id.btn_enable_data_roaming, "0")
        assertEquals("Data roaming slot 0 enabled successfully", app.toast())
        roaming(R.id.btn_get_data_roaming, "0")
        assertEquals("Data roaming slot 0: enabled (1)", app.toast())
        roaming(R.id.btn_disable_data_roaming, "0")
        assertEquals("Data roaming slot 0 disabled successfully", app.toast())
        roaming(R.id.btn_get_data_roaming, "0")
        assertEquals("Data roaming slot 0: disabled (0)", app.toast())
        // slot 1 holds no SIM card
        roaming(R.id.btn_enable_data_roaming, "1")
        assertEquals("Failed to enable data roaming for slot 1: -40003", app.toast())
    }

    @Test
    fun roamingSlotMustBeANumber() {
        // A slot that is not a number is rejected with a toast, and the dialog stays up for
        // another try.
        roaming(R.id.btn_enable_data_roaming, "abc")
        assertEquals("Please enter a valid SIM slot", app.toast())
        assertTrue(app.dialog()?.isShowing == true)
    }

    @Test
    fun appAndWifiDataUsageAreShown() {
        app.tap(R.id.btn_get_app_data_usage)
        val appUsage = app.dialogMessage()!!
        // The whole text is passed as the assertion message, so a failure shows what the dialog
        // held.
        assertTrue(appUsage, appUsage.startsWith("AppDataUsageInfo{packageName='com.tencent.android.qqdownloader'"))
        assertTrue(appUsage, appUsage.contains("rxBytes=3145728, txBytes=262144"))
        app.dialog()!!.dismiss()
        app.tap(R.id.btn_get_wifi_data_usage)
        val wifiUsage = app.dialogMessage()!!
        assertTrue(wifiUsage, wifiUsage.contains("packageName='com.dradetec.sdk.demo'"))
        assertTrue(wifiUsage, wifiUsage.contains("rxBytes=524288, txBytes=131072"))
    }

    @Test
    fun bluetoothStateIsShown() {
        app.tap(R.id.btn_get_bt_state)
        assertEquals("has bluetooth=true \nbluetooth isActive=false", app.dialogMessage())
        app.dialog()!!.dismiss()
        // Flipping the Bluetooth switch changes only isActive, and the device still reports that
        // it has Bluetooth.
        app.view<CompoundButton>(R.id.switch_bt).performClick()
        app.tap(R.id.btn_get_bt_state)
        assertEquals("has bluetooth=true \nbluetooth isActive=true", app.dialogMessage())
    }

    @Test
    fun wifiScreenListsAccessPointsInRangeAndConnects() {
        val wifi = openWifiScreen()
        assertEquals("Terminal Manager SDK Demo", wifi.findViewById<TextView>(R.id.tv_title).text.toString())
        // The scan list comes in this order, each row paired with its security label, and no row
        // has a saved or connected mark yet.
        assertEquals(
            listOf("Office" to "WPA/WPA2-PSK", "Lab" to "WPA3-SAE", "Guest" to "Open", "Printer" to "WEP"),
            rows(wifi)
        )
        tapRow(wifi, "Office")
        // the compact password dialog of a short screen
        val password = find<EditText>(app.dialog()!!.window!!.decorView) { true }
        val connect = find<Button>(app.dialog()!!.window!!.decorView) { it.text == "Connect" }
        connect.performClick()
        // Pressing Connect with an empty field, and then with seven characters, leaves the dialog
        // open with an error on the field.
        assertEquals("Please enter the password", password.error)
        password.setText("short12")
        connect.performClick()
        assertEquals("The password needs at least 8 characters", password.error)
        password.setText("secret123")
        connect.performClick()
        // A valid password closes the dialog at once, and the connection result comes only after
        // settle().
        assertNull(app.dialog())
        assertEquals("Connecting to Office…", app.toast())
        settle()
        assertEquals("Connected to Office", snackbar(wifi))
        // Once connected, the row's label adds " · Connected" after the security type.
        assertEquals("WPA/WPA2-PSK · Connected", rows(wifi).toMap()["Office"])
    }

    @Test
    @Config(qualifiers = "h640dp")
    fun passwordDialogNeedsAPasswordOfEightUnlessWep() {
        // With the taller screen the dialog uses a TextInputLayout, so errors show on the layout
        // and not on the EditText.
        val wifi = openWifiScreen()
        tapRow(wifi, "Lab")
        val dialog = app.dialog() as AlertDialog
        val layout = dialog.findViewById<TextInputLayout>(R.id.inputLayoutPassword)!!
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals("Please enter the password", layout.error)
        dialog.findViewById<EditText>(R.id.etPassword)!!.setText("1234567")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals("The password needs at least 8 characters", layout.error)
        assertTrue(dialog.isShowing)
        dialog.dismiss()

        tapRow(wifi, "Printer")
        val wep = app.dialog() as AlertDialog
        // A five-character WEP key is accepted and closes the dialog, so the eight-character
        // minimum does not apply to WEP.
        wep.findViewById<EditText>(R.id.etPassword)!!.setText("abc12")
        wep.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertFalse(wep.isShowing)
        settle()
        assertEquals("Connected to Printer", snackbar(wifi))
    }

    @Test
    fun savedNetworksAreListedDisconnectedAndForgotten() {
        val wifi = openWifiScreen()
        tapRow(wifi, "Guest") // open: no password
        settle()
        // An open network connects without a password dialog.
        assertEquals("Open · Connected", rows(wifi).toMap()["Guest"])
        tapRow(wifi, "Office")
        find<EditText>(app.dialog()!!.window!!.decorView) { true }.setText("secret123")
        find<Button>(app.dialog()!!.window!!.decorView) { it.text == "Connect" }.performClick()
        settle()
        // Connecting to Office leaves Guest saved but no longer connected; Lab and Printer are
        // dropped from the map so that only these two rows are compared.
        assertEquals(mapOf("Office" to "WPA/WPA2-PSK · Connected", "Guest" to "Open · Saved"), rows(wifi).toMap() - "Lab" - "Printer")

        // The saved list is read from the Network page, which stays under WifiActivity.
        tapOnPage(R.id.btn_get_wifi_save_network)
        // SSIDs are pulled out in the order the dialog lists them, which is Guest before Office.
        assertEquals(listOf("Guest", "Office"), Regex("ssid='([^']*)'").findAll(app.dialogMessage()!!).map { it.groupValues[1] }.toList())
        app.dialog()!!.dismiss()

        tapOnPage(R.id.btn_forget_network) // the current one, Office
        tapOnPage(R.id.btn_get_wifi_save_network)
        assertEquals(listOf("Guest"), Regex("ssid='([^']*)'").findAll(app.dialogMessage()!!).map { it.groupValues[1] }.toList())
        app.dialog()!!.dismiss()
        // After the refresh reloads the list, Office has no mark left because it is no longer
        // saved, while Guest is still marked as saved.
        pullToRefresh(wifi)
        assertEquals(mapOf("Office" to "WPA/WPA2-PSK", "Guest" to "Open · Saved"), rows(wifi).toMap() - "Lab" - "Printer")

        tapRow(wifi, "Guest")
        settle()
        assertEquals("Open · Connected", rows(wifi).toMap()["Guest"])
        // Disconnecting keeps Guest saved, so after a refresh its row shows Saved instead of
        // Connected.
        tapOnPage(R.id.btn_disconnect_network)
        pullToRefresh(wifi)
        assertEquals("Open · Saved", rows(wifi).toMap()["Guest"])
    }

    @Test
    fun wifiScreenTurnsWifiOnWhenItIsOff() {
        app.view<CompoundButton>(R.id.switch_wifi).performClick()
        val wifi = openWifiScreen()
        // With Wi-Fi off, the screen shows the disabled layout and an empty list.
        assertEquals(View.VISIBLE, wifi.findViewById<View>(R.id.layoutWifiDisabled).visibility)
        assertEquals("Wi-Fi is off", wifi.findViewById<TextView>(R.id.tvEmptyMessage).text.toString())
        assertTrue(rows(wifi).isEmpty())
        app.tap(R.id.btnEnableWifi)
        // The clock has to run before the hidden layout and the four access points are checked,
        // which appear in the same order as when Wi-Fi starts on.
        settle()
        assertEquals(View.GONE, wifi.findViewById<View>(R.id.layoutWifiDisabled).visibility)
        assertEquals(listOf("Office", "Lab", "Guest", "Printer"), rows(wifi).map { it.first })
    }

    private fun openWifiScreen(): WifiActivity {
        // The Wi-Fi screen is started from the add-network row, and settle() lets it launch and
        // load its scan before it is returned.
        app.tap(R.id.btn_add_network)
        settle()
        // The cast fails if the current activity is not WifiActivity.
        return app.activity as WifiActivity
    }

    /** Lets the main looper's clock run on: the connection poll checks once a second. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun reopenPage() {
        // Pressing back leaves the page, and idling lets that finish before open() builds the page
        // again.
        app.main.onBackPressedDispatcher.onBackPressed()
        app.idle()
        app.open(R.id.page_network)
    }

    /** Taps a row of the Network page while another screen is on top. */
    private fun tapOnPage(id: Int) {
        // Clicks the root_layout inside the row; going through app.main reaches the page even with
        // WifiActivity in front.
        app.main.findViewById<View>(id).findViewById<View>(R.id.root_layout).performClick()
        app.idle()
    }

    private fun roaming(row: Int, slot: String) {
        app.tap(row)
        val dialog = app.dialog()!!
        // The roaming dialog is searched by view type, so its first EditText takes the slot and
        // the Button reading "OK" confirms.
        find<EditText>(dialog.window!!.decorView) { true }.setText(slot)
        find<Button>(dialog.window!!.decorView) { it.text == "OK" }.performClick()
        app.idle()
    }

    /**
     * Collects each name='…' value in order, and a message with none gives an empty list.
     */
    private fun apnNames(message: String) = Regex("name='([^']*)'").findAll(message).map { it.groupValues[1] }.toList()

    /** Each row of the scan list: its SSID and its security label with the saved/connected marks. */
    private fun rows(wifi: WifiActivity): List<Pair<String, String>> {
        val list = wifi.findViewById<RecyclerView>(R.id.recyclerViewWifi)
        // Only rows laid out as children are read, so rows scrolled off the screen are not
        // included.
        return (0 until list.childCount).map { list.getChildAt(it) }.map {
            it.findViewById<TextView>(R.id.tvSsid).text.toString() to it.findViewById<TextView>(R.id.tvSecurityLabel).text.toString()
        }
    }

    private fun tapRow(wifi: WifiActivity, ssid: String) {
        // The SSID text must equal ssid, and first() throws if no visible row has it.
        val list = wifi.findViewById<RecyclerView>(R.id.recyclerViewWifi)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvSsid).text == ssid }.performClick()
        app.idle()
    }

    private fun pullToRefresh(wifi: WifiActivity) {
        val swipe = wifi.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        // The refreshing flag is set as a swipe would set it; then the private mListener field is
        // read through reflection and its onRefresh() is called directly.
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        settle()
        // The page must clear the refreshing state once the reload has finished.
        assertFalse(swipe.isRefreshing)
    }

    /**
     * Returns null when no snackbar is shown.
     */
    private fun snackbar(wifi: WifiActivity) =
        wifi.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    /**
     * Searches depth-first from root, and fails with the type's simple name if no view matches.
     */
    private inline fun <reified T : View> find(root: View, noinline match: (T) -> Boolean): T =
        findIn(root, T::class.java, match) ?: error("no ${T::class.java.simpleName} on the screen")

    private fun <T : View> findIn(root: View, type: Class<T>, match: (T) -> Boolean): T? {
        // The root is checked before its children, so the first match in layout order wins.
        if (type.isInstance(root) && match(type.cast(root)!!)) return type.cast(root)
        // Only ViewGroups are searched further, and the first child subtree that yields a match
        // returns at once.
        if (root is ViewGroup) for (i in 0 until root.childCount) findIn(root.getChildAt(i), type, match)?.let { return it }
        return null
    }
}
