/*
 * Checks the demo's main screen: that starting the app starts the SDK, that each main menu row
 * opens its page, that an intent extra opens the resource page, and that missing runtime
 * permissions are asked for and a refusal is reported. Each test builds its own DemoApp, so no
 * state is shared between tests.
 */
package com.dradetec.sdk.demo

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import com.dradetec.sdk.demo.ui.utils.DemoRuntimePermissions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Each main menu row's view id, mapped to the id of the navigation destination that tapping it
     * should reach.
     */
    private val pages = mapOf(
        R.id.page_certification to R.id.fragmentCertification, R.id.page_device to R.id.fragmentDevice,
        R.id.page_deviceinfo to R.id.fragmentDeviceInfo, R.id.page_location to R.id.fragmentLocation,
        R.id.page_log to R.id.fragmentLog, R.id.page_network to R.id.fragmentNetwork,
        R.id.page_perceptioninfo to R.id.fragmentPerceptionInfo, R.id.page_resource to R.id.fragmentResource
    )

    @Test
    fun startsTheSdkAndOpensEachPageOfTheMenu() {
        val app = DemoApp()
        // The app reports the SDK start in a toast, and 0 after "init: " means it started.
        assertTrue(app.toast()!!.startsWith("TerminalManager init: 0"))
        // The controller is taken from the NavHostFragment that holds the current page, which is
        // the main page at this point.
        val navController = (app.page().parentFragment as androidx.navigation.fragment.NavHostFragment).navController
        for ((row, destination) in pages) {
            // Each row is tapped from the main page, because the previous loop ran popBackStack
            // and then idled.
            assertEquals(R.id.fragmentMain, navController.currentDestination!!.id)
            app.tap(row)
            assertEquals(destination, navController.currentDestination!!.id)
            navController.popBackStack()
            app.idle()
        }
    }

    @Test
    fun otaNotificationExtraOpensTheResourcePage() {
        // An intent like the one an OTA notification sends, with EXTRA_OPEN_RESOURCE_PAGE set to
        // true.
        val opened = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra(MainActivity.EXTRA_OPEN_RESOURCE_PAGE, true)
        val app = DemoApp(opened)
        assertTrue(app.page() is com.dradetec.sdk.demo.ui.fragment.FragmentResource)
        // Back leads to the main page, so the resource page was pushed on top of it and did not
        // replace it.
        app.main.onBackPressedDispatcher.onBackPressed()
        app.idle()
        assertTrue(app.page() is com.dradetec.sdk.demo.ui.fragment.FragmentMain)
        // The same extra also works when it reaches the activity that is already running, through
        // onNewIntent.
        app.mainController.newIntent(opened)
        app.idle()
        assertTrue(app.page() is com.dradetec.sdk.demo.ui.fragment.FragmentResource)
    }

    @Test
    fun asksForTheRuntimePermissionsItLacksAndTellsTheAnswer() {
        // No permission is granted here, so MainActivity asks for them as it starts.
        val app = DemoApp(grantPermissions = false)
        val request = shadowOf(app.main).lastRequestedPermission
        val asked = request.requestedPermissions.toList()
        assertTrue(asked.containsAll(listOf(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_PHONE_STATE)))
        // Every permission that was asked for is refused.
        app.main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(asked.size) { PackageManager.PERMISSION_DENIED })
        app.idle()
        // The expected toast lists the display labels joined with ", ", which is joinToString's
        // default.
        val labels = DemoRuntimePermissions.permissionDisplayLabels(app.main, asked).joinToString()
        assertEquals(app.main.getString(R.string.text_permissions_denied, labels), app.toast())
    }
}
