// Resource sub-binder of the stand-in terminal manager service (tests and start command only): installs APKs and uninstalls apps through the PackageManager, checks OTA packages and unpacks custom resource zips.
package com.tordedex.terminalmanager.service

import android.content.pm.ApplicationInfo
import android.net.Uri
import android.provider.OpenableColumns
import com.tordedex.terminalmanager.aidl.resource.IAppUpdateListener
import com.tordedex.terminalmanager.aidl.resource.IResourceBinder
import com.tordedex.terminalmanager.aidl.resource.IUpdateCustomResListener
import com.tordedex.terminalmanager.aidl.resource.IUpdateOTAListener
import com.tordedex.terminalmanager.errorcode.ResourceError
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

/**
 * A path is a file path or a content URI string. The listener variants return an error at once for a
 * path that can't be read, and report everything after that through the listener.
 */
class ResourceBinder(private val service: TerminalManagerService) : IResourceBinder.Stub() {

    private val packageManager get() = service.packageManager

    override fun installOrUpdate(path: String?): Int {
        val file = open(path) ?: return ResourceError.RESOURCE_APP_UPGRADE_ERROR_INVALID
        return install(file)
    }

    override fun installOrUpdateWithListener(path: String?, listener: IAppUpdateListener?): Int {
        if (listener == null) return ResourceError.RESOURCE_REGISTER_UPGRADE_LISTENER_ERROR
        val file = open(path) ?: return ResourceError.RESOURCE_APP_UPGRADE_ERROR_INVALID
        val code = install(file)
        if (code == 0) listener.onSuccess() else listener.onError("Not an installable APK: ${file.name}", code)
        return 0
    }

    override fun unInstall(packageName: String?): Int {
        if (packageName.isNullOrBlank() || service.packageInfo(packageName) == null) return ResourceError.RESOURCE_OTHER_ERROR
        shadowOf(packageManager).deletePackage(packageName)
        return 0
    }

    override fun updateOTA(path: String?): Int {
        val file = open(path) ?: return if (isMcuBin(path)) ResourceError.RESOURCE_MCU_UPGRADE_FILE_PATH_ERROR else ResourceError.RESOURCE_OTHER_ERROR
        return checkOta(file, null)
    }

    /** Reports the share of the package checked as progress, then the end. */
    override fun updateOTAWithListener(path: String?, listener: IUpdateOTAListener?): Int {
        if (listener == null) return ResourceError.RESOURCE_REGISTER_UPGRADE_LISTENER_ERROR
        val file = open(path) ?: return if (isMcuBin(path)) ResourceError.RESOURCE_MCU_UPGRADE_FILE_PATH_ERROR else ResourceError.RESOURCE_OTHER_ERROR
        val code = checkOta(file) { listener.onUpdateInProgress(it) }
        if (code == 0) listener.onSuccess() else listener.onError("Not a valid update package: ${file.name}", code)
        return 0
    }

    override fun updateCustomRes(path: String?): Int {
        val file = open(path) ?: return ResourceError.RESOURCE_OTHER_ERROR
        return if (unpack(file) != null) 0 else ResourceError.RESOURCE_OTHER_ERROR
    }

    /** On success the listener gets the directory the resources were unpacked to. */
    override fun updateCustomResWithListener(path: String?, listener: IUpdateCustomResListener?): Int {
        if (listener == null) return ResourceError.RESOURCE_REGISTER_UPGRADE_LISTENER_ERROR
        val file = open(path) ?: return ResourceError.RESOURCE_OTHER_ERROR
        val dir = unpack(file)
        if (dir != null) listener.onSuccess(dir.absolutePath)
        else listener.onError("Not a valid resource zip: ${file.name}", ResourceError.RESOURCE_OTHER_ERROR)
        return 0
    }

    /** Installs the APK's package, or replaces the installed one, keeping its first install time. */
    private fun install(apk: File): Int {
        val info = try {
            packageManager.getPackageArchiveInfo(apk.absolutePath, 0)
        } catch (e: RuntimeException) {
            null
        } ?: return ResourceError.RESOURCE_APP_UPGRADE_ERROR_INVALID
        val now = System.currentTimeMillis()
        info.applicationInfo = (info.applicationInfo ?: ApplicationInfo()).apply {
            packageName = info.packageName
            sourceDir = apk.absolutePath
            publicSourceDir = apk.absolutePath
        }
        info.firstInstallTime = service.packageInfo(info.packageName)?.firstInstallTime ?: now
        info.lastUpdateTime = now
        shadowOf(packageManager).installPackage(info)
        return 0
    }

    /**
     * An MCU image (.bin) must not be empty; a system package must be a zip with entries. The progress
     * callback hears how much of the package has been read, in percent.
     */
    private fun checkOta(file: File, progress: ((Int) -> Unit)?): Int {
        val size = file.length()
        var read = 0L
        var lastPercent = -1
        val buffer = ByteArray(64 * 1024)
        file.inputStream().use { input ->
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                read += n
                val percent = (read * 100 / size).toInt()
                if (percent != lastPercent) progress?.invoke(percent)
                lastPercent = percent
            }
        }
        if (isMcuBin(file.name)) return if (size > 0) 0 else ResourceError.RESOURCE_MCU_UPGRADE_FILE_ERROR
        return if (zipEntries(file) > 0) 0 else ResourceError.RESOURCE_OTHER_ERROR
    }

    /** Unpacks the zip into the service's files dir, under the zip's name; null when it isn't a zip. */
    private fun unpack(zip: File): File? {
        if (zipEntries(zip) == 0) return null
        val dir = File(File(service.filesDir, "custom_res"), zip.nameWithoutExtension)
        dir.deleteRecursively()
        return try {
            ZipFile(zip).use { z ->
                z.entries().asSequence().filter { !it.isDirectory }.forEach { entry ->
                    val target = File(dir, entry.name)
                    if (!target.canonicalPath.startsWith(dir.canonicalPath + File.separator)) return null
                    target.parentFile!!.mkdirs()
                    z.getInputStream(entry).use { input -> target.outputStream().use { input.copyTo(it) } }
                }
            }
            dir
        } catch (e: IOException) {
            null
        }
    }

    private fun zipEntries(file: File): Int = try {
        ZipFile(file).use { it.size() }
    } catch (e: IOException) {
        0
    }

    /**
     * The file at the path, or a copy in the cache dir of the content the URI names; null when there
     * is nothing to read.
     */
    private fun open(path: String?): File? {
        if (path.isNullOrBlank()) return null
        if (!path.startsWith("content://")) return File(path).takeIf { it.isFile && it.canRead() }
        val uri = Uri.parse(path)
        return try {
            val copy = File(File(service.cacheDir, "resource"), displayName(uri))
            copy.parentFile!!.mkdirs()
            val input = service.contentResolver.openInputStream(uri) ?: return null
            input.use { i -> copy.outputStream().use { i.copyTo(it) } }
            copy
        } catch (e: IOException) {
            null
        } catch (e: SecurityException) {
            null
        }
    }

    private fun displayName(uri: Uri): String = try {
        service.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
    } catch (e: RuntimeException) {
        null
    } ?: uri.lastPathSegment?.substringAfterLast('/') ?: "resource"

    private fun isMcuBin(name: String?) = name?.endsWith(".bin", ignoreCase = true) == true
}
