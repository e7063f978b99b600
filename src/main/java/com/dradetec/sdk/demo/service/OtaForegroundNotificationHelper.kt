/*
 * Builds every notification shown during a firmware or MCU upgrade, all on one channel and meant
 * to be posted under the shared NOTIFICATION_ID so each one replaces the one before. ensureChannel
 * must run before anything is posted on Android O and later, because the builders name a channel
 * that does not exist until then. The progress, MCU, success and error builders all attach the
 * same content intent, which reopens MainActivity on the resource page. They differ in icon, text,
 * progress bar and whether a tap dismisses them.
 */
package com.dradetec.sdk.demo.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.dradetec.sdk.demo.MainActivity
import com.dradetec.sdk.demo.R

/**
 * 固件 OTA 前台服务通知：sdk_demo 专用 channel，进度 / 成功 / 失败文案与常量集中在此。
 */
object OtaForegroundNotificationHelper {

    /**
     * Every builder targets this channel; ensureChannel creates it once with default importance.
     */
    const val CHANNEL_ID = "demo_ota_update"

    /** 系统更新与 MCU 升级的前台通知及结果通知共用此 ID */
    const val NOTIFICATION_ID = 91001

    /**
     * Channels exist only from API 26, so older devices return at once.
     */
    fun ensureChannel(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // An existing channel is left untouched, so changed name or description strings do not
        // reach devices where it was already created.
        if (nm.getNotificationChannel(CHANNEL_ID) != null) return
        NotificationChannel(
            CHANNEL_ID,
            context.getString(R.string.ota_notify_channel_name),
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            description = context.getString(R.string.ota_notify_channel_desc)
        }.also { nm.createNotificationChannel(it) }
    }

    /**
     * 通知内容点击：回到资源页。
     */
    fun openResourceContentIntent(context: Context): PendingIntent {
        val open = Intent(context, MainActivity::class.java).apply {
            // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and delivers the intent to
            // it, instead of stacking a new copy.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra(MainActivity.EXTRA_OPEN_RESOURCE_PAGE, true)
        }
        // With request code 0 and intents that differ only in extras, every call yields the same
        // PendingIntent. FLAG_UPDATE_CURRENT refreshes its extras, and FLAG_IMMUTABLE stops the
        // receiver from altering it.
        return PendingIntent.getActivity(
            context,
            0,
            open,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * MCU BIN 升级使用：无进度条、固定标题与说明（无百分比）。
     */
    fun buildMcuForegroundNotification(context: Context): Notification =
        NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(context.getString(R.string.demo_ota_mcu_foreground_title))
            .setContentText(context.getString(R.string.demo_ota_mcu_foreground_text))
            .setContentIntent(openResourceContentIntent(context))
            .setOnlyAlertOnce(true)
            .setAutoCancel(false)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()

    /**
     * @param progress 0–100（与 OTA 监听一致）
     */
    fun buildProgressNotification(context: Context, progress: Int): Notification {
        // Clamps out-of-range input: 130 shows "100%" and -5 shows "0%".
        val percent = progress.coerceIn(0, 100)
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(context.getString(R.string.ota_notify_title_progress))
            .setContentIntent(openResourceContentIntent(context))
            .setOnlyAlertOnce(true)
            .setAutoCancel(false)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        // Tests the raw value. At 100 or more, setProgress(0, 0, false) removes the bar and only
        // "100%" remains; below that, a determinate bar with max 100 is drawn.
        if (progress >= 100) {
            builder.setContentText("$percent%")
                .setProgress(0, 0, false)
        } else {
            builder.setContentText("$percent%")
                .setProgress(100, percent, false)
        }
        return builder.build()
    }

    /** 整包固件升级成功：可点开回资源页，点击后不自动关闭 */
    fun buildOtaZipSuccessNotification(context: Context, message: String): Notification =
        buildSuccessNotificationBase(context, message, autoCancel = false)

    /** MCUBin 升级成功：复用通用结果标题，可点开回资源页，点击后自动关闭 */
    fun buildMcuBinSuccessNotification(context: Context, message: String): Notification =
        buildSuccessNotificationBase(context, message, autoCancel = true)

    /**
     * Shared by both success builders, which differ only in autoCancel. Clearing the progress bar
     * strips it from a progress notification posted earlier under the same ID, and BigTextStyle
     * lets a long message expand.
     */
    private fun buildSuccessNotificationBase(
        context: Context,
        message: String,
        autoCancel: Boolean,
    ): Notification {
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setContentTitle(context.getString(R.string.ota_notify_title_result))
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setProgress(0, 0, false)
            .setContentIntent(openResourceContentIntent(context))
            .setAutoCancel(autoCancel)
        return builder.setPriority(NotificationCompat.PRIORITY_DEFAULT).build()
    }

    /**
     * Same layout as a success notification but with the error icon, and it is always dismissed on
     * tap.
     */
    fun buildErrorNotification(context: Context, message: String): Notification =
        NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_error)
            .setContentTitle(context.getString(R.string.ota_notify_title_result))
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setProgress(0, 0, false)
            .setContentIntent(openResourceContentIntent(context))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()
}
