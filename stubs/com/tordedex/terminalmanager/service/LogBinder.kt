// Log sub-binder of the stand-in terminal manager service (tests and start command only): logs its own changes to daily files while enabled, keeps the filters and zips the lines of a time range.
package com.tordedex.terminalmanager.service

import com.tordedex.terminalmanager.aidl.log.ICompressListener
import com.tordedex.terminalmanager.aidl.log.ILogBinder
import com.tordedex.terminalmanager.errorcode.CommonError
import com.tordedex.terminalmanager.errorcode.LogError
import com.tordedex.terminalmanager.log.constant.LogFilterLevel
import com.tordedex.terminalmanager.log.constant.PackageFilterMode
import java.io.File
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class LogBinder(private val service: TerminalManagerService) : ILogBinder.Stub() {

    private var enabled = service.setting("log.enabled").toBoolean()
    /** Set by initLogConfig; null keeps the default directory under the service's files dir. */
    private var logDir: File? = null
    private var filterLevel = LogFilterLevel.DEBUG
    /** The level setFilterLevel staged and confirmLogFilter applies; null when none is staged. */
    private var stagedLevel: String? = null
    private val filterTags = LinkedHashSet<String>()
    private val blackList = LinkedHashSet<String>()
    private val whiteList = LinkedHashSet<String>()
    private var packageFilterMode = PackageFilterMode.OFF.code
    /** The last zip made, until its upload is reported. */
    private var pendingZip: File? = null

    private val dir get() = logDir ?: File(service.filesDir, "logs")

    @Synchronized
    override fun getDeviceLogsPath(): String = dir.absolutePath

    @Synchronized
    override fun enableLog(enable: Boolean): Int {
        if (enable) {
            enabled = true
            record("log enabled")
        } else {
            record("log disabled")
            enabled = false
        }
        return 0
    }

    @Synchronized
    override fun isLogEnabled() = enabled

    @Synchronized
    override fun initLogConfig(bufferSize: Int, totalSize: Int, fileSize: Int, logDir: String?): Int {
        if (bufferSize <= 0 || fileSize <= 0) return CommonError.PARAMETERS_INVALID
        if (totalSize < fileSize) return LogError.ERR_TOTAL_SIZE
        val newDir = if (logDir.isNullOrEmpty()) null else File(logDir)
        if (newDir != null && !newDir.isDirectory && !newDir.mkdirs()) return CommonError.PARAMETERS_INVALID
        this.logDir = newDir
        record("config buffer=$bufferSize total=$totalSize file=$fileSize dir=${dir.absolutePath}")
        return 0
    }

    @Synchronized
    override fun addFilterTag(tag: String?) = addTo(filterTags, tag, "filter tag")

    @Synchronized
    override fun getFilterTag(): List<String> = ArrayList(filterTags)

    @Synchronized
    override fun clearFilterTag() = clear(filterTags, "filter tags")

    @Synchronized
    override fun setFilterLevel(level: String?): Int {
        if (level !in LEVELS) return LogError.ERR_LOG_FORMAT
        stagedLevel = level
        return 0
    }

    @Synchronized
    override fun getFilterLevel() = filterLevel

    @Synchronized
    override fun addBlackList(packageName: String?) = addTo(blackList, packageName, "black list")

    @Synchronized
    override fun getBlackList(): List<String> = ArrayList(blackList)

    @Synchronized
    override fun clearBlackList() = clear(blackList, "black list")

    @Synchronized
    override fun addWhiteList(packageName: String?) = addTo(whiteList, packageName, "white list")

    @Synchronized
    override fun getWhiteList(): List<String> = ArrayList(whiteList)

    @Synchronized
    override fun clearWhiteList() = clear(whiteList, "white list")

    @Synchronized
    override fun getPackageFilterMode() = packageFilterMode

    @Synchronized
    override fun submitPackageFilter(mode: Int): Int {
        if (PackageFilterMode.values().none { it.code == mode }) return CommonError.PARAMETERS_INVALID
        packageFilterMode = mode
        record("package filter ${PackageFilterMode.fromInt(mode)}")
        return 0
    }

    /** Applies the staged level; with clear, the logs saved so far are deleted first. */
    @Synchronized
    override fun confirmLogFilter(clear: Boolean): Int {
        val level = stagedLevel ?: return LogError.ERR_NO_CONFIG
        if (clear) logFiles().forEach { it.delete() }
        filterLevel = level
        stagedLevel = null
        record("filter level $level")
        return 0
    }

    /**
     * Zips the log lines stamped within the range, one entry per daily file, into the service's files dir.
     * The listener hears the status (1 collected, 2 compressing), then the written zip's path and the end.
     */
    @Synchronized
    override fun createZipByDateTime(startDateTime: Long, endDateTime: Long, listener: ICompressListener?): Int {
        val lines = logFiles().associate { file ->
            file.name to file.readLines().filter { lineTime(it)?.let { t -> t in startDateTime..endDateTime } == true }
        }.filterValues { it.isNotEmpty() }
        if (lines.isEmpty()) return LogError.ERR_NO_LOG
        val zip = File(File(service.filesDir, "log_zip"), "logs_${startDateTime}_$endDateTime.zip")
        listener?.onStatusChanged(STATUS_COLLECTED)
        listener?.onStatusChanged(STATUS_COMPRESSING)
        try {
            zip.parentFile!!.mkdirs()
            ZipOutputStream(zip.outputStream()).use { out ->
                lines.forEach { (name, fileLines) ->
                    out.putNextEntry(ZipEntry(name))
                    out.write(fileLines.joinToString("\n", postfix = "\n").toByteArray())
                    out.closeEntry()
                }
            }
        } catch (e: IOException) {
            listener?.onCompressFinished(false, LogError.ERR_LOG_ZIP.toString())
            return 0
        }
        pendingZip = zip
        record("zip ${zip.name}")
        listener?.onCompressReady(zip.absolutePath)
        listener?.onCompressFinished(true, zip.absolutePath)
        return 0
    }

    /** A successful upload settles the pending zip; a failed one leaves it to be uploaded again. */
    @Synchronized
    override fun reportUploadResult(result: Boolean): Int {
        val zip = pendingZip ?: return LogError.ERR_NO_UPLOAD
        record("upload of ${zip.name} ${if (result) "succeeded" else "failed"}")
        if (result) pendingZip = null
        return 0
    }

    private fun addTo(list: MutableSet<String>, value: String?, what: String): Int {
        if (value.isNullOrBlank()) return CommonError.PARAMETERS_INVALID
        list.add(value)
        record("$what add $value")
        return 0
    }

    private fun clear(list: MutableSet<String>, what: String): Int {
        list.clear()
        record("$what cleared")
        return 0
    }

    /** Appends a stamped line to the day's log file while logging is on. */
    private fun record(message: String) {
        if (!enabled) return
        val now = Date()
        dir.mkdirs()
        File(dir, SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".log")
            .appendText("${stampFormat().format(now)} I $TAG: $message\n")
    }

    private fun logFiles(): List<File> = dir.listFiles { f -> f.isFile && f.name.endsWith(".log") }?.sorted() ?: emptyList()

    /** The time a log line is stamped with, or null for a line without a stamp. */
    private fun lineTime(line: String): Long? = try {
        stampFormat().parse(line.take(STAMP_LENGTH))?.time
    } catch (e: ParseException) {
        null
    }

    private fun stampFormat() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    companion object {
        private const val TAG = "LogBinder"
        private const val STAMP_LENGTH = 23
        private const val STATUS_COLLECTED = 1
        private const val STATUS_COMPRESSING = 2
        private val LEVELS = setOf(
            LogFilterLevel.DEBUG, LogFilterLevel.INFO, LogFilterLevel.WARN, LogFilterLevel.EXCEPTION, LogFilterLevel.OFF
        )
    }
}
