/*
 * Wraps a remote device-control binder (IDeviceBinder) so each device, time, battery, permission
 * and launcher operation runs only after a permission check. Every public method first calls
 * VerifyUtil.verifyStatus with the context and the SUPER_PERMISSIONS_DEVICE permission name. On a
 * nonzero status it maps the code to a message, reports both through the shared
 * TerminalManager.mInitCallback, and returns a fixed fallback that differs per method. On a zero
 * status it forwards the call to mService inside runCatching, so binder exceptions are logged and
 * turned into the same kind of fallback instead of reaching the caller. No state is kept between
 * calls, so the methods can be called in any order.
 */
package com.tordedex.terminalmanager.device

import android.content.Context
import android.util.Log
import com.tordedex.terminalmanager.TerminalManager
import com.tordedex.terminalmanager.VerifyUtil
import com.tordedex.terminalmanager.aidl.device.IDeviceBinder
import com.tordedex.terminalmanager.aidl.device.entity.AppPermissionInfo
import com.tordedex.terminalmanager.device.constant.WakeUpType
import com.tordedex.terminalmanager.errorcode.CommonError
import com.tordedex.terminalmanager.errorcode.DeviceError

/**
 * context is used only for the VerifyUtil permission check, and mService is the binder every
 * allowed call is forwarded to.
 */
class DeviceManager(private val context: Context, private val mService: IDeviceBinder) :
    IDeviceManager {
    private val TAG: String = "DeviceManager";

    /**
     * Returns the verify status itself when the check fails, so the caller gets -10001, -10010,
     * -10011 or any other nonzero code. Otherwise it returns the binder's result, or -20001 if the
     * binder call throws.
     */
    override fun setSystemTime(time: Long): Int {
        val verifyStatus =
            VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus != 0) {
            // Only three status codes have messages. Any other nonzero status is still reported
            // and returned, with an empty message. Every method repeats this mapping, so a changed
            // message must be edited in each copy.
            val message: String = when (verifyStatus) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                else -> {
                    ""
                }

            }
            // If no init callback is registered, the safe call skips the report silently, but the
            // early return below still happens.
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, message)
            return verifyStatus
        }
        // runCatching catches any Throwable, including a RemoteException from a dead service, so
        // this method never throws to its caller.
        return runCatching {
            mService.setSystemTime(time)
        }.getOrElse {
            Log.e(TAG, "setSystemTime Exception: ${it.message}")
            DeviceError.DEVICE_OTHER_ERROR
        }
    }

    /**
     * Returns -20000L both when the check fails and when the binder throws. The return value alone
     * cannot tell those apart; only the callback or the log shows which one happened.
     */
    override fun getSystemTime(): Long {
        val verifyStatus =
            VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus != 0) {
            val message: String = when (verifyStatus) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, message)
            return -20000L
        }
        return runCatching {
            // Kotlin property access, which calls the binder's getSystemTime getter.
            mService.systemTime
        }.getOrElse {
            Log.e(TAG, "getSystemTime Exception: ${it.message}")
            -20000L
        }
    }

    /**
     * timeZone is passed to the binder unchecked; null or empty strings are not filtered here.
     */
    override fun setTimeZone(timeZone: String?): Int {
        val verifyStatus =
            VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus != 0) {
            val message: String = when (verifyStatus) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, message)
            return verifyStatus;
        }
        return runCatching {
            mService.setTimeZone(timeZone)
        }.getOrElse {
            Log.e(TAG, "setTimeZone Exception: ${it.message}")
            DeviceError.DEVICE_OTHER_ERROR
        }
    }

    /**
     * Returns an empty string both on a failed check and on a binder exception, so an empty result
     * does not prove the device has no time zone set.
     */
    override fun getTimeZone(): String {
        val verifyStatus =
            VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus != 0) {
            val message: String = when (verifyStatus) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, message)
            return "";
        }
        return runCatching {
            mService.timeZone
        }.getOrElse {
            Log.e(TAG, "getTimeZone Exception: ${it.message}")
            ""
        }
    }

    /**
     * Has no return value, so a failed check can only be seen through the init callback.
     */
    override fun reboot() {
        val verifyStatus =
            VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus != 0) {
            val message: String = when (verifyStatus) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, message)
            return;
        }
        // The runCatching result is dropped; onFailure only logs, so a failed reboot request gives
        // the caller no signal.
        runCatching {
            mService.reboot()
        }.onFailure {
            Log.e(TAG, "reboot Exception: ${it.message}")
        }
    }

    /**
     * Same pattern as reboot: a failed check or a binder exception is never returned to the
     * caller.
     */
    override fun shutdown() {
        val verifyStatus =
            VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus != 0) {
            val message: String = when (verifyStatus) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, message)
            return
        }

        runCatching {
            mService.shutdown()
        }.onFailure {
            Log.e(TAG, "shutdown Exception: ${it.message}")
        }
    }

    /**
     * Follows the setSystemTime convention: the verify status on a failed check, -20001 on a
     * binder exception, otherwise the binder's own code. time is forwarded unchanged.
     */
    override fun setPCIReboot(time: Long): Int {
        val verifyStatus =
            VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus != 0) {
            val message: String = when (verifyStatus) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, message)
            return verifyStatus
        }
        return runCatching {
            mService.setPCIReboot(time)
        }.getOrElse {
            Log.e(TAG, "setPCIReboot Exception: ${it.message}")
            DeviceError.DEVICE_OTHER_ERROR
        }
    }

    /**
     * Same return convention as setPCIReboot: the verify status or -20001 on failure.
     */
    override fun cancelPCIReboot(): Int {
        val verifyStatus =
            VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus != 0) {
            val message: String = when (verifyStatus) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, message)
            return verifyStatus
        }
        return runCatching {
            mService.cancelPCIReboot()
        }.getOrElse {
            Log.e(TAG, "cancelPCIReboot Exception: ${it.message}")
            DeviceError.DEVICE_OTHER_ERROR
        }
    }

    /**
     * Has no return value; the caller only learns of a failure through the init callback or the
     * error log.
     */
    override fun setSilentInstall(isOpen: Boolean) {
        val verifyStatus =
            VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus != 0) {
            val message: String = when (verifyStatus) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, message)
            return
        }
        runCatching {
            mService.setSilentInstall(isOpen)
        }.onFailure {
            Log.e(TAG, "setSilentInstall Exception: ${it.message}")
        }
    }

    /**
     * Like setSilentInstall, it forwards the flag and swallows any binder exception after logging
     * it.
     */
    override fun forcePermission(isOpen: Boolean) {
        val verifyStatus =
            VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus != 0) {
            val message: String = when (verifyStatus) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, message)
            return
        }
        runCatching {
            mService.forcePermission(isOpen)
        }.onFailure {
            Log.e(TAG, "forcePermission Exception: ${it.message}")
        }
    }

    /**
     * Unlike setSystemTime, a failed check returns -1 rather than the verify status, and a binder
     * exception also returns -1.
     */
    override fun setScreenTimeOut(timeOut: Int): Int {
        val verifyStatus =
            VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus != 0) {
            val message: String = when (verifyStatus) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, message)
            return -1
        }
        return runCatching {
            // The inclusive range check runs before the binder call. For example, 0 and 1800 are
            // forwarded, while 1801 or -5 return -20002 without reaching the service.
            if (timeOut in 0..1800) {
                mService.setScreenTimeOut(timeOut)
            } else {
                DeviceError.DEVICE_PARAMETERS_INVALID
            }
        }.getOrElse {
            Log.e(TAG, "setScreenTimeOut Exception: ${it.message}")
            -1
        }
    }

    /**
     * isConfirm is forwarded unchanged. A failed check or a binder exception both give -1.
     */
    override fun sleep(isConfirm: Boolean): Int {
        val verifyStatus =
            VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus != 0) {
            val message: String = when (verifyStatus) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, message)
            return -1
        }
        return runCatching {
            //休眠
            mService.sleep(isConfirm)
        }.getOrElse {
            Log.e(TAG, "sleep Exception: ${it.message}")
            -1
        }
    }

    /**
     * The permission check runs before the null check. A null type with a failed check is reported
     * through the callback, and the method returns -1 either way.
     */
    override fun wakeUp(type: WakeUpType?, open: Boolean): Int {
        val verifyStatus =
            VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus != 0) {
            val message: String = when (verifyStatus) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, message)
            return -1
        }
        // A null type never reaches the binder. Otherwise only its code is sent, not the enum
        // itself.
        if (null == type) {
            Log.d(TAG, "wakeUp type is null")
            return -1
        }
        return runCatching {
            mService.wakeUp(type.code, open)
        }.getOrElse {
            Log.e(TAG, "wakeUp Exception: ${it.message}")
            -1
        }
    }

    /**
     * The fallback is 0 both for a failed check and for an exception, so a 0 result is not proof
     * that the binder answered.
     */
    override fun isSupportEepromBattery(): Int {
        val verifyStatus =
            VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus != 0) {
            val message: String = when (verifyStatus) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, message)
            return 0;
        }
        return runCatching {
            mService.isSupportEepromBattery()
        }.getOrElse {
            Log.e(TAG, "isSupportEepromBattery Exception: ${it.message}")
            0
        }
    }

    /**
     * A failed check or an exception returns 0, which looks the same as a real count of zero.
     */
    override fun getBatteryCycleCount(): Int {
        val verifyStatus =
            VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus != 0) {
            val message: String = when (verifyStatus) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, message)
            return 0;
        }
        return runCatching {
            mService.batteryCycleCount
        }.getOrElse {
            Log.e(TAG, "getBatteryCycleCount Exception: ${it.message}")
            0
        }
    }

    /**
     * The fallback here is 100, not 0 or -1. A caller cannot tell a failed check or binder
     * exception from a real reading of 100 by the return value alone.
     */
    override fun getBatteryHealth(): Int {
        val verifyStatus =
            VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus != 0) {
            val message: String = when (verifyStatus) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, message)
            return 100;
        }
        return runCatching {
            mService.batteryHealth
        }.getOrElse {
            Log.e(TAG, "getBatteryHealth Exception: ${it.message}")
            100
        }
    }

    /**
     * On failure it returns a new empty mutable map. On success it returns the binder's map as
     * given.
     */
    override fun readEepromBatteryField(): Map<String, String> {
        val verifyStatus =
            VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus != 0) {
            val message: String = when (verifyStatus) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, message)
            return mutableMapOf();
        }
        return runCatching {
            mService.readEepromBatteryField()
        }.getOrElse {
            Log.e(TAG, "readEepromBatteryField Exception: ${it.message}")
            mutableMapOf()
        }
    }

    /**
     * A failed check or an exception returns 0.
     */
    override fun getPCIRebootCountdownTime(): Long {
        val verifyStatus =
            VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus != 0) {
            val message: String = when (verifyStatus) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, message)
            return 0;
        }
        return runCatching {
            mService.getPCIRebootCountdownTime()
        }.getOrElse {
            Log.e(TAG, "getPCIRebootCountdownTime Exception: ${it.message}")
            0
        }
    }

    /**
     * Like the countdown getter, every failure path returns 0.
     */
    override fun getPCIReboot(): Long {
        val verifyStatus =
            VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus != 0) {
            val message: String = when (verifyStatus) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, message)
            return 0;
        }
        return runCatching {
            mService.getPCIReboot()
        }.getOrElse {
            Log.e(TAG, "getPCIReboot Exception: ${it.message}")
            0
        }
    }

    /**
     * Returns null in three cases: a failed check, an empty package name, or a binder exception.
     */
    override fun getAppPermissions(packageName: String?): List<AppPermissionInfo>? {
        val verifyStatus =
            VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus != 0) {
            val message: String = when (verifyStatus) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, message)
            return null
        }
        // Only the empty string is rejected. For example, "" returns null without a binder call,
        // while null itself is passed through to the binder.
        if (null != packageName && packageName.isEmpty()) {
            Log.d(TAG, "getAppPermissions packageName is null !!!")
            return null
        }
        return runCatching {
            mService.getAppPermissions(packageName)
        }.getOrElse {
            Log.e(TAG, "getAppPermissions Exception: ${it.message}")
            null
        }
    }

    /**
     * Returns -1 for a failed check, an empty argument or a binder exception. enable is forwarded
     * unchanged.
     */
    override fun setAppPermission(
        packageName: String?,
        permissionName: String?,
        enable: Boolean
    ): Int {
        val verifyStatus =
            VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus != 0) {
            val message: String = when (verifyStatus) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, message)
            return -1
        }
        // Either argument being the empty string rejects the call. A null argument passes this
        // check and goes to the binder as null.
        if ((null != packageName && packageName.isEmpty()) || (null != permissionName && permissionName.isEmpty())) {
            Log.d(TAG, "setAppPermission packageName/permissionName is null !!!")
            return -1
        }
        return runCatching {
            mService.setAppPermission(packageName,permissionName,enable)
        }.getOrElse {
            Log.e(TAG, "setAppPermission Exception: ${it.message}")
            -1
        }
    }

    /**
     * The binder's Int result is returned as-is. -1 covers both a failed check and an exception.
     */
    override fun isDeveloperMode(): Int {
        val verifyStatus =
            VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus != 0) {
            val message: String = when (verifyStatus) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, message)
            return -1;
        }
        return runCatching {
            mService.isDeveloperMode()
        }.getOrElse {
            Log.e(TAG, "isDeveloperMode Exception: ${it.message}")
            -1
        }
    }

    /**
     * The -1 fallback here is the same for a failed check and a binder exception.
     */
    override fun syncSystemTimeFromNtp(): Int {
        val verifyStatus =
            VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus != 0) {
            val message: String = when (verifyStatus) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, message)
            return -1;
        }
        return runCatching {
            mService.syncSystemTimeFromNtp()
        }.getOrElse {
            Log.e(TAG, "syncSystemTimeFromNtp Exception: ${it.message}")
            -1
        }
    }

    /**
     * Same -1 fallback convention as syncSystemTimeFromNtp.
     */
    override fun syncTimeZoneFromNetwork(): Int {
        val verifyStatus =
            VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus != 0) {
            val message: String = when (verifyStatus) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, message)
            return -1;
        }
        return runCatching {
            mService.syncTimeZoneFromNetwork()
        }.getOrElse {
            Log.e(TAG, "syncTimeZoneFromNetwork Exception: ${it.message}")
            -1
        }
    }

    /**
     * enabled is forwarded unchanged. Any failure gives -1.
     */
    override fun setAutoSystemTimeSyncEnabled(enabled: Boolean): Int {
        val verifyStatus =
            VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus != 0) {
            val message: String = when (verifyStatus) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, message)
            return -1;
        }
        return runCatching {
            mService.setAutoSystemTimeSyncEnabled(enabled)
        }.getOrElse {
            Log.e(TAG, "setAutoSystemTimeSyncEnabled Exception: ${it.message}")
            -1
        }
    }

    /**
     * Mirrors setAutoSystemTimeSyncEnabled, with -1 on every failure path.
     */
    override fun setAutoTimeZoneSyncEnabled(enabled: Boolean): Int {
        val verifyStatus =
            VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus != 0) {
            val message: String = when (verifyStatus) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, message)
            return -1;
        }
        return runCatching {
            mService.setAutoTimeZoneSyncEnabled(enabled)
        }.getOrElse {
            Log.e(TAG, "setAutoTimeZoneSyncEnabled Exception: ${it.message}")
            -1
        }
    }

    /**
     * Returns -1 for a failed check, an empty package name or a binder exception. A null package
     * name is forwarded.
     */
    override fun hideAppFromLauncher(
        packageName: String?,
        isHide: Boolean
    ): Int {
        val verifyStatus =
            VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus != 0) {
            val message: String = when (verifyStatus) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, message)
            return -1
        }
        // Like getAppPermissions, only "" is rejected here, and null still reaches the binder.
        if (null != packageName && packageName.isEmpty()) {
            Log.d(TAG, "hideAppFromLauncher packageName is null !!!")
            return -1
        }
        return runCatching {
            mService.hideAppFromLauncher(packageName, isHide)
        }.getOrElse {
            Log.e(TAG, "hideAppFromLauncher Exception: ${it.message}")
            -1
        }
    }

    /**
     * A failed check returns an immutable empty map. A null list from the binder gives an empty
     * mutable map instead.
     */
    override fun getAppListFromLauncher(): Map<String, Boolean> {
        val verifyStatus =
            VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus != 0) {
            val message: String = when (verifyStatus) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, message)
            return emptyMap()
        }
        return runCatching {
            // Each Bundle becomes a packageName-to-isHide pair. Bundles with no package name are
            // dropped, a missing isHide reads as false, and for a repeated package name toMap
            // keeps the last pair. For example, [{packageName=a, isHide=true}, {isHide=true},
            // {packageName=b}] gives {a=true, b=false}.
            mService.getAppListFromLauncher()?.mapNotNull { bundle ->
                bundle.getString(KEY_PACKAGE_NAME)?.let { packageName ->
                    packageName to bundle.getBoolean(KEY_IS_HIDE, false)
                }
            }?.toMap() ?: mutableMapOf()
        }.getOrElse {
            Log.e(TAG, "getAppListFromLauncher Exception: ${it.message}")
            emptyMap()
        }
    }

    /**
     * Has no return value; a failed check or a binder exception only shows up in the callback or
     * the log.
     */
    override fun setScreenReader(enabled: Boolean) {
        val verifyStatus =
            VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus != 0) {
            val message: String = when (verifyStatus) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, message)
            return
        }
        runCatching {
            mService.setScreenReader(enabled)
        }.onFailure {
            Log.e(TAG, "setScreenReader Exception: ${it.message}")
        }
    }

    /**
     * A failed check or an exception returns false, the same as a disabled screen reader.
     */
    override fun isScreenReaderEnabled(): Boolean {
        val verifyStatus =
            VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus != 0) {
            val message: String = when (verifyStatus) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, message)
            return false
        }
        return runCatching {
            mService.isScreenReaderEnabled()
        }.getOrElse {
            Log.e(TAG, "isScreenReaderEnabled Exception: ${it.message}")
            false
        }
    }

    /**
     * Returns -1 for a failed check, an empty path or a binder exception.
     */
    override fun setPrimaryScreenWallpaper(path: String?): Int {
        val verifyStatus =
            VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus != 0) {
            val message: String = when (verifyStatus) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, message)
            return -1
        }
        // An empty path is rejected before the binder call, but a null path is forwarded.
        if (null != path && path.isEmpty()) {
            Log.d(TAG, "setPrimaryScreenWallpaper path is null !!!")
            return -1
        }
        return runCatching {
            mService.setPrimaryScreenWallpaper(path)
        }.getOrElse {
            Log.e(TAG, "setPrimaryScreenWallpaper Exception: ${it.message}")
            -1
        }
    }

    /**
     * This overload forwards to the binder's setPCIRebootSchedule and keeps the single-argument
     * setPCIReboot return convention: the verify status on a failed check, -20001 on an exception.
     */
    override fun setPCIReboot(mode: Int, rebootTime: Long): Int {
        val verifyStatus =
            VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus != 0) {
            val message: String = when (verifyStatus) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, message)
            return verifyStatus;
        }
        return runCatching {
            mService.setPCIRebootSchedule(mode,rebootTime)
        }.getOrElse {
            Log.e(TAG, "setPCIReboot Exception: ${it.message}")
            DeviceError.DEVICE_OTHER_ERROR
        }
    }

    /**
     * The package name is not checked for empty or null before forwarding. Failures return the
     * verify status or -20001, like setPCIReboot.
     */
    override fun setAppAutoStart(packageName: String?): Int {
        val verifyStatus =
            VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus != 0) {
            val message: String = when (verifyStatus) {
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                else -> {
                    ""
                }
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, message)
            return verifyStatus;
        }
        return runCatching {
            mService.setAppAutoStart(packageName)
        }.getOrElse {
            Log.e(TAG, "setAppAutoStart Exception: ${it.message}")
            DeviceError.DEVICE_OTHER_ERROR
        }
    }

    /**
     * These keys must match the keys the service writes into each Bundle, because
     * getAppListFromLauncher reads them by these exact names.
     */
    companion object {
        const val KEY_PACKAGE_NAME = "packageName"
        const val KEY_IS_HIDE = "isHide"
    }
}
