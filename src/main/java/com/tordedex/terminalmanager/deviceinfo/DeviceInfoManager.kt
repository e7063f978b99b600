/*
 * Wraps an IDeviceInfoBinder so that each device-identity query is first checked by
 * VerifyUtil.verifyStatus and only then forwarded to the bound service. Every getter takes the
 * same path: it checks a permission string, and on a nonzero status it turns the code into a
 * message, reports it through the shared TerminalManager.mInitCallback and returns a fallback;
 * otherwise it reads the value from mService inside a catch-all. No state is kept between calls
 * apart from the context, the service and that callback, so calls may come in any order and each
 * one verifies again. String getters fall back to an empty string, while the IMSI and IMEI getters
 * fall back to null.
 */
package com.tordedex.terminalmanager.deviceinfo

import android.content.Context
import android.util.Log
import com.tordedex.terminalmanager.TerminalManager
import com.tordedex.terminalmanager.VerifyUtil
import com.tordedex.terminalmanager.aidl.deviceinfo.IDeviceInfoBinder
import com.tordedex.terminalmanager.errorcode.CommonError

/**
 * Device information manager implementation
 * Provides various device identity information retrieval methods
 *
 * @param context Application context, used for permission verification
 * @param mService IDeviceInfoBinder service instance, used to obtain various device information
 */
class DeviceInfoManager(private val context: Context,private val mService: IDeviceInfoBinder) : IDeviceInfoManager {
    // Log tag used for logging output
    private val TAG = "DeviceInfoManager"

    /**
     * Get SDK service version
     * Obtains SDK service version information via AIDL service
     *
     * @return SDK service version string, returns empty string on failure
     */
    override fun getSdkServiceVersion(): String {
        // Get service version
        var sdkServiceVersion = ""
        // Verify permission and SDK service status
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICEINFO)
        // Return directly if verification fails
        if (verifyStatus != 0) {
            // Starts empty so that a status outside the three mapped codes is still reported, with
            // an empty message.
            var errorMsg = ""
            // Maps the status to text. For example, -10010 becomes "Feature no permission." and
            // the callback later receives (-10010, "Feature no permission."). A code such as
            // -10002 matches no branch and leaves errorMsg empty.
            when (verifyStatus) {
                CommonError.FEATURE_UNSUPPORTED -> errorMsg = "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> errorMsg = "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> errorMsg = "Financial service disconnect."
            }
            // The callback reference is nullable, so when no init callback is set the failure is
            // not reported anywhere and the caller sees only the empty result.
            TerminalManager.mInitCallback?.onInitResult(verifyStatus,errorMsg)
            // Returns the initial empty string. Without the callback, a caller cannot tell a
            // failed verification apart from a service that really reported an empty version.
            return sdkServiceVersion
        }
        // Obtain SDK service version
        sdkServiceVersion = try {
            // Kotlin property syntax for the binder's version getter. Any Throwable from the
            // remote call is caught below, including runtime errors as well as checked remote
            // failures.
            mService.sdkServiceVersion
        } catch (e: Throwable) {
            // Logs only e.message, which can be null for some throwables, so the log line may read
            // "Exception: null". The method then yields an empty string instead of propagating.
            Log.e(TAG, "getSdkServiceVersion Exception: " + e.message)
            ""
        }
        // Holds either the service value or the empty fallback, so service failures never reach
        // the caller as exceptions.
        return sdkServiceVersion
    }

    /**
     * Get device serial number
     * Obtains device serial number information via AIDL service
     *
     * @return Device serial number string, returns empty string on failure
     */
    override fun getSerialNo(): String {
        // Get serial number
        var serialNo = ""
        // Verify permission and SDK service status
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICEINFO)
        // Return directly if verification fails
        if (verifyStatus != 0) {
            // Reached only when the check with the DEVICEINFO permission string fails. The SDK
            // version, serial, IMSI and IMEI getters share that string, while every later getter
            // checks SUPER_PERMISSIONS_DEVICE instead.
            var errorMsg = ""
            // Only -10011, -10010 and -10001 get text; any other nonzero status is passed on with
            // an empty message.
            when (verifyStatus) {
                CommonError.FEATURE_UNSUPPORTED -> errorMsg = "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> errorMsg = "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> errorMsg = "Financial service disconnect."
            }
            // Reports the cause before returning, so a listener set on TerminalManager learns why
            // the serial number is missing even though this method only returns "".
            TerminalManager.mInitCallback?.onInitResult(verifyStatus,errorMsg)
            // serialNo has not been touched yet, so this is always the empty string.
            return serialNo
        }
        // Obtain serial number
        serialNo = try {
            // The serial number is returned as the service gives it, with no trimming or format
            // check in this class.
            mService.serialNo
        } catch (e: Throwable) {
            // A binder failure is logged and turned into "", the same value a failed verification
            // produces.
            Log.e(TAG, "getSerialNo Exception: " + e.message)
            ""
        }
        // Empty string on either failure path, otherwise the service's serial number.
        return serialNo
    }

    /**
     * Get IMSI information
     * Obtains subscriber identity module information via AIDL service
     *
     * @return Array of IMSI strings, returns null on failure
     */
    override fun getImsi(): Array<String>? {
        // Get IMSI information
        var imsiArr: Array<String>? = null
        // Verify permission and SDK service status
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICEINFO)
        // Return directly if verification fails
        if (verifyStatus != 0) {
            // The message mapping matches the string getters, but this array getter falls back to
            // null rather than an empty array.
            var errorMsg = ""
            // For example, a status of -10001 yields "Financial service disconnect." and is
            // reported with that same code.
            when (verifyStatus) {
                CommonError.FEATURE_UNSUPPORTED -> errorMsg = "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> errorMsg = "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> errorMsg = "Financial service disconnect."
            }
            // The callback is skipped when unset, so a null return may be the only sign of the
            // failed check.
            TerminalManager.mInitCallback?.onInitResult(verifyStatus,errorMsg)
            // imsiArr is still null here, so callers must null-check the result before indexing
            // it.
            return imsiArr
        }
        // Obtain IMSI information
        try {
            // Assigned as a statement inside try rather than as a try expression, so on an
            // exception imsiArr keeps its null value and no fallback branch is needed.
            imsiArr = mService.imsi
        } catch (e: Throwable) {
            // Puts the whole throwable into the template, so the log includes the exception class
            // as well as its message, unlike the string getters, which log only e.message.
            Log.e(TAG, "getImsi Exception: $e")
        }
        // Null after a failed verification or an exception; otherwise whatever array the service
        // returned, which may be empty.
        return imsiArr
    }

    /**
     * Get IMEI information
     * Obtains terminal equipment identifier information via AIDL service
     *
     * @return Array of IMEI strings, returns null on failure
     */
    override fun getImei(): Array<String>? {
        // Get IMEI information
        var imeiArr: Array<String>? = null
        // Verify permission and SDK service status
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICEINFO)
        // Return directly if verification fails
        if (verifyStatus != 0) {
            // Same mapping as the IMSI getter; the permission checked is the DEVICEINFO string.
            var errorMsg = ""
            // An unmapped nonzero status still triggers the callback, with an empty message.
            when (verifyStatus) {
                CommonError.FEATURE_UNSUPPORTED -> errorMsg = "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> errorMsg = "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> errorMsg = "Financial service disconnect."
            }
            // Reports failure through the shared init callback, which also receives the failures
            // of every other getter in this class.
            TerminalManager.mInitCallback?.onInitResult(verifyStatus,errorMsg)
            // Returns null, so an empty array is never a failure signal from this method.
            return imeiArr
        }
        // Obtain IMEI information
        try {
            // On an exception, imeiArr stays null because the assignment never completes.
            imeiArr = mService.imei
        } catch (e: Throwable) {
            // Logs the throwable's string form, which includes its class name.
            Log.e(TAG, "getImei Exception: $e")
        }
        // Null means either a failed check or a failed service call; the callback distinguishes
        // only the first.
        return imeiArr
    }

    /**
     * Get vendor name
     * Obtains vendor information via AIDL service
     *
     * @return Vendor name string, returns empty string on failure
     */
    override fun getVendorName(): String {
        // Get vendor name
        var vendorName = ""
        // Verify permission and SDK service status
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        // Return directly if verification fails
        if (verifyStatus != 0) {
            // From this getter onward, verification uses SUPER_PERMISSIONS_DEVICE, so an app may
            // pass this check while failing the DEVICEINFO one, or the reverse, depending on what
            // VerifyUtil checks.
            var errorMsg = ""
            when (verifyStatus) {
                CommonError.FEATURE_UNSUPPORTED -> errorMsg = "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> errorMsg = "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> errorMsg = "Financial service disconnect."
            }
            // Reports the status code together with the mapped message, or with "" for codes that
            // have no mapping.
            TerminalManager.mInitCallback?.onInitResult(verifyStatus,errorMsg)
            return vendorName
        }
        // Obtain vendor name
        vendorName = try {
            // Read through the binder; empty is returned if the call throws.
            mService.vendorName
        } catch (e: Throwable) {
            Log.e(TAG, "getVendorName Exception: " + e.message)
            ""
        }
        // Empty string covers both failure paths.
        return vendorName
    }

    /**
     * Get device model
     * Obtains device model information via AIDL service
     *
     * @return Device model string, returns empty string on failure
     */
    override fun getDeviceModel(): String {
        // Get device model
        var deviceModel = ""
        // Verify permission and SDK service status
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        // Return directly if verification fails
        if (verifyStatus != 0) {
            // Identical code-to-message mapping as in every other getter here.
            var errorMsg = ""
            when (verifyStatus) {
                CommonError.FEATURE_UNSUPPORTED -> errorMsg = "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> errorMsg = "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> errorMsg = "Financial service disconnect."
            }
            // With no callback set, the caller gets "" with no reason attached.
            TerminalManager.mInitCallback?.onInitResult(verifyStatus,errorMsg)
            return deviceModel
        }
        // Obtain device model
        deviceModel = try {
            // Any Throwable from the service becomes "" after logging.
            mService.deviceModel
        } catch (e: Throwable) {
            Log.e(TAG, "getDeviceModel Exception: " + e.message)
            ""
        }
        return deviceModel
    }

    /**
     * Get operating system version
     * Obtains operating system version information via AIDL service
     *
     * @return Operating system version string, returns empty string on failure
     */
    override fun getOsVersion(): String {
        // Get OS version
        var osVersion = ""
        // Verify permission and SDK service status
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        // Return directly if verification fails
        if (verifyStatus != 0) {
            // Status 0 is the only value that lets the query reach the service.
            var errorMsg = ""
            when (verifyStatus) {
                CommonError.FEATURE_UNSUPPORTED -> errorMsg = "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> errorMsg = "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> errorMsg = "Financial service disconnect."
            }
            // Each call runs its own verification and report, so repeated calls while the service
            // is down produce one callback per call.
            TerminalManager.mInitCallback?.onInitResult(verifyStatus,errorMsg)
            return osVersion
        }
        // Obtain OS version
        osVersion = try {
            // Forwards directly to the service; this class does no caching, so every call makes a
            // fresh remote request.
            mService.osVersion
        } catch (e: Throwable) {
            Log.e(TAG, "getOsVersion Exception: " + e.message)
            ""
        }
        return osVersion
    }

    /**
     * Get kernel version
     * Obtains kernel version information via AIDL service
     *
     * @return Kernel version string, returns empty string on failure
     */
    override fun getKernelVersion(): String {
        // Get kernel version
        var kernelVersion = ""
        // Verify permission and SDK service status
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        // Return directly if verification fails
        if (verifyStatus != 0) {
            // Nonzero status skips the binder call entirely.
            var errorMsg = ""
            when (verifyStatus) {
                CommonError.FEATURE_UNSUPPORTED -> errorMsg = "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> errorMsg = "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> errorMsg = "Financial service disconnect."
            }
            // Reports, then returns the untouched empty string.
            TerminalManager.mInitCallback?.onInitResult(verifyStatus,errorMsg)
            return kernelVersion
        }
        // Obtain kernel version
        kernelVersion = try {
            // Exceptions from the remote side are absorbed and logged under this method's name.
            mService.kernelVersion
        } catch (e: Throwable) {
            Log.e(TAG, "getKernelVersion Exception: " + e.message)
            ""
        }
        return kernelVersion
    }

    /**
     * Get microcontroller version
     * Obtains microcontroller version information via AIDL service
     *
     * @return Microcontroller version string, returns empty string on failure
     */
    override fun getMcuVersion(): String {
        // Get MCU version
        var mcuVersion = ""
        // Verify permission and SDK service status
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        // Return directly if verification fails
        if (verifyStatus != 0) {
            // The three mapped codes cover unsupported feature, missing permission and service
            // disconnect; anything else is sent with an empty message.
            var errorMsg = ""
            when (verifyStatus) {
                CommonError.FEATURE_UNSUPPORTED -> errorMsg = "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> errorMsg = "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> errorMsg = "Financial service disconnect."
            }
            // The callback name refers to init, but every getter here uses it to report per-call
            // verification failures.
            TerminalManager.mInitCallback?.onInitResult(verifyStatus,errorMsg)
            return mcuVersion
        }
        // Obtain MCU version
        mcuVersion = try {
            // Any exception leads to an empty version string.
            mService.mcuVersion
        } catch (e: Throwable) {
            Log.e(TAG, "getMcuVersion Exception: " + e.message)
            ""
        }
        return mcuVersion
    }

    /**
     * Get hardware version
     * Obtains hardware version information via AIDL service
     *
     * @return Hardware version string, returns empty string on failure
     */
    override fun getHardwareVersion(): String {
        // Get hardware version
        var hardwareVersion = ""
        // Verify permission and SDK service status
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        // Return directly if verification fails
        if (verifyStatus != 0) {
            // Same gate: verify, report on failure, otherwise query the service.
            var errorMsg = ""
            when (verifyStatus) {
                CommonError.FEATURE_UNSUPPORTED -> errorMsg = "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> errorMsg = "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> errorMsg = "Financial service disconnect."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus,errorMsg)
            return hardwareVersion
        }
        // Obtain hardware version
        hardwareVersion = try {
            // A remote failure gives "", indistinguishable from a failed check unless the log is
            // read.
            mService.hardwareVersion
        } catch (e: Throwable) {
            Log.e(TAG, "getHardwareVersion Exception: " + e.message)
            ""
        }
        return hardwareVersion
    }

    /**
     * Get EMV kernel version
     * Obtains EMV kernel version information via AIDL service
     *
     * @return EMV kernel version string, returns empty string on failure
     */
    override fun getEmvKernelVersion(): String {
        // Get EMV kernel version
        var emvKernelVersion = ""
        // Verify permission and SDK service status
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        // Return directly if verification fails
        if (verifyStatus != 0) {
            // -10011, for example, is sent as (-10011, "Feature unsupported.").
            var errorMsg = ""
            when (verifyStatus) {
                CommonError.FEATURE_UNSUPPORTED -> errorMsg = "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> errorMsg = "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> errorMsg = "Financial service disconnect."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus,errorMsg)
            return emvKernelVersion
        }
        // Obtain EMV kernel version
        emvKernelVersion = try {
            // The result is passed through unchanged on success.
            mService.emvKernelVersion
        } catch (e: Throwable) {
            Log.e(TAG, "getEmvKernelVersion Exception: " + e.message)
            ""
        }
        return emvKernelVersion
    }

    /**
     * Get TUSN
     * Obtains TUSN via AIDL service
     *
     * @return TUSN string, returns empty string on failure
     */
    override fun getTUSN(): String {
        // Get TUSN
        var tusnStr = ""
        // Verify permission and SDK service status
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        // Return directly if verification fails
        if (verifyStatus != 0) {
            // Failure handling matches the other string getters; the fallback is "".
            var errorMsg = ""
            when (verifyStatus) {
                CommonError.FEATURE_UNSUPPORTED -> errorMsg = "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> errorMsg = "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> errorMsg = "Financial service disconnect."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus,errorMsg)
            return tusnStr
        }
        // Obtain TUSN
        tusnStr = try {
            // Read through the binder's tusn property.
            mService.tusn
        } catch (e: Throwable) {
            Log.e(TAG, "getTUSN Exception: " + e.message)
            ""
        }
        return tusnStr
    }

    /**
     * Get CSN
     * Obtains CSN via AIDL service
     *
     * @return CSN string, returns empty string on failure
     */
    override fun getCSN(): String {
        // Get CSN
        var csnStr = ""
        // Verify permission and SDK service status
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        // Return directly if verification fails
        if (verifyStatus != 0) {
            // Unmapped nonzero statuses still go to the callback, with an empty message.
            var errorMsg = ""
            when (verifyStatus) {
                CommonError.FEATURE_UNSUPPORTED -> errorMsg = "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> errorMsg = "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> errorMsg = "Financial service disconnect."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus,errorMsg)
            return csnStr
        }
        // Obtain CSN
        csnStr = try {
            // Exceptions become "" after a log entry that names getCSN.
            mService.csn
        } catch (e: Throwable) {
            Log.e(TAG, "getCSN Exception: " + e.message)
            ""
        }
        return csnStr
    }

    /**
     * Get TMS address
     * Obtains TMS address via AIDL service
     *
     * @return TMS address string, returns empty string on failure
     */
    override fun getTmsAddress(): String {
        // Get TMS address
        var tmsAddressStr = ""
        // Verify permission and SDK service status
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        // Return directly if verification fails
        if (verifyStatus != 0) {
            // Checked with the same DEVICE permission as the other hardware queries.
            var errorMsg = ""
            when (verifyStatus) {
                CommonError.FEATURE_UNSUPPORTED -> errorMsg = "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> errorMsg = "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> errorMsg = "Financial service disconnect."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus,errorMsg)
            return tmsAddressStr
        }
        // Obtain TMS address
        tmsAddressStr = try {
            // The address is returned exactly as the service gives it, with no parsing in this
            // class.
            mService.tmsAddress
        } catch (e: Throwable) {
            Log.e(TAG, "getTmsAddress Exception: " + e.message)
            ""
        }
        return tmsAddressStr
    }

    /**
     * Get ICCID information for specified SIM slot
     * Obtains integrated circuit card identification via AIDL service
     *
     * @param slot SIM slot index
     * @return ICCID string for specified SIM slot, returns empty string on failure
     */
    override fun getIccid(slot: Int): String {
        // Get ICCID
        var iccidStr = ""
        // Verify permission and SDK service status
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        // Return directly if verification fails
        if (verifyStatus != 0) {
            // The slot argument plays no part in verification; a failure returns "" for any slot.
            var errorMsg = ""
            when (verifyStatus) {
                CommonError.FEATURE_UNSUPPORTED -> errorMsg = "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> errorMsg = "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> errorMsg = "Financial service disconnect."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus,errorMsg)
            return iccidStr
        }
        // Obtain ICCID
        iccidStr = try {
            // The slot is passed on unchanged with no range check here, so how an invalid index is
            // handled depends on the service; if that call throws, the result is "".
            mService.getIccid(slot)
        } catch (e: Throwable) {
            Log.e(TAG, "getIccid Exception: " + e.message)
            ""
        }
        return iccidStr
    }

    /**
     * Get phone number for specified SIM slot
     * Obtains phone number via AIDL service
     *
     * @param slot SIM slot index
     * @return Phone number string for specified SIM slot, returns empty string on failure
     */
    override fun getPhoneNumber(slot: Int): String {
        // Get phone number
        var phone = ""
        // Verify permission and SDK service status
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        // Return directly if verification fails
        if (verifyStatus != 0) {
            // Same verification and reporting flow; the slot is ignored until the service call.
            var errorMsg = ""
            when (verifyStatus) {
                CommonError.FEATURE_UNSUPPORTED -> errorMsg = "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> errorMsg = "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> errorMsg = "Financial service disconnect."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus,errorMsg)
            return phone
        }
        // Obtain phone number
        phone = try {
            // Sends the slot index as given; an exception from the service becomes an empty phone
            // number.
            mService.getPhoneNumber(slot)
        } catch (e: Throwable) {
            Log.e(TAG, "getPhoneNumber Exception: " + e.message)
            ""
        }
        return phone
    }

    /**
     * Get Bluetooth MAC address
     * Obtains Bluetooth MAC address via AIDL service
     *
     * @return Bluetooth MAC address string, returns empty string on failure
     */
    override fun getBluetoothMac(): String {
        // Get Bluetooth MAC address
        var bluetoothMac = ""
        // Verify permission and SDK service status
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        // Return directly if verification fails
        if (verifyStatus != 0) {
            // A nonzero status is reported once and then returns "".
            var errorMsg = ""
            when (verifyStatus) {
                CommonError.FEATURE_UNSUPPORTED -> errorMsg = "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> errorMsg = "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> errorMsg = "Financial service disconnect."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus,errorMsg)
            return bluetoothMac
        }
        // Obtain Bluetooth MAC address
        bluetoothMac = try {
            // Read through the binder; empty on any exception.
            mService.bluetoothMac
        } catch (e: Throwable) {
            Log.e(TAG, "getBluetoothMac Exception: " + e.message)
            ""
        }
        return bluetoothMac
    }

    /**
     * Get attribute value by name
     * Obtains specified attribute value via AIDL service
     *
     * @param key Attribute to query
     * @return Attribute value string, returns empty string on failure
     */
    override fun getAttributeValueByName(key: AttributeValue): String {
        // Get attribute value
        var attributeValueStr = ""
        // Verify permission and SDK service status
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        // Return directly if verification fails
        if (verifyStatus != 0) {
            // The key is not examined before verification, so any key yields "" when the check
            // fails.
            var errorMsg = ""
            when (verifyStatus) {
                CommonError.FEATURE_UNSUPPORTED -> errorMsg = "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> errorMsg = "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> errorMsg = "Financial service disconnect."
            }
            TerminalManager.mInitCallback?.onInitResult(verifyStatus,errorMsg)
            return attributeValueStr
        }
        // Obtain attribute value
        attributeValueStr = try {
            // Sends key.code, the enum's code value, across the binder rather than the enum
            // itself, so the service side interprets the attribute by that code.
            mService.getAttributeValueByName(key.code)
        } catch (e: Throwable) {
            Log.e(TAG, "getAttributeValueByName Exception: " + e.message)
            ""
        }
        return attributeValueStr
    }

    /**
     * Get device MAC address
     * Obtains device MAC address via AIDL service
     *
     * @param type MAC address type
     * @return Device MAC address string, returns empty string on failure
     */
    override fun getDeviceMac(type: MacType): String {
        // Starts empty; a failed check and a service exception both leave the caller with "".
        var macAddress = ""
        // Verify permission and SDK service status
        val verifyStatus = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_DEVICE)
        // Return directly if verification fails
        if (verifyStatus != 0) {
            // Message text is filled only for the three known codes.
            var errorMsg = ""
            when (verifyStatus) {
                CommonError.FEATURE_UNSUPPORTED -> errorMsg = "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> errorMsg = "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> errorMsg = "Financial service disconnect."
            }
            // Reports through the shared callback before returning the empty address.
            TerminalManager.mInitCallback?.onInitResult(verifyStatus,errorMsg)
            return macAddress
        }
        // Obtain device MAC address
        macAddress = try {
            // Passes type.code, the code value of the MacType, to select which MAC the service
            // returns; exceptions yield "".
            mService.getDeviceMac(type.code)
        } catch (e: Throwable) {
            Log.e(TAG, "getDeviceMac Exception: " + e.message)
            ""
        }
        return macAddress
    }
}
