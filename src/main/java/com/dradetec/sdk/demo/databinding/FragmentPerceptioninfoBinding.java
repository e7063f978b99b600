/*
 * Gives typed access to the perception-info fragment layout: a ScrollView root, eight
 * TwoLinePreference rows and one result TextView. inflate builds the layout and hands its root to
 * bind, and bind can also be called on a tree that already exists. bind looks up each view by id
 * in a fixed order. It either returns an instance with every field set or throws, so no field is
 * ever null. The instance holds nothing but these references.
 */
package com.dradetec.sdk.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetec.sdk.demo.R;
import com.dradetec.sdk.demo.base.TwoLinePreference;

public final class FragmentPerceptioninfoBinding implements ViewBinding {
  /**
   * The view that bind was called with, cast to ScrollView; getRoot returns this same object.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Public fields are final and are filled once from bind's lookups, so readers need no null
   * checks.
   */
  @NonNull
  public final TwoLinePreference btnCollectPerceptionData;

  @NonNull
  public final TwoLinePreference btnGetBatteryCurrentMaxCapacity;

  @NonNull
  public final TwoLinePreference btnGetBatteryCycleCount;

  @NonNull
  public final TwoLinePreference btnGetBatteryDesignCapacity;

  @NonNull
  public final TwoLinePreference btnGetBatteryHealthPercent;

  @NonNull
  public final TwoLinePreference btnGetBatteryHealthStatus;

  @NonNull
  public final TwoLinePreference btnGetPrintDistance;

  @NonNull
  public final TwoLinePreference btnGetSmallBatteryVoltage;

  @NonNull
  public final TextView textPerceptioninfoResult;

  /**
   * Private, so bind is the only way to build an instance; it stores its arguments as given and
   * checks none of them.
   */
  private FragmentPerceptioninfoBinding(@NonNull ScrollView rootView,
      @NonNull TwoLinePreference btnCollectPerceptionData,
      @NonNull TwoLinePreference btnGetBatteryCurrentMaxCapacity,
      @NonNull TwoLinePreference btnGetBatteryCycleCount,
      @NonNull TwoLinePreference btnGetBatteryDesignCapacity,
      @NonNull TwoLinePreference btnGetBatteryHealthPercent,
      @NonNull TwoLinePreference btnGetBatteryHealthStatus,
      @NonNull TwoLinePreference btnGetPrintDistance,
      @NonNull TwoLinePreference btnGetSmallBatteryVoltage,
      @NonNull TextView textPerceptioninfoResult) {
    this.rootView = rootView;
    this.btnCollectPerceptionData = btnCollectPerceptionData;
    this.btnGetBatteryCurrentMaxCapacity = btnGetBatteryCurrentMaxCapacity;
    this.btnGetBatteryCycleCount = btnGetBatteryCycleCount;
    this.btnGetBatteryDesignCapacity = btnGetBatteryDesignCapacity;
    this.btnGetBatteryHealthPercent = btnGetBatteryHealthPercent;
    this.btnGetBatteryHealthStatus = btnGetBatteryHealthStatus;
    this.btnGetPrintDistance = btnGetPrintDistance;
    this.btnGetSmallBatteryVoltage = btnGetSmallBatteryVoltage;
    this.textPerceptioninfoResult = textPerceptioninfoResult;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPerceptioninfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false, because attaching calls parent.addView.
   */
  @NonNull
  public static FragmentPerceptioninfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent;
    // parent is still passed so that the root's layout params suit that container.
    View root = inflater.inflate(R.layout.fragment_perceptioninfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's ScrollView root: a tree missing any of the nine ids throws
   * below, and a root of another type fails the cast.
   */
  @NonNull
  public static FragmentPerceptioninfoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    // id is set just before each search, so when control leaves the block it names the lookup that
    // failed. If the cycle-count row is missing, the first two lookups succeed, id becomes
    // btn_get_battery_cycle_count, and the break skips the return.
    missingId: {
      id = R.id.btn_collect_perception_data;
      TwoLinePreference btnCollectPerceptionData = ViewBindings.findChildViewById(rootView, id);
      if (btnCollectPerceptionData == null) {
        break missingId;
      }

      id = R.id.btn_get_battery_current_max_capacity;
      TwoLinePreference btnGetBatteryCurrentMaxCapacity = ViewBindings.findChildViewById(rootView, id);
      if (btnGetBatteryCurrentMaxCapacity == null) {
        break missingId;
      }

      id = R.id.btn_get_battery_cycle_count;
      TwoLinePreference btnGetBatteryCycleCount = ViewBindings.findChildViewById(rootView, id);
      if (btnGetBatteryCycleCount == null) {
        break missingId;
      }

      id = R.id.btn_get_battery_design_capacity;
      TwoLinePreference btnGetBatteryDesignCapacity = ViewBindings.findChildViewById(rootView, id);
      if (btnGetBatteryDesignCapacity == null) {
        break missingId;
      }

      id = R.id.btn_get_battery_health_percent;
      TwoLinePreference btnGetBatteryHealthPercent = ViewBindings.findChildViewById(rootView, id);
      if (btnGetBatteryHealthPercent == null) {
        break missingId;
      }

      id = R.id.btn_get_battery_health_status;
      TwoLinePreference btnGetBatteryHealthStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnGetBatteryHealthStatus == null) {
        break missingId;
      }

      id = R.id.btn_get_print_distance;
      TwoLinePreference btnGetPrintDistance = ViewBindings.findChildViewById(rootView, id);
      if (btnGetPrintDistance == null) {
        break missingId;
      }

      id = R.id.btn_get_small_battery_voltage;
      TwoLinePreference btnGetSmallBatteryVoltage = ViewBindings.findChildViewById(rootView, id);
      if (btnGetSmallBatteryVoltage == null) {
        break missingId;
      }

      id = R.id.text_perceptioninfo_result;
      TextView textPerceptioninfoResult = ViewBindings.findChildViewById(rootView, id);
      if (textPerceptioninfoResult == null) {
        break missingId;
      }

      return new FragmentPerceptioninfoBinding((ScrollView) rootView, btnCollectPerceptionData,
          btnGetBatteryCurrentMaxCapacity, btnGetBatteryCycleCount, btnGetBatteryDesignCapacity,
          btnGetBatteryHealthPercent, btnGetBatteryHealthStatus, btnGetPrintDistance,
          btnGetSmallBatteryVoltage, textPerceptioninfoResult);
    }
    // getResourceName turns the int id into its full resource name, of the form package:id/entry,
    // so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported; ids after it are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
