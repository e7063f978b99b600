/*
 * The launcher activity. It starts the SDK (TerminalManager.init, whose result is shown as a
 * toast), prepares SpUtils, asks for the runtime permissions the demo still lacks, and hosts the
 * NavHostFragment whose start page lists the eight feature pages. Started with
 * EXTRA_OPEN_RESOURCE_PAGE (the OTA notification's content intent), it opens the Resource page,
 * both on a fresh start and when an existing instance receives the intent.
 */
package com.dradetec.sdk.demo

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.tordedex.terminalmanager.TerminalManager
import com.dradetec.sdk.demo.base.BaseActivity
import com.dradetec.sdk.demo.databinding.ActivityMainBinding
import com.dradetec.sdk.demo.ui.utils.DemoRuntimePermissions
import com.dradetec.sdk.demo.ui.utils.SpUtils

class MainActivity : BaseActivity<ActivityMainBinding>() {

    companion object {
        private const val TAG = "MainActivity"
        const val EXTRA_OPEN_RESOURCE_PAGE = "com.dradetec.sdk.demo.EXTRA_OPEN_RESOURCE_PAGE"
    }

    /**
     * Registered as a field initializer, before the activity is started, as AndroidX requires.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        val denied = result.filterValues { !it }.keys
        val text = if (denied.isEmpty()) {
            getString(R.string.text_permissions_granted)
        } else {
            getString(
                R.string.text_permissions_denied,
                DemoRuntimePermissions.permissionDisplayLabels(this, denied).joinToString()
            )
        }
        Toast.makeText(this, text, Toast.LENGTH_LONG).show()
    }

    override fun getContentViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun onCreateView(savedInstanceState: Bundle?) {
        setTitle(getString(R.string.app_name))
        setVersionVisible(View.VISIBLE)

        SpUtils.init(applicationContext)
        // The SDK keeps this callback, so it holds only the application context, not the activity.
        val appContext = applicationContext
        TerminalManager.init(appContext) { code, message ->
            Log.d(TAG, "onInitResult code=$code, message=$message")
            Toast.makeText(appContext, "TerminalManager init: $code $message", Toast.LENGTH_LONG).show()
        }

        val missing = DemoRuntimePermissions.permissionsNeedingRequest(this)
        if (missing.isNotEmpty()) {
            permissionLauncher.launch(missing.toTypedArray())
        }

        // A recreated activity restores its own back stack, so only a fresh start reads the extra.
        if (savedInstanceState == null) {
            openResourcePageIfAsked(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openResourcePageIfAsked(intent)
    }

    private fun openResourcePageIfAsked(intent: Intent?) {
        if (intent?.getBooleanExtra(EXTRA_OPEN_RESOURCE_PAGE, false) != true) return
        val navHost = supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment
        // Single top, so a tap while the Resource page is showing does not stack a second one.
        navHost.navController.navigate(
            R.id.fragmentResource,
            null,
            NavOptions.Builder().setLaunchSingleTop(true).build()
        )
    }
}
