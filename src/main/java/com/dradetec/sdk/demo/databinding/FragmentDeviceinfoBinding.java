/*
 * Binds the fragment_deviceinfo layout to typed fields for two buttons, a slot input and two text
 * views. It follows the same inflate-then-bind path as the other bindings: either inflate overload
 * builds the tree and calls bind, which checks each required id in turn and throws with the first
 * missing one. The root is a NestedScrollView, and bind casts the passed view to that type.
 */
package com.dradetec.sdk.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetec.sdk.demo.R;

public final class FragmentDeviceinfoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button buttonGetIccid;

  @NonNull
  public final Button buttonGetPhoneNumber;

  /**
   * Exposed as a raw EditText; nothing here parses or limits the slot value typed into it.
   */
  @NonNull
  public final EditText editSimSlot;

  @NonNull
  public final TextView textDeviceinfo;

  @NonNull
  public final TextView textSimResult;

  /**
   * Only bind calls this. Two Button and two TextView parameters share types, so the argument
   * order in that call must follow this list.
   */
  private FragmentDeviceinfoBinding(@NonNull NestedScrollView rootView,
      @NonNull Button buttonGetIccid, @NonNull Button buttonGetPhoneNumber,
      @NonNull EditText editSimSlot, @NonNull TextView textDeviceinfo,
      @NonNull TextView textSimResult) {
    this.rootView = rootView;
    this.buttonGetIccid = buttonGetIccid;
    this.buttonGetPhoneNumber = buttonGetPhoneNumber;
    this.editSimSlot = editSimSlot;
    this.textDeviceinfo = textDeviceinfo;
    this.textSimResult = textSimResult;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters here; attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_deviceinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceinfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, so if both buttons are missing the message names
      // button_get_iccid.
      id = R.id.button_get_iccid;
      Button buttonGetIccid = ViewBindings.findChildViewById(rootView, id);
      if (buttonGetIccid == null) {
        break missingId;
      }

      id = R.id.button_get_phone_number;
      Button buttonGetPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (buttonGetPhoneNumber == null) {
        break missingId;
      }

      id = R.id.edit_sim_slot;
      EditText editSimSlot = ViewBindings.findChildViewById(rootView, id);
      if (editSimSlot == null) {
        break missingId;
      }

      id = R.id.text_deviceinfo;
      TextView textDeviceinfo = ViewBindings.findChildViewById(rootView, id);
      if (textDeviceinfo == null) {
        break missingId;
      }

      id = R.id.text_sim_result;
      TextView textSimResult = ViewBindings.findChildViewById(rootView, id);
      if (textSimResult == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView throws ClassCastException here, after all five
      // lookups have passed.
      return new FragmentDeviceinfoBinding((NestedScrollView) rootView, buttonGetIccid,
          buttonGetPhoneNumber, editSimSlot, textDeviceinfo, textSimResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
