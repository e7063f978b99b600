/*
 * Shows a screen of network controls: four switches for data saver, Wi-Fi, Bluetooth and mobile
 * data, plus clickable rows that each become a NetworkAction handed to NetworkViewModel. When the
 * view is created, the switches are seeded from the view model, click handlers are bound, the view
 * model's uiEvent stream is collected, and a result listener for the network mode picker is
 * registered. Replies come back as NetworkUiEvent values and are shown as toasts or dialogs. A
 * mode picked in the picker dialog returns as a fragment result and is sent back as
 * SetCellularNetworkMode. The data roaming rows first ask for a slot number in a dialog whose
 * layout depends on screen height.
 */
package com.dradetec.sdk.demo.ui.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dradetec.sdk.demo.R
import com.dradetec.sdk.demo.databinding.FragmentNetworkBinding
import com.dradetec.sdk.demo.ui.dialog.LogResultDialog
import com.dradetec.sdk.demo.ui.dialog.NetworkModePickerDialog
import com.dradetec.sdk.demo.ui.vm.NetworkAction
import com.dradetec.sdk.demo.ui.vm.NetworkUiEvent
import com.dradetec.sdk.demo.ui.vm.NetworkViewModel
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Registers itself as the checked-change listener for all four switches, so every switch funnels
 * into the one onCheckedChanged below.
 */
class FragmentNetwork : Fragment(), CompoundButton.OnCheckedChangeListener {

    private val TAG = "FragmentNetwork"

    /**
     * viewModels() scopes the view model to this fragment, so it outlives each view that
     * onCreateView creates and destroys.
     */
    internal val viewModel: NetworkViewModel by viewModels()

    private var _binding: FragmentNetworkBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding: FragmentNetworkBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentNetworkBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Switch state is seeded before anything else runs, and initSwitchState attaches the
        // checked-change listeners only after each value is set.
        initSwitchState()
        bindClickAction()
        observeUiEvents()
        setupDialogResultListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed views; later access through binding fails
        // fast instead of touching stale views.
        _binding = null
    }

    private fun bindClickAction() {
        // Every row shares onPreferenceClick, which tells the rows apart by the clicked view's id.
        binding.addApn.setOnPreferenceClickListener(::onPreferenceClick)
        binding.addApn2.setOnPreferenceClickListener(::onPreferenceClick)
        binding.enableApn.setOnPreferenceClickListener(::onPreferenceClick)
        binding.enableApn2.setOnPreferenceClickListener(::onPreferenceClick)
        binding.disableApn.setOnPreferenceClickListener(::onPreferenceClick)
        binding.deleteApn.setOnPreferenceClickListener(::onPreferenceClick)
        binding.getApnList.setOnPreferenceClickListener(::onPreferenceClick)

        binding.btnSetPreferNetwork.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnGetAppDataUsage.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnGetSimState.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnAddNetwork.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnDisconnectNetwork.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnForgetNetwork.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnGetWifiDataUsage.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnGetWifiSaveNetwork.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnGetBtState.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnEnableDataRoaming.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnDisableDataRoaming.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnGetDataRoaming.setOnPreferenceClickListener(::onPreferenceClick)
    }

    private fun initSwitchState() {
        // The state is read once per view creation; nothing in this fragment updates the switches
        // later from the view model.
        val initialState = viewModel.getInitialState()

        // Set initial state without triggering listeners
        binding.switchDataSaver.setOnCheckedChangeListener(null)
        binding.switchDataSaver.isChecked = initialState.isDataSaverAllowed
        // Reattaching here means only later user toggles reach onCheckedChanged.
        binding.switchDataSaver.setOnCheckedChangeListener(this)


        binding.switchWifi.setOnCheckedChangeListener(null)
        binding.switchWifi.isChecked = initialState.isWifiEnabled
        binding.switchWifi.setOnCheckedChangeListener(this)


        binding.switchBt.setOnCheckedChangeListener(null)
        binding.switchBt.isChecked = initialState.isBluetoothActive
        binding.switchBt.setOnCheckedChangeListener(this)

        binding.switchMobiledata.setOnCheckedChangeListener(null)
        binding.switchMobiledata.isChecked = initialState.isMobileDataEnabled
        binding.switchMobiledata.setOnCheckedChangeListener(this)
    }


    private fun observeUiEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED. It is cancelled when the
            // view drops below STARTED and restarted on return, so dialogs are never shown on a
            // stopped view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiEvent.collect { event ->
                    when (event) {
                        is NetworkUiEvent.ShowToast -> {
                            Toast.makeText(requireContext(), event.message, Toast.LENGTH_SHORT).show()
                        }
                        is NetworkUiEvent.ShowLogDialog -> {
                            // Dialogs go on childFragmentManager with fixed tags, so they belong
                            // to this fragment rather than to the activity.
                            LogResultDialog.newInstance(event.title, event.message)
                                .show(childFragmentManager, "LogResultDialog")
                        }
                        is NetworkUiEvent.ShowNetworkModeDialog -> {
                            NetworkModePickerDialog.newInstance(event.currentMode)
                                .show(childFragmentManager, "NetworkModePickerDialog")
                        }
                    }
                }
            }
        }
    }

    private fun setupDialogResultListener() {
        // Tied to viewLifecycleOwner, the listener is removed with the view and re-registered in
        // each onViewCreated. The request and result key strings must match the ones the picker
        // uses to post its result.
        childFragmentManager.setFragmentResultListener(
            NetworkModePickerDialog.REQUEST_KEY,
            viewLifecycleOwner
        ) { _, bundle ->
            val mode = bundle.getInt(NetworkModePickerDialog.RESULT_KEY, -1)
            // -1 is the default when the bundle lacks the key, so a result without a mode sends
            // nothing to the view model.
            if (mode != -1) {
                viewModel.onAction(NetworkAction.SetCellularNetworkMode(mode))
            }
        }
    }

    fun onPreferenceClick(viewId: Int, v: View) {
        // Dispatch is on v.id. The three data roaming rows map to null here, so nothing is sent
        // yet; they are handled by the second when, which first asks for a slot.
        val action = when (v.id) {
            binding.addApn.id -> NetworkAction.AddApn1
            binding.addApn2.id -> NetworkAction.AddApn2
            binding.enableApn.id -> NetworkAction.EnableApn1
            binding.enableApn2.id -> NetworkAction.EnableApn2
            binding.disableApn.id -> NetworkAction.DisableApn
            binding.deleteApn.id -> NetworkAction.DeleteApn2
            binding.getApnList.id -> NetworkAction.GetApnList
            binding.btnSetPreferNetwork.id -> NetworkAction.ShowNetworkModeDialog
            binding.btnGetAppDataUsage.id -> NetworkAction.GetAppDataUsage
            binding.btnGetSimState.id -> NetworkAction.GetSimState
            // AddNetwork and ForgetNetwork are the only actions that carry a Context, taken from
            // requireContext() at click time.
            binding.btnAddNetwork.id -> NetworkAction.AddNetwork(requireContext())
            binding.btnDisconnectNetwork.id -> NetworkAction.DisconnectNetwork
            binding.btnForgetNetwork.id -> NetworkAction.ForgetNetwork(requireContext())
            binding.btnGetWifiDataUsage.id -> NetworkAction.WifiDataUsage
            binding.btnGetWifiSaveNetwork.id -> NetworkAction.WifiSaveNetwork
            binding.btnGetBtState.id -> NetworkAction.GetBtState
            binding.btnEnableDataRoaming.id, binding.btnDisableDataRoaming.id,
            binding.btnGetDataRoaming.id -> null
            else -> null
        }

        // Unknown ids and the roaming rows produce null, and null sends no action.
        action?.let { viewModel.onAction(it) }

        // Special handling for actions that need extra input
        when (v.id) {
            binding.btnEnableDataRoaming.id -> requestDataRoamingSlot { viewModel.onAction(NetworkAction.EnableDataRoaming(it)) }
            binding.btnDisableDataRoaming.id -> requestDataRoamingSlot { viewModel.onAction(NetworkAction.DisableDataRoaming(it)) }
            binding.btnGetDataRoaming.id -> requestDataRoamingSlot { viewModel.onAction(NetworkAction.GetDataRoaming(it)) }
        }
    }


    /**
     * Asks the user for a non-negative integer slot and calls onSlotSelected only with a valid
     * value. For example, "1" passes 1, while "", "abc" or "-2" show the invalid-slot toast and
     * never invoke the callback.
     */
    private fun requestDataRoamingSlot(onSlotSelected: (Int) -> Unit) {
        // The threshold is strict: a 480dp-tall screen takes the compact branch, and 481dp gets
        // the standard dialog.
        val isLargeDevice =
            resources.configuration.screenHeightDp > 480
        val input = EditText(requireContext()).apply {
            hint = getString(R.string.hint_data_roaming_slot)
            inputType = InputType.TYPE_CLASS_NUMBER
            isSingleLine = true
        }
        if (isLargeDevice) {
            // Large screens: standard dialog
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.title_data_roaming_slot)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val slot = input.text.toString().toIntOrNull()
                    // AlertDialog's positive button always dismisses the dialog, so after an
                    // invalid entry the user gets the toast and must reopen the dialog.
                    if (slot != null && slot >= 0) {
                        onSlotSelected(slot)
                    } else {
                        Toast.makeText(requireContext(), R.string.invalid_data_roaming_slot, Toast.LENGTH_SHORT).show()
                    }
                }
                .show()
        } else {
            // Small screens: compact custom layout
            val density = resources.displayMetrics.density
            // Converts dp to pixels, rounding to the nearest pixel: dp(16) is 32px at density 2.0
            // and 24px at density 1.5.
            fun dp(value: Int) = (value * density).roundToInt()

            val container = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.VERTICAL
                val horizontalPadding = dp(16)
                setPadding(horizontalPadding, 0, horizontalPadding, 0)
            }

            val title = TextView(requireContext()).apply {
                text = getString(R.string.title_data_roaming_slot)
                gravity = Gravity.CENTER_VERTICAL
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)

            }

            val buttonRow = LinearLayout(requireContext()).apply {
                gravity = Gravity.END
                orientation = LinearLayout.HORIZONTAL
            }

            val accentColor = ContextCompat.getColor(requireContext(), R.color.yellow)
            // With resolveRefs true, outValue.resourceId holds the theme's borderless ripple
            // drawable, which the custom buttons use as their background.
            val outValue = TypedValue()
            requireContext().theme.resolveAttribute(
                android.R.attr.selectableItemBackgroundBorderless,
                outValue,
                true
            )
            // Local extension that gives both plain Buttons the same text-button look. It sets
            // both View.minimumHeight and TextView.minHeight, because each enforces its own lower
            // bound on height.
            fun TextView.applyButtonStyle(label: CharSequence) {
                text = label
                isAllCaps = true
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                setTextColor(accentColor)
                setBackgroundResource(outValue.resourceId)
                minimumHeight = dp(40)
                minHeight = dp(40)
                val horizontalPadding = dp(12)
                setPadding(horizontalPadding, 0, horizontalPadding, 0)
            }

            // The dialog is created before the buttons so their click listeners can capture it. It
            // has no title or buttons of its own; all content comes from container.
            val dialog = AlertDialog.Builder(requireContext())
                .setView(container)
                .create()

            val cancelButton = Button(requireContext()).apply {
                applyButtonStyle(getString(android.R.string.cancel))
                setOnClickListener { dialog.dismiss() }
            }
            val okButton = Button(requireContext()).apply {
                applyButtonStyle(getString(android.R.string.ok))
                // Unlike the standard branch, invalid input leaves this dialog open with a toast.
                // Valid input dismisses it first and then runs the callback.
                setOnClickListener {
                    val slot = input.text.toString().toIntOrNull()
                    if (slot != null && slot >= 0) {
                        dialog.dismiss()
                        onSlotSelected(slot)
                    } else {
                        Toast.makeText(
                            requireContext(),
                            R.string.invalid_data_roaming_slot,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            // With gravity END on the row, Cancel and then OK sit at the right edge, OK separated
            // by an 8dp start margin.
            buttonRow.addView(
                cancelButton,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    dp(40)
                )
            )
            buttonRow.addView(
                okButton,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    dp(40)
                ).apply { marginStart = dp(8) }
            )

            container.addView(
                title,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dp(32)
                )
            )

            // Restyle the input itself for a tighter look
            input.setPadding(dp(4), 0, dp(4), 0)
            // Zeroing both minimums lets the fixed 36dp height below take effect instead of the
            // EditText's default minimum height.
            input.minimumHeight = 0
            input.minHeight = 0
            val inputHeight = dp(36)
            container.addView(
                input,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    inputHeight
                )
            )

            container.addView(
                buttonRow,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )

            // Shown only after the title, input and button row have all been added to container.
            dialog.show()
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // buttonView is matched by reference against the bound switches. Turning Wi-Fi off, for
        // example, sends ToggleWifi(false); any other view yields null and nothing is sent.
        val action = when (buttonView) {
            binding.switchDataSaver -> NetworkAction.ToggleDataSaver(isChecked)
            binding.switchWifi -> NetworkAction.ToggleWifi(isChecked)
            binding.switchBt -> NetworkAction.ToggleBt(isChecked)
            binding.switchMobiledata -> NetworkAction.ToggleMobileData(isChecked)
            else -> null
        }
        action?.let { viewModel.onAction(it) }
    }

}
