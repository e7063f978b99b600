package com.dradetec.sdk.demo

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val pages = mapOf(
        R.id.page_certification to R.id.fragmentCertification, R.id.page_device to R.id.fragmentDevice,
        R.id.page_deviceinfo to R.id.fragmentDeviceInfo, R.id.page_location to R.id.fragmentLocation,
        R.id.page_log to R.id.fragmentLog, R.id.page_network to R.id.fragmentNetwork,
        R.id.page_perceptioninfo to R.id.fragmentPerceptionInfo, R.id.page_resource to R.id.fragmentResource
    )

    @Test
    fun startsTheSdkAndOpensEachPageOfTheMenu() {
        val app = DemoApp()
        assertTrue(app.toast()!!.startsWith("TerminalManager init: 0"))
        val navController = (app.page().parentFragment as androidx.navigation.fragment.NavHostFragment).navController
        for ((row, destination) in pages) {
            assertEquals(R.id.fragmentMain, navController.currentDestination!!.id)
            app.tap(row)
            assertEquals(destination, navController.currentDestination!!.id)
            navController.popBackStack()
            app.idle()
        }
    }

    @Test
    fun otaNotificationExtraOpensTheResourcePage() {
        val app = DemoApp()
        app.mainController.newIntent(Intent(app.main, MainActivity::class.java).putExtra(MainActivity.EXTRA_OPEN_RESOURCE_PAGE, true))
        app.idle()
        assertTrue(app.page() is com.dradetec.sdk.demo.ui.fragment.FragmentResource)
    }
}
