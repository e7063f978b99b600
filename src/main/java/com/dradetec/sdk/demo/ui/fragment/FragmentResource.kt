/*
 * Lets the user pick a package with the system document picker and hands it to TerminalManager's
 * resource manager as a custom resource update, an app install or an OTA update. A preference
 * click picks a MIME type and a request code. onActivityResult maps that code back to the
 * operation, turns the returned URI into a file path when one resolves, and calls the matching
 * direct or listener-based API. The foreground-service OTA option passes the file to
 * OtaProgressForegroundService instead, and uninstall navigates to another destination. A return
 * code other than 0 is shown as a toast.
 */
package com.dradetec.sdk.demo.ui.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import com.blankj.utilcode.util.UriUtils
import com.tordedex.terminalmanager.TerminalManager
import com.tordedex.terminalmanager.resource.OnAppUpdateListener
import com.tordedex.terminalmanager.resource.OnUpdateCustomResListener
import com.dradetec.sdk.demo.R
import com.dradetec.sdk.demo.databinding.FragmentResourceBinding
import com.dradetec.sdk.demo.service.OtaProgressForegroundService
import com.dradetec.sdk.demo.ui.dialog.WaitingDialog
import com.dradetec.sdk.demo.ui.utils.DemoRuntimePermissions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Resource Management Fragment
 * 
 * Provides functionality for resource updates and management:
 * - **Custom Resource Updates**: Update custom resources with/without callbacks
 * - **Application Management**: Install, update, and uninstall applications
 * - **OTA Updates**: OTA updates, optionally through a foreground service
 * - **File Selection**: System document picker for update packages
 * 
 * **Usage Patterns:**
 * ```kotlin
 * // Simple resource update
 * val result = resourceManager.updateCustomRes(filePath)
 * 
 * // Update with callback
 * resourceManager.updateCustomResWithListener(uri, listener)
 * 
 * // OTA update
 * val result = TerminalManager.resourceManager?.updateOTA(filePath)
 * ```
 */
class FragmentResource : Fragment() {
    private var _binding: FragmentResourceBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView assigns _binding, so every binding
     * access must happen after the view is inflated.
     */
    private val binding get() = _binding!!
    
    /**
     * Built in initView from the hosting activity; shown only around the foreground-service OTA
     * start on older SDKs and cancelled in onDetach.
     */
    private var waitingDialog: WaitingDialog? = null
    private val TAG = "FragmentResource"
    
    /** Action for pausing install/uninstall operations */
    private val ACTION_PAUSE_INSTALL_UNINSTALL_APP = "apex_pause_install_uninstall_app"
    
    // Request codes for different update operations
    private val REQUEST_CODE_CUSTOMRES = 0b00010000              // Synchronous custom resource update
    /**
     * In these codes the high nibble selects the operation (0001 custom resource, 0010 OTA, 0011
     * app) and the low bit marks the callback variant, e.g. 0b00100001 = 33 is OTA with callback.
     * The when in onActivityResult relies on all six values being distinct.
     */
    private val REQUEST_CODE_CUSTOMRES_WITH_CALLBACK = 0b00010001 // Callback-based custom resource update
    private val REQUEST_CODE_OTA = 0b00100000                   // OTA update
    private val REQUEST_CODE_OTA_WITH_CALLBACK = 0b00100001      // Callback-based OTA update
    private val REQUEST_CODE_APP = 0b00110000                    // Synchronous app installation
    private val REQUEST_CODE_APP_WITH_CALLBACK = 0b00110001       // Callback-based app installation

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflation must come before initView and bindClickAction, because bindClickAction reads
        // preferences through binding.
        _binding = FragmentResourceBinding.inflate(inflater, container, false)

        initView()
        bindClickAction()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Cancelling the dialog here keeps it from outliving the fragment's attachment to the activity
     * it was created with.
     */
    override fun onDetach() {
        super.onDetach()
        waitingDialog?.cancel()
    }

    /**
     * Initializes the view components
     */
    private fun initView() {
        // requireActivity() throws if the fragment is not attached; it is called from
        // onCreateView, where an activity is present.
        waitingDialog = WaitingDialog(requireActivity())
    }

    /**
     * Binds click actions for all resource management preferences
     */
    private fun bindClickAction() {
        // All seven preferences share one handler, which tells them apart by view id, so a new
        // preference needs both a line here and a branch in onPreferenceClick.
        binding.apply {
            updateCustomRes.onPreferenceClickListener = ::onPreferenceClick
            updateCustomResWithCallback.onPreferenceClickListener = ::onPreferenceClick
            installApp.onPreferenceClickListener = ::onPreferenceClick
            installAppWithCallback.onPreferenceClickListener = ::onPreferenceClick
            unInstallApp.onPreferenceClickListener = ::onPreferenceClick
            updateOTA.onPreferenceClickListener = ::onPreferenceClick
            updateOTAWithCallback.onPreferenceClickListener = ::onPreferenceClick
        }
    }

    /**
     * Handles preference click events for different resource operations
     * 
     * @param viewId The preference ID
     * @param v The clicked view
     */
    fun onPreferenceClick(viewId: Int, v: View) {
        // The NavController is looked up on every click, though only the uninstall branch uses it;
        // Navigation.findNavController throws IllegalStateException if the view has no
        // NavController.
        val navController = Navigation.findNavController(v)

        // Branches on v.id, not on viewId. A click on a view matching no branch does nothing.
        when(v.id) {
            // Custom resources narrow the picker to application/zip; the app and OTA entries
            // accept any type, and the OTA branches check the file extension after the pick.
            binding.updateCustomRes.id -> {
                // Custom Resource Update (synchronous)
                openDocumentForType("application/zip", REQUEST_CODE_CUSTOMRES)
            }
            binding.updateCustomResWithCallback.id -> {
                // Custom Resource Update with Callback (asynchronous)
                openDocumentForType("application/zip", REQUEST_CODE_CUSTOMRES_WITH_CALLBACK)
            }
            binding.installApp.id -> {
                // Application Installation (synchronous)
                openDocumentForType("*/*", REQUEST_CODE_APP)
            }
            binding.installAppWithCallback.id -> {
                // Application Installation with Callback (asynchronous)
                openDocumentForType("*/*", REQUEST_CODE_APP_WITH_CALLBACK)
            }
            binding.unInstallApp.id -> {
                // Application Uninstallation
                navController.navigate(R.id.fragmentUninstall)
            }
            binding.updateOTA.id -> {
                // OTA Update (synchronous)
                openDocumentForType("*/*", REQUEST_CODE_OTA)
            }
            binding.updateOTAWithCallback.id -> {
                // OTA Update through the foreground service
                openDocumentForType("*/*", REQUEST_CODE_OTA_WITH_CALLBACK)
            }
        }

    }

    /**
     * Opens the system document picker for file selection
     * 
     * @param type MIME type of files to select
     * @param requestCode Request code for the activity result
     */
    private fun openDocumentForType(type: String, requestCode: Int) {
        // The picked document comes back asynchronously in onActivityResult under the same
        // requestCode, which is how the operation is recovered there.
        try {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE) // Access the file content
                // Disallow multi-select
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                // Restrict to specific file types
                setType(type)
            }

            // A failure to start the picker, such as no activity handling ACTION_OPEN_DOCUMENT, is
            // caught below and only printed, so the click does nothing visible.
            startActivityForResult(intent, requestCode)
            Log.d(TAG, "onClick():: openDocumentForType start activity")

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles the result from the document picker
     * 
     * @param requestCode The request code from the picker
     * @param resultCode The result code
     * @param data The intent containing the selected file URI
     */
    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // This runs before the RESULT_OK check, so the path is worked out even for a cancelled
        // pick.
        super.onActivityResult(requestCode, resultCode, data)

        // Starts at 0, so a result code no branch handles leaves it at 0 and shows no toast. The
        // manager calls use safe calls, so a null resourceManager makes this null, which is not 0
        // and shows "errorCode: null".
        var exeResult: Int? = 0
        val uri = data?.data
        val file = UriUtils.uri2File(uri)
        // Prefers an absolute path when UriUtils resolves the URI to an existing file, otherwise
        // passes the content URI string, and falls back to an empty string when no URI came back.
        val pathOrUri = if(file?.exists() == true) {
            file.absolutePath
        } else if(uri != null) {
            uri.toString()
        } else {
            ""
        }

        if(resultCode == Activity.RESULT_OK) {
            when(requestCode) {
                REQUEST_CODE_CUSTOMRES -> {
                    // Synchronous custom resource update
                    Log.d(TAG, "onActivityResult():: pathOrUri = $pathOrUri")
                    exeResult = TerminalManager.resourceManager?.updateCustomRes(pathOrUri)
                }

                REQUEST_CODE_CUSTOMRES_WITH_CALLBACK -> {
                    // Asynchronous custom resource update with callback
                    Log.d(TAG, "onActivityResult():: uri = $pathOrUri")
                    // The listener methods post their toast with runOnUiThread on whatever thread
                    // they fire; activity?. drops the message if the fragment is detached by then.
                    exeResult = TerminalManager.resourceManager?.updateCustomResWithListener(
                        pathOrUri,
                        object: OnUpdateCustomResListener {
                            override fun onSuccess(resultPath: String) {
                                Log.d(TAG, "Update resource successful: resultPath = $resultPath")
                                val msg = "Update resource successful! resultPath = $resultPath"
                                activity?.runOnUiThread {
                                    showMessage(msg)
                                }
                            }

                            override fun onError(msg: String, code: Int) {
                                Log.e(TAG, "Update resource failed: code=$code, message=$msg")
                                val message = "Update resource failed! code:$code, message:$msg"
                                activity?.runOnUiThread {
                                    showMessage(message)
                                }
                            }
                        }
                    )
                }

                REQUEST_CODE_OTA -> {
                    // Synchronous OTA update, run on the IO dispatcher
                    Log.d(TAG, "onActivityResult():: path = $pathOrUri")
                    // The display name is taken from the ContentResolver, because pathOrUri may be
                    // a content URI with no readable file name.
                    val fileName = getFileNameFromUri(uri)
                    // Rejects only a known name without a .zip or .bin ending: "notes.txt" shows
                    // the tip and returns before any update, while "fw.bin" passes. A null name,
                    // from a failed query or a missing column, is let through. The endsWith checks
                    // here are case-sensitive.
                    if (fileName != null &&
                        fileName.endsWith(".zip").not() &&
                        fileName.endsWith(".bin").not()
                    ) {
                        Toast.makeText(requireContext(), getString(R.string.text_file_select_tips), Toast.LENGTH_SHORT).show()
                        return
                    }
                    // updateOTA is called on the IO dispatcher inside lifecycleScope, so the call
                    // is cancelled along with the fragment's lifecycle. Its result is checked and
                    // shown inside the coroutine, once it is known.
                    lifecycleScope.launch(Dispatchers.IO) {
                        val result = TerminalManager.resourceManager?.updateOTA(pathOrUri)
                        if (result != 0) activity?.runOnUiThread { showMessage("errorCode: $result") }
                    }
                    return
                }

                REQUEST_CODE_OTA_WITH_CALLBACK -> {
                    // OTA update through a foreground service with notification
                    Log.d(TAG, "onActivityResult():: uri = $pathOrUri")
                    val fileName = getFileNameFromUri(uri)
                    if (fileName != null &&
                        fileName.endsWith(".zip").not() &&
                        fileName.endsWith(".bin").not()
                    ) {
                        Toast.makeText(requireContext(), getString(R.string.text_file_select_tips), Toast.LENGTH_SHORT).show()
                        return
                    }
                    // On SDK 30 and lower the waiting dialog is shown around the service start and
                    // cancelled right after it below.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                        waitingDialog?.show()
                    }
                    // The notification hint is only advisory: the service is started whether or
                    // not status-bar notifications can be shown.
                    if (!DemoRuntimePermissions.canShowOtaStatusBarNotifications(requireContext())) {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.demo_notification_permission_hint),
                            Toast.LENGTH_LONG,
                        ).show()
                    }
                    // true only for a name ending in .bin, in any case; a .zip name or a null name
                    // gives false.
                    val deployedOnly = fileName?.endsWith(".bin", ignoreCase = true) == true
                    OtaProgressForegroundService.start(requireContext(), pathOrUri, deployedOnly)
                    waitingDialog?.cancel()
                    // Returning here skips the error-code toast, since this branch never assigns
                    // exeResult.
                    return
                }

                REQUEST_CODE_APP_WITH_CALLBACK -> {
                    // Asynchronous application installation with callback
                    Log.d(TAG, "onActivityResult():: uri = $pathOrUri")
                    // Unlike the custom-resource branch, onSuccess carries no argument, so the
                    // success toast is a fixed string.
                    exeResult = TerminalManager.resourceManager?.installOrUpdateWithListener(
                        pathOrUri,
                        object: OnAppUpdateListener {
                            override fun onSuccess() {
                                Log.d(TAG, "App installation/update successful:")
                                activity?.runOnUiThread {
                                    showMessage("App installation/update successful!")
                                }
                            }

                            override fun onError(msg: String, code: Int) {
                                Log.e(TAG, "App installation/update failed: code=$code, message=$msg")
                                val message = "App installation/update failed! code:$code, message:$msg"
                                activity?.runOnUiThread {
                                    showMessage(message)
                                }
                            }
                        }
                    )
                }

                REQUEST_CODE_APP -> {
                    // Synchronous application installation
                    Log.d(TAG, "onActivityResult():: pathOrUri = $pathOrUri")
                    exeResult = TerminalManager.resourceManager?.installOrUpdate(pathOrUri)
                }
            }

            // Show error message if operation failed
            if(exeResult != 0) {
                // Fires for any value other than 0, including null, and also for the
                // listener-based branches, whose immediate return code is checked here separately
                // from the later callback.
                Toast.makeText(requireContext(), "errorCode: $exeResult", Toast.LENGTH_SHORT).show()
            }

        }

    }

    /**
     * Extracts the file name from a content URI via ContentResolver (OpenableColumns.DISPLAY_NAME).
     */
    private fun getFileNameFromUri(uri: Uri?): String? {
        // Returns null for a null URI, a null cursor, an empty cursor, a missing DISPLAY_NAME
        // column, or any exception thrown by the query, which is logged.
        if (uri == null) return null
        return try {
            // Only DISPLAY_NAME is projected, and use closes the cursor even if reading it throws.
            requireContext().contentResolver.query(
                uri,
                arrayOf(OpenableColumns.DISPLAY_NAME),
                null,
                null,
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val col = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (col != -1) cursor.getString(col) else null
                } else null
            }
        } catch (e: Exception) {
            Log.e(TAG, "getFileNameFromUri error", e)
            null
        }
    }

    /**
     * Shows a message to the user
     * 
     * @param message The message to display
     */
    private fun showMessage(message: String) {
        // requireContext() throws if the fragment is detached at the time the posted toast runs.
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
