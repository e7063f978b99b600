/*
 * Gives typed access to the preference_two_line layout, a LinearLayout root holding a title and a
 * summary TextView. Inflation and binding work the same way as in the other bindings: inflate
 * without attaching, add to the parent if asked, then bind. The root itself is used as rootLayout,
 * so only the two text views can be missing.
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

public final class PreferenceTwoLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView titleText;

  private PreferenceTwoLineBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull TextView summaryText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.summaryText = summaryText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceTwoLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceTwoLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this call returns the layout's root, and a non-null parent only
    // supplies the layout params.
    View root = inflater.inflate(R.layout.preference_two_line, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because it is used without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceTwoLineBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // rootLayout and rootView refer to the same object. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // summary_text is looked up before title_text, so if both are missing the error names
      // summary_text.
      id = R.id.summary_text;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new PreferenceTwoLineBinding((LinearLayout) rootView, rootLayout, summaryText,
          titleText);
    }
    // The numeric id is turned into its resource name for the message. An exception is thrown
    // instead of a null return, so a binding is never half built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
