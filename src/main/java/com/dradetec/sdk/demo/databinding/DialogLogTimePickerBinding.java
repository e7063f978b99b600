/*
 * Binds the dialog_log_time_picker layout to a NumberPicker and a TimePicker under a LinearLayout
 * root. inflate turns the layout into views and passes the root to bind. bind looks up
 * second_picker and then time_picker. It returns a holder only when both are present; otherwise it
 * throws with the name of the first missing id.
 */
package com.dradetec.sdk.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetec.sdk.demo.R;

public final class DialogLogTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker secondPicker;

  @NonNull
  public final TimePicker timePicker;

  /**
   * Private; bind is the only caller and passes views it has just found.
   */
  private DialogLogTimePickerBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPicker secondPicker, @NonNull TimePicker timePicker) {
    this.rootView = rootView;
    this.secondPicker = secondPicker;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the call return the layout root rather than the parent; the parent, when given,
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialog_log_time_picker, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogTimePickerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.second_picker;
      // second_picker is checked before time_picker, so if both are absent only second_picker is
      // reported.
      NumberPicker secondPicker = ViewBindings.findChildViewById(rootView, id);
      if (secondPicker == null) {
        break missingId;
      }

      id = R.id.time_picker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogLogTimePickerBinding((LinearLayout) rootView, secondPicker, timePicker);
    }
    // For example, if second_picker is found but time_picker is not, id holds the time_picker id
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
