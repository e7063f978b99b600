/*
 * Decides which runtime permissions the demo still has to ask for, maps them to readable labels,
 * and checks whether status bar notifications can be shown. permissionsNeedingRequest and
 * canShowOtaStatusBarNotifications both rely on isGranted. permissionDisplayLabels takes any
 * collection of permission strings, such as the list permissionsNeedingRequest returns.
 */
package com.dradetec.sdk.demo.ui.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.dradetec.sdk.demo.R

internal object DemoRuntimePermissions {

    fun permissionsNeedingRequest(activity: Activity): List<String> {
        // At most three permissions can be added, in the order notifications, phone state,
        // storage. An empty list means nothing is missing.
        val out = ArrayList<String>(3)
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so it is never asked for
        // below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!isGranted(activity, Manifest.permission.POST_NOTIFICATIONS)) {
                out.add(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
        if (!isGranted(activity, Manifest.permission.READ_PHONE_STATE)) {
            out.add(Manifest.permission.READ_PHONE_STATE)
        }
        // READ_EXTERNAL_STORAGE is only requested up to API 32.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 &&
            !isGranted(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {
            out.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        return out
    }

    fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) ==
            android.content.pm.PackageManager.PERMISSION_GRANTED

    /** 将权限 manifest 字符串转为显示名称。 */
    fun permissionDisplayLabels(context: Context, permissions: Collection<String>): List<String> =
        permissions.map { permissionDisplayLabel(context, it) }

    /**
     * A permission without a mapped string resource is shown as its raw manifest name.
     */
    fun permissionDisplayLabel(context: Context, permission: String): String = when (permission) {
        Manifest.permission.POST_NOTIFICATIONS ->
            context.getString(R.string.demo_perm_post_notifications)
        Manifest.permission.READ_PHONE_STATE ->
            context.getString(R.string.demo_perm_read_phone_state)
        Manifest.permission.READ_EXTERNAL_STORAGE ->
            context.getString(R.string.demo_perm_read_external_storage)
        else -> permission
    }

    /**
     * 判断本应用是否可以展示 OTA 状态栏通知。
     * API 33+ 另需 [Manifest.permission.POST_NOTIFICATIONS] 运行时授权。
     */
    fun canShowOtaStatusBarNotifications(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !isGranted(context, Manifest.permission.POST_NOTIFICATIONS)
        ) {
            return false
        }
        // Below API 33 only this app-level switch decides. From API 33 it is reached only after
        // the permission check passes.
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
}
