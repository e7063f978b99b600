/*
 * Gates outward API calls behind a service connection check and a permission check. doVerify calls
 * verifyStatus, which runs pipeline over verifyBinderStatus and then verifyPermission, stopping at
 * the first non-zero code. A zero status runs the caller's block. Any other status is reported to
 * TerminalManager's init callback with a message, then turned into the result by the caller's
 * onError. The only shared state read here is TerminalManager.mService and
 * TerminalManager.mInitCallback.
 */
package com.tordedex.terminalmanager

import android.content.Context
import android.content.pm.PackageManager
import android.os.SystemProperties
import android.text.TextUtils
import android.util.Log
import com.tordedex.terminalmanager.errorcode.CommonError

internal class VerifyUtil {
    companion object{
        internal const val TAG = "VerifyUtil"
        // 成功状态码
        const val VERIFY_SUCCESS = 0
        /** 权限控制功能强制校验的开关。*/
        internal const val PROPERTY_FORCE_PERMISSION = "persist.sys.apex.force_permission"

        /** 超级权限【设备】*/
        const val ACCESS_DEVICE = "android.permission.SUPER_PERMISSIONS_DEVICE"
        /** 超级权限【设备信息】*/
        const val ACCESS_DEVICEINFO = "android.permission.SUPER_PERMISSIONS_DEVICEINFO"
        /** 超级权限【定位】*/
        const val ACCESS_LOCATION = "android.permission.SUPER_PERMISSIONS_LOCATION"
        /** 超级权限【网络】*/
        const val ACCESS_NETWORK = "android.permission.SUPER_PERMISSIONS_NETWORK"
        /** 超级权限【资源】*/
        const val ACCESS_RESOURCE = "android.permission.SUPER_PERMISSIONS_RESOURCE"
        /** 超级权限【日志】*/
        const val ACCESS_LOG = "android.permission.SUPER_PERMISSIONS_LOG"

        /**
         * 确保统一执行校验，受影响的对外接口方法。
         */
        inline fun <T> doVerify(
            context: Context?,
            permission: String,
            needCallback: Boolean = true,
            onError: (Int) -> T,
            block: () -> T
        ): T {
            // status is 0 only when both checks pass; otherwise it is -10001 (no service) or
            // -10010 (permission denied).
            val status = verifyStatus(context, permission)
            return if (status == VERIFY_SUCCESS) {
                block()
            } else {
                if (needCallback) {
                    // Known codes get fixed text; any other non-zero code is reported with an
                    // empty message.
                    val message = when (status) {
                        CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                        CommonError.FEATURE_NOPERMISSION ->  "Feature no permission."
                        CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                        else -> ""
                    }
                    TerminalManager.mInitCallback?.onInitResult(status, message)
                }
                // The failure value is whatever the caller maps the code to, so T can be a status
                // Int or a nullable result.
                onError(status)
            }
        }


        /**
         * 校验Binder连接状态和权限状态。
         */
        fun verifyStatus(context: Context?, permission: String) = pipeline(
            {
                // This check runs first, so a missing service yields -10001 even when the
                // permission would also be denied. It reports nothing itself: the caller reports
                // the status once, or not at all.
                if (verifyBinderStatus(needCallback = false)) VERIFY_SUCCESS
                else {
                    Log.e(TAG, "VerifyStatus error: FinancialEngine disconnected.")
                    CommonError.SERVICE_DISCONNECT
                }
            },
            {
                if (verifyPermission(context, permission)) VERIFY_SUCCESS
                else {
                    Log.e(TAG, "VerifyStatus error: no granted $permission.")
                    CommonError.FEATURE_NOPERMISSION
                }
            },
        )

        /**
         * 依次执行校验项，返回第一个失败的状态码。
         */
        private fun pipeline(vararg checks: () -> Int): Int {
            // Checks run in argument order, and later checks are skipped after one fails; with no
            // checks the result is VERIFY_SUCCESS.
            for (check in checks) {
                val result = check()
                if (result != VERIFY_SUCCESS) return result
            }
            return VERIFY_SUCCESS
        }


        /**
         * 校验Binder连接状态。
         */
        fun verifyBinderStatus(needCallback: Boolean = true): Boolean {
            val messages = mutableListOf<String>()
            // Only a null service counts as disconnected; the list lets several messages be joined
            // with newlines into one log and callback text.
            if (TerminalManager.mService == null) messages.add("TerminalManager is disconnect.")
            if (messages.isNotEmpty()) {
                Log.e("TerminalManager", messages.joinToString("\n"))
                if (needCallback) TerminalManager.mInitCallback?.onInitResult(CommonError.SERVICE_DISCONNECT, messages.joinToString("\n"))
                return false
            } else return true
        }

        /**
         * 检测指定的权限是否已授予。
         */
        fun verifyPermission(context: Context?, permission: String): Boolean {
            // A null context always fails, even when the permission is empty.
            if (context == null) return false
            if (TextUtils.isEmpty(permission)) return true
            // Unless this system property reads true, every non-empty permission is treated as
            // granted without asking the package manager.
            if (!SystemProperties.getBoolean(PROPERTY_FORCE_PERMISSION, false)) return true
            return try {
                // checkCallingOrSelfPermission also passes when this process itself holds the
                // permission, not only the binder caller.
                context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
            } catch (e: Exception) {
                Log.e(TAG, "isPermissionGranted Exception: $e")
                // A throwing permission lookup counts as denied, so doVerify reports -10010.
                false
            }
        }

        /**
         * 获取所有的超级权限。
         */
        fun getAllSuperPermissions(): Array<String> {
            return arrayOf(
                ACCESS_DEVICE,
                ACCESS_DEVICEINFO,
                ACCESS_LOCATION,
                ACCESS_NETWORK,
                ACCESS_RESOURCE,
                ACCESS_LOG
            )
        }
    }
}
