package com.dradetec.sdk.demo.ui.fragment

import android.content.DialogInterface
import android.os.Environment
import android.os.PowerManager
import android.os.SystemProperties
import android.provider.Settings
import android.widget.CompoundButton
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import com.dradetec.sdk.demo.DemoApp
import com.dradetec.sdk.demo.R
import com.tordedex.terminalmanager.aidl.IXCTerminalManagerBinder
import com.tordedex.terminalmanager.device.constant.WakeUpType
import com.tordedex.terminalmanager.service.DeviceBinder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.abs

/**
 * Drives the device page through its buttons, switches and pickers, and checks the effect in
 * system settings, in system properties, in the power state, in the service's log and in the state
 * that DeviceBinder records. The helpers time, timeZone, pick, rebootInfo and reopen read results
 * from toasts and dialogs, or start the page again, so each test can tell what the page shows
 * after it opens again. The default time zone is saved here and put back after each test, because
 * one test changes it.
 */
@RunWith(RobolectricTestRunner::class)
class FragmentDeviceTest {

    /**
     * The default zone is read while the instance is built, before any test changes it, and
     * restoreTimeZone puts it back afterwards.
     */
    private val zone = TimeZone.getDefault()
    private val app = DemoApp().apply { open(R.id.page_device) }
    /**
     * The service is bound again on each read, and its deviceManager is cast to DeviceBinder so
     * the test can inspect what the page sent.
     */
    private val device get() = IXCTerminalManagerBinder.Stub.asInterface(app.service.onBind(null)).deviceManager as DeviceBinder
    private val resolver get() = app.application.contentResolver

    @After
    fun restoreTimeZone() = TimeZone.setDefault(zone)

    @Test
    fun systemTimeIsSetFromTheDateFieldsThenSyncedByNtpOrTheAutoSwitch() {
        assertNearNow(time())
        // Months are typed starting at 1, so 12 becomes Calendar.DECEMBER, which is 11.
        setDate(2030, 12, 25)
        val set = Calendar.getInstance().apply { timeInMillis = time() }
        assertEquals(listOf(2030, Calendar.DECEMBER, 25), listOf(set[Calendar.YEAR], set[Calendar.MONTH], set[Calendar.DAY_OF_MONTH]))
        // A sync brings the clock back to within 10 s of the host's clock.
        app.tap(R.id.btn_sync_time)
        assertNearNow(time())

        setDate(2030, 1, 1)
        // Turning on the automatic time switch writes AUTO_TIME = 1 and also resyncs the clock
        // that setDate moved to 2030.
        app.tap(R.id.switch_auto_time)
        assertEquals(1, Settings.Global.getInt(resolver, Settings.Global.AUTO_TIME))
        assertNearNow(time())
    }

    @Test
    fun timeZoneIsSetThroughThePickerThenSyncedFromTheNetworkOrTheAutoSwitch() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"))
        assertEquals("timeZone=Europe/Paris", timeZone())
        // In this picker, row 7 is GMT+08:00 and row 0 is GMT+01:00. A network sync then gives
        // Asia/Shanghai.
        pickTimeZone(7)
        assertEquals("timeZone=GMT+08:00", timeZone())
        app.tap(R.id.btn_sync_timezone)
        assertEquals("timeZone=Asia/Shanghai", timeZone())

        pickTimeZone(0)
        assertEquals("timeZone=GMT+01:00", timeZone())
        app.tap(R.id.switch_auto_timezone)
        assertEquals(1, Settings.Global.getInt(resolver, Settings.Global.AUTO_TIME_ZONE))
        assertEquals("timeZone=Asia/Shanghai", timeZone())
    }

    @Test
    fun screenTimeoutIsSetThroughThePickerAndSleepTurnsTheScreenOff() {
        app.tap(R.id.btn_set_screen_timeout)
        // Row 4 of the timeout picker is 300000 ms, which is five minutes.
        pick(4)
        assertEquals(300_000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT))

        app.tap(R.id.btn_sleep)
        assertFalse(app.application.getSystemService(PowerManager::class.java)!!.isInteractive)
    }

    @Test
    fun screenReaderSwitchIsReadBackOnOpeningAndSetsTheReader() {
        // The setting is written before the page is reopened, so the switch must take its state
        // from the setting when it opens.
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1)
        reopen()
        assertTrue(app.view<CompoundButton>(R.id.switch_screen_reader).isChecked)
        app.tap(R.id.switch_screen_reader)
        assertEquals(0, Settings.Secure.getInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED))
        reopen()
        assertFalse(app.view<CompoundButton>(R.id.switch_screen_reader).isChecked)
    }

    @Test
    fun wakeUpSwitchesAreSentKeptAndRestoredOnReopening() {
        app.tap(R.id.switchWakeupIcOrNfc)
        app.tap(R.id.switch_wakeup_screen_tap)
        assertEquals(mapOf(WakeUpType.TAP_OR_INSERT_CARD.code to true, WakeUpType.SCREEN_DOUBLE_TAP.code to true), device.wakeUpEnabled)
        // The screen-tap switch is turned off again, and the recorded calls are then cleared, so
        // that anything recorded during reopen can only come from the restore.
        app.tap(R.id.switch_wakeup_screen_tap)
        device.wakeUpEnabled.clear()
        reopen()
        // Restoring the switches sends nothing to the device.
        assertEquals(emptyMap<Int, Boolean>(), device.wakeUpEnabled)
        assertTrue(app.view<CompoundButton>(R.id.switchWakeupIcOrNfc).isChecked)
        assertFalse(app.view<CompoundButton>(R.id.switch_wakeup_screen_tap).isChecked)
    }

    @Test
    fun wallpaperIsSetFromExternalStorageAndAMissingFileIsReported() {
        val copy = File(app.service.filesDir, "wallpaper")
        // There is no wallpaper.png in external storage yet, so the page reports it and copies
        // nothing.
        app.tap(R.id.btn_set_screen_wallpaper)
        assertEquals(app.application.getString(R.string.text_wallpaper_not_exist), app.toast())
        assertFalse(copy.exists())

        val image = File(Environment.getExternalStorageDirectory(), "wallpaper.png")
        image.parentFile!!.mkdirs()
        image.writeBytes(byteArrayOf(1, 2, 3))
        app.tap(R.id.btn_set_screen_wallpaper)
        // The service keeps its own copy of the image as "wallpaper" in its files directory, byte
        // for byte.
        assertEquals(listOf<Byte>(1, 2, 3), copy.readBytes().toList())
    }

    @Test
    fun rebootAndShutdownReachTheDevice() {
        app.tap(R.id.btn_reboot)
        app.tap(R.id.btn_shutdown)
        // Both requests reach DeviceBinder's log in the order they were tapped.
        assertEquals(listOf("reboot requested", "shutdown requested"), ShadowLog.getLogsForTag("DeviceBinder").map { it.msg })
    }

    @Test
    fun scheduledRebootIsSetInBothModesThroughTheTimePickerShownAndCancelled() {
        // Each button is paired with the reboot mode that it should record: btn_pci_reboot gives 1
        // and btn_pci_reboot2 gives 0.
        for ((button, mode) in listOf(R.id.btn_pci_reboot to 1, R.id.btn_pci_reboot2 to 0)) {
            app.tap(button)
            // OK accepts the time that the picker offers, which the next check shows is 09:30.
            app.tap(com.google.android.material.R.id.material_timepicker_ok_button)
            assertEquals(mode, device.pciRebootMode)
        }
        app.tap(R.id.btn_get_reboot_info)
        val (time, countdown) = rebootInfo()
        // 9 × 3600000 + 30 × 60000 = 34200000 ms after midnight, which is 09:30.
        assertEquals(9 * 3_600_000L + 30 * 60_000L, time)
        val now = System.currentTimeMillis()
        // The countdown should be the time from local now until the next 09:30. For example, at a
        // local time of 08:00 (28800000 ms), floorMod(34200000 − 28800000, 86400000) = 5400000 ms,
        // and a 10 s margin is allowed.
        assertTrue(abs(Math.floorMod(time - now - TimeZone.getDefault().getOffset(now), 86_400_000L) - countdown) < 10_000)

        app.tap(R.id.btn_cancel_pci_reboot)
        app.tap(R.id.btn_get_reboot_info)
        // After a cancel, both values read as -1.
        assertEquals(-1L to -1L, rebootInfo())
    }

    @Test
    fun timePickerIsGoneAndThePageStaysAfterTheScreenIsRecreated() {
        app.tap(R.id.btn_pci_reboot)
        app.tap(com.google.android.material.R.id.material_timepicker_ok_button)
        // The activity is rebuilt the way a configuration change does it. The picker must not come
        // back, and the device page must still be the page on show.
        app.mainController.recreate()
        app.idle()
        assertNull(app.dialog())
        val host = app.mainController.get().supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment
        assertTrue(host.childFragmentManager.primaryNavigationFragment is FragmentDevice)
    }

    @Test
    fun batteryFiguresAreShown() {
        app.tap(R.id.btn_get_battery_cycle_count)
        assertEquals("batteryCycleCount=128", app.toast())
        app.tap(R.id.btn_get_battery_health)
        assertEquals("batteryHealth=90", app.toast())
        app.tap(R.id.btn_is_support_eeprom_battery)
        assertEquals("isSupportEepromBattery=1", app.toast())
    }

    @Test
    fun silentInstallAndForcePermissionAreTurnedOnAndOff() {
        app.tap(R.id.btn_open_silent_install)
        // The toast and the device state are compared as one pair, so a failure shows both.
        assertEquals("setSilentInstall set: true" to true, app.toast() to device.silentInstall)
        app.tap(R.id.btn_close_silent_install)
        assertEquals("setSilentInstall set: false" to false, app.toast() to device.silentInstall)

        app.tap(R.id.btn_open_force_permission)
        // Force permission is kept in the system property persist.sys.apex.force_permission, as
        // the text "true" or "false".
        assertEquals("forcePermission set: true" to "true", app.toast() to SystemProperties.get("persist.sys.apex.force_permission"))
        app.tap(R.id.btn_close_force_permission)
        assertEquals("forcePermission set: false" to "false", app.toast() to SystemProperties.get("persist.sys.apex.force_permission"))
    }

    @Test
    fun appPermissionsAreRevokedAndListed() {
        app.tap(R.id.btn_set_permissions)
        app.tap(R.id.btn_get_permissions)
        // Picks each permission='…', granted=… pair out of the dialog text into a map from
        // permission name to granted.
        val granted = Regex("permission='([^']*)', granted=(\\w+)").findAll(app.dialogMessage()!!)
            .associate { it.groupValues[1] to it.groupValues[2].toBoolean() }
        assertEquals(false, granted["android.permission.ACCESS_FINE_LOCATION"])
        assertEquals(false, granted["android.permission.ACCESS_COARSE_LOCATION"])
        assertEquals(false, granted["android.permission.READ_PHONE_STATE"])
        // The set button revokes the location and phone permissions, while Wi-Fi state stays
        // granted.
        assertEquals(true, granted["android.permission.ACCESS_WIFI_STATE"])
    }

    @Test
    fun launcherAppIsHiddenShownAndListedAndAppAutoStartAndDeveloperModeWork() {
        // The list is fetched before it is shown. The demo app starts out hidden from the launcher
        // and the screen recorder starts out shown.
        app.tap(R.id.btn_get_app_from_launcher)
        app.tap(R.id.btn_show_app_from_launcher)
        // The map text is sorted first, so the check does not depend on the order of the map.
        assertEquals("{com.dradetec.sdk.demo=false, com.xcheng.screenrecorder=true}", sorted(app.dialogMessage()!!))
        app.tap(R.id.btn_set_app_from_launcher)
        app.tap(R.id.btn_show_app_from_launcher)
        assertEquals("{com.dradetec.sdk.demo=false, com.xcheng.screenrecorder=false}", sorted(app.dialogMessage()!!))

        app.tap(R.id.btn_set_app_auto_start)
        assertEquals(setOf("com.dradetec.sdk.demo"), device.autoStartApps)

        app.tap(R.id.btn_get_developer_mode)
        assertEquals("DeveloperMode =0", app.dialogMessage())
        // The dialog reads DEVELOPMENT_SETTINGS_ENABLED, so a change made outside the app shows up
        // on the next tap.
        Settings.Global.putInt(resolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1)
        app.tap(R.id.btn_get_developer_mode)
        assertEquals("DeveloperMode =1", app.dialogMessage())
    }

    private fun time(): Long {
        app.tap(R.id.btn_get_time)
        // The time toast has the form "time=<ms>", and the prefix is removed before the number is
        // parsed.
        return app.toast()!!.removePrefix("time=").toLong()
    }

    private fun timeZone(): String? {
        app.tap(R.id.btn_get_timezone)
        return app.toast()
    }

    /**
     * A 10 s margin allows for the time between the tap and the check.
     */
    private fun assertNearNow(time: Long) = assertTrue(abs(time - System.currentTimeMillis()) < 10_000)

    private fun setDate(year: Int, month: Int, day: Int) {
        app.view<EditText>(R.id.edit_year).setText("$year")
        app.view<EditText>(R.id.edit_month).setText("$month")
        app.view<EditText>(R.id.edit_day).setText("$day")
        app.tap(R.id.btn_set_time)
    }

    private fun pickTimeZone(index: Int) {
        app.tap(R.id.btn_set_timezone)
        pick(index)
    }

    /** Chooses a row of the single-choice dialog on top and confirms it. */
    private fun pick(index: Int) {
        // The dialog is an appcompat AlertDialog, so its list and buttons can be reached directly.
        val dialog = app.dialog() as AlertDialog
        // The row is selected first and then confirmed with the positive button, as a user would
        // do in a single-choice list.
        dialog.listView.performItemClick(null, index, index.toLong())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.idle()
    }

    /** The scheduled reboot's time and countdown that the info dialog shows. */
    private fun rebootInfo(): Pair<Long, Long> {
        // Takes the numbers after each "=" in order, allowing a minus sign for the -1 shown when
        // no reboot is set. The first number is the time and the second is the countdown.
        val values = Regex("=(-?\\d+)").findAll(app.dialogMessage()!!).map { it.groupValues[1].toLong() }.toList()
        return values[0] to values[1]
    }

    /**
     * Sorts the entries of a map's text, for example "{b=true, a=false}" becomes "{a=false,
     * b=true}". This relies on no key or value containing ", ".
     */
    private fun sorted(map: String) = map.removeSurrounding("{", "}").split(", ").sorted().joinToString(", ", "{", "}")

    private fun reopen() {
        (app.page().parentFragment as NavHostFragment).navController.popBackStack()
        app.idle()
        app.open(R.id.page_device)
    }
}
