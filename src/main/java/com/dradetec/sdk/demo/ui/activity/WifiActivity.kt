/*
 * Shows a list of nearby Wi-Fi access points and lets the user join one. While the activity is
 * started, a receiver listens for Wi-Fi state changes. Every state or permission change goes
 * through onWifiStateOrPermissionChanged, which checks that Wi-Fi is on, then that scan
 * permissions are held, and only then scans. Scan results come back through scanListener, which
 * fills the adapter and the empty-state layout. Tapping a secured network opens either the
 * standard or the compact password dialog, and both paths end in startConnect, whose callback
 * rescans after a successful connection.
 */
package com.dradetec.sdk.demo.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.tordedex.terminalmanager.network.constant.WifiSecurityType
import com.dradetec.sdk.demo.R
import com.dradetec.sdk.demo.base.BaseActivity
import com.dradetec.sdk.demo.databinding.ActivityWifiBinding
import com.dradetec.sdk.demo.databinding.DialogWifiPasswordBinding
import com.dradetec.sdk.demo.ui.adapter.WifiListAdapter
import com.dradetec.sdk.demo.ui.entity.WifiApInfo
import com.dradetec.sdk.demo.ui.utils.WifiConnector
import com.dradetec.sdk.demo.ui.utils.WifiScanManager
import kotlin.math.roundToInt

class WifiActivity : BaseActivity<ActivityWifiBinding>() {

    /**
     * Assigned in onCreate; every view access in this class goes through it, so nothing may touch
     * it before onCreate runs.
     */
    private lateinit var binding: ActivityWifiBinding
    private lateinit var adapter: WifiListAdapter
    /**
     * Built on first access, which is the startListening call in onCreate, so the manager is
     * created with a live activity context.
     */
    private val scanManager by lazy { WifiScanManager(this) }
    private val connector by lazy { WifiConnector(this) }
    /**
     * Only the most recent password dialog is kept here, so that showPasswordDialog can dismiss it
     * before opening another, and onDestroy can dismiss it with the activity.
     */
    private var pendingPasswordDialog: AlertDialog? = null

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult to be
     * called before the activity reaches the started state.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        // At least one granted permission is enough to continue
        val granted = result.values.any { it }
        if (granted) {
            onWifiStateOrPermissionChanged()
        } else {
            showEmpty(getString(R.string.permission_denied))
            // The snackbar action runs the same request again, so the user can retry without
            // leaving the screen.
            Snackbar.make(binding.root, R.string.permission_denied, Snackbar.LENGTH_LONG)
                .setAction(R.string.grant_permission) { requestScanPermissions() }
                .show()
        }
    }

    /**
     * Registered in onStart and unregistered in onStop, so state changes are only handled while
     * the screen is visible.
     */
    private val wifiStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION) {
                onWifiStateOrPermissionChanged()
            }
        }
    }

    /**
     * Both callbacks hide the progress bar and the pull-to-refresh spinner, because triggerScan
     * may have shown either one.
     */
    private val scanListener = object : WifiScanManager.ScanListener {
        override fun onScanResults(list: List<WifiApInfo>) {
            binding.progressScanning.visibility = View.GONE
            binding.swipeRefresh.isRefreshing = false
            adapter.submitList(list)
            if (list.isEmpty()) {
                showEmpty(getString(R.string.no_wifi_found))
            } else {
                binding.layoutEmpty.visibility = View.GONE
            }
        }

        override fun onScanFailed() {
            binding.progressScanning.visibility = View.GONE
            binding.swipeRefresh.isRefreshing = false
            // A failed scan always shows the permission-denied message, whatever the cause of the
            // failure.
            showEmpty(getString(R.string.permission_denied))
        }
    }

    override fun getContentViewBinding(): ActivityWifiBinding {
        binding = ActivityWifiBinding.inflate(layoutInflater)
        return binding
    }

    override fun onCreateView(savedInstanceState: Bundle?) {
        setTitle(getString(R.string.app_name))
        setVersionVisible(View.VISIBLE)
    }

    /**
     * Sets up the list, pull-to-refresh and the enable button, then starts listening for scan
     * results. stopListening in onDestroy is its matching call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupRecyclerView()

        binding.swipeRefresh.setOnRefreshListener { triggerScan() }
        // This does not scan directly. The resulting state broadcast reaches wifiStateReceiver,
        // which runs the state check again.
        binding.btnEnableWifi.setOnClickListener { scanManager.setWifiEnabled(true) }

        scanManager.startListening(scanListener)
    }

    private fun setupRecyclerView() {
        adapter = WifiListAdapter { ap -> onWifiItemClicked(ap) }
        binding.recyclerViewWifi.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewWifi.addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        )
        binding.recyclerViewWifi.adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        // RECEIVER_NOT_EXPORTED stops other apps from sending to this receiver, while system
        // broadcasts are still delivered.
        ContextCompat.registerReceiver(
            this,
            wifiStateReceiver,
            IntentFilter(android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // Runs the check at once, so any Wi-Fi or permission change made while the activity was
        // stopped is picked up on return.
        onWifiStateOrPermissionChanged()
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(wifiStateReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        scanManager.stopListening()
        pendingPasswordDialog?.dismiss()
    }

    /**
     * The order matters. If Wi-Fi is off, permissions are not requested; if permissions are
     * missing, no scan starts. Each early return leaves a visible message or prompt on screen.
     */
    private fun onWifiStateOrPermissionChanged() {
        if (!scanManager.isWifiEnabled()) {
            binding.layoutWifiDisabled.visibility = View.VISIBLE
            showEmpty(getString(R.string.wifi_disabled))
            return
        }
        binding.layoutWifiDisabled.visibility = View.GONE
        if (!scanManager.hasScanPermissions()) {
            requestScanPermissions()
            return
        }
        triggerScan()
    }

    private fun requestScanPermissions() {
        permissionLauncher.launch(scanManager.requiredPermissions())
    }

    /**
     * Repeats the checks because pull-to-refresh and onConnected call this directly. It clears the
     * refresh spinner on each early exit so the spinner does not keep turning.
     */
    private fun triggerScan() {
        if (!scanManager.isWifiEnabled()) {
            binding.swipeRefresh.isRefreshing = false
            onWifiStateOrPermissionChanged()
            return
        }
        if (!scanManager.hasScanPermissions()) {
            binding.swipeRefresh.isRefreshing = false
            requestScanPermissions()
            return
        }
        binding.layoutEmpty.visibility = View.GONE
        // Only one indicator is shown at a time. If pull-to-refresh started the scan, its spinner
        // is already visible, so the progress bar stays hidden.
        if (!binding.swipeRefresh.isRefreshing) {
            binding.progressScanning.visibility = View.VISIBLE
        }
        scanManager.startScan()
    }

    private fun showEmpty(message: String) {
        binding.layoutEmpty.visibility = View.VISIBLE
        binding.tvEmptyMessage.text = message
    }

    private fun onWifiItemClicked(ap: WifiApInfo) {
        // Any type that requiresPassword does not list is treated as open and connected with a
        // null password.
        if (!ap.securityType.requiresPassword()) {
            startConnect(ap, null)
            return
        }
        showPasswordDialog(ap)
    }

    private fun showPasswordDialog(ap: WifiApInfo) {
        pendingPasswordDialog?.dismiss()

        // A height of 480dp or less counts as small. For example, 480 picks the compact dialog and
        // 481 picks the standard one.
        val isSmallScreen = resources.configuration.screenHeightDp <= 480
        if (isSmallScreen) {
            showCompactPasswordDialog(ap)
            return
        }

        val dialogBinding = DialogWifiPasswordBinding.inflate(LayoutInflater.from(this))
        val builder = AlertDialog.Builder(this)
            .setTitle(getString(R.string.dialog_title_password, ap.ssid))
            .setView(dialogBinding.root)
            .setPositiveButton(R.string.btn_connect, null)
            .setNegativeButton(R.string.btn_cancel, null)

        val dialog = builder.create()
        // Replace the positive button's listener so the dialog stays open on invalid input
        dialog.setOnShowListener {
            val positiveBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            // A null listener in setPositiveButton still creates the button, and getButton only
            // returns it once the dialog is shown. This listener does not dismiss the dialog by
            // itself, so invalid input keeps it open.
            positiveBtn.setOnClickListener {
                val password = dialogBinding.etPassword.text?.toString().orEmpty()
                when {
                    password.isEmpty() -> {
                        dialogBinding.inputLayoutPassword.error =
                            getString(R.string.password_required)
                        return@setOnClickListener
                    }
                    // A password must not be empty and must have at least 8 characters unless the
                    // network is WEP. For example, "abc" is rejected for WPA_PSK but accepted for
                    // WEP.
                    password.length < 8 && ap.securityType != WifiSecurityType.WEP -> {
                        dialogBinding.inputLayoutPassword.error =
                            getString(R.string.password_too_short)
                        return@setOnClickListener
                    }
                    else -> dialogBinding.inputLayoutPassword.error = null
                }
                // The dialog is dismissed before the connect starts, so the dialog is already
                // closed when the connecting toast and result snackbar appear.
                dialog.dismiss()
                startConnect(ap, password)
            }
        }
        pendingPasswordDialog = dialog
        dialog.show()
    }

    /**
     * Multiplies the given size by the screen density and rounds the result. With density 1.5, the
     * value 40 becomes 60 pixels.
     */
    private fun dp(density: Float, value: Int): Int = (value * density).roundToInt()

    /**
     * Gives both compact-dialog buttons the same text style, colour, height and padding. The
     * background is the drawable resource resolved into outValue by the caller.
     */
    private fun createDialogButton(
        density: Float,
        color: Int,
        outValue: TypedValue,
        label: CharSequence
    ): Button {
        return Button(this).apply {
            text = label
            isAllCaps = true
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(color)
            setBackgroundResource(outValue.resourceId)
            // Sets both the View and the TextView minimum heights, so neither keeps a default that
            // is taller than the 40dp button row.
            minimumHeight = dp(density, 40)
            minHeight = dp(density, 40)
            val horizontalPadding = dp(density, 12)
            setPadding(horizontalPadding, 0, horizontalPadding, 0)
        }
    }

    /**
     * Builds the dialog in code with fixed heights: 32dp for the title, 36dp for the field and
     * 40dp for the buttons. This lets it fit short screens. Because it has no builder buttons, its
     * own buttons must dismiss it.
     */
    private fun showCompactPasswordDialog(ap: WifiApInfo) {
        val density = resources.displayMetrics.density
        val yellow = ContextCompat.getColor(this, R.color.yellow)

        val etPassword = EditText(this).apply {
            hint = getString(R.string.hint_password)
            inputType = android.text.InputType.TYPE_CLASS_TEXT or
                        android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
            setSingleLine(true)
            setPadding(dp(density, 4), 0, dp(density, 4), 0)
            // Zero minimums let the 36dp layout height set by the container take effect.
            minimumHeight = 0
            minHeight = 0
        }

        val ripple = TypedValue()
        // With resolveRefs set to true, resourceId receives the drawable that both buttons use as
        // their background.
        theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, ripple, true)

        val cancelBtn = createDialogButton(
            density, yellow, ripple, getString(R.string.btn_cancel)
        )
        val connectBtn = createDialogButton(
            density, yellow, ripple, getString(R.string.btn_connect)
        )

        val container = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(density, 16), 0, dp(density, 16), 0)

            val title = TextView(this@WifiActivity).apply {
                text = getString(R.string.dialog_title_password, ap.ssid)
                gravity = android.view.Gravity.CENTER_VERTICAL
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            }

            val buttons = LinearLayout(this@WifiActivity).apply {
                gravity = android.view.Gravity.END
                orientation = LinearLayout.HORIZONTAL
                addView(cancelBtn, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    dp(density, 40)
                ))
                addView(connectBtn, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    dp(density, 40)
                ).apply { marginStart = dp(density, 8) })
            }

            addView(title, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dp(density, 32)
            ))
            addView(etPassword, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dp(density, 36)
            ))
            addView(buttons, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
        }

        // No title or standard buttons are set, so the hand-built container is the dialog's whole
        // content.
        val dialog = AlertDialog.Builder(this)
            .setView(container)
            .create()

        cancelBtn.setOnClickListener {
            dialog.dismiss()
        }

        // Applies the same rules as the standard dialog, but shows the error on the EditText
        // itself.
        connectBtn.setOnClickListener {
            val password = etPassword.text?.toString().orEmpty()
            when {
                password.isEmpty() -> {
                    etPassword.error = getString(R.string.password_required)
                    return@setOnClickListener
                }
                password.length < 8 && ap.securityType != WifiSecurityType.WEP -> {
                    etPassword.error = getString(R.string.password_too_short)
                    return@setOnClickListener
                }
            }
            etPassword.error = null
            dialog.dismiss()
            startConnect(ap, password)
        }

        pendingPasswordDialog = dialog
        dialog.show()
    }

    /**
     * The password is null for open networks. The callback reports progress with a toast and
     * results with snackbars on the root view.
     */
    private fun startConnect(ap: WifiApInfo, password: String?) {
        connector.connect(
            ap,
            password,
            object : WifiConnector.Callback {
                override fun onConnecting() {
                    Toast.makeText(
                        this@WifiActivity,
                        getString(R.string.connecting, ap.ssid),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onConnected(ssid: String) {
                    Snackbar.make(
                        binding.root,
                        getString(R.string.connect_success, ssid),
                        Snackbar.LENGTH_LONG
                    ).show()
                    // Rescans so the list reflects the new connection. triggerScan checks Wi-Fi
                    // state and permissions again first.
                    triggerScan()
                }

                override fun onFailed(ssid: String, reason: String) {
                    Snackbar.make(
                        binding.root,
                        getString(R.string.connect_failed, ssid) + "：" + reason,
                        Snackbar.LENGTH_LONG
                    ).show()
                }

                override fun onUnsupported(ssid: String, securityType: WifiSecurityType) {
                }
            }
        )
    }

    /**
     * Only WEP, WPA_PSK and WPA3_SAE return true; every other type is connected as open. Because
     * this is a member extension, it can only be used inside this activity.
     */
    fun WifiSecurityType.requiresPassword(): Boolean {
        return this == WifiSecurityType.WEP ||
                this == WifiSecurityType.WPA_PSK ||
                this == WifiSecurityType.WPA3_SAE
    }
}
