/*
 * Checks the three location screens that open from the Location page: LocationDemo,
 * LocationApiTest and GeoFenceDemo. The tests cover fixes for each provider and set of options,
 * the open, close and key rules, the error codes shown for unsupported options and bad fences,
 * geofence enter and leave events, and the list of blocked apps. LocationApiTest adds each
 * command's result to one log, and logOf returns only the text that a tap added. The device
 * position comes from the service's settings, so a test can move it.
 */
package com.dradetec.sdk.demo.ui.fragment

import android.view.View
import android.widget.EditText
import androidx.test.platform.app.InstrumentationRegistry
import com.dradetec.sdk.demo.DemoApp
import com.dradetec.sdk.demo.R
import com.dradetec.sdk.demo.ui.activity.GeoFenceDemo
import com.dradetec.sdk.demo.ui.activity.LocationApiTest
import com.dradetec.sdk.demo.ui.activity.LocationDemo
import com.tordedex.terminalmanager.TerminalManager
import com.tordedex.terminalmanager.location.constant.LocationConstant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FragmentLocationTest {

    /**
     * The suffix that LocationApiTest adds after a command that succeeded.
     */
    private val ok = "\n0 = operation success "

    /** Starts the app and taps the Location page's [row]. */
    private fun start(row: Int) = DemoApp().apply {
        open(R.id.page_location)
        tap(row)
    }

    private fun DemoApp.type(id: Int, text: String) = view<EditText>(id).setText(text)

    /** Taps a button of LocationApiTest and returns what that added to its log. */
    private fun DemoApp.logOf(button: Int): String {
        val before = text(R.id.tv_result)
        tap(button)
        val after = text(R.id.tv_result)
        // If the log was extended, only the added text is returned: for example, a log of "A" that
        // becomes "A\n\nB" gives "\n\nB". If the log was cleared or replaced, the whole new text
        // is returned.
        return if (after.startsWith(before)) after.substring(before.length) else after
    }

    /**
     * Fills in the fence fields, which take effect when btn_add_geo is tapped with the custom
     * radio button checked.
     */
    private fun DemoApp.typeFence(longitude: String, latitude: String, radius: String, id: String) {
        type(R.id.et_longitude, longitude)
        type(R.id.et_latitude, latitude)
        type(R.id.et_radius, radius)
        type(R.id.et_id, id)
    }

    @Test
    fun locationDemoShowsAFixOfTheDevicePositionForTheChosenProviderAndOptions() {
        val app = start(R.id.btn_loc)
        assertTrue(app.activity is LocationDemo)
        // A timeout too large for a Long keeps the default.
        app.type(R.id.et_httpTimeout, "99999999999999999999")
        app.tap(R.id.btn_start_loc)
        val fix = app.text(R.id.tv_result)
        // "Location type:2" is BAIDU's value in LocationConstant.LocationType, the provider that
        // starts out selected.
        for (line in listOf("Location type:2", "Longitude:116.397428", "Latitude:39.90923", "Provider:gps", "City:Beijing")) {
            assertTrue(fix, fix.contains("\n$line\n"))
        }
        // The provider cannot be changed while a fix is running. Stopping clears the result and
        // lets the provider be changed again.
        assertFalse(app.view<View>(R.id.rb_gaode).isEnabled)
        app.tap(R.id.btn_stop_loc)
        assertEquals("", app.text(R.id.tv_result))
        assertTrue(app.view<View>(R.id.rb_gaode).isEnabled)

        // Another provider reopens the session; battery saving locates by network, and no address is asked for.
        app.tap(R.id.rb_gaode)
        app.tap(R.id.rb_batterySaving)
        app.tap(R.id.cb_needAddress)
        app.tap(R.id.btn_start_loc)
        val amapFix = app.text(R.id.tv_result)
        // Type 1 is AMAP. With the address turned off, the city is shown as null.
        for (line in listOf("Location type:1", "Provider:network", "City:null")) {
            assertTrue(amapFix, amapFix.contains("\n$line\n"))
        }

        // Leaving the screen closes its AMap session, so another provider can be opened.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(app.activity)
        // A session of another provider can only open with 0 once the AMap session is closed.
        assertEquals(0, TerminalManager.getLocationManager()!!.open(LocationConstant.LocationType.BAIDU))
    }

    @Test
    fun apiTestOpensWithOrWithoutKeyTakesAFixAndCloses() {
        val app = start(R.id.btn_api_test)
        assertTrue(app.activity is LocationApiTest)
        // A plain open uses BaiDu.
        assertEquals("\n\ncommand：Open location Def(BaiDu) $ok", app.logOf(R.id.btn_open))
        assertEquals("\n\ncommand：Register location listener $ok", app.logOf(R.id.btn_registerLocationListener))
        assertTrue(app.logOf(R.id.btn_loc_option).startsWith("\n\ncommand：Set positioning parameters $ok\nmsg = LocationClientOption{locationMode=Hight_Accuracy"))
        assertTrue(app.logOf(R.id.btn_once_loc).startsWith("\n\ncommand：Single location $ok"))
        // A single fix arrives from another thread, so the test waits for it for up to five
        // seconds.
        assertTrue(app.waitUntil { app.text(R.id.tv_result).contains("Location succeeded:\nLocation type:2\nLongitude:116.397428\nLatitude:39.90923\n") })
        assertEquals("\n\ncommand：Stop location $ok", app.logOf(R.id.btn_stop_loc))

        // Once the listener is gone, a fix no longer reaches the log.
        app.tap(R.id.btn_unregisterLocationListener)
        app.tap(R.id.btn_clear_data)
        assertEquals("", app.text(R.id.tv_result))
        app.tap(R.id.btn_once_loc)
        // The fix is given time to arrive from its thread before the log is checked, so a missing
        // line shows that the listener is gone.
        Thread.sleep(300)
        app.idle()
        assertFalse(app.text(R.id.tv_result).contains("Location succeeded"))

        assertEquals("\n\ncommand：Close location $ok", app.logOf(R.id.btn_close))
        // Once the session is closed, a single fix is answered with -30002.
        assertTrue(app.logOf(R.id.btn_once_loc).contains("\n-30002 = Location is not open"))

        app.tap(R.id.rb_gaode)
        app.type(R.id.et_open_key, " k123 ")
        // The key is trimmed before it is sent, so " k123 " becomes k123.
        assertEquals("\n\ncommand：Open location with key GaoDe $ok\nmsg = k123", app.logOf(R.id.btn_open_key))
        app.tap(R.id.rb_baidu)
        // Opening BaiDu while the GaoDe session is still open gives -30007.
        assertTrue(app.logOf(R.id.btn_open).contains("\n-30007 = Conflict in positioning methods."))
    }

    @Test
    fun apiTestDoesNotOpenWithABlankKey() {
        val app = start(R.id.btn_api_test)
        app.type(R.id.et_open_key, "  ")
        // A blank key writes nothing to the log, shows a toast, and leaves the session closed, as
        // the -30002 on the next fix shows.
        assertEquals("", app.logOf(R.id.btn_open_key))
        assertEquals("Please enter a key", app.toast())
        assertTrue(app.logOf(R.id.btn_once_loc).contains("\n-30002 = Location is not open"))
    }

    @Test
    fun apiTestShowsTheErrorOfAnOptionTheProviderDoesNotSupport() {
        val app = start(R.id.btn_api_test)
        app.tap(R.id.rb_baidu)
        app.tap(R.id.btn_open)
        app.tap(R.id.rb_languageEN)
        // A timeout that is too large for a Long leaves httpTimeOut at 30000. The option text is
        // still shown after the -30008 refusal of the EN language.
        app.type(R.id.et_httpTimeout, "99999999999999999999")
        assertTrue(app.logOf(R.id.btn_loc_option).contains(
            "\n-30008 = Baidu Maps does not support setting reverse geographic information language \nmsg = LocationClientOption{locationMode=Hight_Accuracy, httpTimeOut=30000, needAddress=true, geoLanguage=EN, signalMode=DEFAULT}"))
    }

    @Test
    fun apiTestGeofencesSendEnterAndLeaveToTheAppsReceiver() {
        val app = start(R.id.btn_api_test)
        app.tap(R.id.btn_open)
        assertEquals("\n\ncommand：Register geofence listener $ok", app.logOf(R.id.btn_geo_create_lis))
        app.type(R.id.et_action, "com.dradetec.sdk.demo.FENCE")
        // Fence events are sent as broadcasts with this action, and the app's receiver then writes
        // them to the log.
        assertEquals("\n\ncommand：Set geofence result action $ok", app.logOf(R.id.btn_add_action))

        // The preset fence is in San Francisco, far from the device.
        val preset = app.logOf(R.id.btn_add_geo)
        assertTrue(preset, preset.contains("Add geofence $ok\nmsg = longitude = -122.419, latitude=37.7749, radius=500.0, customId=xctest"))
        assertTrue(preset, preset.contains("Geofence added:\ncustomId: xctest\nDetails:[GeoFence{customId='xctest', longitude=-122.419, latitude=37.7749, radius=500.0}]"))
        // The preset fence is far from the device, so it is left as soon as it is added.
        assertTrue(preset, preset.contains("Geofence event：\nLeft the geofence, customId = xctest"))

        app.tap(R.id.rb_custom)
        app.typeFence("116.397428", "39.90923", "200", "home")
        // A 200 m fence around the device's own position is entered at once.
        assertTrue(app.logOf(R.id.btn_add_geo).contains("Geofence event：\nEntered the geofence, customId = home"))
        // The device moves about 1.2 km north; the next fix leaves the fence.
        app.service.settings.setProperty("location.latitude", "39.92")
        val moved = app.logOf(R.id.btn_once_loc)
        // The preset fence was already left, so only home reports a change.
        assertTrue(moved, moved.contains("Geofence event：\nLeft the geofence, customId = home") && !moved.contains("xctest"))

        // The fields still hold home, and adding the same fence again is refused with -32017.
        assertTrue(app.logOf(R.id.btn_add_geo).contains("Failed to add geofence:-32017"))
        app.typeFence("116.397428", "39.90923", "50", "small")
        val small = app.logOf(R.id.btn_add_geo)
        // A 50 m radius is refused with -30005, and no fence is added.
        assertTrue(small, small.contains("\n-30005 = Invalid parameter") && !small.contains("Geofence added"))

        assertEquals("\n\ncommand：Remove all geofences $ok", app.logOf(R.id.btn_remove_geo))
        app.typeFence("116.397428", "39.92", "200", "home")
        // After all fences are removed, the customId home can be used again, this time at latitude
        // 39.92.
        assertTrue(app.logOf(R.id.btn_add_geo).contains("Details:[GeoFence{customId='home', longitude=116.397428, latitude=39.92, radius=200.0}]"))
    }

    @Test
    fun apiTestBlockOpenAppListAddsChecksListsAndRemoves() {
        val app = start(R.id.btn_api_test)
        app.type(R.id.et_apk_pkg, "com.example.maps")
        assertEquals("\n\ncommand：Block app from opening $ok\nmsg = com.example.maps", app.logOf(R.id.btn_block_apk))
        // The check result comes after the package name, following a full-width comma.
        assertTrue(app.logOf(R.id.btn_is_block).endsWith("\nmsg = com.example.maps，blocked"))
        assertTrue(app.logOf(R.id.btn_block_list).endsWith("$ok\nmsg = [com.example.maps]"))
        assertEquals("\n\ncommand：Unblock app $ok\nmsg = com.example.maps", app.logOf(R.id.btn_remove_apk))
        assertTrue(app.logOf(R.id.btn_is_block).endsWith("\nmsg = com.example.maps，not blocked"))
        assertTrue(app.logOf(R.id.btn_block_list).endsWith("\nmsg = []"))
        // Clear only empties the log on the screen.
        app.tap(R.id.btn_clear_data)
        assertEquals("", app.text(R.id.tv_result))
    }

    @Test
    fun geoFenceDemoAddsFencesShowsEnterAndLeaveAndRemovesThem() {
        val app = start(R.id.btn_geo_fence)
        assertTrue(app.activity is GeoFenceDemo)
        app.tap(R.id.btn_add_geo)
        // This screen shows the list of fences in its result text, and shows fence events as
        // toasts.
        assertEquals("Geofence added:\ncustomId: xctest\nDetails:[GeoFence{customId='xctest', longitude=-122.419, latitude=37.7749, radius=500.0}]\n",
            app.text(R.id.tv_result))
        assertEquals("Geofence event: Left the geofence, customId = xctest", app.toast())

        app.tap(R.id.rb_custom)
        app.typeFence("116.397428", "39.90923", "300", "home")
        app.tap(R.id.btn_add_geo)
        assertTrue(app.text(R.id.tv_result).contains("customId='xctest'") && app.text(R.id.tv_result).contains("customId='home'"))
        assertEquals("Geofence event: Entered the geofence, customId = home", app.toast())

        app.typeFence("116.397428", "39.90923", "50", "near")
        app.tap(R.id.btn_add_geo)
        // In this screen, a refused fence puts only the error code in the result text.
        assertEquals("-30005", app.text(R.id.tv_result))

        app.tap(R.id.btn_remove_geo)
        // Removing the fences also clears the result text.
        assertEquals("", app.text(R.id.tv_result))
        app.typeFence("116.397428", "39.90923", "300", "home")
        app.tap(R.id.btn_add_geo)
        assertEquals("Geofence added:\ncustomId: home\nDetails:[GeoFence{customId='home', longitude=116.397428, latitude=39.90923, radius=300.0}]\n",
            app.text(R.id.tv_result))

        // Another provider reopens the session with its listener and result action.
        app.tap(R.id.rb_baidu)
        // The toast is cleared so that the enter toast checked below can only come after the
        // provider was changed.
        ShadowToast.reset()
        app.tap(R.id.btn_add_geo)
        assertTrue(app.text(R.id.tv_result).startsWith("Geofence added:\ncustomId: home\n"))
        assertEquals("Geofence event: Entered the geofence, customId = home", app.toast())
    }
}
