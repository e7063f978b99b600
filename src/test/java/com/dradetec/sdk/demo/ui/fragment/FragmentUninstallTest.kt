/*
 * A single Robolectric test of the uninstall page. It registers three packages with Robolectric's
 * package manager, one of them flagged as a system app, and reaches the page from the Resource
 * page. It checks that only the two third-party apps are listed, then selects one, confirms and
 * waits for the SDK to remove it. titles reads the adapter's itemList, so the checks follow the
 * adapter's data and order rather than the drawn rows.
 */
package com.dradetec.sdk.demo.ui.fragment

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradetec.sdk.demo.DemoApp
import com.dradetec.sdk.demo.R
import com.dradetec.sdk.demo.ui.adapter.UninstallAppAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FragmentUninstallTest {

    @Test
    fun uninstallsTheSelectedThirdPartyAppThroughTheSdk() {
        val app = DemoApp()
        installed(app, "com.example.notes", "Notes")
        installed(app, "com.example.maps", "Maps")
        installed(app, "com.android.settings", "Settings", ApplicationInfo.FLAG_SYSTEM)
        app.open(R.id.page_resource)
        app.tap(R.id.unInstallApp)
        assertTrue(app.page() is FragmentUninstall)
        // The filter ignores any other packages the package manager holds, and sorting drops the
        // list's order. Settings carries FLAG_SYSTEM and must not appear.
        assertEquals(listOf("Maps", "Notes"), titles(app).filter { it in listOf("Maps", "Notes", "Settings") }.sorted())

        val list = app.view<RecyclerView>(R.id.list_uninstall_items)
        // The position comes from the adapter's order. findViewHolderForAdapterPosition gives null
        // for a row that is not laid out, so a missing Notes row fails here.
        val row = list.findViewHolderForAdapterPosition(titles(app).indexOf("Notes"))!!.itemView
        assertEquals("Notes", row.findViewById<TextView>(R.id.list_uninstall_item_title).text)
        row.findViewById<RadioButton>(R.id.list_uninstall_item_check_btn).performClick()
        app.tap(R.id.confirmButton)
        // The removal shows up after the confirm tap, so the test waits for it instead of checking
        // at once.
        assertTrue(app.waitUntil { "Notes" !in titles(app) })
        assertTrue("Maps" in titles(app))
        assertFalse(app.application.packageManager.getInstalledPackages(0).any { it.packageName == "com.example.notes" })
    }

    /** The apps the list shows, in its order. */
    private fun titles(app: DemoApp) = (app.view<RecyclerView>(R.id.list_uninstall_items).adapter as UninstallAppAdapter).itemList.map { it.name }

    private fun installed(app: DemoApp, packageName: String, label: String, flags: Int = 0) {
        shadowOf(app.application.packageManager).installPackage(PackageInfo().apply {
            this.packageName = packageName
            versionName = "1.0"
            applicationInfo = ApplicationInfo().apply {
                this.packageName = packageName
                // nonLocalizedLabel is the label the package manager loads, which the page shows
                // as the row's name.
                nonLocalizedLabel = label
                this.flags = flags
            }
        })
    }
}
