/*
 * Provides a demo screen that exercises the log manager obtained from TerminalManager: each entry
 * either calls one log API directly or opens a dialog that collects arguments before calling it.
 * Every click first passes a service-bound check and is then dispatched by view id. Results flow
 * through toastCode, toastFail and toastResult, which turn return codes into formatted messages
 * via logErrorMessage. The view binding lives only between onCreateView and onDestroyView. A
 * main-thread Handler carries the asynchronous compression callbacks back to the UI, and its queue
 * is cleared when the view is destroyed.
 */
package com.dradetec.sdk.demo.ui.fragment

import android.app.DatePickerDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.tordedex.terminalmanager.TerminalManager
import com.tordedex.terminalmanager.errorcode.CommonError
import com.tordedex.terminalmanager.errorcode.LogError
import com.tordedex.terminalmanager.log.ILogManager
import com.tordedex.terminalmanager.log.OnCompressListener
import com.tordedex.terminalmanager.log.constant.PackageFilterMode
import com.dradetec.sdk.demo.R
import com.dradetec.sdk.demo.databinding.FragmentLogBinding
import java.util.Calendar

/**
 * Fragment hosting the log API demo; it keeps no state of its own beyond the view binding and the
 * main-thread handler, so every reading is fetched fresh from the log manager.
 */
class FragmentLog : Fragment() {

    /**
     * Backing field for the view binding, non-null only while the fragment's view exists;
     * onDestroyView resets it so the destroyed view hierarchy is not retained.
     */
    private var _binding: FragmentLogBinding? = null
    /**
     * Accessor used everywhere else; checkNotNull throws IllegalStateException if it is read
     * before onCreateView or after onDestroyView, which is why updateEnableStatus tests _binding
     * directly instead.
     */
    private val binding get() = checkNotNull(_binding)
    /**
     * Bound to the main looper so compression callbacks posted through postOnUi always run on the
     * UI thread, whichever thread delivers them.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must be assigned before bindClickAction runs, because that method reads
        // every button through binding.
        _binding = FragmentLogBinding.inflate(inflater, container, false)
        bindClickAction()
        return binding.root
    }

    /**
     * Refreshes the enable-log subtitle whenever the screen becomes visible, so it reflects a
     * service that bound or a setting that changed while the fragment was paused.
     */
    override fun onResume() {
        super.onResume()
        updateEnableStatus()
    }

    override fun onDestroyView() {
        // Drops any compression callbacks still queued, so none of them runs against a view that
        // is being torn down.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
        // Cleared after super.onDestroyView so the binding stays valid during the superclass
        // teardown.
        _binding = null
    }

    /**
     * 绑定所有入口点击事件。
     * 点击后先校验 SDK 服务状态，再根据按钮类型分发到查询、配置、对话框或创建压缩包逻辑。
     */
    private fun bindClickAction() {
        // All eighteen entries register the same function reference; onPreferenceClick tells them
        // apart by the clicked view's id.
        binding.btnGetDeviceLogsPath.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnEnableLog.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnInitLogConfig.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnAddFilterTag.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnGetFilterTag.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnClearFilterTag.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnConfirmLogFilter.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnSetFilterLevel.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnGetFilterLevel.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnAddBlackList.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnGetBlackList.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnClearBlackList.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnAddWhiteList.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnGetWhiteList.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnClearWhiteList.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnSubmitPackageFilter.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnCreateZipByDatetime.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnReportUploadResult.setOnPreferenceClickListener(::onPreferenceClick)
    }

    /**
     * Checks once that the service is bound, then routes by the clicked view's id. An id that
     * matches no branch does nothing. Dialog branches repeat the bound check on confirm, because
     * the service can disconnect while the dialog is open.
     */
    fun onPreferenceClick(viewId: Int, v: View) {
        if (!ensureServiceBound()) return
        when (v.id) {
            binding.btnGetDeviceLogsPath.id -> testGetDeviceLogsPath()
            binding.btnEnableLog.id -> testEnableLog()
            binding.btnInitLogConfig.id -> showInitLogConfigDialog()
            // The add-tag, add-blacklist and add-whitelist entries reuse one input dialog;
            // requireNonEmpty keeps blank input from reaching the API, and the trimmed text is
            // passed to the callback.
            binding.btnAddFilterTag.id -> showInputDialog(
                titleRes = R.string.dialog_title_add_filter_tag,
                hintRes = R.string.hint_log_filter_tag,
                requireNonEmpty = true,
                onConfirm = { value -> toastCode("addFilterTag", logManager()?.addFilterTag(value)) },
            )

            binding.btnGetFilterTag.id -> testGetFilterTag()
            // Clear operations need no arguments, so they call the API at once and report its
            // return code.
            binding.btnClearFilterTag.id -> toastCode("clearFilterTag", logManager()?.clearFilterTag())
            binding.btnConfirmLogFilter.id -> showConfirmLogFilterDialog()
            binding.btnSetFilterLevel.id -> showSetFilterLevelDialog()
            binding.btnGetFilterLevel.id -> testGetFilterLevel()
            binding.btnAddBlackList.id -> showInputDialog(
                titleRes = R.string.dialog_title_add_black_list,
                hintRes = R.string.hint_log_package_name,
                requireNonEmpty = true,
                onConfirm = { value -> toastCode("addBlackList", logManager()?.addBlackList(value)) },
            )

            binding.btnGetBlackList.id -> testGetBlackList()
            binding.btnClearBlackList.id -> toastCode("clearBlackList", logManager()?.clearBlackList())
            binding.btnAddWhiteList.id -> showInputDialog(
                titleRes = R.string.dialog_title_add_white_list,
                hintRes = R.string.hint_log_package_name,
                requireNonEmpty = true,
                onConfirm = { value -> toastCode("addWhiteList", logManager()?.addWhiteList(value)) },
            )

            binding.btnGetWhiteList.id -> testGetWhiteList()
            binding.btnClearWhiteList.id -> toastCode("clearWhiteList", logManager()?.clearWhiteList())
            binding.btnSubmitPackageFilter.id -> showSubmitPackageFilterDialog()
            binding.btnCreateZipByDatetime.id -> showCreateZipDialog()
            binding.btnReportUploadResult.id -> showReportUploadResultDialog()
        }
    }

    /**
     * Treats a non-null TerminalManager.mService as the sign that the service is bound. When it is
     * null, the method shows a short toast and returns false so the caller can stop.
     */
    private fun ensureServiceBound(): Boolean {
        if (TerminalManager.mService != null) {
            return true
        }
        Toast.makeText(
            requireContext(),
            R.string.text_log_service_unbound,
            Toast.LENGTH_SHORT
        ).show()
        return false
    }

    /**
     * Fetched on every call rather than cached, so each operation sees the log manager
     * TerminalManager currently holds; a null result turns every later ?. call into a null
     * outcome.
     */
    private fun logManager(): ILogManager? = TerminalManager.getLogManager()

    private fun toast(message: String) {
        // Uses the nullable context rather than requireContext, so a toast requested after the
        // fragment has detached is silently skipped instead of throwing.
        val ctx = context ?: return
        Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show()
    }

    fun toastSuccess(api: String) {
        toast(getString(R.string.text_log_success_fmt, api))
    }

    /**
     * A null code, for example when logManager() returned null, is reported as -19999, which
     * logErrorMessage maps to the generic other-error text.
     */
    fun toastFail(api: String, code: Int?) {
        val errCode = code ?: CommonError.OTHER_ERROR
        toast(
            getString(
                R.string.text_log_fail_fmt,
                api,
                errCode,
                logErrorMessage(errCode)
            )
        )
    }

    /**
     * Zero is the only success value; any other code, including null, goes to toastFail. For
     * example, null becomes -19999 with the other-error message, and -70003 gets the no-config
     * message.
     */
    private fun toastCode(api: String, code: Int?) {
        if (code == 0) {
            toastSuccess(api)
        } else {
            toastFail(api, code)
        }
    }

    /**
     * Formats any result with toString, so lists and other objects appear in their default string
     * form; null is shown as the literal text "null".
     */
    fun toastResult(api: String, value: Any?) {
        toast(getString(R.string.text_log_result_fmt, api, value?.toString() ?: "null"))
    }

    /**
     * 将日志相关错误码转换为中文提示。
     * 通用错误码复用 common_err_* 资源。
     */
    private fun logErrorMessage(errCode: Int): String {
        // Codes -10011 to -10001 and -19999 reuse the common error strings, -70000 to -70005
        // select log-specific strings, and any unlisted code falls back to the generic other-error
        // text.
        return getString(
            when (errCode) {
                CommonError.FEATURE_UNSUPPORTED -> R.string.text_common_err_feature_unsupported
                CommonError.PARAMETERS_INVALID -> R.string.text_common_err_parameters_invalid
                CommonError.SERVICE_DISCONNECT -> R.string.text_common_err_service_disconnect
                CommonError.OTHER_ERROR -> R.string.text_common_err_other
                LogError.ERR_NO_LOG -> R.string.text_log_err_no_log
                LogError.ERR_LOG_ZIP -> R.string.text_log_err_zip
                LogError.ERR_LOG_FORMAT -> R.string.text_log_err_invalid_format
                LogError.ERR_NO_CONFIG -> R.string.text_log_err_no_config
                LogError.ERR_TOTAL_SIZE -> R.string.text_log_err_total_size
                LogError.ERR_NO_UPLOAD -> R.string.text_log_err_no_upload
                else -> R.string.text_common_err_other
            }
        )
    }

    /**
     * Wraps a block in a main-thread post. The isAdded check at run time skips blocks that arrive
     * after the fragment has detached, since getString inside them would throw without a host.
     */
    private fun postOnUi(block: () -> Unit) {
        mainHandler.post {
            if (!isAdded) return@post
            block()
        }
    }

    /**
     * With no override, the state is read from isLogEnabled, and a null manager counts as
     * disabled. testEnableLog passes the value it just applied, so the subtitle shows the new
     * state without a second query.
     */
    private fun updateEnableStatus(enabledOverride: Boolean? = null) {
        // Can be reached before the view exists or after it is gone, so it checks the raw field
        // instead of the throwing binding accessor.
        if (_binding == null) return
        // With the service unbound, the subtitle shows the unknown-status text instead of a
        // misleading disabled state.
        if (TerminalManager.mService == null) {
            binding.btnEnableLog.setSubtitle(
                getString(R.string.btn_enable_log_status_unknown)
            )
            return
        }
        val enabled = enabledOverride ?: (logManager()?.isLogEnabled() == true)
        val statusText = if (enabled) {
            getString(R.string.text_log_enabled)
        } else {
            getString(R.string.text_log_disabled)
        }
        binding.btnEnableLog.setSubtitle(
            getString(R.string.btn_enable_log_status_fmt, statusText)
        )
    }

    private fun testGetDeviceLogsPath() {
        toastResult("getDeviceLogsPath", logManager()?.getDeviceLogsPath())
    }

    private fun testEnableLog() {
        // Toggles the current state: when logging is enabled, enable is false, and when it is
        // disabled or the manager is null, enable is true.
        val enable = !(logManager()?.isLogEnabled() == true)
        val result = logManager()?.enableLog(enable)
        // On success the requested value is shown directly. On failure or a null result the status
        // is queried again, so the subtitle never claims a change that did not happen.
        if (result != 0) {
            updateEnableStatus()
        } else {
            updateEnableStatus(enable)
        }
        toastCode("enableLog", result)
    }

    private fun testGetFilterTag() {
        toastResult("getFilterTag", logManager()?.getFilterTag())
    }

    private fun testGetFilterLevel() {
        toastResult("getFilterLevel", logManager()?.getFilterLevel())
    }

    private fun testGetBlackList() {
        toastResult("getBlackList", logManager()?.getBlackList())
    }

    private fun testGetWhiteList() {
        toastResult("getWhiteList", logManager()?.getWhiteList())
    }

    // ==================== Dialog ====================

    /**
     * 显示 initLogConfig 三字段配置弹窗。
     * 仅当三个文本框均可解析为整型时启用 positive；点击后调用 initLogConfig 并提示结果。
     */
    private fun showInitLogConfigDialog() {
        // Builds the three-field form for initLogConfig; the field order buffer, total, file
        // matches the argument order of the call below.
        val content = layoutInflater.inflate(R.layout.dialog_log_init_config, null)
        val editBuffer = content.findViewById<EditText>(R.id.edit_buffer_size)
        val editTotal = content.findViewById<EditText>(R.id.edit_total_size)
        val editFile = content.findViewById<EditText>(R.id.edit_file_size)
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.dialog_title_init_log_config)
            .setView(content)
            .setPositiveButton(R.string.text_sure, null)
            .setNegativeButton(R.string.text_cancel, null)
            .create()
        // AlertDialog creates its buttons only when the dialog is shown, so the button lookup and
        // the listeners have to be set up inside the show listener.
        dialog.setOnShowListener {
            val positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            // One watcher is shared by all three fields; any edit re-runs the full three-field
            // validation.
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    refreshInitLogPositiveEnabled(editBuffer, editTotal, editFile, positive)
                }
            }
            editBuffer.addTextChangedListener(watcher)
            editTotal.addTextChangedListener(watcher)
            editFile.addTextChangedListener(watcher)
            // Runs once right away so the button starts disabled while the fields are still empty.
            refreshInitLogPositiveEnabled(editBuffer, editTotal, editFile, positive)
            positive.setOnClickListener {
                if (!ensureServiceBound()) return@setOnClickListener
                // Re-parses instead of trusting the button state. A field that no longer parses
                // leaves the dialog open without calling the API.
                val buffer = editBuffer.text.toString().trim().toIntOrNull() ?: return@setOnClickListener
                val total = editTotal.text.toString().trim().toIntOrNull() ?: return@setOnClickListener
                val file = editFile.text.toString().trim().toIntOrNull() ?: return@setOnClickListener
                // Dismissed before the call, so the result toast appears over the fragment rather
                // than the dialog.
                dialog.dismiss()
                toastCode(
                    "initLogConfig",
                    logManager()?.initLogConfig(buffer, total, file, "")
                )
            }
        }
        dialog.show()
    }

    private fun refreshInitLogPositiveEnabled(
        editBuffer: EditText,
        editTotal: EditText,
        editFile: EditText,
        positive: Button,
    ) {
        // An entry counts as valid only when its trimmed text parses as an Int: " 512 " passes,
        // while "", "5.5", "abc" and values beyond the Int range give null.
        val buffer = editBuffer.text.toString().trim().toIntOrNull()
        val total = editTotal.text.toString().trim().toIntOrNull()
        val file = editFile.text.toString().trim().toIntOrNull()
        positive.isEnabled = buffer != null && total != null && file != null
    }

    /**
     * 显示单行输入弹窗，复用 dialog_log_input 布局。
     *
     * @param titleRes 弹窗标题
     * @param hintRes EditText 提示文案
     * @param defaultValue 预填内容
     * @param requireNonEmpty 为 true 时，去首尾空白后为空则禁用 positive
     */
    private fun showInputDialog(
        titleRes: Int,
        hintRes: Int,
        defaultValue: String = "",
        requireNonEmpty: Boolean = false,
        onConfirm: (String) -> Unit,
    ) {
        // Builds a reusable single-field dialog; onConfirm receives the trimmed text and runs only
        // after the dialog has been dismissed.
        val content = layoutInflater.inflate(R.layout.dialog_log_input, null)
        val edit = content.findViewById<EditText>(R.id.edit_input)
        edit.setHint(hintRes)
        edit.setText(defaultValue)
        // Moves the cursor to the end of the prefilled text; with an empty default the position is
        // 0.
        edit.setSelection(edit.text?.length ?: 0)

        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(titleRes)
            .setView(content)
            .setPositiveButton(R.string.text_sure, null)
            .setNegativeButton(R.string.text_cancel, null)
            .create()
        dialog.setOnShowListener {
            val positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            // Local function shared by the initial check and the text watcher. When
            // requireNonEmpty is false the button is always enabled; otherwise whitespace-only
            // text such as "   " disables it.
            fun refreshPositive() {
                if (!requireNonEmpty) {
                    positive.isEnabled = true
                    return
                }
                positive.isEnabled = edit.text?.toString()?.trim().isNullOrEmpty().not()
            }
            refreshPositive()
            edit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) = refreshPositive()
            })
            // The click handler repeats the emptiness check and the service check, because the
            // button's enabled state alone is not relied on at confirm time.
            positive.setOnClickListener {
                if (!ensureServiceBound()) return@setOnClickListener
                val value = edit.text.toString().trim()
                if (requireNonEmpty && value.isEmpty()) return@setOnClickListener
                dialog.dismiss()
                onConfirm(value)
            }
        }
        dialog.show()
    }

    /** 单选：是否确认过滤。"true" 对应 confirmLogFilter(true)。 */
    private fun showConfirmLogFilterDialog() {
        // Index 0 ("true") is preselected; selected is a captured local that the single-choice
        // callback updates before the positive button reads it.
        val items = arrayOf("true", "false")
        var selected = 0
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.dialog_title_confirm_log_filter)
            .setSingleChoiceItems(items, selected) { _, which -> selected = which }
            .setPositiveButton(R.string.text_sure) { _, _ ->
                if (!ensureServiceBound()) return@setPositiveButton
                // Only index 0 maps to true, so the "false" item at index 1 sends false.
                val isConfirmed = selected == 0
                toastCode("confirmLogFilter", logManager()?.confirmLogFilter(isConfirmed))
            }
            .setNegativeButton(R.string.text_cancel, null)
            .show()
    }

    /** 单选：上报结果是否成功。"true" 对应 reportUploadResult(true)。 */
    private fun showReportUploadResultDialog() {
        val items = arrayOf("true", "false")
        var selected = 0
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.dialog_title_report_upload_result)
            .setSingleChoiceItems(items, selected) { _, which -> selected = which }
            .setPositiveButton(R.string.text_sure) { _, _ ->
                if (!ensureServiceBound()) return@setPositiveButton
                // Same mapping as the confirm-filter dialog: index 0 reports success, index 1
                // reports failure.
                val isSuccess = selected == 0
                toastCode("reportUploadResult", logManager()?.reportUploadResult(isSuccess))
            }
            .setNegativeButton(R.string.text_cancel, null)
            .show()
    }

    /**
     * 单选：设置过滤级别。
     * 打开时尝试获取当前级别并匹配选项，无法匹配时回退至 EXCEPTION。
     */
    private fun showSetFilterLevelDialog() {
        val items = arrayOf(
            "DEBUG",
            "INFO",
            "WARN",
            "EXCEPTION",
            "OFF",
        )
        // The current level is read before the dialog opens; a null manager or null level becomes
        // an empty string, which matches no item.
        val currentLevel = logManager()?.getFilterLevel()?.trim()?.uppercase().orEmpty()
        // Match is case-insensitive after trimming: " warn " selects index 2. An unmatched value
        // such as "VERBOSE" gives -1, which takeIf turns into null, so the fallback index 3
        // (EXCEPTION) is used.
        var selected = items.indexOfFirst { it.equals(currentLevel, ignoreCase = true) }
            .takeIf { it >= 0 } ?: items.indexOf("EXCEPTION")
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.dialog_title_set_filter_level)
            .setSingleChoiceItems(items, selected) { _, which -> selected = which }
            .setPositiveButton(R.string.text_sure) { _, _ ->
                if (!ensureServiceBound()) return@setPositiveButton
                // Sends the label text itself (for example "OFF") as the level, so the item
                // strings must stay identical to the values the API accepts.
                toastCode("setFilterLevel", logManager()?.setFilterLevel(items[selected]))
            }
            .setNegativeButton(R.string.text_cancel, null)
            .show()
    }

    /**
     * 单选：提交包名过滤模式。
     * 打开时通过 getPackageFilterMode() 恢复当前模式；未知值回退至 OFF。
     */
    private fun showSubmitPackageFilterDialog() {
        if (!ensureServiceBound()) return
        // modes and labels share one order, so a single selected index picks both the shown label
        // and the value that is submitted.
        val modes = arrayOf(
            PackageFilterMode.WHITE_LIST,
            PackageFilterMode.BLACK_LIST,
            PackageFilterMode.OFF,
        )
        val labels = arrayOf(
            PackageFilterMode.WHITE_LIST.name,
            PackageFilterMode.BLACK_LIST.name,
            PackageFilterMode.OFF.name,
        )
        // A null manager or null mode is treated as OFF. indexOf compares with equals, and any
        // mode outside these three also falls back to OFF at index 2.
        val currentMode = logManager()?.getPackageFilterMode() ?: PackageFilterMode.OFF
        var selected = modes.indexOf(currentMode).takeIf { it >= 0 } ?: modes.indexOf(PackageFilterMode.OFF)
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.dialog_title_submit_package_filter)
            .setSingleChoiceItems(labels, selected) { _, which -> selected = which }
            .setPositiveButton(R.string.text_sure) { _, _ ->
                if (!ensureServiceBound()) return@setPositiveButton
                toastCode("submitPackageFilter", logManager()?.submitPackageFilter(modes[selected]))
            }
            .setNegativeButton(R.string.text_cancel, null)
            .show()
    }

    /**
     * 显示 createZipByDateTime 弹窗，复用 dialog_log_create_zip 布局。
     * 内置系统 DatePicker 与带秒级 NumberPicker 的时间选择；
     * 默认开始时间为当前时间前 1 小时，结束时间为当前时间。
     */
    private fun showCreateZipDialog() {
        val content = layoutInflater.inflate(R.layout.dialog_log_create_zip, null)
        val textStartDate = content.findViewById<TextView>(R.id.text_start_date)
        val textStartTime = content.findViewById<TextView>(R.id.text_start_time)
        val textEndDate = content.findViewById<TextView>(R.id.text_end_date)
        val textEndTime = content.findViewById<TextView>(R.id.text_end_time)

        // Calendar.add carries across day boundaries, so opening the dialog at 00:20 sets the
        // start to 23:20 on the previous day.
        val startCalendar = Calendar.getInstance().apply {
            add(Calendar.HOUR_OF_DAY, -1)
        }
        val endCalendar = Calendar.getInstance()

        // Redraws all four labels from the two calendars; every picker calls it after changing its
        // calendar, so the labels and calendars stay in step.
        fun refreshLabels() {
            textStartDate.text = formatDate(startCalendar)
            textStartTime.text = formatTime(startCalendar)
            textEndDate.text = formatDate(endCalendar)
            textEndTime.text = formatTime(endCalendar)
        }
        refreshLabels()

        // Each picker writes into the same Calendar object the labels and the positive button
        // read, so no copy of the chosen values is kept anywhere else.
        textStartDate.setOnClickListener {
            showSystemDatePicker(startCalendar) { refreshLabels() }
        }
        textEndDate.setOnClickListener {
            showSystemDatePicker(endCalendar) { refreshLabels() }
        }
        textStartTime.setOnClickListener {
            showTimeWithSecondPicker(startCalendar) { refreshLabels() }
        }
        textEndTime.setOnClickListener {
            showTimeWithSecondPicker(endCalendar) { refreshLabels() }
        }

        AlertDialog.Builder(requireContext())
            .setTitle(R.string.dialog_title_create_zip)
            .setView(content)
            .setPositiveButton(R.string.text_sure) { _, _ ->
                if (!ensureServiceBound()) return@setPositiveButton
                // The times are read at confirm time, so they include every edit made through the
                // sub-pickers. Fields never edited keep the milliseconds from when the dialog
                // opened.
                val startMillis = startCalendar.timeInMillis
                val endMillis = endCalendar.timeInMillis
                createZip(startMillis, endMillis)
            }
            .setNegativeButton(R.string.text_cancel, null)
            .show()
    }

    /**
     * Updates only year, month and day of the given calendar, leaving its time of day as it was; a
     * cancelled picker leaves the calendar unchanged.
     */
    private fun showSystemDatePicker(calendar: Calendar, onChanged: () -> Unit) {
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, and DatePickerDialog uses the same convention, so the
        // value passes through unchanged in both directions.
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        DatePickerDialog(
            requireContext(),
            { _, y, m, d ->
                calendar.set(Calendar.YEAR, y)
                calendar.set(Calendar.MONTH, m)
                calendar.set(Calendar.DAY_OF_MONTH, d)
                onChanged()
            },
            year,
            month,
            day,
        ).show()
    }

    /**
     * 时间三联选择：TimePicker（时/分，24 小时制）+ NumberPicker（秒）。
     * 秒级范围限制为 0~59。
     */
    private fun showTimeWithSecondPicker(calendar: Calendar, onChanged: () -> Unit) {
        // Shows a second dialog on top of the create-zip dialog; the calendar passed in is updated
        // only when its positive button is pressed.
        val content = layoutInflater.inflate(R.layout.dialog_log_time_picker, null)
        val timePicker = content.findViewById<TimePicker>(R.id.time_picker)
        val secondPicker = content.findViewById<NumberPicker>(R.id.second_picker)
        timePicker.setIs24HourView(true)
        timePicker.hour = calendar.get(Calendar.HOUR_OF_DAY)
        timePicker.minute = calendar.get(Calendar.MINUTE)
        // The second picker's bounds are set before its value, so a value from 0 to 59 taken from
        // the calendar is always accepted.
        secondPicker.minValue = 0
        secondPicker.maxValue = 59
        secondPicker.value = calendar.get(Calendar.SECOND)

        AlertDialog.Builder(requireContext())
            .setTitle(R.string.dialog_title_select_time)
            .setView(content)
            .setPositiveButton(R.string.text_sure) { _, _ ->
                calendar.set(Calendar.HOUR_OF_DAY, timePicker.hour)
                calendar.set(Calendar.MINUTE, timePicker.minute)
                calendar.set(Calendar.SECOND, secondPicker.value)
                // Clearing milliseconds makes the chosen time exact to the second, so 10:15:30
                // becomes exactly 10:15:30.000 in timeInMillis.
                calendar.set(Calendar.MILLISECOND, 0)
                onChanged()
            }
            .setNegativeButton(R.string.text_cancel, null)
            .show()
    }

    private fun formatDate(calendar: Calendar): String {
        val y = calendar.get(Calendar.YEAR)
        // Adds 1 to the zero-based Calendar month for display, so January (0) is shown as 1.
        val m = calendar.get(Calendar.MONTH) + 1
        val d = calendar.get(Calendar.DAY_OF_MONTH)
        return getString(R.string.text_log_date_fmt, y, m, d)
    }

    private fun formatTime(calendar: Calendar): String {
        // HOUR_OF_DAY gives 0–23, matching the 24-hour time picker, so 3 PM appears as 15.
        val h = calendar.get(Calendar.HOUR_OF_DAY)
        val mi = calendar.get(Calendar.MINUTE)
        val s = calendar.get(Calendar.SECOND)
        return getString(R.string.text_log_time_fmt, h, mi, s)
    }

    /**
     * 触发日志压缩包创建。
     * 使用 post 将 OnCompressListener 三个回调切回主线程以安全更新 UI。
     */
    private fun createZip(startMillis: Long, endMillis: Long) {
        // The return code of createZipByDateTime is toasted right away and only says whether the
        // request was accepted; progress and the final outcome arrive later through the listener.
        toastCode(
            "createZipByDateTime",
            logManager()?.createZipByDateTime(startMillis, endMillis, object : OnCompressListener {
                // Every status change shows its own toast, posted to the main thread.
                override fun onStatusChanged(status: Int) {
                    postOnUi { toastResult("onStatusChanged", status) }
                }

                override fun onCompressFinished(success: Boolean, message: String?) {
                    postOnUi {
                        if (success) {
                            toastSuccess("onCompressFinished")
                        } else {
                            // A failure message is parsed as an error code: "-70001" shows the zip
                            // error text, while a null or non-numeric message becomes null and
                            // then -19999 with the generic text.
                            toastFail("onCompressFinished", message?.toIntOrNull())
                        }
                    }
                }

                // The zip file information is shown exactly as received; a null value appears as
                // "null" through toastResult.
                override fun onCompressReady(zipFiles: String?) {
                    postOnUi { toastResult("onCompressReady", zipFiles) }
                }
            })
        )
    }
}
