/*
 * Wraps a remote log-service binder so that every log setting, filter and archive request becomes
 * a call that cannot throw. Each method forwards to the binder inside runCatching, logs any
 * Throwable under TAG, and returns a fallback: null, false, OFF or -10001. The binder is the only
 * state, so this class imposes no call order of its own. The archive request also turns a local
 * listener into a binder callback, so progress comes back asynchronously.
 */
package com.tordedex.terminalmanager.log

import android.util.Log
import com.tordedex.terminalmanager.aidl.log.ICompressListener
import com.tordedex.terminalmanager.aidl.log.ILogBinder
import com.tordedex.terminalmanager.errorcode.CommonError
import com.tordedex.terminalmanager.log.constant.PackageFilterMode

/**
 * mService is the only dependency. If the remote side dies or throws, every method below returns
 * its fallback instead of propagating the exception.
 */
class LogManager (private val mService: ILogBinder): ILogManager {
    private val TAG = "LogManager"
    override fun getDeviceLogsPath(): String? {
        return runCatching{
            mService.deviceLogsPath
        }.onFailure {
            // Only the exception message is logged, not the stack trace, and the message can print
            // as null.
            Log.e(TAG, "getDeviceLogsPath: ${it.message}" )
        }.getOrNull()
    }

    /**
     * Int results pass the service's own status code through unchanged. -10001 appears only when
     * the call throws, unless the service itself returns that value.
     */
    override fun enableLog(enable: Boolean): Int {
        return runCatching{
            mService.enableLog(enable)
        }.onFailure {
            Log.e(TAG, "enableLog: ${it.message}" )
        }.getOrDefault(CommonError.SERVICE_DISCONNECT)
    }

    override fun isLogEnabled(): Boolean {
        return runCatching{
            mService.isLogEnabled
        }.onFailure {
            Log.e(TAG, "isLogEnabled: ${it.message}" )
        }.getOrDefault(false)
    }

    override fun initLogConfig(bufferSize: Int, totalSize: Int, fileSize: Int, logDir: String?): Int {
        return runCatching{
            mService.initLogConfig(bufferSize,totalSize,fileSize,logDir)
        }.onFailure {
            Log.e(TAG, "initLogConfig: ${it.message}" )
        }.getOrDefault(CommonError.SERVICE_DISCONNECT)
    }

    override fun addFilterTag(tag: String?): Int {
        return runCatching{
            mService.addFilterTag(tag)
        }.onFailure {
            Log.e(TAG, "addFilterTag: ${it.message}" )
        }.getOrDefault(CommonError.SERVICE_DISCONNECT)
    }

    override fun getFilterTag(): ArrayList<String>? {
        return runCatching{
            // The service's collection is copied into a new ArrayList, so the caller gets a
            // mutable list. A null from the service stays null, so null here means either no list
            // or a failed call.
            mService.filterTag?.toCollection(ArrayList())
        }.onFailure {
            Log.e(TAG, "getFilterTag: ${it.message}" )
        }.getOrNull()
    }

    override fun clearFilterTag(): Int {
        return runCatching{
            mService.clearFilterTag()
        }.onFailure {
            Log.e(TAG, "clearFilterTag: ${it.message}" )
        }.getOrDefault(CommonError.SERVICE_DISCONNECT)
    }

    override fun setFilterLevel(level: String?): Int {
        return runCatching{
            mService.setFilterLevel(level)
        }.onFailure {
            Log.e(TAG, "setFilterLevel: ${it.message}" )
        }.getOrDefault(CommonError.SERVICE_DISCONNECT)
    }

    override fun getFilterLevel(): String? {
        return runCatching{
            mService.filterLevel
        }.onFailure {
            Log.e(TAG, "getFilterLevel: ${it.message}" )
        }.getOrNull()
    }

    override fun addBlackList(packageNames: String?): Int {
        return runCatching{
            mService.addBlackList(packageNames)
        }.onFailure {
            Log.e(TAG, "addBlackList: ${it.message}" )
        }.getOrDefault(CommonError.SERVICE_DISCONNECT)
    }

    override fun getBlackList(): ArrayList<String>? {
        return runCatching{
            mService.blackList?.toCollection(ArrayList())
        }.onFailure {
            Log.e(TAG, "getBlackList: ${it.message}" )
        }.getOrNull()
    }

    override fun clearBlackList(): Int {
        return runCatching{
            mService.clearBlackList()
        }.onFailure {
            Log.e(TAG, "clearBlackList: ${it.message}" )
        }.getOrDefault(CommonError.SERVICE_DISCONNECT)
    }

    override fun addWhiteList(packageNames: String?): Int {
        return runCatching{
            mService.addWhiteList(packageNames)
        }.onFailure {
            Log.e(TAG, "addWhiteList: ${it.message}" )
        }.getOrDefault(CommonError.SERVICE_DISCONNECT)
    }

    override fun getWhiteList(): ArrayList<String>? {
        return runCatching{
            mService.whiteList?.toCollection(ArrayList())
        }.onFailure {
            Log.e(TAG, "getWhiteList: ${it.message}" )
        }.getOrNull()
    }

    override fun clearWhiteList(): Int {
        return runCatching{
            mService.clearWhiteList()
        }.onFailure {
            Log.e(TAG, "clearWhiteList: ${it.message}" )
        }.getOrDefault(CommonError.SERVICE_DISCONNECT)
    }

    override fun getPackageFilterMode(): PackageFilterMode {
        return runCatching{
            // A negative code becomes OFF before fromInt is tried. For example, -1 gives OFF and 2
            // gives fromInt(2); any exception from fromInt also ends in OFF.
            val packageFilterMode = mService.packageFilterMode
            if (packageFilterMode < 0) PackageFilterMode.OFF else PackageFilterMode.fromInt(packageFilterMode)
        }.onFailure {
            Log.e(TAG, "getPackageFilterMode: ${it.message}" )
        }.getOrDefault(PackageFilterMode.OFF)
    }

    override fun submitPackageFilter(mode: PackageFilterMode?): Int {
        return runCatching{
            // A null mode is sent as OFF's code, so submitPackageFilter(null) behaves like
            // submitting OFF.
            mService.submitPackageFilter((mode?:PackageFilterMode.OFF).code)
        }.onFailure {
            Log.e(TAG, "submitPackageFilter: ${it.message}" )
        }.getOrDefault(CommonError.SERVICE_DISCONNECT)
    }

    override fun confirmLogFilter(logFilter: Boolean): Int {
        return runCatching{
            mService.confirmLogFilter(logFilter)
        }.onFailure {
            Log.e(TAG, "confirmLogFilter: ${it.message}" )
        }.getOrDefault(CommonError.SERVICE_DISCONNECT)
    }

    override fun createZipByDateTime(
        startDateTime: Long,
        endDateTime: Long,
        listener: OnCompressListener?
    ): Int {
        // A new Stub is made for each request and relays every callback to listener. With a null
        // listener the archive is still requested, but its callbacks are dropped. Callbacks from
        // the remote side arrive on binder threads, not the caller's thread. The return value is
        // only the immediate status of starting the request. The real outcome arrives later
        // through onCompressFinished.
        return runCatching{
            mService.createZipByDateTime(startDateTime,endDateTime,object :
                ICompressListener.Stub(){
                override fun onStatusChanged(status: Int) {
                    listener?.onStatusChanged(status)
                }

                override fun onCompressFinished(success: Boolean, message: String?) {
                    listener?.onCompressFinished(success,message)
                }

                // zipFiles is passed on as one unparsed string.
                override fun onCompressReady(zipFiles: String?) {
                    listener?.onCompressReady(zipFiles)
                }

            })
        }.onFailure {
            Log.e(TAG, "createZipByDateTime: ${it.message}" )
        }.getOrDefault(CommonError.SERVICE_DISCONNECT)
    }

    /**
     * Reports the client's upload outcome back to the service, with the same -10001 fallback when
     * the call throws.
     */
    override fun reportUploadResult(result: Boolean): Int {
        return runCatching{
            mService.reportUploadResult(result)
        }.onFailure {
            Log.e(TAG, "reportUploadResult: ${it.message}" )
        }.getOrDefault(CommonError.SERVICE_DISCONNECT)
    }
}
