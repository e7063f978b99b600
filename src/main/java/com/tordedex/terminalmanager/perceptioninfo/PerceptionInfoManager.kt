/*
 * Exposes device perception data and battery and printer readings by forwarding each request to a
 * bound IPerceptionInfoBinder service. Every public method first asks VerifyUtil to check the same
 * permission. A non-zero status is turned into a short message, pushed to TerminalManager's shared
 * init callback, and the method returns an empty result without touching the service. Only when
 * the check passes is the service queried, and any throwable from it is logged and swallowed, so
 * callers get a value rather than an exception. The context and service are fixed at construction
 * and shared by all methods.
 */
package com.tordedex.terminalmanager.perceptioninfo

import android.content.Context
import android.os.ParcelFileDescriptor
import android.util.Log
import com.tordedex.terminalmanager.TerminalManager
import com.tordedex.terminalmanager.VerifyUtil
import com.tordedex.terminalmanager.aidl.perceptioninfo.IPerceptionInfoBinder
import com.tordedex.terminalmanager.errorcode.CommonError

/**
 * No method checks or replaces mService, so every call goes to the binder passed in here.
 */
class PerceptionInfoManager(
        private val context: Context,
        private val mService: IPerceptionInfoBinder
        ) : IPerceptionInfoManager {

    private val TAG = "PerceptionInfoManager"

    /**
     * Collect perception data
     */
    override fun collectPerceptionData(): ParcelFileDescriptor? {
        // Starts null and is returned unchanged when the check fails or the service call throws,
        // so a null result cannot tell those two cases apart.
        var pfd: ParcelFileDescriptor? = null
        // Zero means the permission check passed; any other value ends the call early.
        val status = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (status != 0) {
            // Stays empty for any status other than the three listed, so the callback can receive
            // a non-zero code with a blank message.
            var msg = ""
            when (status) {
                CommonError.FEATURE_NOPERMISSION -> msg = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> msg = "Feature unsupported."
                CommonError.SERVICE_DISCONNECT -> msg = "Financial service disconnect."
            }
            // The ?. call skips reporting when no init callback is registered, and then only the
            // null or empty result tells the caller anything.
            TerminalManager.mInitCallback?.onInitResult(status, msg)
            return pfd
        }
        try {
            // Catching Throwable covers remote failures and runtime errors alike.
            pfd = mService.collectPerceptionData()
        } catch (t: Throwable) {
            // Only the message is logged, not the stack trace.
            Log.e(TAG, "collectPerceptionData Exception: " + t.message)
        }
        return pfd
    }

    /**
     * Get Battery Cycle Count
     */
    override fun getBatteryCycleCount(): ArrayList<String> {
        var list: ArrayList<String>
        val status = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (status != 0) {
            var msg = ""
            when (status) {
                CommonError.FEATURE_NOPERMISSION -> msg = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> msg = "Feature unsupported."
                CommonError.SERVICE_DISCONNECT -> msg = "Financial service disconnect."
            }
            // For every list-returning method, a failed check yields an empty list rather than
            // null.
            list = ArrayList()
            TerminalManager.mInitCallback?.onInitResult(status, msg)
            return list
        }
        try {
            // Copies the service's list into a new ArrayList. If the service returns null, the
            // constructor throws a NullPointerException, which the catch below turns into an empty
            // list.
            list = ArrayList(mService.batteryCycleCount);
        } catch (t: Throwable) {
            Log.e(TAG, "getBatteryCycleCount Exception: " + t.message)
            // A failure after a passed check also yields an empty list, so an empty result can
            // mean denied, failed or simply no data.
            list = ArrayList();
        }
        return list
    }

    /**
     * Get Battery Design Capacity
     */
    override fun getBatteryDesignCapacity(): ArrayList<String> {
        var list: ArrayList<String>
        val status = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (status != 0) {
            var msg = ""
            when (status) {
                CommonError.FEATURE_NOPERMISSION -> msg = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> msg = "Feature unsupported."
                CommonError.SERVICE_DISCONNECT -> msg = "Financial service disconnect."
            }
            list = ArrayList()
            TerminalManager.mInitCallback?.onInitResult(status, msg)
            return list
        }
        try {
            // Uses the same check-then-copy pattern as getBatteryCycleCount; only the service
            // method differs.
            list = ArrayList(mService.getBatteryDesignCapacity());
        } catch (t: Throwable) {
            Log.e(TAG, "getBatteryDesignCapacity Exception: " + t.message)
            list = ArrayList();
        }
        return list
    }

    /**
     * Get Battery Current Max Capacity
     */
    override fun getBatteryCurrentMaxCapacity(): ArrayList<String> {
        var list: ArrayList<String>
        val status = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (status != 0) {
            var msg = ""
            when (status) {
                CommonError.FEATURE_NOPERMISSION -> msg = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> msg = "Feature unsupported."
                CommonError.SERVICE_DISCONNECT -> msg = "Financial service disconnect."
            }
            list = ArrayList()
            TerminalManager.mInitCallback?.onInitResult(status, msg)
            return list
        }
        try {
            // The caller receives its own ArrayList, so changing it does not alter what the
            // service returned.
            list = ArrayList(mService.getBatteryCurrentMaxCapacity());
        } catch (t: Throwable) {
            Log.e(TAG, "getBatteryCurrentMaxCapacity Exception: " + t.message)
            list = ArrayList();
        }
        return list
    }

    /**
     * Get Battery Health Percent
     */
    override fun getBatteryHealthPercent(): ArrayList<String> {
        var list: ArrayList<String>
        val status = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (status != 0) {
            var msg = ""
            when (status) {
                CommonError.FEATURE_NOPERMISSION -> msg = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> msg = "Feature unsupported."
                CommonError.SERVICE_DISCONNECT -> msg = "Financial service disconnect."
            }
            list = ArrayList()
            TerminalManager.mInitCallback?.onInitResult(status, msg)
            return list
        }
        try {
            // Values arrive as strings exactly as the service formats them; nothing here parses or
            // validates them.
            list = ArrayList(mService.getBatteryHealthPercent());
        } catch (t: Throwable) {
            Log.e(TAG, "getBatteryHealthPercent Exception: " + t.message)
            list = ArrayList();
        }
        return list
    }

    /**
     * Get Battery Health Status
     */
    override fun getBatteryHealthStatus(): ArrayList<String> {
        var list: ArrayList<String>
        val status = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (status != 0) {
            var msg = ""
            when (status) {
                CommonError.FEATURE_NOPERMISSION -> msg = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> msg = "Feature unsupported."
                CommonError.SERVICE_DISCONNECT -> msg = "Financial service disconnect."
            }
            list = ArrayList()
            TerminalManager.mInitCallback?.onInitResult(status, msg)
            return list
        }
        try {
            // A null reply or a thrown call both end in the catch, which returns an empty list.
            list = ArrayList(mService.getBatteryHealthStatus());
        } catch (t: Throwable) {
            Log.e(TAG, "getBatteryHealthStatus Exception: " + t.message)
            list = ArrayList();
        }
        return list
    }

    /**
     * Get Small Battery Voltage
     */
    override fun getSmallBatteryVoltage(): ArrayList<String> {
        var list: ArrayList<String>
        val status = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (status != 0) {
            var msg = ""
            when (status) {
                CommonError.FEATURE_NOPERMISSION -> msg = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> msg = "Feature unsupported."
                CommonError.SERVICE_DISCONNECT -> msg = "Financial service disconnect."
            }
            list = ArrayList()
            TerminalManager.mInitCallback?.onInitResult(status, msg)
            return list
        }
        try {
            // The status check runs again on every call; no earlier result is cached.
            list = ArrayList(mService.getSmallBatteryVoltage());
        } catch (t: Throwable) {
            Log.e(TAG, "getSmallBatteryVoltage Exception: " + t.message)
            list = ArrayList();
        }
        return list
    }

    /**
     * Get Print Distance
     */
    override fun getPrintDistance(): ArrayList<String> {
        var list: ArrayList<String>
        val status = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (status != 0) {
            var msg = ""
            when (status) {
                CommonError.FEATURE_NOPERMISSION -> msg = "Feature no permission."
                CommonError.FEATURE_UNSUPPORTED -> msg = "Feature unsupported."
                CommonError.SERVICE_DISCONNECT -> msg = "Financial service disconnect."
            }
            list = ArrayList()
            TerminalManager.mInitCallback?.onInitResult(status, msg)
            return list
        }
        try {
            // Follows the same rule as the battery methods: an empty list on a failed check, a
            // thrown call or a null reply.
            list = ArrayList(mService.getPrintDistance());
        } catch (t: Throwable) {
            Log.e(TAG, "getPrintDistance Exception: " + t.message)
            list = ArrayList();
        }
        return list
    }
}
