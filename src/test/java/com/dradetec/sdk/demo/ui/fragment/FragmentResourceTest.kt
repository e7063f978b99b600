/*
 * Robolectric tests for the Resource page. Each test taps a row and answers the document picker
 * that the row starts with a content Uri, which the nested PickedDocuments provider serves. It
 * then checks the toast, the files written, the package manager, or the OTA foreground service and
 * its notifications. The init block registers the provider, opens the page and clears earlier
 * toasts and started services, so each test sees only what it causes. The apk, text and zip
 * helpers write their files into a Download folder under the cache dir. startedOtaService and
 * otaNotification read the service start and notification that an earlier pick left behind, so
 * they must come after it.
 */
package com.dradetec.sdk.demo.ui.fragment

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.View
import com.dradetec.sdk.demo.DemoApp
import com.dradetec.sdk.demo.R
import com.dradetec.sdk.demo.service.OtaForegroundNotificationHelper
import com.dradetec.sdk.demo.service.OtaProgressForegroundService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class FragmentResourceTest {

    /**
     * JUnit 4 builds a new instance for every test method, so each test gets its own DemoApp and a
     * freshly created folder.
     */
    private val app = DemoApp()
    private val folder = File(app.application.cacheDir, "Download").apply { mkdirs() }

    init {
        // Must run before any pick: the Uris that pick builds use this authority, and they only
        // resolve once the provider is created under it.
        Robolectric.buildContentProvider(PickedDocuments::class.java).create(PickedDocuments.AUTHORITY)
        app.open(R.id.page_resource)
        // Clears what opening the page may have recorded. The toast checks and the
        // nextStartedService check in otaRejectsOtherFilesAndReportsAMissingOne then count only
        // the test's own picks.
        ShadowToast.reset()
        shadowOf(app.application).clearStartedServices()
    }

    @Test
    fun installsAnAppFromThePickedApk() {
        pick(R.id.installApp, apk())
        // notes.apk carries version 3.0, so reading it back from the package manager shows that
        // the install went through.
        assertEquals("3.0", versionOf(NOTES))
        assertNull(app.toast())

        // The file is never written, so the provider's openFile throws FileNotFoundException and
        // the install cannot read the package.
        pick(R.id.installApp, File(folder, "gone.apk"))
        assertEquals("errorCode: -50011", app.toast())
    }

    @Test
    fun installsAnAppWithCallback() {
        pick(R.id.installAppWithCallback, apk())
        assertEquals("App installation/update successful!", app.toast())
        assertEquals("3.0", versionOf(NOTES))

        pick(R.id.installAppWithCallback, text("readme.txt"))
        // The file name in the message is readme.txt, which comes from the provider's display-name
        // column and not from the Uri path.
        assertEquals("App installation/update failed! code:-50011, message:Not an installable APK: readme.txt", app.toast())
    }

    @Test
    fun updatesCustomResourcesFromThePickedZip() {
        pick(R.id.updateCustomRes, zip("theme.zip"))
        // The archive theme.zip is unpacked into custom_res/theme under the service's filesDir,
        // and its only entry, colors.txt, keeps its content.
        assertEquals("#3F51B5", File(app.service.filesDir, "custom_res/theme/colors.txt").readText())
        assertNull(app.toast())

        pick(R.id.updateCustomRes, File(folder, "gone.zip"))
        assertEquals("errorCode: -50001", app.toast())
    }

    @Test
    fun updatesCustomResourcesWithCallback() {
        pick(R.id.updateCustomResWithCallback, zip("theme.zip"))
        val dir = File(app.service.filesDir, "custom_res/theme")
        // resultPath is the absolute path of that same directory.
        assertEquals("Update resource successful! resultPath = ${dir.absolutePath}", app.toast())
        assertEquals("#3F51B5", File(dir, "colors.txt").readText())

        pick(R.id.updateCustomResWithCallback, text("readme.txt"))
        assertEquals("Update resource failed! code:-50001, message:Not a valid resource zip: readme.txt", app.toast())
    }

    @Test
    fun updatesOtaAndShowsTheErrorCodeItGot() {
        // Three picks: a real archive, a text file named like an archive, and a file that does not
        // exist.
        pick(R.id.updateOTA, zip("update.zip"))
        pick(R.id.updateOTA, text("broken.zip"))
        pick(R.id.updateOTA, File(folder, "mcu.bin"))
        // The results arrive later, so the test waits until two toasts are shown and then checks
        // both codes, in either order.
        assertTrue(app.waitUntil { ShadowToast.shownToastCount() == 2 })
        assertTrue(ShadowToast.showedToast("errorCode: -50001") && ShadowToast.showedToast("errorCode: -50003"))
        // Gives any late result time to show a third toast. The count staying at 2 shows that the
        // valid update.zip shows none.
        Thread.sleep(200)
        app.idle()
        assertEquals(2, ShadowToast.shownToastCount())
    }

    @Test
    fun otaWithCallbackRunsInTheForegroundServiceWithNotifications() {
        pick(R.id.updateOTAWithCallback, zip("update.zip"))
        val service = startedOtaService()
        // The foreground notification starts with the progress title and the text 0%.
        val progress = shadowOf(service).lastForegroundNotification
        assertEquals(app.application.getString(R.string.ota_notify_title_progress), progress.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("0%", progress.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // A second start while the upgrade runs leaves the service to it, and its end stops the service.
        service.onStartCommand(Intent(service, OtaProgressForegroundService::class.java).putExtra(OtaProgressForegroundService.EXTRA_OTA_PATH, "update.zip"), 0, 2)
        assertFalse(shadowOf(service).isStoppedBySelf)

        // The success toast and the result notification carry the same string, so waiting for the
        // toast also marks the end of the upgrade.
        val done = app.application.getString(R.string.demo_ota_system_success_with_reboot)
        assertTrue(app.waitUntil { app.toast() == done })
        assertTrue(shadowOf(service).isStoppedBySelf)
        // After the service stops itself, the NotificationManager holds the result notification
        // under the helper's NOTIFICATION_ID.
        val result = otaNotification()
        assertEquals(app.application.getString(R.string.ota_notify_title_result), result.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(done, result.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // Back on the menu, a tap on the notification brings the Resource page again.
        app.main.onBackPressedDispatcher.onBackPressed()
        app.idle()
        assertTrue(app.page() is FragmentMain)
        // Robolectric only records the activity start that the PendingIntent makes, so the test
        // hands that Intent to the main activity itself as a new intent.
        result.contentIntent.send()
        app.mainController.newIntent(shadowOf(app.application).nextStartedActivity)
        app.idle()
        assertTrue(app.page() is FragmentResource)
    }

    @Test
    fun otaRejectsOtherFilesAndReportsAMissingOne() {
        pick(R.id.updateOTA, text("notes.txt"))
        // A .txt file is refused on both OTA rows with the file-select tip. The reset in between
        // makes the second toast check see only the second pick.
        assertEquals(app.application.getString(R.string.text_file_select_tips), app.toast())
        ShadowToast.reset()
        pick(R.id.updateOTAWithCallback, text("notes.txt"))
        assertEquals(app.application.getString(R.string.text_file_select_tips), app.toast())
        // A refused file starts no OTA service.
        assertNull(shadowOf(app.application).nextStartedService)

        // mcu.bin passes the file check and starts the service. The missing file then fails the
        // update, and the code -50003 is formatted into both the toast and the notification text.
        pick(R.id.updateOTAWithCallback, File(folder, "mcu.bin"))
        startedOtaService()
        val failed = app.application.getString(R.string.demo_ota_start_failed, -50003)
        assertTrue(app.waitUntil { app.toast() == failed })
        assertEquals(failed, otaNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    /** Taps the row, and answers the document picker it opens with [file], as the picker does: a content Uri. */
    private fun pick(row: Int, file: File) {
        // The click goes to the row's root_layout child, not to the row view itself.
        app.view<View>(row).findViewById<View>(R.id.root_layout).performClick()
        app.idle()
        val request = shadowOf(app.main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        val uri = Uri.Builder().scheme("content").authority(PickedDocuments.AUTHORITY).path(file.absolutePath).build()
        // Delivers RESULT_OK with the Uri as data, as the picker would, for the request the
        // activity just made.
        shadowOf(app.main).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        app.idle()
    }

    private fun startedOtaService(): OtaProgressForegroundService {
        val intent = shadowOf(app.application).nextStartedService
        assertEquals(OtaProgressForegroundService::class.java.name, intent.component!!.className)
        // Runs onCreate and onStartCommand with startId 1 on the recorded intent. The second start
        // in the callback test therefore passes startId 2.
        return Robolectric.buildService(OtaProgressForegroundService::class.java, intent).create().startCommand(0, 1).get()
    }

    private fun otaNotification(): Notification {
        val nm = app.application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return shadowOf(nm).getNotification(OtaForegroundNotificationHelper.NOTIFICATION_ID)
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, so the test fails if
     * the install did not happen.
     */
    private fun versionOf(packageName: String) = app.application.packageManager.getPackageInfo(packageName, 0).versionName

    /** notes.apk: aapt2's link of a manifest alone (package com.example.notes, version 3.0, no code). */
    private fun apk() = File(folder, "notes.apk").apply { writeBytes(FragmentResourceTest::class.java.getResourceAsStream("notes.apk")!!.readBytes()) }

    /**
     * The content is never a valid package or archive; only the name varies, so that the app sees
     * different extensions.
     */
    private fun text(name: String) = File(folder, name).apply { writeText("not a package") }

    private fun zip(name: String) = File(folder, name).apply {
        // use closes the stream, which finishes the archive. The archive holds a single entry,
        // colors.txt, with the text #3F51B5.
        ZipOutputStream(outputStream()).use {
            it.putNextEntry(ZipEntry("colors.txt"))
            it.write("#3F51B5".toByteArray())
        }
    }

    /** The documents provider behind the picker's Uris: a Uri's path is the file's path, as its _data column tells. */
    class PickedDocuments : ContentProvider() {
        override fun onCreate() = true
        /**
         * Fills one row for the projection, or for DISPLAY_NAME alone when no projection is given.
         * The display-name column gets the file name and every other column gets the path, so
         * [_display_name, _data] on theme.zip gives theme.zip and then the full path.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            File(uri.path!!).let { file ->
                val columns = projection ?: arrayOf(OpenableColumns.DISPLAY_NAME)
                MatrixCursor(columns).apply { addRow(columns.map { if (it == OpenableColumns.DISPLAY_NAME) file.name else file.path }) }
            }
        /**
         * Opens read-only. A path that was never written makes ParcelFileDescriptor.open throw
         * FileNotFoundException, which is how the gone.apk, gone.zip and mcu.bin picks fail.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(uri.path!!), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object {
            /**
             * Must match the authority used both in the init block and in pick.
             */
            const val AUTHORITY = "com.android.documents.picked"
        }
    }

    private companion object {
        /**
         * The package name that notes.apk declares.
         */
        const val NOTES = "com.example.notes"
    }
}
