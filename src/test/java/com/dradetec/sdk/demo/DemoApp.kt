package com.dradetec.sdk.demo

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.tordedex.terminalmanager.TerminalManager
import com.tordedex.terminalmanager.service.ServiceHost
import com.tordedex.terminalmanager.service.TerminalManagerService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Starts the demo app with [intent] as a device with the stand-in service does (its permissions granted unless
 * [grantPermissions] is false), and plays its user: taps views of the top activity or dialog, opens the main
 * menu's pages, reads toasts and dialogs.
 */
class DemoApp(intent: Intent? = null, grantPermissions: Boolean = true) {
    val application = RuntimeEnvironment.getApplication()
    val service: TerminalManagerService = ServiceHost.install()
    val mainController = Robolectric.buildActivity(MainActivity::class.java, intent)
    val main: MainActivity
    /** The activity on top: MainActivity, or the last one that a tap started. */
    var activity: Activity
        private set

    init {
        TerminalManager.mService = null
        // The view models' shared factory keeps the Application of the first test of the run; a device has one.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val requested = application.packageManager
            .getPackageInfo(application.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        if (grantPermissions) shadowOf(application).grantPermissions(*requested.orEmpty())
        main = mainController.setup().get()
        activity = main
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [done] holds (work on background threads), for at most five seconds. */
    fun waitUntil(done: () -> Boolean): Boolean {
        repeat(100) {
            idle()
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    fun <T : View> view(id: Int): T =
        (dialog()?.findViewById<T>(id) ?: activity.findViewById(id)) ?: error("no view ${application.resources.getResourceEntryName(id)} on the screen")

    /** Taps a view (a TwoLinePreference row where the finger lands: its inner row); an app activity it starts comes on top. */
    fun tap(id: Int) {
        view<View>(id).let { it.findViewById<View>(R.id.root_layout) ?: it }.performClick()
        idle()
        // Only an app screen comes on top; a system one (a file picker) is left for the test to answer.
        shadowOf(activity).peekNextStartedActivity()?.takeIf { it.component != null }?.let { intent ->
            shadowOf(activity).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            idle()
        }
    }

    /** Taps a main menu row and returns the page it opened. */
    fun open(rowId: Int): Fragment {
        tap(rowId)
        return page()
    }

    fun page(): Fragment {
        val host = main.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    fun text(id: Int): String = view<TextView>(id).text.toString()

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** The message of the dialog on top. */
    fun dialogMessage(): String? = dialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()
}
