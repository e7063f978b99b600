/*
 * Binds the fragment_network layout to a holder of typed views: nineteen TwoLinePreference rows
 * and four SwitchMaterial toggles, all looked up by id under a root ScrollView. inflate builds the
 * view tree and passes its root to bind. bind checks every id in turn and either builds the holder
 * from the complete set or throws for the first id not found. The holder stores only the
 * references it was built with, and nothing is cached or shared between instances.
 */
package com.dradetec.sdk.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.dradetec.sdk.demo.R;
import com.dradetec.sdk.demo.base.TwoLinePreference;

public final class FragmentNetworkBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Fields map to ids in two styles. Some ids are already camelCase and keep their exact name,
   * e.g. addApn and addApn2 from R.id.addApn and R.id.addApn2, while the btn_ ids are converted,
   * e.g. btnGetSimState from R.id.btn_get_sim_state.
   */
  @NonNull
  public final TwoLinePreference addApn;

  @NonNull
  public final TwoLinePreference addApn2;

  @NonNull
  public final TwoLinePreference btnAddNetwork;

  @NonNull
  public final TwoLinePreference btnDisableDataRoaming;

  @NonNull
  public final TwoLinePreference btnDisconnectNetwork;

  @NonNull
  public final TwoLinePreference btnEnableDataRoaming;

  @NonNull
  public final TwoLinePreference btnForgetNetwork;

  @NonNull
  public final TwoLinePreference btnGetAppDataUsage;

  @NonNull
  public final TwoLinePreference btnGetBtState;

  @NonNull
  public final TwoLinePreference btnGetDataRoaming;

  @NonNull
  public final TwoLinePreference btnGetSimState;

  @NonNull
  public final TwoLinePreference btnGetWifiDataUsage;

  @NonNull
  public final TwoLinePreference btnGetWifiSaveNetwork;

  @NonNull
  public final TwoLinePreference btnSetPreferNetwork;

  @NonNull
  public final TwoLinePreference deleteApn;

  @NonNull
  public final TwoLinePreference disableApn;

  @NonNull
  public final TwoLinePreference enableApn;

  @NonNull
  public final TwoLinePreference enableApn2;

  @NonNull
  public final TwoLinePreference getApnList;

  /**
   * The four toggles are held as SwitchMaterial, not TwoLinePreference, so the layout must declare
   * these ids with that class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final SwitchMaterial switchBt;

  @NonNull
  public final SwitchMaterial switchDataSaver;

  @NonNull
  public final SwitchMaterial switchMobiledata;

  @NonNull
  public final SwitchMaterial switchWifi;

  /**
   * Takes twenty-three view arguments, nineteen of them the same type; the call at the end of bind
   * must pass them in exactly this order, because swapping two rows would still compile.
   */
  private FragmentNetworkBinding(@NonNull ScrollView rootView, @NonNull TwoLinePreference addApn,
      @NonNull TwoLinePreference addApn2, @NonNull TwoLinePreference btnAddNetwork,
      @NonNull TwoLinePreference btnDisableDataRoaming,
      @NonNull TwoLinePreference btnDisconnectNetwork,
      @NonNull TwoLinePreference btnEnableDataRoaming, @NonNull TwoLinePreference btnForgetNetwork,
      @NonNull TwoLinePreference btnGetAppDataUsage, @NonNull TwoLinePreference btnGetBtState,
      @NonNull TwoLinePreference btnGetDataRoaming, @NonNull TwoLinePreference btnGetSimState,
      @NonNull TwoLinePreference btnGetWifiDataUsage,
      @NonNull TwoLinePreference btnGetWifiSaveNetwork,
      @NonNull TwoLinePreference btnSetPreferNetwork, @NonNull TwoLinePreference deleteApn,
      @NonNull TwoLinePreference disableApn, @NonNull TwoLinePreference enableApn,
      @NonNull TwoLinePreference enableApn2, @NonNull TwoLinePreference getApnList,
      @NonNull SwitchMaterial switchBt, @NonNull SwitchMaterial switchDataSaver,
      @NonNull SwitchMaterial switchMobiledata, @NonNull SwitchMaterial switchWifi) {
    this.rootView = rootView;
    this.addApn = addApn;
    this.addApn2 = addApn2;
    this.btnAddNetwork = btnAddNetwork;
    this.btnDisableDataRoaming = btnDisableDataRoaming;
    this.btnDisconnectNetwork = btnDisconnectNetwork;
    this.btnEnableDataRoaming = btnEnableDataRoaming;
    this.btnForgetNetwork = btnForgetNetwork;
    this.btnGetAppDataUsage = btnGetAppDataUsage;
    this.btnGetBtState = btnGetBtState;
    this.btnGetDataRoaming = btnGetDataRoaming;
    this.btnGetSimState = btnGetSimState;
    this.btnGetWifiDataUsage = btnGetWifiDataUsage;
    this.btnGetWifiSaveNetwork = btnGetWifiSaveNetwork;
    this.btnSetPreferNetwork = btnSetPreferNetwork;
    this.deleteApn = deleteApn;
    this.disableApn = disableApn;
    this.enableApn = enableApn;
    this.enableApn2 = enableApn2;
    this.getApnList = getApnList;
    this.switchBt = switchBt;
    this.switchDataSaver = switchDataSaver;
    this.switchMobiledata = switchMobiledata;
    this.switchWifi = switchWifi;
  }

  /**
   * Returns the same ScrollView that bind received, so calling it repeatedly never inflates
   * anything new.
   */
  @NonNull
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without a parent's layout parameters.
   */
  @NonNull
  public static FragmentNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the return value is the layout's own root; when
    // attachToParent is true, the root is added afterwards and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on any view tree that contains the fragment_network ids, not only one produced by
   * inflate; the checks follow field order and end at the first miss.
   */
  @NonNull
  public static FragmentNetworkBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches within rootView for this id; a null result, not an
      // exception, signals that the view is absent.
      id = R.id.addApn;
      TwoLinePreference addApn = ViewBindings.findChildViewById(rootView, id);
      if (addApn == null) {
        break missingId;
      }

      id = R.id.addApn2;
      TwoLinePreference addApn2 = ViewBindings.findChildViewById(rootView, id);
      if (addApn2 == null) {
        break missingId;
      }

      id = R.id.btn_add_network;
      TwoLinePreference btnAddNetwork = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNetwork == null) {
        break missingId;
      }

      id = R.id.btn_disable_data_roaming;
      TwoLinePreference btnDisableDataRoaming = ViewBindings.findChildViewById(rootView, id);
      if (btnDisableDataRoaming == null) {
        break missingId;
      }

      id = R.id.btn_disconnect_network;
      TwoLinePreference btnDisconnectNetwork = ViewBindings.findChildViewById(rootView, id);
      if (btnDisconnectNetwork == null) {
        break missingId;
      }

      id = R.id.btn_enable_data_roaming;
      TwoLinePreference btnEnableDataRoaming = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableDataRoaming == null) {
        break missingId;
      }

      id = R.id.btn_forget_network;
      TwoLinePreference btnForgetNetwork = ViewBindings.findChildViewById(rootView, id);
      if (btnForgetNetwork == null) {
        break missingId;
      }

      id = R.id.btn_get_app_data_usage;
      TwoLinePreference btnGetAppDataUsage = ViewBindings.findChildViewById(rootView, id);
      if (btnGetAppDataUsage == null) {
        break missingId;
      }

      id = R.id.btn_get_bt_state;
      TwoLinePreference btnGetBtState = ViewBindings.findChildViewById(rootView, id);
      if (btnGetBtState == null) {
        break missingId;
      }

      id = R.id.btn_get_data_roaming;
      TwoLinePreference btnGetDataRoaming = ViewBindings.findChildViewById(rootView, id);
      if (btnGetDataRoaming == null) {
        break missingId;
      }

      id = R.id.btn_get_sim_state;
      TwoLinePreference btnGetSimState = ViewBindings.findChildViewById(rootView, id);
      if (btnGetSimState == null) {
        break missingId;
      }

      id = R.id.btn_get_wifi_data_usage;
      TwoLinePreference btnGetWifiDataUsage = ViewBindings.findChildViewById(rootView, id);
      if (btnGetWifiDataUsage == null) {
        break missingId;
      }

      id = R.id.btn_get_wifi_save_network;
      TwoLinePreference btnGetWifiSaveNetwork = ViewBindings.findChildViewById(rootView, id);
      if (btnGetWifiSaveNetwork == null) {
        break missingId;
      }

      id = R.id.btn_set_prefer_network;
      TwoLinePreference btnSetPreferNetwork = ViewBindings.findChildViewById(rootView, id);
      if (btnSetPreferNetwork == null) {
        break missingId;
      }

      // The lookups follow field order, so a missing deleteApn, disableApn, enableApn or
      // enableApn2 is reported only when all the btn_ rows before it exist.
      id = R.id.deleteApn;
      TwoLinePreference deleteApn = ViewBindings.findChildViewById(rootView, id);
      if (deleteApn == null) {
        break missingId;
      }

      id = R.id.disableApn;
      TwoLinePreference disableApn = ViewBindings.findChildViewById(rootView, id);
      if (disableApn == null) {
        break missingId;
      }

      id = R.id.enableApn;
      TwoLinePreference enableApn = ViewBindings.findChildViewById(rootView, id);
      if (enableApn == null) {
        break missingId;
      }

      id = R.id.enableApn2;
      TwoLinePreference enableApn2 = ViewBindings.findChildViewById(rootView, id);
      if (enableApn2 == null) {
        break missingId;
      }

      id = R.id.getApnList;
      TwoLinePreference getApnList = ViewBindings.findChildViewById(rootView, id);
      if (getApnList == null) {
        break missingId;
      }

      // Switch lookups come last, after all nineteen rows, so a missing switch is reported only
      // when every row is present; the value is cast to SwitchMaterial on assignment.
      id = R.id.switch_bt;
      SwitchMaterial switchBt = ViewBindings.findChildViewById(rootView, id);
      if (switchBt == null) {
        break missingId;
      }

      id = R.id.switch_data_saver;
      SwitchMaterial switchDataSaver = ViewBindings.findChildViewById(rootView, id);
      if (switchDataSaver == null) {
        break missingId;
      }

      id = R.id.switch_mobiledata;
      SwitchMaterial switchMobiledata = ViewBindings.findChildViewById(rootView, id);
      if (switchMobiledata == null) {
        break missingId;
      }

      id = R.id.switch_wifi;
      SwitchMaterial switchWifi = ViewBindings.findChildViewById(rootView, id);
      if (switchWifi == null) {
        break missingId;
      }

      // Reached only when all twenty-three views were found; the ScrollView cast throws
      // ClassCastException if fragment_network has a different root type.
      return new FragmentNetworkBinding((ScrollView) rootView, addApn, addApn2, btnAddNetwork,
          btnDisableDataRoaming, btnDisconnectNetwork, btnEnableDataRoaming, btnForgetNetwork,
          btnGetAppDataUsage, btnGetBtState, btnGetDataRoaming, btnGetSimState, btnGetWifiDataUsage,
          btnGetWifiSaveNetwork, btnSetPreferNetwork, deleteApn, disableApn, enableApn, enableApn2,
          getApnList, switchBt, switchDataSaver, switchMobiledata, switchWifi);
    }
    // For example, if switch_wifi is the only id absent, every earlier lookup succeeds, id holds
    // R.id.switch_wifi when the block is left, and the name ends with :id/switch_wifi.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so neither inflate overload nor bind ever hands back a
    // partial holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
