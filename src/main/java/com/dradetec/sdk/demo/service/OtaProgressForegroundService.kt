/*
 * Runs a firmware zip or MCU upgrade through the TerminalManager resource manager inside a
 * foreground service. start() builds the intent, and onStartCommand checks the path and rejects a
 * second concurrent run with the process-wide workStarted flag. It then enters the foreground and
 * hands the work to a single-thread executor. runOta calls updateOTAWithListener and routes every
 * outcome (listener callbacks, a non-zero return or an exception) through postToMain to
 * finishForegroundAndNotify. That method reports only once per upgrade thanks to released, leaves
 * the foreground, shows the result, clears workStarted and stops the service.
 */
package com.dradetec.sdk.demo.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import com.tordedex.terminalmanager.TerminalManager
import com.tordedex.terminalmanager.resource.OnUpdateOTAListener
import com.dradetec.sdk.demo.R
import com.dradetec.sdk.demo.ui.utils.DemoRuntimePermissions
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 在前台 Service 中调用 [TerminalManager.getResourceManager]`.updateOTAWithListener` 执行升级。
 *
 * 通知样式与 channel 见 [OtaForegroundNotificationHelper]；整包固件显示进度通知，MCUBin 显示固定说明的前台通知；
 * 结束后 Toast 提示结果，有通知权限时再发结果通知，然后调用 [Service.stopSelf]。
 */
class OtaProgressForegroundService : Service() {

    /**
     * Created for each accepted start; onDestroy shuts it down, which interrupts the upgrade
     * thread if it is still running.
     */
    private var executor: ExecutorService? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Per-instance once-only gate for finishForegroundAndNotify, since the success, error,
     * start-failure and exception paths can all reach it.
     */
    private val released = AtomicBoolean(false)
    /**
     * Read from the intent in onStartCommand; runOta receives its own copy as a parameter.
     */
    private var isMcuBinUpgrade: Boolean = false

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val path = intent?.getStringExtra(EXTRA_OTA_PATH)
        // A missing or empty path ends this start request without touching workStarted.
        if (path.isNullOrEmpty()) {
            stopSelfInternal(startId)
            return START_NOT_STICKY
        }
        // workStarted lives in the companion and is shared by every instance in the process. A
        // start that arrives during a running upgrade is the latest, so it stops nothing: its
        // stopSelf(startId) would stop the service and interrupt the upgrade. The running
        // upgrade's finish stops the service.
        if (!workStarted.compareAndSet(false, true)) {
            Log.w(TAG, "OTA foreground: already running, ignore duplicate start")
            return START_NOT_STICKY
        }
        OtaForegroundNotificationHelper.ensureChannel(this)
        // Reset because the same instance can take a later start after an earlier upgrade has
        // finished.
        released.set(false)
        // path was non-null above, so intent is non-null here.
        isMcuBinUpgrade =
            intent!!.getBooleanExtra(EXTRA_OTA_IS_MCU_BIN, false)
        // Without notification permission, progress and results reach the user only through
        // Toasts, so the user is warned up front.
        if (!DemoRuntimePermissions.canShowOtaStatusBarNotifications(this)) {
            Toast.makeText(
                this,
                getString(R.string.demo_notification_permission_hint),
                Toast.LENGTH_LONG,
            ).show()
        }
        try {
            // MCU upgrades show a fixed notification; a zip upgrade starts with a 0% progress
            // notification.
            startForeground(
                OtaForegroundNotificationHelper.NOTIFICATION_ID,
                if (isMcuBinUpgrade) {
                    OtaForegroundNotificationHelper.buildMcuForegroundNotification(this)
                } else {
                    OtaForegroundNotificationHelper.buildProgressNotification(this, 0)
                },
            )
            Toast.makeText(
                applicationContext,
                getString(
                    if (isMcuBinUpgrade) {
                        R.string.demo_ota_toast_mcu_started
                    } else {
                        R.string.demo_ota_toast_system_started
                    },
                ),
                Toast.LENGTH_LONG,
            ).show()
        } catch (e: SecurityException) {
            // If entering the foreground is refused, the run flag is released so a later start can
            // try again.
            Log.e(TAG, "startForeground failed", e)
            workStarted.set(false)
            stopSelf(startId)
            return START_NOT_STICKY
        }
        // One thread per upgrade keeps the blocking SDK call off the main thread.
        val newExecutor = Executors.newSingleThreadExecutor()
        executor = newExecutor
        newExecutor.execute { runOta(path, startId, isMcuBinUpgrade) }
        return START_NOT_STICKY
    }

    private fun runOta(path: String, startId: Int, isMcuBin: Boolean) {
        try {
            val listener =
                object : OnUpdateOTAListener {
                    override fun onUpdateInProgress(progress: Int) {
                        // MCU upgrades keep their fixed foreground notification, so progress
                        // reports are ignored.
                        if (isMcuBin) return
                        // Hopping to the main thread keeps notification updates and finish
                        // handling in order on one thread.
                        postToMain {
                            if (!DemoRuntimePermissions.canShowOtaStatusBarNotifications(this@OtaProgressForegroundService)) {
                                return@postToMain
                            }
                            // Reposting under the same ID updates the foreground notification in
                            // place.
                            NotificationManagerCompat.from(this@OtaProgressForegroundService).notify(
                                OtaForegroundNotificationHelper.NOTIFICATION_ID,
                                OtaForegroundNotificationHelper.buildProgressNotification(
                                    this@OtaProgressForegroundService,
                                    progress,
                                ),
                            )
                        }
                    }

                    override fun onSuccess() {
                        // This text becomes both the Toast and the body of the result
                        // notification.
                        val doneText =
                            if (isMcuBin) {
                                getString(R.string.demo_ota_mcu_success)
                            } else {
                                getString(R.string.demo_ota_system_success_with_reboot)
                            }
                        postToMain {
                            finishForegroundAndNotify(
                                success = true,
                                message = doneText,
                                startId = startId,
                                isMcuBinSuccess = isMcuBin,
                            )
                        }
                    }

                    override fun onError(msg: String?, code: Int) {
                        // code and msg are inserted as received, so a null msg prints as "null".
                        val text = "Update System/MCU failed! code:$code, message:$msg"
                        postToMain {
                            finishForegroundAndNotify(
                                success = false,
                                message = text,
                                startId = startId,
                            )
                        }
                    }
                }
            // A missing resource manager counts as -1. Any non-zero result, including that one, is
            // treated as a failure to start.
            val result =
                TerminalManager.getResourceManager()?.updateOTAWithListener(path, listener) ?: -1
            // Only the immediate return is checked here; with 0, completion is left to the
            // listener callbacks.
            if (result != 0) {
                Log.e(TAG, "updateOTAWithListener returned $result")
                postToMain {
                    finishForegroundAndNotify(
                        success = false,
                        message = getString(R.string.demo_ota_start_failed, result),
                        startId = startId,
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception from the call is reported as a failure, using its message or a
            // fallback text.
            Log.e(TAG, "OTA run error", e)
            postToMain {
                finishForegroundAndNotify(
                    success = false,
                    message = e.message ?: "OTA error",
                    startId = startId,
                )
            }
        }
    }

    fun postToMain(block: () -> Unit) {
        // Runs the block inline when already on the main looper; otherwise queues it on
        // mainHandler.
        if (Looper.myLooper() == Looper.getMainLooper()) block()
        else mainHandler.post(block)
    }

    fun finishForegroundAndNotify(
        success: Boolean,
        message: String,
        startId: Int,
        isMcuBinSuccess: Boolean = false,
    ) {
        // Later calls, for example an error arriving after a start failure was reported, only
        // repeat stopSelf for their start id.
        if (!released.compareAndSet(false, true)) {
            stopSelfInternal(startId)
            return
        }
        val nm = NotificationManagerCompat.from(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // DETACH leaves the last foreground notification on screen, so the result posted next
            // under the same ID replaces it in place. The pre-N stopForeground(false) also keeps
            // it.
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_DETACH)
        } else {
            @Suppress("DEPRECATION")
            stopForeground(false)
        }
        if (!DemoRuntimePermissions.canShowOtaStatusBarNotifications(this)) {
            Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
            // Posted only when the permission check passes. For success, the MCU and zip builders
            // differ only in whether a tap dismisses the notification.
            nm.notify(
                OtaForegroundNotificationHelper.NOTIFICATION_ID,
                if (success) {
                    if (isMcuBinSuccess) {
                        OtaForegroundNotificationHelper.buildMcuBinSuccessNotification(this, message)
                    } else {
                        OtaForegroundNotificationHelper.buildOtaZipSuccessNotification(this, message)
                    }
                } else {
                    OtaForegroundNotificationHelper.buildErrorNotification(this, message)
                },
            )
        }
        // Cleared before stopping so that a new start can be accepted. Stops whatever start came
        // last, since starts turned away during this upgrade left the stop to it.
        workStarted.set(false)
        stopSelf()
    }

    private fun stopSelfInternal(startId: Int) {
        // stopSelf(startId) stops the service only if startId is the most recent start request.
        stopSelf(startId)
    }

    override fun onDestroy() {
        executor?.shutdownNow()
        executor = null
        // Clearing here also covers a service destroyed before finishForegroundAndNotify ran.
        workStarted.set(false)
        super.onDestroy()
    }

    companion object {
        private const val TAG = "OtaProgressFg"
        const val EXTRA_OTA_PATH = "com.dradetec.sdk.demo.EXTRA_OTA_PATH"

        /**
         * `true`：MCUBin 发起升级；`false`（默认）：整包固件升级（OTA zip）。
         */
        const val EXTRA_OTA_IS_MCU_BIN = "com.dradetec.sdk.demo.EXTRA_OTA_IS_MCU_BIN"
        /**
         * Unlike released, this flag is static, so it guards across service instances.
         */
        private val workStarted = AtomicBoolean(false)

        /**
         * isMcuBin defaults to false, meaning a full firmware zip upgrade.
         */
        fun start(context: Context, path: String, isMcuBin: Boolean = false) {
            val intent =
                Intent(context, OtaProgressForegroundService::class.java).apply {
                    putExtra(EXTRA_OTA_PATH, path)
                    putExtra(EXTRA_OTA_IS_MCU_BIN, isMcuBin)
                }
            // startForegroundService is used from API 26, where starting a background service is
            // restricted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }
    }
}
