/*
 * Forwards network, Wi-Fi, Bluetooth, APN and mobile-data requests from the caller to the
 * INetworkBinder service, and gates each request behind a permission check done by VerifyUtil.
 * Every method takes the same path. It first verifies a permission string, and only when the
 * status is 0 does it validate arguments and call the binder. A nonzero status is reported through
 * TerminalManager.mInitCallback, using the text from getInitResultDesc. Binder exceptions are
 * caught and logged and never rethrown, so callers get a fallback value (an error code, false or
 * null) instead. The only state is the context and binder supplied at construction.
 */
package com.tordedex.terminalmanager.network

import android.content.Context
import android.util.Log
import com.tordedex.terminalmanager.TerminalManager
import com.tordedex.terminalmanager.VerifyUtil
import com.tordedex.terminalmanager.aidl.network.INetworkBinder
import com.tordedex.terminalmanager.aidl.network.entity.ApnConfiguration
import com.tordedex.terminalmanager.aidl.network.entity.AppDataUsageInfo
import com.tordedex.terminalmanager.aidl.network.entity.DataUsageStats
import com.tordedex.terminalmanager.aidl.network.entity.WifiNetwork
import com.tordedex.terminalmanager.errorcode.CommonError
import com.tordedex.terminalmanager.errorcode.NetworkError
import com.tordedex.terminalmanager.network.constant.WifiSecurityType
import java.util.Date

/**
 * Holds no mutable state of its own. context is handed to every VerifyUtil check, and mService
 * receives every forwarded call after that check passes.
 */
class NetworkManager(private val context: Context,private val mService: INetworkBinder) : INetworkManager {

    /**
     * Log tag shared by every validation and exception message in this class.
     */
    private val TAG = "NetworkManager"

    // Description passed to the init callback for a failed permission check
    private fun getInitResultDesc(verifyStatus: Int): String = when (verifyStatus) {
        CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
        CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
        CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
        else -> ""
    }

    /**
     * Result scheme: a failed permission check returns the verify status itself (for example
     * -10010), so the caller can see the reason. A binder exception returns -40001, and success
     * returns whatever the service reports. config is forwarded without any null check.
     */
    override fun addApn(config: ApnConfiguration?): Int {
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_NETWORK)
        var result = verifyStatus
        if (verifyStatus == 0) {
            try{
                result = mService.addApn(config)
            }catch (e: Throwable) {
                Log.e(TAG, "addApn Exception: ${e.message}")
                result = NetworkError.NETWORK_OTHER_ERROR
            }
        } else {
            // mInitCallback is called with a safe call, so when no callback is registered the
            // denial is visible only through the return value.
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, getInitResultDesc(verifyStatus))
        }
        return result
    }

    /**
     * Uses the same result scheme as addApn. The name is forwarded unchecked, including null or
     * empty values.
     */
    override fun enableApn(name: String?): Int {
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_NETWORK)
        var result = verifyStatus
        if (verifyStatus == 0) {
            try{
                result = mService.enableApn(name)
            }catch (e: Throwable) {
                Log.e(TAG, "enableApn Exception: ${e.message}")
                result = NetworkError.NETWORK_OTHER_ERROR
            }
        } else {
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, getInitResultDesc(verifyStatus))
        }
        return result
    }

    /**
     * A negative slotIndex or mode is rejected with -1 before any binder call, and a binder
     * exception also gives -1, so the return value cannot tell these cases apart. A failed
     * permission check yields the verify status.
     */
    override fun setCellularNetworkMode(slotIndex: Int, mode: Int): Int {
        var result = 0
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_NETWORK)
        if (verifyStatus == 0) {
            if (slotIndex < 0 || mode < 0) {
                Log.d(TAG, "setCellularNetworkMode slotIndex/mode value error !")
                result = -1
            } else {
                try{
                    result =  mService.setCellularNetworkMode(slotIndex,mode)
                }catch (e: Throwable) {
                    Log.e(TAG, "setCellularNetworkMode Exception: ${e.message}")
                    result = -1
                }
            }
        } else {
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, getInitResultDesc(verifyStatus))
            result = verifyStatus
        }
        return result
    }

    override fun isSimCardPresent(slotIndex: Int): Int {
        var result = 0
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_NETWORK)
        if (verifyStatus == 0) {
            // The slot range is checked only for negatives, and -1 also covers a binder exception.
            // After a failed permission check the result stays 0.
            if (slotIndex < 0) {
                Log.d(TAG, "isSimCardPresent slotIndex value error !")
                result = -1
            } else {
                try{
                    result =  mService.isSimCardPresent(slotIndex)
                }catch (e: Throwable) {
                    Log.e(TAG, "isSimCardPresent Exception: ${e.message}")
                    result = -1
                }
            }
        } else {
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, getInitResultDesc(verifyStatus))
            result = 0
        }
        return result
    }

    override fun deleteApn(name: String?): Int {
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_NETWORK)
        var result = verifyStatus
        if (verifyStatus == 0) {
            // `name?.isEmpty() == true` holds only for a non-null empty string. A null name does
            // not match, so it goes on to mService.deleteApn.
            if (name?.isEmpty() == true) {
                Log.d(TAG, "deleteApn name is null !")
                result = -1
            } else {
                try{
                    result = mService.deleteApn(name)
                }catch (e: Throwable) {
                    Log.e(TAG, "deleteApn Exception: ${e.message}")
                    // A binder exception gives -40001, while the empty-name rejection above gives
                    // -1.
                    result = NetworkError.NETWORK_OTHER_ERROR
                }
            }
        } else {
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, getInitResultDesc(verifyStatus))
        }
        return result
    }

    /**
     * Returns null on a failed permission check or on any exception. That includes an exception
     * thrown partway through paging, in which case the pages already collected are discarded.
     */
    override fun getApnList(): List<ApnConfiguration?>? {
        var result: MutableList<ApnConfiguration?>? = null
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_NETWORK)
        if (verifyStatus == 0) {
            try{
                val allApns = mutableListOf<ApnConfiguration?>()
                var offset = 0
                // Fetch pages of 500 until a short or empty page arrives
                do {
                    // Example with 1200 APNs: requests at offsets 0, 500 and 1000 return 500, 500
                    // and 200 items, and the 200-item page ends the loop. With exactly 500 APNs, a
                    // second request at offset 500 is still made and must come back empty to stop.
                    val pageItems =
                        mService.getApnListPage(
                            offset,
                            500
                        ) ?: emptyList()
                    // A null page becomes an empty list, which ends the loop because 0 is below
                    // 500. offset advances by the number of items actually received, not by the
                    // requested 500.
                    if (pageItems.isNotEmpty()) {
                        allApns.addAll(pageItems)
                        offset += pageItems.size
                    }
                } while (pageItems.size >= 500)
                result = allApns
            }catch (e: Throwable) {
                Log.e(TAG, "getApnList Exception: ${e.message}")
            }
        } else {
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, getInitResultDesc(verifyStatus))
        }
        return result
    }

    /**
     * result starts at -1, so a failed permission check and a binder exception both return -1.
     * Only a successful call returns the service's own value.
     */
    override fun disableApn(): Int {
        var result = -1
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_NETWORK)
        if (verifyStatus == 0) {
            try{
                result = mService.disableApn()
            }catch (e: Throwable) {
                Log.e(TAG, "disableApn Exception: ${e.message}")
            }
        } else {
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, getInitResultDesc(verifyStatus))
        }
        return result
    }

    /**
     * Checks the DEVICE permission, unlike the APN, roaming and cellular methods, which check
     * NETWORK. Nothing is returned, so failures show up only in the log or the callback.
     */
    override fun setDataSaverAllowed(enable: Boolean) {
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus == 0) {
            try{
                mService.setDataSaverAllowed(enable)
            }catch (e: Throwable) {
                Log.e(TAG, "setDataSaverAllowed Exception: ${e.message}")
            }
        } else {
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, getInitResultDesc(verifyStatus))
        }
    }

    /**
     * false covers three cases: saver not allowed, a failed permission check, or a binder
     * exception. The return value cannot separate them.
     */
    override fun isDataSaverAllowed(): Boolean {
        var result = false
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus == 0) {
            try{
                result = mService.isDataSaverAllowed()
            }catch (e: Throwable) {
                Log.e(TAG, "isDataSaverAllowed Exception: ${e.message}")
            }
        } else {
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, getInitResultDesc(verifyStatus))
        }
        return result
    }

    override fun getAppDataUsage(packageName: String?, startTime: Long, endTime: Long): AppDataUsageInfo? {
        var result: AppDataUsageInfo? = null
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus == 0) {
            // Only an empty packageName short-circuits to a null result. A null packageName passes
            // this check and is sent to the service. startTime and endTime are forwarded without
            // any range check.
            if (packageName?.isEmpty() == true) {
                Log.d(TAG, "getAppDataUsage packageName is null !")
            } else {
                try{
                    result =  mService.getAppDataUsage(packageName, startTime, endTime)
                }catch (e: Throwable) {
                    Log.e(TAG, "getAppDataUsage Exception: ${e.message}")
                }
            }
        } else {
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, getInitResultDesc(verifyStatus))
        }
        return result
    }

    override fun addWifiNetwork(ssid: String?, password: String?, security: WifiSecurityType?) {
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus == 0) {
            // Either an empty ssid or an empty password aborts with only a debug log. Null values
            // pass the check and are forwarded.
            if (ssid?.isEmpty() == true || password?.isEmpty() ==true) {
                Log.d(TAG, "addWifiNetwork ssid/password is null !")
            } else {
                try{
                    // A null security type is sent as 0. Otherwise its value field crosses the
                    // binder instead of the enum itself.
                    mService.addWifiNetwork(ssid, password, security?.value?: 0)
                }catch (e: Throwable) {
                    Log.e(TAG, "addWifiNetwork Exception: ${e.message}")
                }
            }
        } else {
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, getInitResultDesc(verifyStatus))
        }
    }

    override fun connectWifi(ssid: String?) {
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus == 0) {
            // Same empty-versus-null rule as addWifiNetwork: an empty ssid stops here, and a null
            // one is forwarded.
            if (ssid?.isEmpty() == true) {
                Log.d(TAG, "connectWifi ssid is null !")
            } else {
                try{
                    mService.connectWifi(ssid)
                }catch (e: Throwable) {
                    Log.e(TAG, "connectWifi Exception: ${e.message}")
                }
            }
        } else {
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, getInitResultDesc(verifyStatus))
        }
    }

    /**
     * Takes no arguments, so there is no validation step between the permission check and the
     * binder call.
     */
    override fun disconnectWifi() {
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus == 0) {
            try{
                mService.disconnectWifi()
            }catch (e: Throwable) {
                Log.e(TAG, "disconnectWifi Exception: ${e.message}")
            }
        } else {
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, getInitResultDesc(verifyStatus))
        }
    }

    override fun forgetWifi(ssid: String?) {
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus == 0) {
            // An empty ssid is rejected with a debug log, while null reaches mService.forgetWifi.
            if (ssid?.isEmpty() == true) {
                Log.d(TAG, "forgetWifi ssid is null !")
            } else {
                try{
                    mService.forgetWifi(ssid)
                }catch (e: Throwable) {
                    Log.e(TAG, "forgetWifi Exception: ${e.message}")
                }
            }
        } else {
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, getInitResultDesc(verifyStatus))
        }
    }

    /**
     * Both dates are converted to epoch milliseconds through Date.time before the binder call. The
     * result is null on denial or exception, and otherwise is the service's list as returned.
     */
    override fun getWifiDataUsageStats(fromTimestamp: Date, toTimestamp: Date): List<DataUsageStats?>? {
        var result: List<DataUsageStats>? = null
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus == 0) {
            try{
                result =  mService.getWifiDataUsageStats(fromTimestamp.time,toTimestamp.time)
            }catch (e: Throwable) {
                Log.e(TAG, "getWifiDataUsageStats Exception: ${e.message}")
            }
        } else {
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, getInitResultDesc(verifyStatus))
        }
        return result
    }

    override fun getWifiNetworks(): Array<WifiNetwork?>? {
        var result: Array<WifiNetwork?>? = null
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus == 0) {
            try {
                // wifiNetworks is Kotlin property syntax for the binder interface's
                // getWifiNetworks() getter.
                result = mService.wifiNetworks
            }catch (e: Throwable) {
                Log.e(TAG, "getWifiNetworks Exception: ${e.message}")
            }
        } else {
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, getInitResultDesc(verifyStatus))
        }
        return result
    }

    override fun toggleWifi(enabled: Boolean) {
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus == 0) {
            try{
                mService.toggleWifi(enabled)
            }catch (e: Throwable) {
                Log.e(TAG, "toggleWifi Exception: ${e.message}")
            }
        } else {
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, getInitResultDesc(verifyStatus))
        }
    }

    /**
     * Returns false when the permission check fails or the call throws, which looks the same as a
     * device reporting no Bluetooth.
     */
    override fun hasBluetooth(): Boolean {
        var result = false
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus == 0) {
            try{
                result = mService.hasBluetooth()
            }catch (e: Throwable) {
                Log.e(TAG, "hasBluetooth Exception: ${e.message}")
            }
        } else {
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, getInitResultDesc(verifyStatus))
        }
        return result
    }

    /**
     * As with hasBluetooth, false is also the result of a denial or a binder exception, not only
     * of inactive Bluetooth.
     */
    override fun isBluetoothActive(): Boolean {
        var result = false
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus == 0) {
            try{
                result = mService.isBluetoothActive()
            }catch (e: Throwable) {
                Log.e(TAG, "isBluetoothActive Exception: ${e.message}")
            }
        } else {
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, getInitResultDesc(verifyStatus))
        }
        return result
    }

    /**
     * Fire-and-forget: the outcome of the toggle is not returned, and failures are only logged or
     * sent to the callback.
     */
    override fun toggleBluetooth(enabled: Boolean) {
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus == 0) {
            try{
                mService.toggleBluetooth(enabled)
            }catch (e: Throwable) {
                Log.e(TAG, "toggleBluetooth Exception: ${e.message}")
            }
        } else {
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, getInitResultDesc(verifyStatus))
        }
    }

    /**
     * result starts at -1, which is returned on denial or binder exception. Otherwise the
     * service's status is passed through unchanged.
     */
    override fun setMobileDataEnabled(enabled: Boolean): Int {
        var result = -1
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus == 0) {
            try{
                result =  mService.setMobileDataEnabled(enabled)
            }catch (e: Throwable) {
                Log.e(TAG, "setMobileDataEnabled Exception: ${e.message}")
            }
        } else {
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, getInitResultDesc(verifyStatus))
        }
        return result
    }

    /**
     * Returns an Int rather than a Boolean. -1 marks denial or exception, and any other value
     * comes straight from the service.
     */
    override fun isMobileDataEnabled(): Int {
        var result = -1
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        if (verifyStatus == 0) {
            try{
                result = mService.isMobileDataEnabled()
            }catch (e: Throwable) {
                Log.e(TAG, "isMobileDataEnabled Exception: ${e.message}")
            }
        } else {
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, getInitResultDesc(verifyStatus))
        }
        return result
    }

    /**
     * Uses the NETWORK permission and the addApn result scheme: the verify status on denial,
     * -40001 on exception, otherwise the service's value.
     */
    override fun getDataRoamingEnabled(slot: Int): Int {
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_NETWORK)
        var result = verifyStatus
        if (verifyStatus == 0) {
            try{
                result = mService.getDataRoamingEnabled(slot)
            }catch (e: Throwable) {
                Log.e(TAG, "getDataRoamingEnabled Exception: ${e.message}")
                result = NetworkError.NETWORK_OTHER_ERROR
            }
        } else {
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, getInitResultDesc(verifyStatus))
        }
        return result
    }

    /**
     * slot is forwarded without the negative-index check that setCellularNetworkMode applies.
     */
    override fun setDataRoamingEnabled(slot: Int, enabled: Boolean): Int {
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_NETWORK)
        var result = verifyStatus
        if (verifyStatus == 0) {
            try{
                result = mService.setDataRoamingEnabled(slot,enabled)
            }catch (e: Throwable) {
                Log.e(TAG, "setDataRoamingEnabled Exception: ${e.message}")
                result = NetworkError.NETWORK_OTHER_ERROR
            }
        } else {
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, getInitResultDesc(verifyStatus))
        }
        return result
    }

    /**
     * A negative slotIndex is not rejected here, and a denial returns the verify status, whereas
     * isSimCardPresent returns 0 after a failed check.
     */
    override fun getCellularNetworkMode(slotIndex: Int): Int {
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_NETWORK)
        var result = verifyStatus
        if (verifyStatus == 0) {
            try{
                result = mService.getCellularNetworkMode(slotIndex)
            }catch (e: Throwable) {
                Log.e(TAG, "getCellularNetworkMode Exception: ${e.message}")
                result = NetworkError.NETWORK_OTHER_ERROR
            }
        } else {
            TerminalManager.mInitCallback?.onInitResult(verifyStatus, getInitResultDesc(verifyStatus))
        }
        return result
    }
}
