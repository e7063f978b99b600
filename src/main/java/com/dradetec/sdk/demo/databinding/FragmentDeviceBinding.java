/*
 * Maps the views of the fragment_device layout to typed, final fields, so the owning screen can
 * reach its preference rows, date text fields and switches without repeated lookups. Either
 * inflate overload builds the view tree from R.layout.fragment_device and passes its root to bind,
 * which finds every required child by id and only then calls the private constructor, so both
 * paths end in the same kind of object. bind fails fast with a NullPointerException naming the
 * first id it cannot find, so a binding never holds a null view. getRoot returns the ScrollView at
 * the top of the tree.
 */
package com.dradetec.sdk.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.dradetec.sdk.demo.R;
import com.dradetec.sdk.demo.base.TwoLinePreference;

/**
 * Holds references only: it adds no listeners and reads no view state, so all behaviour for these
 * views lives in the code that receives the binding.
 */
public final class FragmentDeviceBinding implements ViewBinding {
  /**
   * Kept private and typed as ScrollView because bind casts the passed root to that class; callers
   * reach it through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each TwoLinePreference field is filled by a lookup in bind whose id is the field name in
   * snake_case, e.g. btnCancelPciReboot from R.id.btn_cancel_pci_reboot; all are final and set
   * once in the constructor.
   */
  @NonNull
  public final TwoLinePreference btnCancelPciReboot;

  @NonNull
  public final TwoLinePreference btnCloseForcePermission;

  @NonNull
  public final TwoLinePreference btnCloseSilentInstall;

  @NonNull
  public final TwoLinePreference btnGetAppFromLauncher;

  @NonNull
  public final TwoLinePreference btnGetBatteryCycleCount;

  @NonNull
  public final TwoLinePreference btnGetBatteryHealth;

  @NonNull
  public final TwoLinePreference btnGetDeveloperMode;

  @NonNull
  public final TwoLinePreference btnGetPermissions;

  @NonNull
  public final TwoLinePreference btnGetRebootInfo;

  @NonNull
  public final TwoLinePreference btnGetTime;

  @NonNull
  public final TwoLinePreference btnGetTimezone;

  @NonNull
  public final TwoLinePreference btnIsSupportEepromBattery;

  @NonNull
  public final TwoLinePreference btnOpenForcePermission;

  @NonNull
  public final TwoLinePreference btnOpenSilentInstall;

  @NonNull
  public final TwoLinePreference btnPciReboot;

  /**
   * A separate view from btnPciReboot with its own id, btn_pci_reboot2; the two are looked up
   * independently, and if either is missing bind throws.
   */
  @NonNull
  public final TwoLinePreference btnPciReboot2;

  @NonNull
  public final TwoLinePreference btnReboot;

  @NonNull
  public final TwoLinePreference btnSetAppAutoStart;

  @NonNull
  public final TwoLinePreference btnSetAppFromLauncher;

  @NonNull
  public final TwoLinePreference btnSetPermissions;

  @NonNull
  public final TwoLinePreference btnSetScreenTimeout;

  @NonNull
  public final TwoLinePreference btnSetScreenWallpaper;

  @NonNull
  public final TwoLinePreference btnSetTime;

  @NonNull
  public final TwoLinePreference btnSetTimezone;

  @NonNull
  public final TwoLinePreference btnShowAppFromLauncher;

  @NonNull
  public final TwoLinePreference btnShutdown;

  @NonNull
  public final TwoLinePreference btnSleep;

  @NonNull
  public final TwoLinePreference btnSyncTime;

  @NonNull
  public final TwoLinePreference btnSyncTimezone;

  /**
   * The day, month and year fields are exposed as plain EditText views; this class neither reads
   * nor checks their text, so any parsing or range check is up to the code using the binding.
   */
  @NonNull
  public final EditText editDay;

  @NonNull
  public final EditText editMonth;

  @NonNull
  public final EditText editYear;

  /**
   * The five SwitchMaterial fields come last in both the constructor and bind; their checked state
   * is left exactly as the layout inflates it.
   */
  @NonNull
  public final SwitchMaterial switchAutoTime;

  @NonNull
  public final SwitchMaterial switchAutoTimezone;

  @NonNull
  public final SwitchMaterial switchScreenReader;

  @NonNull
  public final SwitchMaterial switchWakeupIcOrNfc;

  @NonNull
  public final SwitchMaterial switchWakeupScreenTap;

  /**
   * Private, so instances come only from bind, which passes a view for every parameter after
   * checking each is non-null. Many parameters share the TwoLinePreference type, so swapping two
   * arguments in that call would still compile and silently point a field at the wrong row; keep
   * the call in bind in the same order as this list.
   */
  private FragmentDeviceBinding(@NonNull ScrollView rootView,
      @NonNull TwoLinePreference btnCancelPciReboot,
      @NonNull TwoLinePreference btnCloseForcePermission,
      @NonNull TwoLinePreference btnCloseSilentInstall,
      @NonNull TwoLinePreference btnGetAppFromLauncher,
      @NonNull TwoLinePreference btnGetBatteryCycleCount,
      @NonNull TwoLinePreference btnGetBatteryHealth,
      @NonNull TwoLinePreference btnGetDeveloperMode,
      @NonNull TwoLinePreference btnGetPermissions, @NonNull TwoLinePreference btnGetRebootInfo,
      @NonNull TwoLinePreference btnGetTime, @NonNull TwoLinePreference btnGetTimezone,
      @NonNull TwoLinePreference btnIsSupportEepromBattery,
      @NonNull TwoLinePreference btnOpenForcePermission,
      @NonNull TwoLinePreference btnOpenSilentInstall, @NonNull TwoLinePreference btnPciReboot,
      @NonNull TwoLinePreference btnPciReboot2, @NonNull TwoLinePreference btnReboot,
      @NonNull TwoLinePreference btnSetAppAutoStart,
      @NonNull TwoLinePreference btnSetAppFromLauncher,
      @NonNull TwoLinePreference btnSetPermissions,
      @NonNull TwoLinePreference btnSetScreenTimeout,
      @NonNull TwoLinePreference btnSetScreenWallpaper, @NonNull TwoLinePreference btnSetTime,
      @NonNull TwoLinePreference btnSetTimezone,
      @NonNull TwoLinePreference btnShowAppFromLauncher, @NonNull TwoLinePreference btnShutdown,
      @NonNull TwoLinePreference btnSleep, @NonNull TwoLinePreference btnSyncTime,
      @NonNull TwoLinePreference btnSyncTimezone, @NonNull EditText editDay,
      @NonNull EditText editMonth, @NonNull EditText editYear,
      @NonNull SwitchMaterial switchAutoTime, @NonNull SwitchMaterial switchAutoTimezone,
      @NonNull SwitchMaterial switchScreenReader, @NonNull SwitchMaterial switchWakeupIcOrNfc,
      @NonNull SwitchMaterial switchWakeupScreenTap) {
    // Plain assignments with no checks: the non-null guarantee rests entirely on bind having
    // rejected missing views before this runs.
    this.rootView = rootView;
    this.btnCancelPciReboot = btnCancelPciReboot;
    this.btnCloseForcePermission = btnCloseForcePermission;
    this.btnCloseSilentInstall = btnCloseSilentInstall;
    this.btnGetAppFromLauncher = btnGetAppFromLauncher;
    this.btnGetBatteryCycleCount = btnGetBatteryCycleCount;
    this.btnGetBatteryHealth = btnGetBatteryHealth;
    this.btnGetDeveloperMode = btnGetDeveloperMode;
    this.btnGetPermissions = btnGetPermissions;
    this.btnGetRebootInfo = btnGetRebootInfo;
    this.btnGetTime = btnGetTime;
    this.btnGetTimezone = btnGetTimezone;
    this.btnIsSupportEepromBattery = btnIsSupportEepromBattery;
    this.btnOpenForcePermission = btnOpenForcePermission;
    this.btnOpenSilentInstall = btnOpenSilentInstall;
    this.btnPciReboot = btnPciReboot;
    this.btnPciReboot2 = btnPciReboot2;
    this.btnReboot = btnReboot;
    this.btnSetAppAutoStart = btnSetAppAutoStart;
    this.btnSetAppFromLauncher = btnSetAppFromLauncher;
    this.btnSetPermissions = btnSetPermissions;
    this.btnSetScreenTimeout = btnSetScreenTimeout;
    this.btnSetScreenWallpaper = btnSetScreenWallpaper;
    this.btnSetTime = btnSetTime;
    this.btnSetTimezone = btnSetTimezone;
    this.btnShowAppFromLauncher = btnShowAppFromLauncher;
    this.btnShutdown = btnShutdown;
    this.btnSleep = btnSleep;
    this.btnSyncTime = btnSyncTime;
    this.btnSyncTimezone = btnSyncTimezone;
    this.editDay = editDay;
    this.editMonth = editMonth;
    this.editYear = editYear;
    this.switchAutoTime = switchAutoTime;
    this.switchAutoTimezone = switchAutoTimezone;
    this.switchScreenReader = switchScreenReader;
    this.switchWakeupIcOrNfc = switchWakeupIcOrNfc;
    this.switchWakeupScreenTap = switchWakeupScreenTap;
  }

  /**
   * Returns the same ScrollView on every call; the covariant return type spares callers a cast
   * from View.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it; with a
   * null parent and false this behaves like the one-argument overload.
   */
  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout parameters for the root
    // while leaving attachment to the check below, so the view returned is always the layout's own
    // top view, not the parent.
    View root = inflater.inflate(R.layout.fragment_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated tree goes through the same checks as a tree bound directly, so a layout
    // missing any required id fails here.
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere. rootView must be a ScrollView, or the cast in the
   * final return throws ClassCastException after every lookup has already succeeded.
   */
  @NonNull
  public static FragmentDeviceBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path; the String
    // declared after it reuses the name, which Java allows because labels live in a separate
    // namespace.
    missingId: {
      // Each step sets id before searching, which lets the error message name the exact view; the
      // search covers views beneath rootView.
      id = R.id.btn_cancel_pci_reboot;
      TwoLinePreference btnCancelPciReboot = ViewBindings.findChildViewById(rootView, id);
      // On a null result the remaining lookups are skipped, so if several ids are missing only the
      // first in this order is reported.
      if (btnCancelPciReboot == null) {
        break missingId;
      }

      id = R.id.btn_close_force_permission;
      TwoLinePreference btnCloseForcePermission = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseForcePermission == null) {
        break missingId;
      }

      id = R.id.btn_close_silent_install;
      TwoLinePreference btnCloseSilentInstall = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseSilentInstall == null) {
        break missingId;
      }

      id = R.id.btn_get_app_from_launcher;
      TwoLinePreference btnGetAppFromLauncher = ViewBindings.findChildViewById(rootView, id);
      if (btnGetAppFromLauncher == null) {
        break missingId;
      }

      id = R.id.btn_get_battery_cycle_count;
      TwoLinePreference btnGetBatteryCycleCount = ViewBindings.findChildViewById(rootView, id);
      if (btnGetBatteryCycleCount == null) {
        break missingId;
      }

      id = R.id.btn_get_battery_health;
      TwoLinePreference btnGetBatteryHealth = ViewBindings.findChildViewById(rootView, id);
      if (btnGetBatteryHealth == null) {
        break missingId;
      }

      id = R.id.btn_get_developer_mode;
      TwoLinePreference btnGetDeveloperMode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetDeveloperMode == null) {
        break missingId;
      }

      id = R.id.btn_get_permissions;
      TwoLinePreference btnGetPermissions = ViewBindings.findChildViewById(rootView, id);
      if (btnGetPermissions == null) {
        break missingId;
      }

      id = R.id.btn_get_reboot_info;
      TwoLinePreference btnGetRebootInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnGetRebootInfo == null) {
        break missingId;
      }

      id = R.id.btn_get_time;
      TwoLinePreference btnGetTime = ViewBindings.findChildViewById(rootView, id);
      if (btnGetTime == null) {
        break missingId;
      }

      id = R.id.btn_get_timezone;
      TwoLinePreference btnGetTimezone = ViewBindings.findChildViewById(rootView, id);
      if (btnGetTimezone == null) {
        break missingId;
      }

      id = R.id.btn_is_support_eeprom_battery;
      TwoLinePreference btnIsSupportEepromBattery = ViewBindings.findChildViewById(rootView, id);
      if (btnIsSupportEepromBattery == null) {
        break missingId;
      }

      id = R.id.btn_open_force_permission;
      TwoLinePreference btnOpenForcePermission = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenForcePermission == null) {
        break missingId;
      }

      id = R.id.btn_open_silent_install;
      TwoLinePreference btnOpenSilentInstall = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenSilentInstall == null) {
        break missingId;
      }

      id = R.id.btn_pci_reboot;
      TwoLinePreference btnPciReboot = ViewBindings.findChildViewById(rootView, id);
      if (btnPciReboot == null) {
        break missingId;
      }

      id = R.id.btn_pci_reboot2;
      TwoLinePreference btnPciReboot2 = ViewBindings.findChildViewById(rootView, id);
      if (btnPciReboot2 == null) {
        break missingId;
      }

      id = R.id.btn_reboot;
      TwoLinePreference btnReboot = ViewBindings.findChildViewById(rootView, id);
      if (btnReboot == null) {
        break missingId;
      }

      id = R.id.btn_set_app_auto_start;
      TwoLinePreference btnSetAppAutoStart = ViewBindings.findChildViewById(rootView, id);
      if (btnSetAppAutoStart == null) {
        break missingId;
      }

      id = R.id.btn_set_app_from_launcher;
      TwoLinePreference btnSetAppFromLauncher = ViewBindings.findChildViewById(rootView, id);
      if (btnSetAppFromLauncher == null) {
        break missingId;
      }

      id = R.id.btn_set_permissions;
      TwoLinePreference btnSetPermissions = ViewBindings.findChildViewById(rootView, id);
      if (btnSetPermissions == null) {
        break missingId;
      }

      id = R.id.btn_set_screen_timeout;
      TwoLinePreference btnSetScreenTimeout = ViewBindings.findChildViewById(rootView, id);
      if (btnSetScreenTimeout == null) {
        break missingId;
      }

      id = R.id.btn_set_screen_wallpaper;
      TwoLinePreference btnSetScreenWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (btnSetScreenWallpaper == null) {
        break missingId;
      }

      id = R.id.btn_set_time;
      TwoLinePreference btnSetTime = ViewBindings.findChildViewById(rootView, id);
      if (btnSetTime == null) {
        break missingId;
      }

      id = R.id.btn_set_timezone;
      TwoLinePreference btnSetTimezone = ViewBindings.findChildViewById(rootView, id);
      if (btnSetTimezone == null) {
        break missingId;
      }

      id = R.id.btn_show_app_from_launcher;
      TwoLinePreference btnShowAppFromLauncher = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAppFromLauncher == null) {
        break missingId;
      }

      id = R.id.btn_shutdown;
      TwoLinePreference btnShutdown = ViewBindings.findChildViewById(rootView, id);
      if (btnShutdown == null) {
        break missingId;
      }

      id = R.id.btn_sleep;
      TwoLinePreference btnSleep = ViewBindings.findChildViewById(rootView, id);
      if (btnSleep == null) {
        break missingId;
      }

      id = R.id.btn_sync_time;
      TwoLinePreference btnSyncTime = ViewBindings.findChildViewById(rootView, id);
      if (btnSyncTime == null) {
        break missingId;
      }

      id = R.id.btn_sync_timezone;
      TwoLinePreference btnSyncTimezone = ViewBindings.findChildViewById(rootView, id);
      if (btnSyncTimezone == null) {
        break missingId;
      }

      // A view found under this id but of another class fails with ClassCastException at this
      // assignment, before the null check is reached.
      id = R.id.edit_day;
      EditText editDay = ViewBindings.findChildViewById(rootView, id);
      if (editDay == null) {
        break missingId;
      }

      id = R.id.edit_month;
      EditText editMonth = ViewBindings.findChildViewById(rootView, id);
      if (editMonth == null) {
        break missingId;
      }

      id = R.id.edit_year;
      EditText editYear = ViewBindings.findChildViewById(rootView, id);
      if (editYear == null) {
        break missingId;
      }

      id = R.id.switch_auto_time;
      SwitchMaterial switchAutoTime = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoTime == null) {
        break missingId;
      }

      id = R.id.switch_auto_timezone;
      SwitchMaterial switchAutoTimezone = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoTimezone == null) {
        break missingId;
      }

      id = R.id.switch_screen_reader;
      SwitchMaterial switchScreenReader = ViewBindings.findChildViewById(rootView, id);
      if (switchScreenReader == null) {
        break missingId;
      }

      // This id uses the layout's camelCase name, unlike the snake_case ids around it; the R.id
      // constant has to match the id in the layout exactly.
      id = R.id.switchWakeupIcOrNfc;
      SwitchMaterial switchWakeupIcOrNfc = ViewBindings.findChildViewById(rootView, id);
      if (switchWakeupIcOrNfc == null) {
        break missingId;
      }

      id = R.id.switch_wakeup_screen_tap;
      SwitchMaterial switchWakeupScreenTap = ViewBindings.findChildViewById(rootView, id);
      // Last required view; reaching the return below means all thirty-seven lookups returned
      // non-null.
      if (switchWakeupScreenTap == null) {
        break missingId;
      }

      // The argument order must mirror the constructor's parameter order; this cast is the only
      // check on the root's own type.
      return new FragmentDeviceBinding((ScrollView) rootView, btnCancelPciReboot,
          btnCloseForcePermission, btnCloseSilentInstall, btnGetAppFromLauncher,
          btnGetBatteryCycleCount, btnGetBatteryHealth, btnGetDeveloperMode, btnGetPermissions,
          btnGetRebootInfo, btnGetTime, btnGetTimezone, btnIsSupportEepromBattery,
          btnOpenForcePermission, btnOpenSilentInstall, btnPciReboot, btnPciReboot2, btnReboot,
          btnSetAppAutoStart, btnSetAppFromLauncher, btnSetPermissions, btnSetScreenTimeout,
          btnSetScreenWallpaper, btnSetTime, btnSetTimezone, btnShowAppFromLauncher, btnShutdown,
          btnSleep, btnSyncTime, btnSyncTimezone, editDay, editMonth, editYear, switchAutoTime,
          switchAutoTimezone, switchScreenReader, switchWakeupIcOrNfc, switchWakeupScreenTap);
    }
    // Reached only through a break; getResourceName turns the stored id into its full resource
    // name, so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a partly bound object, and the
    // failure shows at inflate or bind time, not at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
