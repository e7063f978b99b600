/*
 * Fragment screen for device settings and controls that turns button taps, switch changes and
 * dialog results into DeviceAction values for DeviceViewModel, and shows the ViewModel's one-off
 * UI events as toasts or log dialogs. onViewCreated wires things in order: click and switch
 * listeners, initial switch states, the event collector, then the fragment-result listeners.
 * Picker dialogs are shown in childFragmentManager and return their choices through fragment
 * results keyed by request strings, which the listeners unpack and forward. All view access goes
 * through the nullable binding, which exists only between onCreateView and onDestroyView.
 */
package com.dradetec.sdk.demo.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.tordedex.terminalmanager.TerminalManager
import com.dradetec.sdk.demo.databinding.FragmentDeviceBinding
import com.dradetec.sdk.demo.ui.dialog.LogResultDialog
import com.dradetec.sdk.demo.ui.dialog.ScreenTimeoutPickerDialog
import com.dradetec.sdk.demo.ui.dialog.TimePickerDialog
import com.dradetec.sdk.demo.ui.dialog.TimeZonePickerDialog
import com.dradetec.sdk.demo.ui.utils.SpUtils
import com.dradetec.sdk.demo.ui.vm.DeviceAction
import com.dradetec.sdk.demo.ui.vm.DeviceViewModel
import com.dradetec.sdk.demo.ui.vm.UiEvent
import kotlinx.coroutines.launch

/**
 * 설정 및 조작 인터랙션 담당 Fragment
 */
class FragmentDevice : Fragment(), CompoundButton.OnCheckedChangeListener {

    /**
     * Log tag used when the reboot-time result lacks an hour or minute.
     */
    private val TAG = "FragmentDevice"
    private var _binding: FragmentDeviceBinding? = null
    /**
     * Non-null view of _binding; reading it before onCreateView or after onDestroyView throws, so
     * it must only be used while the view exists.
     */
    private val binding get() = _binding!!

    // KTX Extension으로 ViewModel 생성 (Scope: Fragment)
    private val viewModel: DeviceViewModel by viewModels()

    // SharedPreferences Keys
    private val KEY_CARD_WAKEUP = "key_card_wakeup"
    /**
     * Preference keys read in initSwitchState to restore the two wakeup switches, defaulting to
     * false when unset.
     */
    private val KEY_SCREEN_TAP_WAKEUP = "key_screen_tap_wakeup"

    // 리부팅 모드
    private val APEX_PCI_REBOOT_MODE_SCHEDULE_TIME = 1
    /**
     * Mode values passed into TimePickerDialog; the dialog sends the chosen mode back under
     * result_key_mode, and it goes into SetPciReboot unchanged.
     */
    private val APEX_PCI_REBOOT_MODE_24H = 0

    /**
     * Inflates without attaching to container, since the Fragment framework adds the returned root
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDeviceBinding.inflate(inflater, container, false)
        // Returning binding.root after the assignment above is what makes the binding getter valid
        // from here on.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The switch states are restored before the listeners are bound, so restoring them sends
        // nothing to the device; the listeners are bound before any result or event can arrive.
        initSwitchState()
        bindClickAction()
        observeUiEvents()
        setupDialogResultListeners() // 다이얼로그 결과 수신 설정
    }

    /**
     * ViewModel의 단발성 UI 이벤트(Toast 등)를 구독합니다.
     */
    private fun observeUiEvents() {
        // Scoped to the view lifecycle, so collection stops when the view is destroyed and does
        // not leak across view recreations.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while STARTED; when the fragment stops, collection is cancelled and
            // restarted on the next start, so toasts and dialogs are never shown for a stopped
            // screen.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiEvent.collect { event ->
                    when (event) {
                        is UiEvent.ShowToast -> {
                            // requireContext is safe to call here because this block only runs
                            // while the view lifecycle is at least STARTED.
                            Toast.makeText(requireContext(), event.message, Toast.LENGTH_SHORT).show()
                        }
                        is UiEvent.ShowLogDialog -> {
                            // DialogLog 띄우기
                            val dialog = LogResultDialog.newInstance(event.title, event.message)
                            // Shown in the child manager so the dialog belongs to this fragment.
                            dialog.show(childFragmentManager, "LogResultDialog")
                        }
                    }
                }
            }
        }
    }

    /**
     * Dialog Fragment로부터 결과를 수신하기 위한 Listener 설정
     */
    private fun setupDialogResultListeners() {
        // 1. TimeZone Dialog 결과 수신
        childFragmentManager.setFragmentResultListener(
            TimeZonePickerDialog.REQUEST_KEY,
            viewLifecycleOwner
        ) { _, bundle ->
            val result = bundle.getString(TimeZonePickerDialog.RESULT_KEY)
            // A missing time zone string is ignored, so no action is sent.
            result?.let {
                // ViewModel에게 변경 요청
                viewModel.onAction(DeviceAction.SetTimeZone(it))
            }
        }

        // 2. Screen Timeout Dialog 결과 수신
        childFragmentManager.setFragmentResultListener(
            ScreenTimeoutPickerDialog.REQUEST_KEY,
            viewLifecycleOwner
        ) { _, bundle ->
            val result = bundle.getInt(ScreenTimeoutPickerDialog.RESULT_KEY, -1)
            // -1 is the default used when the key is absent, so a missing timeout is ignored
            // rather than forwarded.
            if (result != -1) {
                // ViewModel에게 변경 요청
                viewModel.onAction(DeviceAction.SetScreenTimeout(result))
            }
        }

        // 3. Reboot Time 결과 수신
        childFragmentManager.setFragmentResultListener(
            TimePickerDialog.REQUEST_KEY,
            viewLifecycleOwner
        ) { _, bundle ->
            val hour = bundle.getInt(TimePickerDialog.RESULT_KEY_HOUR, -1)
            // -1 marks a missing value for each field.
            val minute = bundle.getInt(TimePickerDialog.RESULT_KEY_MINUTE, -1)
            // Mode is read with the same -1 default but is not checked below.
            val mode = bundle.getInt(TimePickerDialog.RESULT_KEY_MODE, -1)

            // Only hour and minute are checked; for example, a bundle with hour 9, minute 30 and
            // mode 1 sends SetPciReboot(1, 9, 30).
            if (hour != -1 && minute != -1) {
                // ViewModel에게 변경 요청
                viewModel.onAction(DeviceAction.SetPciReboot(mode, hour, minute))
            } else {
                // No action is sent when either hour or minute is missing.
                Log.d(TAG, "get reboot time invalid !!!")
            }
        }
    }

    /**
     * Picker buttons open dialogs whose results return through setupDialogResultListeners, while
     * the plain buttons all share onPreferenceClick, which picks the action from the clicked
     * view's id.
     */
    private fun bindClickAction() {
        // 시간 설정 버튼
        binding.btnSetTime.setOnPreferenceClickListener { viewId, v ->
            // 입력값 검증 (UI 레벨)
            if (binding.editYear.text.isNotEmpty() &&
                binding.editMonth.text.isNotEmpty() &&
                binding.editDay.text.isNotEmpty()
            ) {
                // ViewModel에게 날짜 전달
                val year = binding.editYear.text.toString().toInt() // String -> Int 변환
                // Only emptiness is checked above; the texts are parsed as they are.
                val month = binding.editMonth.text.toString().toInt()
                val day = binding.editDay.text.toString().toInt()
                // Date setting goes straight to setSystemTime rather than through onAction.
                viewModel.setSystemTime(year, month, day)
            }
        }

        // 1. TimeZone 설정
        binding.btnSetTimezone.setOnPreferenceClickListener { viewId, v ->
            showTimeZonePicker()
        }
        // Screen Timeout 설정 버튼
        binding.btnSetScreenTimeout.setOnPreferenceClickListener { viewId, v ->
            showScreenTimeoutPicker()
        }

        // Opens the time picker in the schedule-time mode, starting at 9:30.
        binding.btnPciReboot.setOnPreferenceClickListener { viewId, v ->
            showRebootTimePicker()
        }

        // Same picker, but in the 24H mode value, so the result differs from btnPciReboot only in
        // result_key_mode.
        binding.btnPciReboot2.setOnPreferenceClickListener { viewId, v ->
            showRebootTimePicker2()
        }

        // 2. 단순 동작 버튼들 (onPreferenceClick에서 Action 전달)
        binding.btnGetTime.setOnPreferenceClickListener(::onPreferenceClick)
        // Each of these buttons must also have a branch in onPreferenceClick, or its tap falls
        // through to null and does nothing.
        binding.btnGetTimezone.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnReboot.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnShutdown.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnCancelPciReboot.setOnPreferenceClickListener(::onPreferenceClick) // 리부팅 취소
        binding.btnOpenSilentInstall.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnCloseSilentInstall.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnOpenForcePermission.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnCloseForcePermission.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnSleep.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnIsSupportEepromBattery.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnGetBatteryCycleCount.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnGetBatteryHealth.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnGetRebootInfo.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnSetPermissions.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnGetPermissions.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnGetDeveloperMode.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnSyncTime.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnSyncTimezone.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnGetAppFromLauncher.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnSetAppFromLauncher.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnShowAppFromLauncher.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnSetScreenWallpaper.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnSetAppAutoStart.setOnPreferenceClickListener(::onPreferenceClick)

        // 3. 스위치 리스너
        binding.switchWakeupIcOrNfc.setOnCheckedChangeListener(this)
        // All switches share this fragment as listener, and onCheckedChanged tells them apart by
        // the view itself.
        binding.switchWakeupScreenTap.setOnCheckedChangeListener(this)
        binding.switchAutoTime.setOnCheckedChangeListener(this)
        binding.switchAutoTimezone.setOnCheckedChangeListener(this)
        binding.switchScreenReader.setOnCheckedChangeListener(this)
    }

    /**
     * Restores the two wakeup switches from preferences and reads the screen reader state live
     * from the device manager.
     */
    private fun initSwitchState() {
        // SharedPreferences에서 초기 상태 로드
        val isCardWakeup = SpUtils.get(KEY_CARD_WAKEUP, false)
        val isScreenTap = SpUtils.get(KEY_SCREEN_TAP_WAKEUP, false)

        binding.switchWakeupIcOrNfc.isChecked = isCardWakeup
        binding.switchWakeupScreenTap.isChecked = isScreenTap
        // The comparison with true makes a null device manager or null result show the switch as
        // off.
        binding.switchScreenReader.isChecked = TerminalManager.getDeviceManager()?.isScreenReaderEnabled == true
    }

    // --- TimeZone Dialog 호출 ---
    private fun showTimeZonePicker() {
        // 다이얼로그 생성 및 표시 (결과는 setupDialogResultListeners에서 수신)
        val dialog = TimeZonePickerDialog()
        // The dialog returns its choice under request_key_timezone, which applies SetTimeZone.
        dialog.show(childFragmentManager, "TimeZonePicker")
    }

    // --- Screen Timeout Dialog 호출 ---
    private fun showScreenTimeoutPicker() {
        val dialog = ScreenTimeoutPickerDialog()
        // Its choice returns under request_key_screen_timeout as an Int.
        dialog.show(childFragmentManager, "ScreenTimeoutPicker")
    }

    // --- Reboot Time Dialog 호출 ---
    private fun showRebootTimePicker() {
        // Preset to 9:30; the dialog returns hour, minute and mode under request_key_time.
        val dialog = TimePickerDialog.newInstance(APEX_PCI_REBOOT_MODE_SCHEDULE_TIME, 9, 30)
        dialog.show(childFragmentManager, "time_picker")
    }

    private fun showRebootTimePicker2() {
        // Reuses the time_picker tag and request key, so both reboot buttons land in the same
        // result listener.
        val dialog = TimePickerDialog.newInstance(APEX_PCI_REBOOT_MODE_24H, 9, 30)
        dialog.show(childFragmentManager, "time_picker")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the destroyed view hierarchy is not held while the fragment
        // itself lives on.
        _binding = null
    }



    /**
     * Signature matches the listener type so it can be passed as ::onPreferenceClick; it branches
     * on v.id and ignores viewId.
     */
    fun onPreferenceClick(viewId: Int, v: View) {
        // 각 버튼 ID별로 분기처리
        val action: DeviceAction? = when (v.id) {
            binding.btnGetTime.id -> DeviceAction.GetTime
            binding.btnGetTimezone.id -> DeviceAction.GetTimeZone
            binding.btnReboot.id -> DeviceAction.Reboot
            binding.btnShutdown.id -> DeviceAction.Shutdown
            binding.btnCancelPciReboot.id -> DeviceAction.CancelPciReboot
            binding.btnOpenSilentInstall.id -> DeviceAction.SetSilentInstall(true)
            binding.btnCloseSilentInstall.id -> DeviceAction.SetSilentInstall(false)
            binding.btnOpenForcePermission.id -> DeviceAction.SetForcePermission(true)
            binding.btnCloseForcePermission.id -> DeviceAction.SetForcePermission(false)
            binding.btnSleep.id -> DeviceAction.Sleep
            binding.btnIsSupportEepromBattery.id -> DeviceAction.CheckEepromBattery
            binding.btnGetBatteryCycleCount.id -> DeviceAction.GetBatteryCycleCount
            binding.btnGetBatteryHealth.id -> DeviceAction.GetBatteryHealth
            binding.btnGetRebootInfo.id -> DeviceAction.GetRebootInfo
            binding.btnSetPermissions.id -> DeviceAction.SetPermissions
            binding.btnGetPermissions.id -> DeviceAction.GetPermissions
            binding.btnGetDeveloperMode.id -> DeviceAction.GetDeveloperMode
            binding.btnSyncTime.id -> DeviceAction.SyncTime
            binding.btnSyncTimezone.id -> DeviceAction.SyncTimezone
            binding.btnGetAppFromLauncher.id -> DeviceAction.GetAppFromLauncher
            binding.btnSetAppFromLauncher.id -> DeviceAction.SetAppFromLauncher
            binding.btnShowAppFromLauncher.id -> DeviceAction.ShowAppFromLauncher
            binding.btnSetScreenWallpaper.id -> DeviceAction.SetScreenWallpaper
            binding.btnSetAppAutoStart.id -> DeviceAction.SetAppAutoStart
            else -> null
        }

        // Ids with no branch give null, so nothing is sent for them.
        action?.let { viewModel.onAction(it) }
    }

    // 스위치 이벤트
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Matches on the switch object itself, and the new checked state is carried inside the
        // action.
        val action = when (buttonView) {
            binding.switchWakeupIcOrNfc -> DeviceAction.ToggleCardWakeup(isChecked)
            binding.switchWakeupScreenTap -> DeviceAction.ToggleScreenTapWakeup(isChecked)
            binding.switchAutoTime -> DeviceAction.ToggleAutoTime(isChecked)
            binding.switchAutoTimezone -> DeviceAction.ToggleAutoTimeZone(isChecked)
            binding.switchScreenReader -> DeviceAction.ToggleScreenReader(isChecked)
            else -> null
        }
        // Switches outside the five listed give null and are ignored.
        action?.let { viewModel.onAction(it) }
    }
}
