/*
 * Binds the dialog_log_create_zip layout to four TextView references for start and end date and
 * time, held with its LinearLayout root. inflate builds the tree and hands it to bind. bind checks
 * the views in the order end date, end time, start date, start time, and stops at the first one
 * that is absent. A returned instance always has all four fields set; any gap ends in an exception
 * naming the missing id.
 */
package com.dradetec.sdk.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradetec.sdk.demo.R;

public final class DialogLogCreateZipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textEndDate;

  @NonNull
  public final TextView textEndTime;

  @NonNull
  public final TextView textStartDate;

  @NonNull
  public final TextView textStartTime;

  /**
   * Called only from bind, after every lookup has succeeded.
   */
  private DialogLogCreateZipBinding(@NonNull LinearLayout rootView, @NonNull TextView textEndDate,
      @NonNull TextView textEndTime, @NonNull TextView textStartDate,
      @NonNull TextView textStartTime) {
    this.rootView = rootView;
    this.textEndDate = textEndDate;
    this.textEndTime = textEndTime;
    this.textStartDate = textStartDate;
    this.textStartTime = textStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogCreateZipBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogCreateZipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout's own root; attaching, if requested, follows and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_log_create_zip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogCreateZipBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.text_end_date;
      // Lookups run in this order, so when several views are absent only the first one is
      // reported.
      TextView textEndDate = ViewBindings.findChildViewById(rootView, id);
      if (textEndDate == null) {
        break missingId;
      }

      id = R.id.text_end_time;
      TextView textEndTime = ViewBindings.findChildViewById(rootView, id);
      if (textEndTime == null) {
        break missingId;
      }

      id = R.id.text_start_date;
      TextView textStartDate = ViewBindings.findChildViewById(rootView, id);
      if (textStartDate == null) {
        break missingId;
      }

      id = R.id.text_start_time;
      TextView textStartTime = ViewBindings.findChildViewById(rootView, id);
      if (textStartTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogLogCreateZipBinding((LinearLayout) rootView, textEndDate, textEndTime,
          textStartDate, textStartTime);
    }
    // For example, with text_start_date missing, the first two lookups pass and the third breaks
    // with its id, so the message names an entry of the form package:id/text_start_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
