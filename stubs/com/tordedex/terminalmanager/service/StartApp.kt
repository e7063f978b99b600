// The start command (README): starts the demo app under Robolectric as a device with the stand-in service would,
// prints the screen, taps the view ids given in -Dtaps=a,b,... (printing the screen after each) and saves a
// screenshot in -Dscreenshot (target/screen.png). Left out of the normal test run by its name.
package com.tordedex.terminalmanager.service

import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dradetec.sdk.demo.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    private var activity: Activity? = null

    @Test
    fun start() {
        val application = RuntimeEnvironment.getApplication()
        ServiceHost.install()
        val requested = application.packageManager
            .getPackageInfo(application.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        // Every permission the app requests is granted here before it starts, unlike on a device,
        // where runtime permissions stay denied until the user accepts them in a dialog.
        shadowOf(application).grantPermissions(*requested.orEmpty())
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        printScreen("start")
        for (name in System.getProperty("taps", "").split(',').filter { it.isNotBlank() }) {
            val id = application.resources.getIdentifier(name.trim(), "id", application.packageName)
            val view = roots().firstNotNullOfOrNull { it.findViewById<View>(id) }
            if (id == 0 || view == null) {
                println("== no view $name on the screen")
                continue
            }
            (view.findViewById<View>(com.dradetec.sdk.demo.R.id.root_layout) ?: view).performClick()
            idle()
            val started = shadowOf(activity).nextStartedActivity
            if (started != null && started.component == null) println("== started: $started")
            started?.takeIf { it.component != null }?.let { intent ->
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<Activity>
                // The started activity is built directly from the intent, and nothing here pauses
                // or stops the previous activity, unlike on a device, where it is paused and
                // stopped when the new one comes to the front.
                activity = Robolectric.buildActivity(type, intent).setup().get()
                idle()
            }
            printScreen("after tapping $name")
        }
        screenshot()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openDialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    /** The open dialogs' views first, then the activity's. */
    private fun roots(): List<View> = openDialogs().reversed().map { it.window!!.decorView } + activity!!.window.decorView

    private fun printScreen(title: String) {
        println("== $title: ${activity!!.javaClass.simpleName}")
        print(activity!!.window.decorView, 1)
        openDialogs().forEach { dialog ->
            println("== dialog")
            print(dialog.window!!.decorView, 1)
        }
        ShadowToast.shownToastCount().takeIf { it > 0 }?.let { println("== toast: ${ShadowToast.getTextOfLatestToast()}") }
        ShadowToast.reset()
    }

    /** Each visible view with an id or text: its id name, type and text. */
    private fun print(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val name = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }
        val depthOut = if (name != null || text != null) {
            println("  ".repeat(depth) + listOfNotNull(name, view.javaClass.simpleName, text?.let { "\"$it\"" }).joinToString(" "))
            depth + 1
        } else depth
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depthOut)
    }

    private fun screenshot() {
        val root = roots().first()
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(System.getProperty("screenshot", "target/screen.png"))
        file.absoluteFile.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: ${file.absolutePath}")
    }
}
